/*
 * Inverting output. The value it reads is the opposite of the neighbouring input or module value,
 * and each signal it handles is negated before it is propagated.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.Pos;

import signals.ElectronicSignal;

public class InvertingOutput extends ElectronicOutput {
    public static BlockType blockType = new InvertingOutput();
    public int getId() {return 29;}

    public boolean getElectronicValue(Pos pos) {
        boolean output = super.getElectronicValue(pos);
        return !output;
    }

    public void processSignal(ElectronicSignal signal) {
        boolean tempValue = !signal.getValue();
        signal.propogateOutput(tempValue);
    }
}

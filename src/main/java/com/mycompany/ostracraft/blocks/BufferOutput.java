/*
 * Output block, id 28, that passes the incoming signal value on unchanged.
 */
package com.mycompany.ostracraft.blocks;

import signals.ElectronicSignal;

public class BufferOutput extends ElectronicOutput {

    public static BlockType blockType = new BufferOutput();

    
    @Override
    public int getId() {
        return 28;
    }
    
    
    /**
     * The value is sent on at once, unlike DelayOutput, which adds a delay of 1.
     */
    public void processSignal(ElectronicSignal signal) {
        boolean tempValue = signal.getValue();
        signal.propogateOutput(tempValue);
    }

}

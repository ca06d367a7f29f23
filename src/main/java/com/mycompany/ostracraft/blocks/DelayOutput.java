/*
 * Output block, id 38, that forwards the incoming value with a delay of 1 passed to the signal.
 */
package com.mycompany.ostracraft.blocks;

import signals.ElectronicSignal;

public class DelayOutput extends ElectronicOutput {

    public static BlockType blockType = new DelayOutput();

    
    @Override
    public int getId() {
        return 38;
    }

    public void processSignal(ElectronicSignal signal) {
        boolean tempValue = signal.getValue();
        signal.propogateOutputWithDelay(tempValue, 1);
    }

}

/*
 * Input block, id 44, that reads its value like any ElectronicInput but tags what it sends with
 * the CLOCK message.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.Pos;

import signals.ElectronicSignal;

public class ClockInput extends ElectronicInput {

    public static BlockType blockType = new ClockInput();

    
    @Override
    public int getId() {
        return 44;
    }
    
    
    public ElectronicSignal.ElectronicMessage getMessage(Pos pos) {
        return ElectronicSignal.ElectronicMessage.CLOCK;
    }

}

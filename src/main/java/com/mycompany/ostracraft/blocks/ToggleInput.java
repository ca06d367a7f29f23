/*
 * An electronic input that always reports the TOGGLE message, whatever its position.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.Pos;

import signals.ElectronicSignal;

public class ToggleInput extends ElectronicInput
{
    public static BlockType blockType = new ToggleInput();
    
    public int getId() {return 45;}
    
    @Override
    public ElectronicSignal.ElectronicMessage getMessage(Pos pos) {return ElectronicSignal.ElectronicMessage.TOGGLE;}
}

/*
 * Input whose signals carry the RESET message, which FlipFlopActive uses to clear itself and
 * FlipFlop ignores.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.Pos;

import signals.ElectronicSignal;

public class ResetInput extends ElectronicInput {
    public static BlockType blockType = new ResetInput();
    public int getId() {return 42;}

    public ElectronicSignal.ElectronicMessage getMessage(Pos pos) {
        return ElectronicSignal.ElectronicMessage.RESET;
    }
}

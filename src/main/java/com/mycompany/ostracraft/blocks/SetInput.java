/*
 * Input whose signals carry the SET message, which switches an inactive FlipFlop on and which
 * FlipFlopActive ignores.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.Pos;

import signals.ElectronicSignal;

public class SetInput extends ElectronicInput {
    public static BlockType blockType = new SetInput();
    public int getId() {return 41;}

    public ElectronicSignal.ElectronicMessage getMessage(Pos pos) {
        return ElectronicSignal.ElectronicMessage.SET;
    }
}

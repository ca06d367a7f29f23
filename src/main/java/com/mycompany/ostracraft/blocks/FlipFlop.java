/*
 * Inactive state of the flip-flop module, paired with FlipFlopActive. It reports false. On a true
 * signal it switches the block to FlipFlopActive and propagates true through the module. SET
 * always switches it, TOGGLE only when shouldToggle agrees for this position, and CLOCK only when
 * the data input reads true. False signals and other messages, RESET included, leave it unchanged.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import signals.ElectronicSignal;

public class FlipFlop extends ElectronicModule {
    public static BlockType blockType = new FlipFlop();
    public int getId() {return 39;}

    public boolean getElectronicValue(Pos pos) {
        return false;
    }

    public void processSignal(ElectronicSignal signal) {
        if(signal.getValue() == true) {
            Pos tempPos = signal.getPos();
            ElectronicSignal.ElectronicMessage tempMessage = signal.getMessage();
            if (tempMessage == ElectronicSignal.ElectronicMessage.SET) {
                App.world.setBlockType(tempPos, FlipFlopActive.blockType, World.ChunkGenerationMode.DONT_GENERATE);
                signal.propogateModule(true);
            }
            if (tempMessage == ElectronicSignal.ElectronicMessage.TOGGLE) {
                if (shouldToggle(tempPos) == true) {
                    App.world.setBlockType(tempPos, FlipFlopActive.blockType, World.ChunkGenerationMode.DONT_GENERATE);
                    signal.propogateModule(true);
                }
            }
            if (tempMessage == ElectronicSignal.ElectronicMessage.CLOCK) {
                // CLOCK copies the data input: a true data value turns the latch on, and a false
                // one leaves it off.
                if (getDataInputValue(signal.getPos()) == true) {
                    App.world.setBlockType(tempPos, FlipFlopActive.blockType, World.ChunkGenerationMode.DONT_GENERATE);
                    signal.propogateModule(true);
                }
            }
        }
    }
}

/*
 * Active state of the flip-flop module, paired with FlipFlop. It reports true. On a true signal it
 * falls back to FlipFlop and propagates false. RESET always clears it, TOGGLE clears it when
 * shouldToggle allows, and CLOCK clears it when the data input reads false. SET is not handled, so
 * setting an already set flip-flop changes nothing.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import java.util.ArrayList;
import java.util.List;

import signals.ElectronicSignal;

public class FlipFlopActive extends ElectronicModule {
    public static BlockType blockType = new FlipFlopActive();
    public int getId() {return 40;}

    /**
     * Breaking the active state drops one plain FlipFlop item, so the active form does not come
     * back as an item.
     */
    public List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem) {
        List<BlockTypeQuantityPair> output = new ArrayList<BlockTypeQuantityPair>();
        output.add(new BlockTypeQuantityPair(FlipFlop.blockType, 1));
        return output;
    }

    /**
     * Outputs read modules directly, so this constant true is what an output beside an active
     * flip-flop picks up.
     */
    public boolean getElectronicValue(Pos pos) {
        return true;
    }

    public void processSignal(ElectronicSignal signal) {
        // A false signal is ignored, so only true pulses carrying a message drive transitions.
        if(signal.getValue() == true) {
            Pos tempPos = signal.getPos();
            ElectronicSignal.ElectronicMessage tempMessage = signal.getMessage();
            if (tempMessage == ElectronicSignal.ElectronicMessage.RESET) {
                App.world.setBlockType(tempPos, FlipFlop.blockType, World.ChunkGenerationMode.DONT_GENERATE);
                signal.propogateModule(false);
            }
            if (tempMessage == ElectronicSignal.ElectronicMessage.TOGGLE) {
                if (shouldToggle(tempPos) == true) {
                    App.world.setBlockType(tempPos, FlipFlop.blockType, World.ChunkGenerationMode.DONT_GENERATE);
                    signal.propogateModule(false);
                }
            }
            if (tempMessage == ElectronicSignal.ElectronicMessage.CLOCK) {
                if (getDataInputValue(signal.getPos()) == false) {
                    App.world.setBlockType(tempPos, FlipFlop.blockType, World.ChunkGenerationMode.DONT_GENERATE);
                    signal.propogateModule(false);
                }
            }
        }
    }
}

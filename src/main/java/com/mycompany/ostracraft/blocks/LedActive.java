/*
 * Lit LED, paired with Led, with the same neighbour rules. A false signal turns it back into Led,
 * and true signals are ignored. Breaking it drops one plain Led, so the lit form is not kept as an
 * item.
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

public class LedActive extends ElectronicBlock {
    public static BlockType blockType = new LedActive();
    public int getId() {return 33;}

    public List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem) {
        List<BlockTypeQuantityPair> output = new ArrayList<BlockTypeQuantityPair>();
        output.add(new BlockTypeQuantityPair(Led.blockType, 1));
        return output;
    }

    /**
     * It reports false even when lit, the same as Led, so the lit state is never read as a high
     * value through this method.
     */
    public boolean getElectronicValue(Pos pos) {
        return false;
    }

    public boolean canAcceptChannel(Pos pos) {
        return true;
    }

    public boolean canAcceptInput(Pos pos) {
        return false;
    }

    public boolean canAcceptOutput(Pos pos) {
        return true;
    }

    public boolean canAcceptModule(Pos pos) {
        return false;
    }

    public void processSignal(ElectronicSignal signal) {
        if(signal.getValue() == false) {
            App.world.setBlockType(signal.getPos(), Led.blockType, World.ChunkGenerationMode.DONT_GENERATE);
        }
    }
}

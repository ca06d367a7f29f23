/*
 * Solid block with id 0 that no item can mine and that yields nothing. Grass ignores it when it
 * sits above, and Sapling accepts it as ground.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.entities.Entity;

import java.util.ArrayList;
import java.util.List;

public class LoadingBlock extends AbstractBlock {
    public static BlockType blockType = new LoadingBlock();
    public int getId() {return 0;}
    public boolean getIsPhantom(Entity entity) { return false; }

    public boolean canMineBlock(InventoryItem inventoryItem) {
        return false;
    }

    /**
     * Returns an empty list, not null.
     */
    public List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem) {
        List<BlockTypeQuantityPair> output = new ArrayList<BlockTypeQuantityPair>();
        return output;
    }
}

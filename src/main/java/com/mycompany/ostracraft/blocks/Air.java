/*
 * Air block, id 1: no item can mine it and it drops nothing, while it keeps the other defaults.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;

import java.util.ArrayList;
import java.util.List;

public class Air extends AbstractBlock {

    /**
     * Shared instance that other block types place whenever they clear a position.
     */
    public static BlockType blockType = new Air();

    
    
    public int getId() {
        return 1;
    }
    
    @Override
    public boolean canMineBlock(InventoryItem inventoryItem) {
        return false;
    }

    @Override
    public List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem) {
        List<BlockTypeQuantityPair> output = new ArrayList<BlockTypeQuantityPair>();
        return output;
    }

}

/*
 * Solid stone with a base mining time of 5 that drops itself only when broken with a Tool.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.entities.Entity;

import java.util.ArrayList;
import java.util.List;

public class MinedStone extends AbstractBlock {
    public static BlockType blockType = new MinedStone();
    public int getId() {return 36;}

    public boolean getIsPhantom(Entity entity) { return false; }
    public double getBaseMiningTime() {return 5f;}

    public List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem) {
        List<BlockTypeQuantityPair> output = new ArrayList<BlockTypeQuantityPair>();
        // With nothing held, or with an item whose type is not a Tool, the list stays empty and
        // the block yields nothing.
        if(inventoryItem == null) {return output;}
        if((inventoryItem.getBlockType() instanceof Tool) == false) {return output;}
        output.add(new BlockTypeQuantityPair(blockType, 1));
        return output;
    }
}

/*
 * A tree block that is solid to entities and takes a base mining time of 5.0. Mining it yields
 * fixed amounts of planks and saplings.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.entities.Entity;

public class Tree extends AbstractBlock
{
    public static BlockType blockType = new Tree();
    
    public int getId() {return 4;}
    
    @Override
    public boolean getIsPhantom(Entity entity) {return false;}
    
    @Override
    public java.util.List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem)
    {
        java.util.List<BlockTypeQuantityPair> output = new java.util.ArrayList<BlockTypeQuantityPair>();
        // The drops ignore the held item, so an empty hand also gets 5 planks and 2 saplings.
        output.add(new BlockTypeQuantityPair(Planks.blockType, 5));
        output.add(new BlockTypeQuantityPair(Sapling.blockType, 2));
        return output;
    }
    
    @Override
    public double getBaseMiningTime() {return 5.0;}
}

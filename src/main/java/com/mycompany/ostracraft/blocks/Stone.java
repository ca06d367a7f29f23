/*
 * Defines the stone block, which is solid to entities and takes a base mining time of 5.0. When
 * mined with a Tool it drops one item, either an ore or mined stone, picked by a random roll whose
 * odds shift with the block's z coordinate.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.entities.Entity;

import java.util.Random;

public class Stone extends AbstractBlock
{
    /**
     * Shared instance that the other blocks use when they name stone as a block type.
     */
    public static BlockType blockType = new Stone();
    /**
     * One generator serves every stone block for its drop rolls.
     */
    private static Random random = new Random();
    
    public int getId() {return 9;}
    
    @Override
    public boolean getIsPhantom(Entity entity) {return false;}
    
    @Override
    public java.util.List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem)
    {
        java.util.List<BlockTypeQuantityPair> output = new java.util.ArrayList<BlockTypeQuantityPair>();
        
        // Mining with an empty hand gives nothing.
        if(inventoryItem == null)
        {
            return output;
        }
        
        // Any held item that is not a Tool also gives nothing.
        if(!(inventoryItem.getBlockType() instanceof Tool))
        {
            return output;
        }
        
        // Greater distance from z = 0 narrows the range (down to 50), raising the ore odds
        final int tempRange = Math.max(50, 100 - Math.abs(pos.getZ()) * 2);
        // The roll falls in 0 to tempRange minus 1. At z = 10 the range is 80, and at z = 25 or
        // beyond it is 50.
        final int tempNumber = random.nextInt(tempRange);
        
        
        // Rolls 0 to 1 give diamond, 10 to 16 iron, 20 to 26 coal and 30 to 36 silicon, and every
        // other value gives mined stone. With a range of 100 the diamond odds are 2 in 100, and
        // with a range of 50 they are 2 in 50.
        if(tempNumber >= 0 && tempNumber < 2)
        {
            output.add(new BlockTypeQuantityPair(Diamond.blockType, 1));
        }
        else if(tempNumber >= 10 && tempNumber < 17)
        {
            output.add(new BlockTypeQuantityPair(Iron.blockType, 1));
        }
        else if(tempNumber >= 20 && tempNumber < 27)
        {
            output.add(new BlockTypeQuantityPair(Coal.blockType, 1));
        }
        else if(tempNumber >= 30 && tempNumber < 37)
        {
            output.add(new BlockTypeQuantityPair(Silicon.blockType, 1));
        }
        else
        {
            output.add(new BlockTypeQuantityPair(MinedStone.blockType, 1));
        }
        
        
        return output;
    }
    
    @Override
    public double getBaseMiningTime() {return 5.0;}
}

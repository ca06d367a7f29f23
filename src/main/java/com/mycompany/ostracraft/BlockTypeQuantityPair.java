/*
 * Pairs a block type with a quantity and an integer block data value, which is 0 unless given;
 * recipes use these pairs for ingredients and results.
 */
package com.mycompany.ostracraft;

import com.mycompany.ostracraft.blocks.BlockType;

public class BlockTypeQuantityPair
{
    private BlockType blockType;
    private int quantity;
    private int blockData;
    
    public BlockTypeQuantityPair(BlockType blockType, int quantity)
    {
        this.blockType = blockType;
        this.quantity = quantity;
        this.blockData = 0;
    }
    
    /**
     * The argument order here is type, data, quantity, which differs from the two-argument form.
     */
    public BlockTypeQuantityPair(BlockType blockType, int blockData, int quantity)
    {
        this.blockType = blockType;
        this.quantity = quantity;
        this.blockData = blockData;
    }
    
    public BlockType getBlockType()
    {
        return blockType;
    }
    
    public int getBlockData()
    {
        return blockData;
    }
    
    public int getQuantity()
    {
        return quantity;
    }
}

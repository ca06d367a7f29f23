/*
 * Holds one inventory entry: its id within the inventory, the block id, the block data and the
 * quantity. The setters let Inventory renumber an item, merge stacks and use them up.
 */
package com.mycompany.ostracraft;

import com.mycompany.ostracraft.blocks.BlockType;

/**
 * A stack of one block type in an inventory. The block data holds the wear of tools, armour and
 * guns.
 */
public class InventoryItem
{
    private int id;
    private int blockId;
    private int blockData;
    private int quantity;
    
    public InventoryItem(int id, int blockId, int blockData, int quantity)
    {
        this.id = id;
        this.blockId = blockId;
        this.blockData = blockData;
        this.quantity = quantity;
    }
    
    public int getId()
    {
        return id;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }
    
    public int getBlockId()
    {
        return blockId;
    }
    
    public BlockType getBlockType()
    {
        // The type is looked up in App.blockTypeSet by the stored id on each call, so the item
        // keeps only the id, which is what InventoryDatabase writes.
        return App.blockTypeSet.get(blockId);
    }
    
    public int getBlockData()
    {
        return blockData;
    }
    
    public void setBlockData(int blockData)
    {
        this.blockData = blockData;
    }
    
    public int getQuantity()
    {
        return quantity;
    }
    
    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }
}

/*
 * A wooden tool with durability 100, speed 2.0 and efficiency 2.0, which is removed from the
 * inventory once its block data reaches 50.
 */
package com.mycompany.ostracraft.blocks;

public class WoodenTool extends Tool
{
    public static BlockType blockType = new WoodenTool();
    
    @Override
    public int getDurability() {return 100;}
    
    @Override
    public double getSpeed() {return 2.0;}
    
    public int getId() {return 16;}
    
    @Override
    public double getEfficiency() {return 2.0;}
    
    /**
     * Block data of 49 keeps the tool, and 50 removes it.
     */
    @Override
    public boolean shouldRemoveFromInventory(int blockData) {return blockData >= 50? true : false;}
}

/*
 * A stone tool with durability 100, speed 2.0 and efficiency 3.0, which is removed from the
 * inventory once its block data reaches 150.
 */
package com.mycompany.ostracraft.blocks;

public class StoneTool extends Tool
{
    public static BlockType blockType = new StoneTool();
    
    @Override
    public int getDurability() {return 100;}
    
    @Override
    public double getSpeed() {return 2.0;}
    
    public int getId() {return 17;}
    
    @Override
    public double getEfficiency() {return 3.0;}
    
    @Override
    public boolean shouldRemoveFromInventory(int blockData) {return blockData >= 150? true : false;}
}

/*
 * Wooden armor with durability 50 and defense 2.0, which is removed from the inventory once its
 * block data reaches 50.
 */
package com.mycompany.ostracraft.blocks;

public class WoodenArmor extends Armor
{
    public static BlockType blockType = new WoodenArmor();
    
    @Override
    public int getDurability() {return 50;}
    
    @Override
    public double getDefense() {return 2.0;}
    
    public int getId() {return 20;}
    
    @Override
    public boolean shouldRemoveFromInventory(int blockData) {return blockData >= 50? true : false;}
}

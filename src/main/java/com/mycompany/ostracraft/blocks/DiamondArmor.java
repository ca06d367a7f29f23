/*
 * Armor with id 22, durability 500 and defense 6.0, removed from the inventory once its stored
 * wear reaches 500.
 */
package com.mycompany.ostracraft.blocks;

public class DiamondArmor extends Armor {

    public static BlockType blockType = new DiamondArmor();

    
    @Override
    public int getDurability() {
        return 500;
    }

    @Override
    public double getDefense() {
        return 6.0;
    }

    @Override
    public int getId() {
        return 22;
    }

    @Override
    public boolean shouldRemoveFromInventory(int blockData) {
        // The check is inclusive: data 499 keeps the armor, 500 removes it.
        if (blockData >= 500) {
            return true;
        }
        return false;
    }

}

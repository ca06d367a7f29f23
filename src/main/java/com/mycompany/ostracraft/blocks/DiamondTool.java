/*
 * Tool with id 19, efficiency 6.0 and speed 2.0, removed from the inventory once its wear reaches
 * 1500.
 */
package com.mycompany.ostracraft.blocks;

public class DiamondTool extends Tool {

    public static BlockType blockType = new DiamondTool();

    
    @Override
    public int getDurability() {
        return 100;
    }

    @Override
    public double getSpeed() {
        return 2.0;
    }

    @Override
    public int getId() {
        return 19;
    }

    @Override
    public double getEfficiency() {
        return 6.0;
    }

    @Override
    public boolean shouldRemoveFromInventory(int blockData) {
        // Removal follows this 1500 threshold, not getDurability; 1499 keeps the tool and 1500
        // removes it.
        if (blockData >= 1500) {
            return true;
        }
        return false;
    }

}

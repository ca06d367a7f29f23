/*
 * Iron tool with durability 100, speed 2 and efficiency 4. The item is removed once its block data
 * reaches 500.
 */
package com.mycompany.ostracraft.blocks;

public class IronTool extends Tool {
    public static BlockType blockType = new IronTool();
    public int getId() {return 18;}

    public int getDurability() {return 100;}
    public double getSpeed() {return 2f;}
    public double getEfficiency() {return 4f;}

    public boolean shouldRemoveFromInventory(int blockData) {
        if(blockData >= 500) {
            return true;
        }
        else {
            return false;
        }
    }
}

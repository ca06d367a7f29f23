/*
 * Solid iron block with a base mining time of 5. As an inventory item it is removed once its block
 * data reaches 150, for example at 150 but not at 149.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.entities.Entity;

public class Iron extends AbstractBlock {
    public static BlockType blockType = new Iron();
    public int getId() {return 12;}

    public boolean getIsPhantom(Entity entity) { return false; }
    public double getBaseMiningTime() {return 5f;}

    public boolean shouldRemoveFromInventory(int blockData) {
        if(blockData >= 150) {
            return true;
        }
        else {
            return false;
        }
    }
}

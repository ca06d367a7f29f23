/*
 * Solid silicon block with a base mining time of 5, the same as iron.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.entities.Entity;

public class Silicon extends AbstractBlock {
    public static BlockType blockType = new Silicon();
    public int getId() {return 14;}

    public boolean getIsPhantom(Entity entity) { return false; }
    public double getBaseMiningTime() {return 5f;}
}

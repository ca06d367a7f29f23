/*
 * Solid planks block with a base mining time of 2, faster than the 5 used by iron and silicon.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.entities.Entity;

public class Planks extends AbstractBlock {
    public static BlockType blockType = new Planks();
    public int getId() {return 6;}

    public boolean getIsPhantom(Entity entity) { return false; }
    public double getBaseMiningTime() {return 2f;}
}

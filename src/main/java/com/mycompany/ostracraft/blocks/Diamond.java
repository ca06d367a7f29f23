/*
 * Non-phantom block, id 13, with a 5.0 base mining time, which becomes about 0.83 with a diamond
 * tool of efficiency 6.0.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.entities.Entity;

public class Diamond extends AbstractBlock {

    public static BlockType blockType = new Diamond();

    
    public int getId() {
        return 13;
    }
    
    @Override
    public boolean getIsPhantom(Entity entity) {
        return false;
    }

    @Override
    public double getBaseMiningTime() {
        return 5.0;
    }

}

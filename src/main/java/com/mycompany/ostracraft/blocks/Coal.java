/*
 * Block with id 11 whose base mining time is 2.0, twice the default.
 */
package com.mycompany.ostracraft.blocks;

public class Coal extends AbstractBlock {

    
    public static BlockType blockType = new Coal();
    
    public int getId() {
        return 11;
    }
    
    @Override
    public double getBaseMiningTime() {
        return 2.0;
    }

}

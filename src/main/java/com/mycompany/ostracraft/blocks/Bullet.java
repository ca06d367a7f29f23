/*
 * Block with id 35 that keeps every AbstractBlock default.
 */
package com.mycompany.ostracraft.blocks;

public class Bullet extends AbstractBlock {
    
    public static BlockType blockType = new Bullet();
    
    @Override
    public int getId() {
        return 35;
    }

}

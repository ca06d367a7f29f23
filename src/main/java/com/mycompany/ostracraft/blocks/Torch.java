/*
 * A torch block that gives off light.
 */
package com.mycompany.ostracraft.blocks;

public class Torch extends AbstractBlock
{
    public static BlockType blockType = new Torch();

    public int getId() {return 15;}
    
    @Override
    public boolean getEmitsLight() {return true;}
}

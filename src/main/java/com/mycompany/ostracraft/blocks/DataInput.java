/*
 * Input block, id 43, with all ElectronicInput defaults; ElectronicModule reads it as its data
 * line.
 */
package com.mycompany.ostracraft.blocks;

public class DataInput extends ElectronicInput {

    public static BlockType blockType = new DataInput();

    
    @Override
    public int getId() {
        return 43;
    }

}

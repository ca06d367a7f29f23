/*
 * Petal food item whose Food health value is 30.
 */
package com.mycompany.ostracraft.blocks;

public class FlowerPetals extends Food {
    public static BlockType blockType = new FlowerPetals();
    public int getId() {return 47;}

    public double getHealth() {return 30;}
}

/*
 * Iron armour with durability 150 and defense 4, under id 21.
 */
package com.mycompany.ostracraft.blocks;

public class IronArmor extends Armor {
    public static BlockType blockType = new IronArmor();
    public int getDurability() {return 150;}
    public double getDefense() {return 4f;}
    public int getId() {return 21;}
}

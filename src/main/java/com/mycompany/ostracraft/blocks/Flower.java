/*
 * Flower block with a health value of 30. Breaking it yields one FlowerPetals and two BabyFlower.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;

import java.util.ArrayList;
import java.util.List;

public class Flower extends AbstractBlock {
    public static BlockType blockType = new Flower();
    public int getId() {return 7;}

    /**
     * Position and held item are ignored, so breaking it by hand gives the same drops.
     */
    public List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem) {
        List<BlockTypeQuantityPair> output = new ArrayList<BlockTypeQuantityPair>();
        output.add(new BlockTypeQuantityPair(FlowerPetals.blockType, 1));
        output.add(new BlockTypeQuantityPair(BabyFlower.blockType, 2));
        return output;
    }

    public double getHealth() {return 30;}
}

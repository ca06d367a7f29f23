/*
 * Base for wearable armor: subclasses supply durability and defense. Armor is not stackable, and
 * when mined it drops one item carrying the block data stored at its position, so its wear stays
 * with the item.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;
import com.mycompany.ostracraft.entities.Entity;

import java.util.ArrayList;
import java.util.List;

public abstract class Armor extends AbstractBlock {

    public abstract int getDurability();
    
    public abstract double getDefense();

    @Override
    public boolean getIsPhantom(Entity entity) {
        return true;
    }

    @Override
    public boolean getEmitsLight() {
        return false;
    }

    
    
    @Override
    public boolean canMineBlock(InventoryItem inventoryItem) {
        return true;
    }

    @Override
    public List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem) {
        // Unlike most reads in these blocks, this one allows chunk generation.
        int tempBlockData = App.world.getBlockData(pos, World.ChunkGenerationMode.GENERATE_ENABLED);
        List<BlockTypeQuantityPair> output = new ArrayList<BlockTypeQuantityPair>();
        // The three-argument pair keeps the stored data with the drop; armor holding data 120
        // drops one item with data 120.
        output.add(new BlockTypeQuantityPair(this, tempBlockData, 1));
        return output;
    }

    /**
     * Not stackable, so each piece keeps its own block data.
     */
    @Override
    public boolean isStackable() {
        return false;
    }

    @Override
    public void randomTick(Pos pos) {
    }

}

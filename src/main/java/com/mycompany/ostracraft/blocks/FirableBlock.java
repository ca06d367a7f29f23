/*
 * Base for items that can be fired. Subclasses supply the ingredients each shot needs and the fire
 * action, and these items never stack.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import java.util.ArrayList;
import java.util.List;

public abstract class FirableBlock extends AbstractBlock {
    public abstract BlockTypeQuantityPair[] getFiringIngredients();
    public abstract void fire(Pos pos, Pos directionVector);

    public boolean isStackable() {
        return false;
    }

    /**
     * Breaking the block yields one item of this type that carries the block's stored data, so
     * whatever that data records survives the trip to the inventory. Reading the data may generate
     * the chunk.
     */
    public List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem) {
        int tempBlockData = App.world.getBlockData(pos, World.ChunkGenerationMode.GENERATE_ENABLED);
        List<BlockTypeQuantityPair> output = new ArrayList<BlockTypeQuantityPair>();
        output.add(new BlockTypeQuantityPair(this, tempBlockData, 1));
        return output;
    }
}

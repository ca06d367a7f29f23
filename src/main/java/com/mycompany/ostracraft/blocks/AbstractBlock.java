/*
 * Default behaviour shared by block types. A block is phantom to every entity, gives no light and
 * mines in 1.0 base seconds, cut down by a held tool's efficiency. It drops one of itself, adds
 * one point of wear to a held tool per mine, and becomes air when an explosion reaches it. The
 * interaction, spawn and random-tick hooks do nothing here, and subclasses override only what they
 * change.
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

public abstract class AbstractBlock implements BlockType {

    public boolean getIsPhantom(Entity entity) {
        return true;
    }

    public boolean getEmitsLight() {
        return false;
    }

    public double getBaseMiningTime() {
        return 1.0;
    }

    /**
     * The base time is divided by the tool's efficiency, so a base of 5.0 with efficiency 6.0
     * gives about 0.83. A null or non-tool type fails the instanceof test and gets the base time
     * unchanged.
     */
    public double getMiningTime(BlockType blockType) {
        if ((blockType != null) && (blockType instanceof Tool)) {
            Tool tool = (Tool) blockType;
            return getBaseMiningTime() / tool.getEfficiency();
        }
        return getBaseMiningTime();
    }

    public boolean canMineBlock(InventoryItem inventoryItem) {
        return true;
    }

    public List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem) {
        List<BlockTypeQuantityPair> output = new ArrayList<BlockTypeQuantityPair>();
        output.add(new BlockTypeQuantityPair(this, 1));
        return output;
    }

    /**
     * Wear is counted upward in the item's block data. Only an item whose type is a Tool gains a
     * point and reports true; a null or non-tool item is left alone and reports false.
     */
    public boolean damageInventoryItem(InventoryItem inventoryItem) {
        if ((inventoryItem != null) && (inventoryItem.getBlockType() instanceof Tool)) {
            inventoryItem.setBlockData(inventoryItem.getBlockData() + 1);
            return true;
        }
        return false;
    }

    public boolean shouldRemoveFromInventory(int blockData) {
        return false;
    }

    public boolean isStackable() {
        return true;
    }

    public void interact(Pos pos) {
    }

    public void performSpawnAction(Pos pos) {
    }

    public void respondToExplosion(Pos pos) {
        // The block is cleared to air without generating chunks.
        App.world.setBlockType(pos, Air.blockType, World.ChunkGenerationMode.DONT_GENERATE);
    }

    public void randomTick(Pos pos) {
    }
}

/*
 * Contract for every block kind: id, phantom test per entity, light, mining time and permission,
 * drops, tool wear, inventory rules, and hooks for interaction, spawning, explosions and random
 * ticks. In the shown classes each kind is one shared instance in a static blockType field.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.entities.Entity;

import java.util.List;

public interface BlockType {

    /**
     * Blocks compare types by this number, as BabyFlower does when checking its soil.
     */
    int getId();

    boolean getIsPhantom(Entity entity);

    boolean getEmitsLight();

    double getBaseMiningTime();

    /**
     * The argument is the held item's type, or null when nothing is held.
     */
    double getMiningTime(BlockType blockType);

    boolean canMineBlock(InventoryItem inventoryItem);

    List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem);

    boolean damageInventoryItem(InventoryItem inventoryItem);

    boolean shouldRemoveFromInventory(int blockData);

    boolean isStackable();

    void interact(Pos pos);

    void performSpawnAction(Pos pos);

    void respondToExplosion(Pos pos);

    void randomTick(Pos pos);

}

/*
 * Non-phantom block, id 10, that ignores explosions and has a 60-second base mining time. Only a
 * diamond tool with enough wear left can mine it, and each mine costs that tool 500 wear.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.entities.Entity;

public class Bedrock extends AbstractBlock {

    public static BlockType blockType = new Bedrock();

    
    public int getId() {
        return 10;
    }
    
    @Override
    public boolean getIsPhantom(Entity entity) {
        return false;
    }

    @Override
    public double getBaseMiningTime() {
        // With a diamond tool's efficiency of 6.0, the 60 base seconds become 10.
        return 60.0;
    }

    @Override
    public boolean canMineBlock(InventoryItem inventoryItem) {
        if (inventoryItem == null) {
            return false;
        }
        BlockType tempBlockType = inventoryItem.getBlockType();
        int tempBlockData = inventoryItem.getBlockData();
        // Asks the tool's own removal rule whether 499 more wear would remove it. For a
        // DiamondTool (limit 1500), data up to 1000 passes, since 1000 + 499 = 1499.
        boolean tempResult = !tempBlockType.shouldRemoveFromInventory(tempBlockData + 499);
        // Only the diamond tool id qualifies even when wear allows; a null item was already
        // rejected above.
        if (tempResult && inventoryItem.getBlockId() == DiamondTool.blockType.getId()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean damageInventoryItem(InventoryItem inventoryItem) {
        if ((inventoryItem != null) && (inventoryItem.getBlockType() instanceof Tool)) {
            // One mine adds 500 wear instead of 1, so a diamond tool at 1000 reaches its 1500
            // limit.
            inventoryItem.setBlockData(inventoryItem.getBlockData() + 500);
            return true;
        }
        return false;
    }

    @Override
    public void respondToExplosion(Pos pos) {
        // bedrock is indestructible
    }

}

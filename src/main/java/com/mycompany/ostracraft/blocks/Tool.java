/*
 * Base for tools held as blocks. A tool is phantom to entities, gives no light, can mine any
 * block, never stacks and does nothing on a random tick. Subclasses supply durability, speed and
 * efficiency. Mining a placed tool returns the tool itself with its stored block data.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;
import com.mycompany.ostracraft.entities.Entity;

public abstract class Tool extends AbstractBlock
{
    public abstract int getDurability();
    public abstract double getSpeed();
    
    @Override
    public boolean getIsPhantom(Entity entity) {return true;}
    
    @Override
    public boolean getEmitsLight() {return false;}

    @Override
    public boolean canMineBlock(InventoryItem inventoryItem) {return true;}
    
    @Override
    public java.util.List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem)
    {
        // Reads the block data stored at pos, which holds the wear that shouldRemoveFromInventory
        // tests in the subclasses.
        final int tempBlockData = App.world.getBlockData(pos, World.ChunkGenerationMode.GENERATE_ENABLED);
        final java.util.List<BlockTypeQuantityPair> output = new java.util.ArrayList<BlockTypeQuantityPair>();
        // Passing the block data keeps the wear. A tool with data 40 comes back with 40, not as
        // new.
        output.add(new BlockTypeQuantityPair(this, tempBlockData, 1));
        return output;
    }
    
    @Override
    public void randomTick(Pos pos) {}
    
    @Override
    public boolean isStackable() {return false;}
    
    public abstract double getEfficiency();
}

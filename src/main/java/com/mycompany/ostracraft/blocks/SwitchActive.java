/*
 * The on state of a switch. Interacting with it turns it back into a Switch, and mining it drops a
 * Switch. Its spawn action sends a true signal into each neighbouring block that accepts a
 * channel. It reports its electronic value as true but takes no signals.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import signals.ElectronicSignal;

public class SwitchActive extends ElectronicChannel
{
    public static BlockType blockType = new SwitchActive();
    
    public int getId() {return 31;}
    
    @Override
    public java.util.List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem)
    {
        final java.util.List<BlockTypeQuantityPair> output = new java.util.ArrayList<BlockTypeQuantityPair>();
        // The drop is always the off Switch, so the on state never reaches an inventory.
        output.add(new BlockTypeQuantityPair(Switch.blockType, 1));
        return output;
    }
    
    @Override
    public void interact(Pos pos)
    {
        // Toggles back to the off block at the same position.
        App.world.setBlockType(pos, Switch.blockType, World.ChunkGenerationMode.GENERATE_ENABLED);
    }
    
    @Override
    public void performSpawnAction(Pos pos)
    {
        for(int index = 0; index < World.electronicSignalOffsetSet.length; index++)
        {
            // A fresh copy for each offset, because add changes tempPos and pos is needed again.
            final Pos tempPos = pos.copy();
            final Pos tempOffset = World.electronicSignalOffsetSet[index];
            tempPos.add(tempOffset);
            
            BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);            
            if(tempBlockType instanceof ElectronicBlock)
            {
                ElectronicBlock tempElectronicBlock = (ElectronicBlock) tempBlockType;
                
                // Skips neighbours that refuse a channel, such as another switch.
                if(tempElectronicBlock.canAcceptChannel(tempPos))
                {                
                    // A true value turns a plain Wire into WireActive and spreads onward.
                    App.world.addSignal(new ElectronicSignal(tempPos, true));
                }
            }
        }
    }
    
    @Override
    public boolean getElectronicValue(Pos pos) {return true;}
    
    @Override
    public boolean canAcceptChannel(Pos pos) {return false;}
    
    @Override
    public boolean canAcceptInput(Pos pos) {return false;}
    
    @Override
    public boolean canAcceptOutput(Pos pos) {return false;}
    
    @Override
    public void processSignal(ElectronicSignal signal) {}
}

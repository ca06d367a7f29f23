/*
 * The on state of a wire. It reports true and accepts channel and output signals. A false signal
 * turns it back into a Wire and passes the signal on. Mining it drops a plain Wire.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import signals.ElectronicSignal;

public class WireActive extends ElectronicChannel
{
    public static BlockType blockType = new WireActive();
    
    public int getId() {return 25;}

    @Override
    public java.util.List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem)
    {
        final java.util.List<BlockTypeQuantityPair> output = new java.util.ArrayList<BlockTypeQuantityPair>();
        // Drops the off Wire, so an active wire never reaches an inventory.
        output.add(new BlockTypeQuantityPair(Wire.blockType, 1));
        return output;
    }
    
    @Override
    public boolean getElectronicValue(Pos pos) {return true;}
    
    @Override
    public boolean canAcceptChannel(Pos pos) {return true;}
    
    @Override
    public boolean canAcceptInput(Pos pos) {return false;}
    
    @Override
    public boolean canAcceptOutput(Pos pos) {return true;}
    
    @Override
    public void processSignal(ElectronicSignal signal)
    {
        final boolean tempValue = signal.getValue();
        // A true signal reaching a wire that is already on is not passed on, so a loop of active
        // wires does not keep resending it.
        if(!tempValue)
        {
            App.world.setBlockType(signal.getPos(), Wire.blockType, World.ChunkGenerationMode.DONT_GENERATE);
            // Passes the false value on, so neighbouring active wires also switch off.
            signal.propogateChannel(tempValue);
        }
    }
}

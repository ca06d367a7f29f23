/*
 * The off state of a switch, which takes no signals itself. Interacting with it swaps it for
 * SwitchActive. Its spawn action sends a false signal into each neighbour that accepts a channel.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import signals.ElectronicSignal;

public class Switch extends ElectronicChannel
{
    public static BlockType blockType = new Switch();
    
    public int getId() {return 30;}
    
    @Override
    public void interact(Pos pos)
    {
        // GENERATE_ENABLED allows the world to create the chunk at pos if it does not exist yet.
        App.world.setBlockType(pos, SwitchActive.blockType, World.ChunkGenerationMode.GENERATE_ENABLED);
    }
    
    @Override
    public void performSpawnAction(Pos pos)
    {
        for(int index = 0; index < World.electronicSignalOffsetSet.length; index++)
        {
            // Works on a copy because add changes tempPos in place, and pos must stay the same for
            // the later offsets.
            final Pos tempPos = pos.copy();
            final Pos tempOffset = World.electronicSignalOffsetSet[index];
            tempPos.add(tempOffset);

            // DONT_GENERATE means the scan of neighbours never creates chunks.
            final BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            if(tempBlockType instanceof ElectronicBlock)
            {
                ElectronicBlock tempElectronicBlock = (ElectronicBlock) tempBlockType;
                
                // Only neighbours that accept a channel, such as Wire, are sent a signal.
                if(tempElectronicBlock.canAcceptChannel(tempPos))
                {
                    // A false value is what turns an active wire back off.
                    App.world.addSignal(new ElectronicSignal(tempPos, false));
                }
            }
        }
    }
    
    @Override
    public boolean getElectronicValue(Pos pos) {return false;}
    
    /**
     * All three accept checks return false, so neighbours never route signals into a switch, and
     * processSignal is empty.
     */
    @Override
    public boolean canAcceptChannel(Pos pos) {return false;}
    
    @Override
    public boolean canAcceptInput(Pos pos) {return false;}
    
    @Override
    public boolean canAcceptOutput(Pos pos) {return false;}
    
    @Override
    public void processSignal(ElectronicSignal signal) {}
}

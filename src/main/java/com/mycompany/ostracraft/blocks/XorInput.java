/*
 * An electronic input whose value is the exclusive or of the neighbouring channels' values.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

public class XorInput extends ElectronicInput
{
    public static BlockType blockType = new XorInput();
    
    public int getId() {return 37;}
    
    @Override
    public boolean getElectronicValue(Pos pos)
    {
        // With no channel neighbours the value stays false.
        boolean output = false;
        // One Pos is reused, and set resets it to pos before each offset is added.
        final Pos tempPos = new Pos(0, 0, 0);
        
        for(int index = 0; index < World.electronicSignalOffsetSet.length; index++)
        {
            tempPos.set(pos);
            final Pos tempOffset = World.electronicSignalOffsetSet[index];
            tempPos.add(tempOffset);
            
            final BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            // Neighbours that are not channels are skipped. A channel, such as Wire, WireActive,
            // Switch or SwitchActive, adds its value.
            if(tempBlockType instanceof ElectronicChannel)
            {
                final ElectronicChannel tempElectronicChannel = (ElectronicChannel) tempBlockType;
                // The result is true only when an odd number of neighbouring channels are on. For
                // example, one active wire and one active switch give true then false, so the
                // result is false.
                output = output ^ tempElectronicChannel.getElectronicValue(tempPos);
            }
        }
        
        return output;
    }
}

/*
 * The off state of a wire. It accepts channel and output signals but not input. A true signal
 * turns it into WireActive and passes the signal on.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import signals.ElectronicSignal;

public class Wire extends ElectronicChannel
{
    public static BlockType blockType = new Wire();
    
    public int getId() {return 24;}

    @Override
    public boolean getElectronicValue(Pos pos) {return false;}
    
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
        // A false signal reaching a wire that is already off does nothing and is not passed on, so
        // propagation ends here.
        if(tempValue)
        {
            // DONT_GENERATE keeps a signal from creating chunks.
            App.world.setBlockType(signal.getPos(), WireActive.blockType, World.ChunkGenerationMode.DONT_GENERATE);
            signal.propogateChannel(tempValue);
        }
    }
}

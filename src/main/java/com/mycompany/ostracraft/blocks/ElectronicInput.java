/*
 * Base for input blocks, which connect only to channels. An input reads its value from an adjacent
 * channel and, on a signal, sends that value on with an optional message. AndInput changes how the
 * value is read, and ClockInput changes the message.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import signals.ElectronicSignal;

public abstract class ElectronicInput extends ElectronicBlock {

    @Override
    public boolean canAcceptChannel(Pos pos) {
        return true;
    }
    
    @Override
    public boolean canAcceptInput(Pos pos) {
        return false;
    }

    @Override
    public boolean canAcceptOutput(Pos pos) {
        return false;
    }

    @Override
    public boolean canAcceptModule(Pos pos) {
        return false;
    }
    
    /**
     * Default is no message; ClockInput returns CLOCK.
     */
    public ElectronicSignal.ElectronicMessage getMessage(Pos pos) {
        return null;
    }
    
    /**
     * The value is computed at the signal's own position, then handed to propogateInput with this
     * block's message.
     */
    public void processSignal(ElectronicSignal signal) {
        Pos tempPos = signal.getPos();
        boolean tempValue = getElectronicValue(tempPos);
        signal.propogateInput(tempValue, getMessage(tempPos));
    }
    
    /**
     * Offsets are tried in World.electronicSignalOffsetSet order, and the first adjacent
     * ElectronicChannel decides. Later channels are ignored, and with none the value is false.
     */
    public boolean getElectronicValue(Pos pos) {
        Pos tempPos = new Pos(0, 0, 0);
        for (int index = 0; index < World.electronicSignalOffsetSet.length; index++) {
            tempPos.set(pos);
            Pos tempOffset = World.electronicSignalOffsetSet[index];
            tempPos.add(tempOffset);
            BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            if (tempBlockType instanceof ElectronicChannel) {
                ElectronicChannel tempElectronicChannel = (ElectronicChannel) tempBlockType;
                return tempElectronicChannel.getElectronicValue(tempPos);
            }
        }
        return false;
    }

}

/*
 * Base for the output blocks of the electronic network. An output takes its boolean from a
 * neighbouring input or module and pushes it to neighbours that accept outputs. When the block
 * spawns, performSpawnAction reads the value once through getElectronicValue and queues one
 * ElectronicSignal for each accepting neighbour. Neighbours are found by adding each offset in
 * World.electronicSignalOffsetSet to the position, and these lookups never generate chunks.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import signals.ElectronicSignal;

public abstract class ElectronicOutput extends ElectronicBlock {
    public void performSpawnAction(Pos pos) {
        boolean tempValue = this.getElectronicValue(pos);
        for(int index = 0; index < World.electronicSignalOffsetSet.length; index++) {
            // A fresh copy is made for each neighbour, because the position is handed to a new
            // signal.
            Pos tempPos = pos.copy();
            Pos tempOffset = World.electronicSignalOffsetSet[index];
            tempPos.add(tempOffset);
            BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            if((tempBlockType instanceof ElectronicBlock)) {
                ElectronicBlock tempElectronicBlock = (ElectronicBlock)tempBlockType;
                if(tempElectronicBlock.canAcceptOutput(tempPos) != false) {
                    App.world.addSignal(new ElectronicSignal(tempPos, tempValue));
                }
            }
        }
    }

    /**
     * Returns the value of the first input or module found in offset order, so with several such
     * neighbours the order of the offset array decides. Returns false when there is none. tempPos
     * is one object that is reset from pos on each pass.
     */
    public boolean getElectronicValue(Pos pos) {
        Pos tempPos = new Pos(0, 0, 0);
        for(int index = 0; index < World.electronicSignalOffsetSet.length; index++) {
            tempPos.set(pos);
            Pos tempOffset = World.electronicSignalOffsetSet[index];
            tempPos.add(tempOffset);
            BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            if((tempBlockType instanceof ElectronicInput) || (tempBlockType instanceof ElectronicModule)) {
                ElectronicBlock tempElectronicBlock = (ElectronicBlock)tempBlockType;
                return tempElectronicBlock.getElectronicValue(tempPos);
            }
        }
        return false;
    }

    /**
     * Outputs link to inputs and modules only, not to channels or other outputs.
     */
    public boolean canAcceptChannel(Pos pos) {
        return false;
    }

    public boolean canAcceptInput(Pos pos) {
        return true;
    }

    public boolean canAcceptOutput(Pos pos) {
        return false;
    }

    public boolean canAcceptModule(Pos pos) {
        return true;
    }
}

/*
 * Base for module blocks, which connect only to inputs. It offers subclasses two neighbour
 * queries. One reads the data value of an adjacent DataInput. The other tells whether to toggle,
 * which is true only when no adjacent clock, set or reset input reads true.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

public abstract class ElectronicModule extends ElectronicBlock {

    @Override
    public boolean canAcceptChannel(Pos pos) {
        return false;
    }

    @Override
    public boolean canAcceptInput(Pos pos) {
        return true;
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
     * Returns the value of the first DataInput found in offset order, or false with none. That
     * DataInput's value in turn comes from its own first adjacent channel.
     */
    public boolean getDataInputValue(Pos pos) {
        Pos tempPos = new Pos(0, 0, 0);
        for (int index = 0; index < World.electronicSignalOffsetSet.length; index++) {
            tempPos.set(pos);
            Pos tempOffset = World.electronicSignalOffsetSet[index];
            tempPos.add(tempOffset);
            BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            if (tempBlockType instanceof DataInput) {
                ElectronicBlock tempElectronicBlock = (ElectronicBlock) tempBlockType;
                return tempElectronicBlock.getElectronicValue(tempPos);
            }
        }
        return false;
    }

    /**
     * Any adjacent ClockInput, SetInput or ResetInput that reads true blocks toggling. For
     * example, a clock reading false beside a set reading true gives false. With none of them
     * adjacent the answer is true.
     */
    public boolean shouldToggle(Pos pos) {
        Pos tempPos = new Pos(0, 0, 0);
        for (int index = 0; index < World.electronicSignalOffsetSet.length; index++) {
            tempPos.set(pos);
            Pos tempOffset = World.electronicSignalOffsetSet[index];
            tempPos.add(tempOffset);
            BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            // Other neighbours, DataInput included, are skipped here.
            if ((tempBlockType instanceof ClockInput) || (tempBlockType instanceof SetInput) || (tempBlockType instanceof ResetInput)) {
                ElectronicBlock tempElectronicBlock = (ElectronicBlock) tempBlockType;
                if (tempElectronicBlock.getElectronicValue(tempPos)) {
                    return false;
                }
            }
        }
        return true;
    }

}

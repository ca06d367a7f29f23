/*
 * Input block, id 27, whose value is the AND of every channel next to it at World's electronic
 * signal offsets.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

public class AndInput extends ElectronicInput {

    public static BlockType blockType = new AndInput();

    
    @Override
    public int getId() {
        return 27;
    }
    
    /**
     * Returns false at the first adjacent ElectronicChannel that reads false and skips non-channel
     * neighbours, so with no channels around the result is true. The inherited version lets the
     * first channel decide; here every channel must be true.
     */
    @Override
    public boolean getElectronicValue(Pos pos) {
        // One scratch position is reused, reset to pos before each offset is added.
        Pos tempPos = new Pos(0, 0, 0);
        for (int index = 0; index < World.electronicSignalOffsetSet.length; index++) {
            tempPos.set(pos);
            Pos tempOffset = World.electronicSignalOffsetSet[index];
            tempPos.add(tempOffset);
            BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            if (tempBlockType instanceof ElectronicChannel) {
                ElectronicChannel tempElectronicChannel = (ElectronicChannel) tempBlockType;
                if (tempElectronicChannel.getElectronicValue(tempPos) == false) {
                    return false;
                }
            }
        }
        return true;
    }

}

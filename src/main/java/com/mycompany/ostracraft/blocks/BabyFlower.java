/*
 * Young flower, id 8, that grows on random ticks. It disappears when its spot is neither lit nor
 * above ground. It also disappears when the block below is not dirt, grass, a loading block or
 * null. Otherwise it counts its age in block data until it becomes a Flower.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

public class BabyFlower extends AbstractBlock {

    public static BlockType blockType = new BabyFlower();

    
    
    public int getId() {
        return 8;
    }
    
    @Override
    public void randomTick(Pos pos) {
        // A copy is taken because the position is moved down below, while pos must still point at
        // the flower for the writes.
        Pos tempPos = pos.copy();
        if (App.world.getIsLightOrAboveGround(tempPos, World.ChunkGenerationMode.DONT_GENERATE) == false) {
            App.world.setBlockType(pos, Air.blockType, World.ChunkGenerationMode.DONT_GENERATE);
            return;
        }

        // Z is vertical, so z - 1 is the block underneath.
        tempPos.setZ(tempPos.getZ() - 1);
        BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
        // The empty branch means the soil is acceptable; a null type below also counts as
        // acceptable.
        if ((tempBlockType == null) || (tempBlockType.getId() == Dirt.blockType.getId()) || (tempBlockType.getId() == Grass.blockType.getId()) || (tempBlockType.getId() == LoadingBlock.blockType.getId())) {

        } else {
            App.world.setBlockType(pos, Air.blockType, World.ChunkGenerationMode.DONT_GENERATE);
            return;
        }

        // Age rises by one per tick. The tick that would store 41 places a Flower instead, so a
        // flower starting at 0 needs 41 ticks.
        int tempData = App.world.getBlockData(pos, World.ChunkGenerationMode.DONT_GENERATE);
        tempData++;
        if (tempData > 40) {
            App.world.setBlockType(pos, Flower.blockType, World.ChunkGenerationMode.DONT_GENERATE);
            return;
        }
        App.world.setBlockData(pos, tempData, World.ChunkGenerationMode.DONT_GENERATE);
    }

}

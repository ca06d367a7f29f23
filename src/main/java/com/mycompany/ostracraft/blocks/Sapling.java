/*
 * Sapling that grows into a Tree over random ticks. Unlike Grass there is no chance check, so
 * every random tick counts. A tick turns it into Air if its own spot is neither lit nor above
 * ground, or if the block below is not Dirt, Grass, LoadingBlock or null. Otherwise its block data
 * counts up by one, and the tick that would push the count past 80 places a Tree instead.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import java.util.Random;

public class Sapling extends AbstractBlock {
    public static BlockType blockType = new Sapling();
    public int getId() {return 5;}
    private static Random random = new Random();

    public void randomTick(Pos pos) {
        Pos tempPos = pos.copy();
        boolean tempLighting = App.world.getIsLightOrAboveGround(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
        if(tempLighting == false) {
            App.world.setBlockType(pos, Air.blockType, World.ChunkGenerationMode.DONT_GENERATE);
            return;
        }
        tempPos.setZ(tempPos.getZ() - 1);
        BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
        if(tempBlockType == null || tempBlockType.getId() == Dirt.blockType.getId() || tempBlockType.getId() == Grass.blockType.getId() || tempBlockType.getId() == LoadingBlock.blockType.getId()) {
            int tempData = App.world.getBlockData(pos, World.ChunkGenerationMode.DONT_GENERATE);
            tempData += 1;
            // If the data starts at 0, ticks store 1 through 80, and the 81st good tick turns it
            // into a Tree.
            if(tempData > 80) {
                App.world.setBlockType(pos, Tree.blockType, World.ChunkGenerationMode.DONT_GENERATE);
            }
            else {
                App.world.setBlockData(pos, tempData, World.ChunkGenerationMode.DONT_GENERATE);
            }
        }
        else {
            App.world.setBlockType(pos, Air.blockType, World.ChunkGenerationMode.DONT_GENERATE);
        }
    }
}

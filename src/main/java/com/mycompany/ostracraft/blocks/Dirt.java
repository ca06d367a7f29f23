/*
 * Non-phantom dirt block, id 3, that can turn into grass on a random tick. About one tick in ten,
 * it checks that the space above is lit or above ground and that the block there is phantom. If
 * both hold, it looks for grass beside it on the level below, its own level and the level above,
 * and turns into grass at the first match.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;
import com.mycompany.ostracraft.entities.Entity;

import java.util.Random;

public class Dirt extends AbstractBlock {

    public static BlockType blockType = new Dirt();

    /**
     * One generator shared by all dirt positions, since the class has a single instance.
     */
    private static Random random = new Random();

    
    public int getId() {
        return 3;
    }
    
    @Override
    public boolean getIsPhantom(Entity entity) {
        return false;
    }

    @Override
    public void randomTick(Pos pos) {
        // nextInt(10) yields 0 to 9, so matching 1 lets about one tick in ten go on.
        if(random.nextInt(10) == 1) {
            Pos tempPos = pos.copy();
            // The space directly above (z + 1) is the one tested for light.
            tempPos.setZ(tempPos.getZ() + 1);
            boolean tempLighting = App.world.getIsLightOrAboveGround(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            if (tempLighting == false) {
                return;
            }

            BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            // The block above must be phantom for a null entity, which Door grants; a null type
            // above also stops the change.
            if ((tempBlockType == null) || !tempBlockType.getIsPhantom(null)) {
                return;
            }

            // tempOffsetZ takes the values -1, 0 and 1. On each level the order is x - 1, x + 1, y
            // - 1, y + 1, and the first grass found ends the search.
            for (int tempOffsetZ = -1; tempOffsetZ <= 1; tempOffsetZ++) {
                tempPos = pos.copy();
                tempPos.setZ(tempPos.getZ() + tempOffsetZ);

                // A scratch position is reset from tempPos before each side, so only one axis
                // moves per check.
                Pos tempPos2 = new Pos(0, 0, 0);

                tempPos2.set(tempPos);
                tempPos2.setX(tempPos2.getX() - 1);
                tempBlockType = App.world.getBlockType(tempPos2, World.ChunkGenerationMode.DONT_GENERATE);
                if ((tempBlockType != null) && tempBlockType.getId() == Grass.blockType.getId()) {
                    // The dirt's own pos becomes grass, not the neighbour.
                    App.world.setBlockType(pos, Grass.blockType, World.ChunkGenerationMode.DONT_GENERATE);
                    return;
                }
                tempPos2.set(tempPos);
                tempPos2.setX(tempPos2.getX() + 1);
                tempBlockType = App.world.getBlockType(tempPos2, World.ChunkGenerationMode.DONT_GENERATE);
                if ((tempBlockType != null) && tempBlockType.getId() == Grass.blockType.getId()) {
                    App.world.setBlockType(pos, Grass.blockType, World.ChunkGenerationMode.DONT_GENERATE);
                    return;
                }
                tempPos2.set(tempPos);
                tempPos2.setY(tempPos2.getY() - 1);
                tempBlockType = App.world.getBlockType(tempPos2, World.ChunkGenerationMode.DONT_GENERATE);
                if ((tempBlockType != null) && tempBlockType.getId() == Grass.blockType.getId()) {
                    App.world.setBlockType(pos, Grass.blockType, World.ChunkGenerationMode.DONT_GENERATE);
                    return;
                }
                tempPos2.set(tempPos);
                tempPos2.setY(tempPos2.getY() + 1);
                tempBlockType = App.world.getBlockType(tempPos2, World.ChunkGenerationMode.DONT_GENERATE);
                if ((tempBlockType != null) && tempBlockType.getId() == Grass.blockType.getId()) {
                    App.world.setBlockType(pos, Grass.blockType, World.ChunkGenerationMode.DONT_GENERATE);
                    return;
                }
            }
        }
    }

}

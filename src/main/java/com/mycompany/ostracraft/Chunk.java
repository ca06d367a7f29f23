/*
 * Holds a 64x64x2 block region of the world as flat arrays of block ids, block data and light
 * counts, plus the entities standing in it. Construction registers the chunk with the world, fills
 * its blocks either from the chunk store on disk or from seeded terrain generation, and then
 * counts light from nearby emitting blocks unless the chunk is disabled. A disabled chunk ignores
 * block writes, entity changes and ticks; re-enabling it rebuilds its lighting. Each tick gives
 * random ticks to 200 random positions, then spawns or despawns mobs to keep the entity count near
 * 8 to 10.
 */
package com.mycompany.ostracraft;

import com.mycompany.ostracraft.blocks.Air;
import com.mycompany.ostracraft.blocks.Bedrock;
import com.mycompany.ostracraft.blocks.BlockType;
import com.mycompany.ostracraft.blocks.Flower;
import com.mycompany.ostracraft.blocks.Grass;
import com.mycompany.ostracraft.blocks.LoadingBlock;
import com.mycompany.ostracraft.blocks.Stone;
import com.mycompany.ostracraft.blocks.Tree;
import com.mycompany.ostracraft.entities.AngryFace;
import com.mycompany.ostracraft.entities.CannonFace;
import com.mycompany.ostracraft.entities.Entity;
import com.mycompany.ostracraft.entities.LazyFace;
import com.mycompany.ostracraft.entities.Player;
import com.mycompany.ostracraft.entities.PoisonFace;
import com.mycompany.ostracraft.entities.PrettyFace;
import com.mycompany.ostracraft.entities.SadFace;
import com.mycompany.ostracraft.entities.SleepyFace;
import com.mycompany.ostracraft.entities.SpikyFace;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Chunk {
    /**
     * width is the X and Y extent in blocks and height the Z extent; blockListSize is computed
     * from them once at class load, and the saved file layout and seed offsets also depend on
     * them.
     */
    public static int width = 64;
    public static int height = 2;
    /**
     * Used as nextInt bounds in cave generation: with 3, a 2x2 cell takes stone as its main block
     * with chance 1/3; with 5, each of its four blocks takes the other block with chance 1/5.
     */
    public static int caveDensity1 = 3;
    public static int caveDensity2 = 5;
    /**
     * Horizontal reach of a light source: it lights a 17 by 17 square (8 each side plus its own
     * column), from one layer below to one layer above.
     */
    public static int lightingSize = 8;
    /**
     * 64*64*2 = 8192 entries, indexed as x + y*width + z*width*width relative to the chunk origin.
     */
    private static int blockListSize = width * width * height;
    /**
     * Shared by all chunks and unseeded, so ticks and spawns differ between runs while terrain
     * does not.
     */
    private static Random tickRandom = new Random();

    private Pos pos;
    private int[] blockIdList = new int[blockListSize];
    private int[] blockDataList = new int[blockListSize];
    /**
     * Each entry counts how many emitting blocks reach that cell; a cell is lit while its count is
     * above zero, so every +1 from a source must later be matched by a -1.
     */
    private int[] lightingList = new int[blockListSize];
    private List<Entity> entityList = new ArrayList<Entity>();
    private boolean shouldBeUnloaded = false;
    private boolean isDisabled;

    public Chunk(Pos pos, boolean isDisabled) {
        this.pos = pos;
        this.isDisabled = isDisabled;

        // Registered before any lighting pass because generateLighting looks up blocks through
        // App.world, including blocks inside this chunk.
        App.world.addChunk(this);

        if (ChunkDatabase.database.chunkExists(pos)) {
            ChunkDatabase.database.loadChunk(this);
        } else {
            generateTerrain();
        }

        if (!isDisabled) {
            generateLighting();
        }
    }

    /**
     * Rebuilds the counts from zero by scanning every position from lightingSize blocks outside
     * each horizontal edge and from one layer below to one layer above, asking the world for its
     * block type and calling addLight for each emitter; addLight only changes cells inside this
     * chunk. With width 64 and lightingSize 8, X and Y each take 80 values and Z 4, so 25600
     * lookups.
     */
    private void generateLighting() {
        for (int index = 0; index < lightingList.length; index++) {
            lightingList[index] = 0;
        }

        Pos tempPos = new Pos(0, 0, 0);
        Pos tempOffset = new Pos(-lightingSize, -lightingSize, -1);

        while (tempOffset.getZ() < height + 1) {
            tempPos.set(pos);
            tempPos.add(tempOffset);

            BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.GENERATE_DISABLED);

            // A null block type at a scanned position is skipped.
            if (tempBlockType != null) {
                if (tempBlockType.getEmitsLight()) {
                    addLight(tempPos, 1);
                }
            }

            // Advances the offset like an odometer: X first, wrapping into Y, then Y wrapping into
            // Z; the loop ends once Z reaches height + 1.
            tempOffset.setX(tempOffset.getX() + 1);

            if (tempOffset.getX() >= width + lightingSize) {
                tempOffset.setX(-lightingSize);
                tempOffset.setY(tempOffset.getY() + 1);

                if (tempOffset.getY() >= width + lightingSize) {
                    tempOffset.setY(-lightingSize);
                    tempOffset.setZ(tempOffset.getZ() + 1);
                }
            }
        }
    }

    // Surface chunks get grass with occasional trees and flowers on top;
    // chunks below get bedrock under randomly filled 2x2 stone or air cells
    private void generateTerrain() {
        // The world seed plus a per-chunk offset makes the same chunk regenerate identically each
        // time.
        Random tempRandom = new Random(App.seed + convertPosToSeedOffset(pos));
        Pos tempOffset = new Pos(0, 0, 0);

        while (tempOffset.getY() < width) {
            // tempIndex1 is the column's cell in the lower layer and tempIndex2 the same column in
            // the upper layer, width*width = 4096 entries further on.
            int tempIndex1 = tempOffset.getX() + tempOffset.getY() * width;
            int tempIndex2 = tempIndex1 + width * width;

            if (pos.getZ() > 0) {
                blockIdList[tempIndex1] = Air.blockType.getId();
                blockIdList[tempIndex2] = Air.blockType.getId();
            } else if (pos.getZ() == 0) {
                blockIdList[tempIndex1] = Grass.blockType.getId();

                // nextInt(70) gives a tree on 1 and a flower on 2, so each appears on about 1 in
                // 70 grass columns.
                int tempNumber = tempRandom.nextInt(70);

                if (tempNumber == 1) {
                    blockIdList[tempIndex2] = Tree.blockType.getId();
                } else if (tempNumber == 2) {
                    blockIdList[tempIndex2] = Flower.blockType.getId();
                } else {
                    blockIdList[tempIndex2] = Air.blockType.getId();
                }
            } else {
                blockIdList[tempIndex1] = Bedrock.blockType.getId();

                // Only even X and even Y columns write, each filling the 2x2 square to its right
                // and forward in the upper layer; since width is even, +1 and +width stay inside
                // the layer, and the odd columns are covered by their even neighbour.
                if (tempOffset.getX() % 2 == 0 && tempOffset.getY() % 2 == 0) {
                    int tempBlockId;
                    int tempBlockId2;

                    if (tempRandom.nextInt(caveDensity1) < 1) {
                        tempBlockId = Stone.blockType.getId();
                        tempBlockId2 = Air.blockType.getId();
                    } else {
                        tempBlockId = Air.blockType.getId();
                        tempBlockId2 = Stone.blockType.getId();
                    }

                    if (tempRandom.nextInt(caveDensity2) < 1) {
                        blockIdList[tempIndex2] = tempBlockId2;
                    } else {
                        blockIdList[tempIndex2] = tempBlockId;
                    }

                    if (tempRandom.nextInt(caveDensity2) < 1) {
                        blockIdList[tempIndex2 + 1] = tempBlockId2;
                    } else {
                        blockIdList[tempIndex2 + 1] = tempBlockId;
                    }

                    if (tempRandom.nextInt(caveDensity2) < 1) {
                        blockIdList[tempIndex2 + width] = tempBlockId2;
                    } else {
                        blockIdList[tempIndex2 + width] = tempBlockId;
                    }

                    if (tempRandom.nextInt(caveDensity2) < 1) {
                        blockIdList[tempIndex2 + width + 1] = tempBlockId2;
                    } else {
                        blockIdList[tempIndex2 + width + 1] = tempBlockId;
                    }
                }
            }

            // Only X and Y advance, because every column writes both layers at once.
            tempOffset.setX(tempOffset.getX() + 1);

            if (tempOffset.getX() >= width) {
                tempOffset.setX(0);
                tempOffset.setY(tempOffset.getY() + 1);
            }
        }
    }

    /**
     * Adds offset (+1 or -1) to every cell of this chunk within lightingSize on X and Y and one
     * layer on Z around pos; cells outside this chunk are skipped, so neighbouring chunks' counts
     * are not changed here. A source at this chunk's origin touches X and Y 0..8 and Z 0..1, 162
     * cells.
     */
    public void addLight(Pos pos, int offset) {
        Pos tempPos = new Pos(0, 0, 0);
        Pos tempOffset = new Pos(-lightingSize, -lightingSize, -1);

        while (tempOffset.getZ() <= 1) {
            tempPos.set(pos);
            tempPos.add(tempOffset);

            if (containsPos(tempPos)) {
                int index = convertPosToIndex(tempPos);

                lightingList[index] += offset;
            }

            tempOffset.setX(tempOffset.getX() + 1);

            if (tempOffset.getX() > lightingSize) {
                tempOffset.setX(-lightingSize);
                tempOffset.setY(tempOffset.getY() + 1);

                if (tempOffset.getY() > lightingSize) {
                    tempOffset.setY(-lightingSize);
                    tempOffset.setZ(tempOffset.getZ() + 1);
                }
            }
        }
    }

    public Pos getPos() {
        return pos;
    }

    /**
     * Bounds are half-open: the chunk origin is included and origin plus width (or height on Z) is
     * not.
     */
    public boolean containsPos(Pos pos) {
        if (pos.getX() >= this.pos.getX() && pos.getX() < this.pos.getX() + width &&
                pos.getY() >= this.pos.getY() && pos.getY() < this.pos.getY() + width &&
                pos.getZ() >= this.pos.getZ() && pos.getZ() < this.pos.getZ() + height) {
            return true;
        }

        return false;
    }

    /**
     * Only meaningful after containsPos holds. Example: origin (64, 0, 0) and pos (65, 2, 1) give
     * 1 + 2*64 + 1*4096 = 4225.
     */
    private int convertPosToIndex(Pos pos) {
        return (pos.getX() - this.pos.getX()) + (pos.getY() - this.pos.getY()) * width +
                (pos.getZ() - this.pos.getZ()) * width * width;
    }

    /**
     * Returns null outside the chunk; inside, the stored id is looked up in App.blockTypeSet.
     */
    public BlockType getBlockType(Pos pos) {
        if (!containsPos(pos)) {
            return null;
        }

        int index = convertPosToIndex(pos);
        int tempBlockId = blockIdList[index];
        
        return App.blockTypeSet.get(tempBlockId);
    }

    /**
     * The old type is read before overwriting so lighting changes only when emission changes:
     * non-emitter to emitter adds 1 around pos, emitter to non-emitter removes 1, and swapping one
     * emitter for another leaves the counts alone. Block data is left as it was.
     */
    public void setBlockType(Pos pos, BlockType blockType) {
        if (isDisabled) {
            return;
        }

        if (!containsPos(pos)) {
            return;
        }

        int index = convertPosToIndex(pos);
        int tempBlockId = blockIdList[index];
        BlockType tempBlockType = App.blockTypeSet.get(tempBlockId);

        tempBlockId = blockType.getId();

        blockIdList[index] = tempBlockId;

        if (!tempBlockType.getEmitsLight() && blockType.getEmitsLight()) {
            addLight(pos, 1);
        }

        if (tempBlockType.getEmitsLight() && !blockType.getEmitsLight()) {
            addLight(pos, -1);
        }
    }

    /**
     * Positions outside the chunk read as 0.
     */
    public int getBlockData(Pos pos) {
        if (!containsPos(pos)) {
            return 0;
        }

        int index = convertPosToIndex(pos);
        
        return blockDataList[index];
    }

    public void setBlockData(Pos pos, int data) {
        if (isDisabled) {
            return;
        }

        if (!containsPos(pos)) {
            return;
        }

        int index = convertPosToIndex(pos);

        blockDataList[index] = data;
    }

    public boolean getLighting(Pos pos) {
        if (!containsPos(pos)) {
            return false;
        }

        int index = convertPosToIndex(pos);

        if (lightingList[index] > 0) {
            return true;
        }

        return false;
    }

    /**
     * Divides each coordinate by the chunk size to get chunk coordinates, adds 32768 so negative
     * ones stay positive, and packs them into 16-bit fields at bits 0, 16 and 32. Example: origin
     * (128, -64, 0) gives X 32770, Y 32767 shifted by 16, and Z 32768 shifted by 32.
     */
    private static long convertPosToSeedOffset(Pos pos) {
        return 32768 + pos.getX() / width + ((long) (32768 + pos.getY() / width) << 16) +
                ((long) (32768 + pos.getZ() / height) << 32);
    }

    /**
     * Also points the entity back at this chunk; nothing happens while disabled.
     */
    public void addEntity(Entity entity) {
        if (isDisabled) {
            return;
        }

        entityList.add(entity);
        entity.setChunk(this);
    }

    public void removeEntity(Entity entity) {
        if (isDisabled) {
            return;
        }

        // The entity's back-reference to this chunk is left unchanged.
        entityList.remove(entity);
    }

    /**
     * Linear scan returning the first entity whose position equals pos; null when disabled or none
     * matches.
     */
    public Entity getEntity(Pos pos) {
        if (isDisabled) {
            return null;
        }

        for (int index = 0; index < entityList.size(); index++) {
            Entity tempEntity = entityList.get(index);

            if (tempEntity.getPos().equals(pos)) {
                return tempEntity;
            }
        }

        return null;
    }

    public List<Entity> getEntityList() {
        // Returns a new list, so adding or removing entities while looping over the result does
        // not disturb the loop.
        return new ArrayList<Entity>(entityList);
    }

    public boolean getShouldBeUnloaded() {
        return shouldBeUnloaded;
    }

    public void setShouldBeUnloaded(boolean shouldBeUnloaded) {
        this.shouldBeUnloaded = shouldBeUnloaded;
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        // The constructor skips lighting for disabled chunks, so only the disabled-to-enabled
        // change rebuilds it.
        if (this.isDisabled && !isDisabled) {
            generateLighting();
        }

        this.isDisabled = isDisabled;
    }

    /**
     * Picks a random cell in the chunk. If lit, only world Z 0 or 1 spawns anything, LazyFace or
     * SleepyFace at 1/2 each; if dark, one of six types at Z >= 0, or one of five below 0, where
     * nextInt(5) never reaches PrettyFace. The spawn goes through App.world only if getIsPhantom
     * is true at the cell and false below it, or the block below is LoadingBlock.
     */
    public void spawnMob() {
        Pos tempPos = pos.copy();

        tempPos.setX(tempPos.getX() + tickRandom.nextInt(width));
        tempPos.setY(tempPos.getY() + tickRandom.nextInt(width));
        tempPos.setZ(tempPos.getZ() + tickRandom.nextInt(height));

        Entity tempEntity = null;

        if (App.world.getLighting(tempPos, World.ChunkGenerationMode.DONT_GENERATE)) {
            if (tempPos.getZ() >= 0 && tempPos.getZ() <= 1) {
                int tempNumber = tickRandom.nextInt(2);

                if (tempNumber == 0) {
                    tempEntity = new LazyFace(tempPos);
                }

                if (tempNumber == 1) {
                    tempEntity = new SleepyFace(tempPos);
                }
            }
        } else {
            int tempNumber;

            if (tempPos.getZ() >= 0) {
                tempNumber = tickRandom.nextInt(6);
            } else {
                tempNumber = tickRandom.nextInt(5);
            }

            if (tempNumber == 0) {
                tempEntity = new PoisonFace(tempPos);
            }

            if (tempNumber == 1) {
                tempEntity = new AngryFace(tempPos);
            }

            if (tempNumber == 2) {
                tempEntity = new CannonFace(tempPos);
            }

            if (tempNumber == 3) {
                tempEntity = new SpikyFace(tempPos);
            }

            if (tempNumber == 4) {
                tempEntity = new SadFace(tempPos);
            }

            if (tempNumber == 5) {
                tempEntity = new PrettyFace(tempPos);
            }
        }

        if (tempEntity != null) {
            if (!App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE).getIsPhantom(tempEntity)) {
                return;
            }

            Pos tempPos2 = tempPos.copy();

            tempPos2.setZ(tempPos2.getZ() - 1);

            BlockType tempBlockType = App.world.getBlockType(tempPos2, World.ChunkGenerationMode.DONT_GENERATE);

            if (!tempBlockType.getIsPhantom(tempEntity) || tempBlockType.getId() == LoadingBlock.blockType.getId()) {
                App.world.addEntity(tempEntity);
            }
        }
    }

    /**
     * Needs a non-empty list; tick calls it only above 10 entities. Picking a Player removes
     * nothing this time.
     */
    public void despawnMob() {
        int index = tickRandom.nextInt(entityList.size());
        Entity tempEntity = entityList.get(index);

        if (!(tempEntity instanceof Player)) {
            App.world.removeEntity(tempEntity);
        }
    }

    /**
     * These getters return the chunk's own arrays, which ChunkDatabase fills and reads in place;
     * writes through them bypass the lighting updates of setBlockType.
     */
    public int[] getBlockIdList() {
        return blockIdList;
    }

    public int[] getBlockDataList() {
        return blockDataList;
    }

    /**
     * The 200 positions are drawn independently and can repeat. Below 8 entities one spawn is
     * tried, above 10 one despawn; from 8 to 10 neither.
     */
    public void tick() {
        if (isDisabled) {
            return;
        }

        Pos tempPos = new Pos(0, 0, 0);

        for (int tempCount = 0; tempCount < 200; tempCount++) {
            tempPos.set(pos);
            tempPos.setX(tempPos.getX() + tickRandom.nextInt(width));
            tempPos.setY(tempPos.getY() + tickRandom.nextInt(width));
            tempPos.setZ(tempPos.getZ() + tickRandom.nextInt(height));

            BlockType tempBlockType = getBlockType(tempPos);

            if (tempBlockType != null) {
                tempBlockType.randomTick(tempPos);
            }
        }

        if (entityList.size() < 8) {
            spawnMob();
        }

        if (entityList.size() > 10) {
            despawnMob();
        }
    }
}

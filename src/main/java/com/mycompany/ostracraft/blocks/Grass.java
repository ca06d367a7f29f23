/*
 * Grass block that drops Dirt when broken and can turn into Dirt on random ticks. A tick acts only
 * after a one-in-ten chance check. It then looks at the spot directly above (z plus one). If that
 * spot is neither lit nor above ground, or holds a non-phantom block other than LoadingBlock, the
 * grass becomes Dirt. It is not phantom for any entity.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;
import com.mycompany.ostracraft.entities.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Grass extends AbstractBlock {
    public static BlockType blockType = new Grass();
    public int getId() {return 2;}
    private static Random random = new Random();

    public boolean getIsPhantom(Entity entity) { return false; }

    public List<BlockTypeQuantityPair> getProducts(Pos pos, InventoryItem inventoryItem) {
        List<BlockTypeQuantityPair> output = new ArrayList<BlockTypeQuantityPair>();
        output.add(new BlockTypeQuantityPair(Dirt.blockType, 1));
        return output;
    }

    public void randomTick(Pos pos) {
        // nextInt(10) returns 0 to 9, so matching 1 lets about one tick in ten through.
        if(random.nextInt(10) == 1) {
            Pos tempPos = pos.copy();
            tempPos.setZ(tempPos.getZ() + 1);
            boolean tempLighting = App.world.getIsLightOrAboveGround(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            // Darkness above kills the grass at once, with no need to look at the block type.
            if(tempLighting == false) {
                App.world.setBlockType(pos, Dirt.blockType, World.ChunkGenerationMode.DONT_GENERATE);
                return;
            }
            BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            // A null type or a LoadingBlock above leaves the grass alone. getIsPhantom is called
            // with a null entity.
            if(tempBlockType != null && tempBlockType.getIsPhantom(null) == false && tempBlockType.getId() != LoadingBlock.blockType.getId()) {
                App.world.setBlockType(pos, Dirt.blockType, World.ChunkGenerationMode.DONT_GENERATE);
            }
        }
    }
}

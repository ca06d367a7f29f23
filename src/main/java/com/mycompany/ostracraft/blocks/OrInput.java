/*
 * Input that reads high when any neighbouring channel reads high. It checks neighbours in the
 * order of World.electronicSignalOffsetSet and stops at the first true channel. Neighbours that
 * are not channels are skipped. With no channel neighbours, or all of them low, it reads false.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

public class OrInput extends ElectronicInput {
    public static BlockType blockType = new OrInput();
    public int getId() {return 26;}

    public boolean getElectronicValue(Pos pos) {
        Pos tempPos = new Pos(0, 0, 0);
        for(int index = 0; index < World.electronicSignalOffsetSet.length; index++) {
            tempPos.set(pos);
            Pos tempOffset = World.electronicSignalOffsetSet[index];
            tempPos.add(tempOffset);
            BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
            if((tempBlockType instanceof ElectronicChannel)) {
                ElectronicChannel tempElectronicChannel = (ElectronicChannel)tempBlockType;
                if(tempElectronicChannel.getElectronicValue(tempPos) == true) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Unlit LED, which reports false. A true signal replaces it with LedActive, and a false signal
 * does nothing because it is already off.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import signals.ElectronicSignal;

public class Led extends ElectronicBlock {
    public static BlockType blockType = new Led();
    public int getId() {return 32;}

    public boolean getElectronicValue(Pos pos) {
        return false;
    }

    /**
     * It accepts channels and outputs, which is why ElectronicOutput.performSpawnAction sends
     * signals to an LED, while inputs and modules are refused.
     */
    public boolean canAcceptChannel(Pos pos) {
        return true;
    }

    public boolean canAcceptInput(Pos pos) {
        return false;
    }

    public boolean canAcceptOutput(Pos pos) {
        return true;
    }

    public boolean canAcceptModule(Pos pos) {
        return false;
    }

    public void processSignal(ElectronicSignal signal) {
        if(signal.getValue() == true) {
            App.world.setBlockType(signal.getPos(), LedActive.blockType, World.ChunkGenerationMode.DONT_GENERATE);
        }
    }
}

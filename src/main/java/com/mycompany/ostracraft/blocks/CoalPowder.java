/*
 * Block, id 46, that explodes when a true signal reaches it or an explosion hits it. Exploding
 * turns it to air and generates an explosion of size 2 at its position. It connects to channels
 * and outputs but not to inputs or modules, and its own value is always false.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;

import signals.ElectronicSignal;

public class CoalPowder extends ElectronicBlock {

    public static BlockType blockType = new CoalPowder();

    
    @Override
    public int getId() {
        return 46;
    }

    // ElectronicBlock methods
    
    @Override
    public boolean getElectronicValue(Pos pos) {
        return false;
    }

    @Override
    public boolean canAcceptChannel(Pos pos) {
        return true;
    }

    @Override
    public boolean canAcceptInput(Pos pos) {
        return false;
    }

    @Override
    public boolean canAcceptOutput(Pos pos) {
        return true;
    }

    @Override
    public boolean canAcceptModule(Pos pos) {
        return false;
    }

    @Override
    public void processSignal(ElectronicSignal signal) {
        // False signals are ignored; only a true value sets it off.
        if(signal.getValue()) {
            explode(signal.getPos());
        }
    }
    
    // ----------------------------------------------
    
    private void explode(Pos pos) {
        // Air is set first, so the position no longer holds powder when the explosion is
        // generated.
        App.world.setBlockType(pos, Air.blockType, World.ChunkGenerationMode.DONT_GENERATE);
        App.world.generateExplosion(pos, 2);
    }
    
    @Override
    public void respondToExplosion(Pos pos) {
        explode(pos);
    }
    
}

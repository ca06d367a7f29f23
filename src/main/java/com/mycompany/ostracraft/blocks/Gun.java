/*
 * Firable gun item. Each shot needs one CoalPowder and one Bullet. fire creates a BulletEntity one
 * step along the direction vector from the given position and passes it that vector.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.entities.BulletEntity;

public class Gun extends FirableBlock {
    public static BlockType blockType = new Gun();
    public int getId() {return 34;}

    /**
     * One static array is shared by every gun, and getFiringIngredients returns it as is, so
     * editing it changes the recipe everywhere.
     */
    private static BlockTypeQuantityPair[] firingIngredients = new BlockTypeQuantityPair[] {
            new BlockTypeQuantityPair(CoalPowder.blockType, 1),
            new BlockTypeQuantityPair(Bullet.blockType, 1)};

    /**
     * The item is removed once its block data reaches 300: data 299 keeps it and 300 removes it.
     */
    public boolean shouldRemoveFromInventory(int blockData) {
        if(blockData >= 300) {
            return true;
        }
        else {
            return false;
        }
    }

    public BlockTypeQuantityPair[] getFiringIngredients() {
        return firingIngredients;
    }

    public void fire(Pos pos, Pos directionVector) {
        Pos tempPos = pos.copy();
        tempPos.add(directionVector);
        App.world.addEntity(new BulletEntity(tempPos, directionVector));
    }
}

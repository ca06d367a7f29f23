package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;
import com.mycompany.ostracraft.blocks.BlockType;

/**
 * Moving projectile entity that attacks the first entity it hits, for use with CannonFace.
 */
public class BulletEntity extends Entity
{
    //Direction to move the bullet
    Pos offset;

    //Ticks alive for this bullet
    int age;

    public BulletEntity(Pos pos, Pos offset)
    {
        super(pos);
        this.offset = offset;
        age = 0;
    }

    /**
     * Gets the identifier for this entity type. Must be overridden by classes that
     * extend this class.
     */
    @Override
    public int getTypeId()
    {
        return 9;
    }

    /**
     * Updates this entity based on its surroundings, such as attacking players.
     */
    @Override
    public void tick()
    {
        super.tick();

        //If the bullet is inside a non-passable block, destroy it
        Pos targetPos = getPos().copy();
        BlockType blockType = App.world.getBlockType(targetPos, World.ChunkGenerationMode.DONT_GENERATE);
        // A bullet whose own square has become non-phantom is removed before it can hit or move.
        if(!blockType.getIsPhantom(this))
        {
            die(null);
            return;
        }

        targetPos.add(offset);
        // The next square is checked first because move() refuses to enter a square occupied by an
        // entity.
        Entity target = App.world.getEntity(targetPos);

        if(target != null)
        {
            // The bullet, not the cannon, is passed as the attacker, so a kill never hands items
            // to a Player.
            target.damage(20.0, this);
            die(null);
            return;
        }
    
        boolean moved = this.move(offset);
        if(!moved)
        {
            die(null);
            return;
        }

        //Add to how many ticks this bullet has been alive, and delete it if it was alive too long
        age++;
        // age only counts successful moves, so a bullet travels at most 61 squares.
        if(age > 60)
        {
            die(null);
            return;
        }
    }
}

package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.Pos;

/**
 * Passive mob that walks to random places.
 */
public class LazyFace extends FallingEntity
{
    public LazyFace(Pos pos)
    {
        super(pos);
    }

    /**
     * Gets the identifier for this entity type. Must be overridden by classes that
     * extend this class.
     */
    @Override
    public int getTypeId()
    {
        return 1;
    }

    /**
     * Updates this entity, causing it to randomly walk.
     */
    @Override
    public void tick()
    {
        super.tick();

        // A 1 in 10 chance each tick to take one random step.
        if(getRandom().nextInt(10) == 1)
        {
            walkRandomly();
        }
    }
}

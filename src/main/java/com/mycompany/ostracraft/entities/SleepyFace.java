package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.Pos;

/**
 * Passive mob that walks very slowly to random places.
 */
public class SleepyFace extends FallingEntity
{
    public SleepyFace(Pos pos)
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
        return 2;
    }

    /**
     * Updates this entity, causing it to randomly walk.
     */
    @Override
    public void tick()
    {
        super.tick();

        // A 1 in 30 chance each tick to take one random step.
        if(this.getRandom().nextInt(30) == 1)
        {
            walkRandomly();
        }
    }
}

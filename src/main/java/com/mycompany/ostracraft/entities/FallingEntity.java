package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.Pos;

/**
 * Moving world object that renders as a face and is acted on by gravity.
 */
public abstract class FallingEntity extends Entity
{
    public FallingEntity(Pos pos)
    {
        super(pos);
    }

    /**
     * Updates this entity, causing it to fall.
     */
    @Override
    public void tick()
    {
        super.tick();
        // Falls after the base tick, so subclasses calling super.tick() act from settled ground.
        fall();
    }
}

package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;

/**
 * Mob that walks randomly and attacks adjacent players.
 */
public class PoisonFace extends FallingEntity
{
    public PoisonFace(Pos pos)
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
        return 3;
    }

    /**
     * Gets how much damage this entity does when using the given inventory item.
     */
    @Override
    public double getAttackDamage(InventoryItem inventoryItem)
    {
        // Double the base damage of 10.0.
        return 20.0;
    }

    /**
     * Updates this entity. Move randomly and attack nearby players.
     */
    @Override
    public void tick()
    {
        super.tick();

        // A 1 in 10 chance each tick to step randomly.
        if(this.getRandom().nextInt(10) == 1)
        {
            walkRandomly();
        }

        // Attempted every tick; only the attack delay limits hits.
        attackNeighborPlayers();
    }
}

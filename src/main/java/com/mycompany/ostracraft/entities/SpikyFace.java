package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;

import java.util.ArrayList;
import java.util.List;

/**
 * Mob that walks toward nearby players in a line and attacks them.
 */
public class SpikyFace extends FallingEntity
{
    private static int visibilityRange = 8;

    public SpikyFace(Pos pos)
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
        return 6;
    }

    /**
     * Updates this entity based on its surroundings, such as walking toward players on
     * either the same row or column.
     */
    @Override
    public void tick()
    {
        super.tick();

        //Check surrounding region for players
        Pos searchPos = getPos().copy();
        searchPos.setX(searchPos.getX() - visibilityRange);
        searchPos.setY(searchPos.getY() - visibilityRange);
        // There is no walk delay, so it searches and can step on every tick.
        List<Player> nearbyPlayers = App.world.getPlayersInRegion(
            searchPos, visibilityRange * 2 + 1, 1);

        //Find all of the players in the same row or column
        List<Entity> inLine = new ArrayList<Entity>();
        for(int index = 0; index < nearbyPlayers.size(); index++)
        {
            Entity player = nearbyPlayers.get(index);
            Pos playerPos = player.getPos();
            // A player sharing X or Y with this entity counts as in line; height is not compared.
            if(playerPos.getX() == getPos().getX() || playerPos.getY() == getPos().getY())
            {
                inLine.add(player);
            }
        }

        if(inLine.size() > 0)
        {
            //Walk toward the closest player
            Entity closestPlayer = getClosestEntity(inLine);
            // Along a shared axis the other distance is 0, so each step heads straight at the
            // player, stopping once adjacent.
            walkTowardPos(closestPlayer.getPos(), 1);
        }

        // Attempted every tick; only the attack delay limits hits.
        attackNeighborPlayers();
    }
}

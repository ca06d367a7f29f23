package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;

import java.util.List;

/**
 * Mob that walks toward nearby players and attacks them.
 */
public class PrettyFace extends FallingEntity
{
    /**
     * Smaller range: the search region is 4 * 2 + 1 = 9 squares wide.
     */
    private static int visibilityRange = 4;

    private int walkDelay = 0;

    public PrettyFace(Pos pos)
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
        return 8;
    }

    /**
     * Updates this entity based on its surroundings, such as walking toward a player.
     */
    @Override
    public void tick()
    {
        super.tick();

        if(walkDelay <= 0)
        {
            //Check surrounding region for players
            Pos searchPos = getPos().copy();
            searchPos.setX(searchPos.getX() - visibilityRange);
            searchPos.setY(searchPos.getY() - visibilityRange);
            List<Player> nearbyPlayers = App.world.getPlayersInRegion(
                searchPos, visibilityRange * 2 + 1, 1);

            // With no player in sight it stays still; there is no random walk.
            if(nearbyPlayers.size() > 0)
            {
                //Walk toward the closest player
                Entity closestPlayer = getClosestEntity(nearbyPlayers);
                // Stops once adjacent on X or Y, within reach of attackNeighborPlayers.
                walkTowardPos(closestPlayer.getPos(), 1);
            }

            // Reset to 3, so it searches and steps every 4th tick.
            walkDelay = 3;
        }else{
            walkDelay--;
        }

        attackNeighborPlayers();
    }
}

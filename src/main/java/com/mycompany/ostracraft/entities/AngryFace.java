package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;

import java.util.List;

/**
 * Mob that walks toward, then attacks, players when they are close enough to
 * be seen.
 */
public class AngryFace extends FallingEntity
{
    private static int visibilityRange = 8;

    private int walkDelay = 0;

    public AngryFace(Pos pos)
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
        return 4;
    }

    /**
     * Updates this entity based on its surroundings, such as walking toward other nearby
     * entities.
     */
    @Override
    public void tick()
    {
        super.tick();

        if(walkDelay <= 0)
        {
            //Check surrounding region for players
            Pos searchPos = getPos().copy();
            // Shifting the corner back by visibilityRange centers the region on this entity; a
            // width of 8 * 2 + 1 = 17 spans offsets -8 through +8.
            searchPos.setX(searchPos.getX() - visibilityRange);
            searchPos.setY(searchPos.getY() - visibilityRange);
            List<Player> nearbyPlayers = App.world.getPlayersInRegion(
                searchPos, visibilityRange * 2 + 1, 1);

            if(nearbyPlayers.size() > 0)
            {
                //Walk toward the closest player
                Entity closestPlayer = getClosestEntity(nearbyPlayers);
                // A minimum distance of 1 stops it once adjacent on X or Y, within reach of
                // attackNeighborPlayers.
                walkTowardPos(closestPlayer.getPos(), 1);
            }else{
                //Walk randomly
                if(getRandom().nextInt(4) == 1)
                {
                    walkRandomly();
                }
            }

            // Reset to 3 and counted down to 0, so it searches and walks every 4th tick.
            walkDelay = 3;
        }else{
            walkDelay--;
        }

        attackNeighborPlayers();
    }
}

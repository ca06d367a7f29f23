package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;

import java.util.ArrayList;
import java.util.List;

/**
 * Mob that walks to an area near players and fires bullets toward them.
 */
public class CannonFace extends FallingEntity
{
    /**
     * Search radius around this entity; the region width is 8 * 2 + 1 = 17.
     */
    private static int visibilityRange = 8;

    private int walkDelay = 0;
    private int fireDelay = 0;

    public CannonFace(Pos pos)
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
        return 5;
    }

    /**
     * Updates this entity based on its surroundings, such as walking toward a player and
     * firing a bullet.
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

            if(nearbyPlayers.size() > 0)
            {
                //Walk toward a firing spot near the closest player
                Entity closestPlayer = getClosestEntity(nearbyPlayers);
                Pos playerPos = closestPlayer.getPos();
                int playerX = playerPos.getX();
                int playerY = playerPos.getY();
                int playerZ = playerPos.getZ();

                // Each spot is 3 squares from the player along X or Y, so from it the player lies
                // in a straight line along one axis.
                List<Pos> candidatePositions = new ArrayList<Pos>();
                candidatePositions.add(new Pos(playerX - 3, playerY, playerZ));
                candidatePositions.add(new Pos(playerX + 3, playerY, playerZ));
                candidatePositions.add(new Pos(playerX, playerY - 3, playerZ));
                candidatePositions.add(new Pos(playerX, playerY + 3, playerZ));

                // Nearest spot by squared distance; on ties the earlier entry in this list wins.
                Pos closestPos = getClosestPos(candidatePositions);

                // Fires only when standing on the chosen spot itself.
                if(getPos().equals(closestPos))
                {
                    fireBulletTowardPos(playerPos);
                }else{
                    // Minimum distance 0 makes it walk all the way onto the spot instead of
                    // stopping next to it.
                    walkTowardPos(closestPos, 0);
                }
            }else{
                //Walk randomly
                if(getRandom().nextInt(4) == 1)
                {
                    walkRandomly();
                }
            }

            // Reset to 4, so searching, walking and firing attempts happen every 5th tick.
            walkDelay = 4;
        }else{
            walkDelay--;
        }

        //Count down firing time
        if(fireDelay > 0)
        {
            // Counted down every tick, including the tick that fired, so a shot at tick T sets 15,
            // drops to 14, and the next shot is possible at tick T + 15.
            fireDelay--;
        }
    }

    /**
     * Fires a BulletEntity toward the given position.
     */
    private void fireBulletTowardPos(Pos pos)
    {
        Pos targetPos = pos.copy();
        targetPos.subtract(getPos());
        int distanceX = Math.abs(targetPos.getX());
        int distanceY = Math.abs(targetPos.getY());

        // Fires along the axis with the larger distance; equal distances, including a zero offset,
        // fire along Y.
        if(distanceX > distanceY)
        {
            if(targetPos.getX() > 0)
            {
                fireBulletWithOffset(new Pos(1, 0, 0));
            }else{
                fireBulletWithOffset(new Pos(-1, 0, 0));
            }
        }else{
            if(targetPos.getY() > 0)
            {
                fireBulletWithOffset(new Pos(0, 1, 0));
            }else{
                fireBulletWithOffset(new Pos(0, -1, 0));
            }
        }
    }

    /**
     * Fires a BulletEntity moving in the direction of the given offset.
     */
    private void fireBulletWithOffset(Pos offset)
    {
        // Attempts come only on walk ticks, 5 apart, so this check blocks the attempts at +5 and
        // +10 after a shot.
        if(fireDelay > 0)
        {
            //Has not waited long enough to fire more bullets
            return;
        }

        //Reload time
        fireDelay = 15;

        // The bullet starts in the adjacent square along the firing direction, not in this
        // entity's own square.
        Pos spawnPos = getPos().copy();
        spawnPos.add(offset);

        App.world.addEntity(new BulletEntity(spawnPos, offset));
    }
}

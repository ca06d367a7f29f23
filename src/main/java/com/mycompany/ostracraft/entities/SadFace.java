package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;

import java.util.List;

/**
 * Passive mob that walks toward a player and teleports them around when they get close.
 */
public class SadFace extends FallingEntity
{
    /**
     * The search region width is 8 * 2 + 1 = 17.
     */
    private static int visibilityRange = 8;

    //Maximum teleport distance (from the player's current position) in any direction
    private static int teleportRange = 100;

    private int walkDelay = 0;

    public SadFace(Pos pos)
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
        return 7;
    }

    /**
     * Updates this entity based on its surroundings, such as walking toward and
     * teleporting players.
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
                //Walk toward the closest player
                Entity closestPlayer = getClosestEntity(nearbyPlayers);
                // Stops once adjacent, where the teleport checks below can reach.
                walkTowardPos(closestPlayer.getPos(), 1);
            }else{
                if(getRandom().nextInt(4) == 1)
                {
                    walkRandomly();
                }
            }

            // Reset to 5, so it searches and steps every 6th tick.
            walkDelay = 5;
        }else{
            walkDelay--;
        }

        //Teleport nearby players
        teleportPlayerAtOffset(new Pos(-1, 0, 0));
        // Teleports have no delay; all six neighbors are checked on every tick.
        teleportPlayerAtOffset(new Pos(1, 0, 0));
        teleportPlayerAtOffset(new Pos(0, -1, 0));
        teleportPlayerAtOffset(new Pos(0, 1, 0));
        teleportPlayerAtOffset(new Pos(0, 0, -1));
        teleportPlayerAtOffset(new Pos(0, 0, 1));
    }

    /**
     * Teleports a player at the given offset position.
     */
    private void teleportPlayerAtOffset(Pos offset)
    {
        Pos targetPos = getPos().copy();
        targetPos.add(offset);
        Entity target = App.world.getEntity(targetPos);
        if(target == null)
        {
            return;
        }

        if(target instanceof Player)
        {
            // Each of X and Y is 100 - 2 * (0 to 99), an even value from -98 to 100; Z stays 0.
            Pos randomOffset = new Pos(
                teleportRange - 2 * getRandom().nextInt(teleportRange),
                teleportRange - 2 * getRandom().nextInt(teleportRange),
                0
            );
            // The player's own move() is used, so chunks are generated for it; if the landing
            // square is not phantom or is occupied the player stays, and a landing in the air is
            // followed by a fall on the player's next tick.
            target.move(randomOffset);
        }
    }
}

package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Chunk;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;
import com.mycompany.ostracraft.blocks.BlockType;
import com.mycompany.ostracraft.blocks.Tool;

import java.util.List;
import java.util.Random;

/**
 * Moving world object that renders as a face.
 */
public abstract class Entity
{
    /**
     * Unique id taken from the world's counter when the entity is constructed.
     */
    private int id;
    private Pos pos;
    private Chunk chunk;
    private double health;
    private int attackDelay = 0;
    private boolean hasBeenRemoved = false;
    /**
     * One Random shared by every entity.
     */
    private static Random random = new Random();

    public Entity(Pos pos)
    {
        // App.world must exist before any entity is constructed.
        id = App.world.getNextEntityId();
        // The given Pos is kept without copying, and move() updates it in place.
        this.pos = pos;
        health = 100.0;
    }

    /**
     * Gets the identifier for this entity type. Must be overridden by classes that
     * extend this class.
     */
    public abstract int getTypeId();

    /**
     * Gets the id of this entity.
     */
    public int getId()
    {
        return id;
    }

    /**
     * Gets the position coordinates of this entity.
     */
    public Pos getPos()
    {
        // Returns the live position object; callers copy it before changing coordinates so the
        // entity's position and chunk stay in step.
        return pos;
    }

    /**
     * Gets the random object for this entity to use.
     */
    public Random getRandom()
    {
        return random;
    }

    /**
     * Gets the chunk object for this entity. May be null if no chunk has been set yet.
     */
    public Chunk getChunk()
    {
        return chunk;
    }

    /**
     * Sets the chunk object for this entity.
     */
    public void setChunk(Chunk chunk)
    {
        this.chunk = chunk;
    }

    /**
     * Returns true if this entity has been permanently removed from the world, false
     * otherwise.
     */
    public boolean getHasBeenRemoved()
    {
        return hasBeenRemoved;
    }

    /**
     * Sets whether this entity has been permanently removed from the world.
     */
    public void setHasBeenRemoved(boolean hasBeenRemoved)
    {
        this.hasBeenRemoved = hasBeenRemoved;
    }

    /**
     * Gets how much health this entity has left.
     */
    public double getHealth()
    {
        return health;
    }

    /**
     * Sets how much health this entity has, and kills it if health is at or below zero.
     */
    public void setHealth(double health)
    {
        // Unlike damage(), a death here passes no attacker.
        this.health = health;

        if(this.health <= 0.0)
        {
            die(null);
        }
    }

    /**
     * Heals this entity, up to a maximum of 100.
     */
    public void heal(double offset)
    {
        // Capped at 100.0, e.g. 95.0 + 10.0 gives 100.0.
        health += offset;
        if(health > 100.0)
        {
            health = 100.0;
        }
    }

    /**
     * Damages this entity without dropping any items.
     */
    public void damage(double offset, Entity entity)
    {
        health -= offset;

        if(health <= 0.0)
        {
            die(entity);
        }
    }

    /**
     * Kills and removes this entity. Optionally gives items to entity if killed by
     * another entity.
     */
    public void die(Entity entity)
    {
        // The attacker is ignored here; Player uses it to hand over dropped items.
        App.world.removeEntity(this);
    }

    /**
     * Gets how much damage this entity does when using the given inventory item.
     */
    public double getAttackDamage(InventoryItem inventoryItem)
    {
        // Base damage, whatever the item.
        return 10.0;
    }

    /**
     * Damages an inventory item in this entity's inventory, and returns true if a change
     * was made.
     */
    public boolean damageInventoryItem(InventoryItem inventoryItem)
    {
        if(inventoryItem == null)
        {
            return false;
        }

        BlockType blockType = inventoryItem.getBlockType();

        if(blockType instanceof Tool)
        {
            // For tools, block data counts uses; each call adds 1.
            inventoryItem.setBlockData(inventoryItem.getBlockData() + 1);
            return true;
        }
        // Non-tool items are never changed.
        return false;
    }

    /**
     * Attacks a player at the given offset position, if the attack delay allows for it.
     */
    public void attackPlayerAtOffset(Pos offset)
    {
        // Any positive delay skips the attack entirely.
        if(attackDelay > 0)
        {
            return;
        }

        Pos targetPos = this.pos.copy();
        targetPos.add(offset);
        Entity target = App.world.getEntity(targetPos);
        if(target == null)
        {
            return;
        }

        // Only players are hit; other entities at the offset are left alone.
        if(target instanceof Player)
        {
            target.damage(getAttackDamage(null), this);
            // The delay starts only after a hit, e.g. framesPerSecond 20 gives 10 ticks; integer
            // division rounds odd rates down.
            attackDelay = App.framesPerSecond / 2;
        }
    }

    /**
     * Attacks any players that are currently adjacent to this entity.
     */
    public void attackNeighborPlayers()
    {
        // Six neighbors including above and below; after the first hit the delay makes the
        // remaining calls return early, so at most one player is hit per call.
        attackPlayerAtOffset(new Pos(-1, 0, 0));
        attackPlayerAtOffset(new Pos(1, 0, 0));
        attackPlayerAtOffset(new Pos(0, -1, 0));
        attackPlayerAtOffset(new Pos(0, 1, 0));
        attackPlayerAtOffset(new Pos(0, 0, -1));
        attackPlayerAtOffset(new Pos(0, 0, 1));
    }

    /**
     * Moves this entity one space randomly.
     */
    public void walkRandomly()
    {
        // Only the four horizontal directions; height changes come from walk() climbing and
        // falling.
        int direction = random.nextInt(4);

        if(direction == 0)
        {
            walk(new Pos(-1, 0, 0));
        }else if(direction == 1)
        {
            walk(new Pos(1, 0, 0));
        }else if(direction == 2)
        {
            walk(new Pos(0, -1, 0));
        }else if(direction == 3)
        {
            walk(new Pos(0, 1, 0));
        }
    }

    /**
     * If the given position is more than the given minimum distance, moves this entity
     * one space toward it.
     */
    public void walkTowardPos(Pos pos, int minimumDistance)
    {
        // Distance is measured on X and Y only; Z is ignored.
        Pos targetPos = pos.copy();
        targetPos.subtract(this.pos);
        int distanceX = Math.abs(targetPos.getX());
        int distanceY = Math.abs(targetPos.getY());

        // With minimumDistance 1 a diagonal neighbor (1 + 1 = 2) still draws a step.
        if(distanceX + distanceY > minimumDistance)
        {
            // Ties go to Y, e.g. an offset of (2, -2) steps (0, -1).
            if(distanceX > distanceY)
            {
                //Walk horizontally
                if(targetPos.getX() > 0)
                {
                    walk(new Pos(1, 0, 0));
                }else{
                    walk(new Pos(-1, 0, 0));
                }
            }else{
                //Walk vertically
                if(targetPos.getY() > 0)
                {
                    walk(new Pos(0, 1, 0));
                }else{
                    walk(new Pos(0, -1, 0));
                }
            }
        }
    }

    /**
     * Gets the entity closest to this entity, from the given list of entities, or returns
     * null if there are none.
     */
    public Entity getClosestEntity(List<? extends Entity> entityList)
    {
        Entity output = null;
        // A squared distance of 9999999 or more is never picked; ties keep the earlier candidate,
        // and an empty list returns null.
        int closestDistance = 9999999;
        for(int index = 0; index < entityList.size(); index++)
        {
            Entity candidate = entityList.get(index);
            Pos candidatePos = candidate.getPos();
            int distance = pos.getSquareDistance(candidatePos);

            if(distance < closestDistance)
            {
                output = candidate;
                closestDistance = distance;
            }
        }

        return output;
    }

    /**
     * Gets the position closest to this entity, from the given list of positions, or
     * returns null if there are none.
     */
    public Pos getClosestPos(List<Pos> posList)
    {
        Pos output = null;
        int closestDistance = 9999999;
        for(int index = 0; index < posList.size(); index++)
        {
            Pos candidatePos = posList.get(index);
            int distance = pos.getSquareDistance(candidatePos);

            if(distance < closestDistance)
            {
                output = candidatePos;
                closestDistance = distance;
            }
        }

        return output;
    }

    /**
     * Gets the chunk generation mode that the entity uses when attempting to access
     * parts of the terrain that are not generated yet. For most entities this is
     * disabled.
     */
    public World.ChunkGenerationMode getChunkGenerationMode()
    {
        return World.ChunkGenerationMode.DONT_GENERATE;
    }

    /**
     * If possible, moves this entity by the given offset, deleting it from the world if
     * no chunk is available at the target position. Returns whether the entity was able
     * to move. Entities only move to positions that are phantom blocks and that are not
     * filled with other entities.
     */
    public boolean move(Pos offset)
    {
        // The target square must be a phantom block and free of entities; only then is the chunk
        // looked up.
        Pos targetPos = this.pos.copy();
        targetPos.add(offset);

        BlockType blockType = App.world.getBlockType(targetPos, getChunkGenerationMode());
        if(blockType == null || !blockType.getIsPhantom(this))
        {
            //Cannot move into a missing or non-phantom block
            return false;
        }

        Entity target = App.world.getEntity(targetPos);

        if(target != null)
        {
            //Cannot move into a square occupied by another entity
            return false;
        }

        //Delete entity if the target chunk is not available
        Chunk targetChunk = App.world.getChunk(targetPos, getChunkGenerationMode());
        if(targetChunk == null)
        {
            // Still returns true after removal, so true does not mean the entity remains in the
            // world.
            App.world.removeEntity(this);
        }else{
            if(this.chunk != null)
            {
                // Leaves the old chunk before the shared position changes, then joins the new one.
                this.chunk.removeEntity(this);
            }

            // set() changes the same Pos object returned by getPos().
            this.pos.set(targetPos);
            targetChunk.addEntity(this);
        }

        return true;
    }

    /**
     * Moves this entity as far down as possible.
     */
    public void fall()
    {
        boolean moved = true;
        while(moved)
        {
            // Steps down one unit at a time until blocked.
            moved = move(new Pos(0, 0, -1));
        }
    }

    /**
     * Moves this entity one unit in the given direction, and then down as far as
     * possible. If it cannot move in that direction, it may automatically move to the
     * diagonal square (such as when walking up a block).
     */
    public void walk(Pos offset)
    {
        boolean moved = this.move(offset);

        if(!moved)
        {
            //Attempt to move diagonally up. If this entity cannot move in the intended
            //direction, try to automatically switch to the diagonal square.
            Pos sidePos = this.pos.copy();
            // The square directly above must be passable before trying the diagonal, so an entity
            // under a solid block cannot climb.
            sidePos.setZ(sidePos.getZ() + 1);

            BlockType blockType = App.world.getBlockType(sidePos, getChunkGenerationMode());
            if(blockType != null && blockType.getIsPhantom(this))
            {
                Pos sideOffset = offset.copy();
                sideOffset.setZ(sideOffset.getZ() + 1);

                // The result is ignored; fall() below runs either way.
                this.move(sideOffset);
            }
        }

        // Falling after every step lets an entity walk off ledges and settle after climbing.
        fall();
    }

    /**
     * Updates this entity, such as counting down its attack delay.
     */
    public void tick()
    {
        //Reduce attack delay counter
        if(attackDelay >= 0)
        {
            // Stops at -1; attacks are allowed once the delay is zero or below.
            attackDelay--;
        }
    }
}

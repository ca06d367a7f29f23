package com.mycompany.ostracraft.entities;

import com.mycompany.ostracraft.Account;
import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Inventory;
import com.mycompany.ostracraft.InventoryDatabase;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.PlayerDatabase;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;
import com.mycompany.ostracraft.blocks.Armor;
import com.mycompany.ostracraft.blocks.BlockType;
import com.mycompany.ostracraft.blocks.Tool;

import java.util.List;
import java.util.Random;

/**
 * Player entity that is controlled by a human.
 */
public class Player extends FallingEntity
{
    //If a player dies, they spawn in this range of coordinates somewhere
    public static int spawnRange = 64;

    private Account account;
    private Inventory inventory;

    //Last world time when activity was recorded for this player
    private long lastUpdateTime;

    //Upper limit that the time budget regenerates to
    private double maximumTimeBudget;

    //Current time budget
    private double timeBudget;

    //Whether this player's armor inventory item has been changed since this change was
    //last sent to the player
    private boolean armorHasChanged = false;

    //Id for the chat message that was last sent to this player
    private int chatMessageId;
    
    /**
     * Separate Random used only for respawn positions.
     */
    private static Random random = new Random();

    public Player(Pos pos, Account account)
    {
        super(pos);
        // Inactivity is measured from creation until the first activityUpdate().
        lastUpdateTime = App.world.getTime();
        maximumTimeBudget = 20.0;
        // Starts with 5 seconds of budget out of a maximum of 20.
        timeBudget = 5.0;

        this.account = account;
        // The inventory is loaded by account id each time a Player is constructed.
        this.inventory = InventoryDatabase.database.loadInventory(account.getId());

        //Start this value off unread
        chatMessageId = App.chatEngine.getId() - 10;
    }

    /**
     * Gets the identifier for this entity type. Must be overridden by classes that
     * extend this class.
     */
    @Override
    public int getTypeId()
    {
        return 0;
    }

    /**
     * Gets the chunk generation mode that the entity uses when attempting to access
     * parts of the terrain that are not generated yet. For players this should be
     * enabled.
     */
    @Override
    public World.ChunkGenerationMode getChunkGenerationMode()
    {
        // Players create chunks as they move, so they can walk into terrain that mobs, using
        // DONT_GENERATE, cannot enter.
        return World.ChunkGenerationMode.GENERATE_ENABLED;
    }

    /**
     * Damages this entity, damaging its armor if it has any, and kills it if health is at
     * or below zero.
     */
    @Override
    public void damage(double offset, Entity entity)
    {
        //Damage armor first
        InventoryItem armorItem = inventory.getArmor();

        if(armorItem != null)
        {
            BlockType armorType = armorItem.getBlockType();

            if(armorType instanceof Armor)
            {
                Armor armor = (Armor)armorType;

                // Damage is divided by defense before health is reduced, e.g. 20.0 with defense 2
                // gives 10.0.
                offset /= armor.getDefense();
                // Every absorbed hit adds 1 to the armor's block data, which
                // shouldRemoveFromInventory checks.
                armorItem.setBlockData(armorItem.getBlockData() + 1);

                //Remove armor item if it has taken too many hits
                if(armorType.shouldRemoveFromInventory(armorItem.getBlockData()))
                {
                    inventory.setArmor(null);
                }

                // Set on every absorbed hit, since the block data changed even when the armor
                // stays.
                armorHasChanged = true;
            }
        }

        super.damage(offset, entity);
    }

    /**
     * Kills and moves this player to a new location. Also drops items if killed by
     * another player.
     */
    @Override
    public void die(Entity entity)
    {
        Inventory inventory = this.getInventory();

        // Dropped items are lost unless the killer is a Player.
        List<InventoryItem> droppedItems = inventory.removeRandomInventoryItems();

        if(droppedItems.size() > 0)
        {
            inventory.setShouldSendToPlayer(true);

            // Kills by bullets or with no attacker transfer nothing.
            if(entity != null && entity instanceof Player)
            {
                Player player = (Player)entity;
                Inventory receivingInventory = player.getInventory();

                for(int index = 0; index < droppedItems.size(); index++)
                {
                    InventoryItem item = droppedItems.get(index);
                    receivingInventory.addInventoryItem(item);
                }

                receivingInventory.setShouldSendToPlayer(true);
            }
        }

        // 100.0 is above zero, so setHealth does not call die() again.
        this.setHealth(100.0);

        // The respawn target is absolute: X and Y from 0 to 63 with spawnRange 64, and Z of 5.
        Pos spawnOffset = new Pos(random.nextInt(spawnRange), random.nextInt(spawnRange), 5);
        // move() takes an offset, so the current position is subtracted, e.g. from (10, 20, 3) a
        // target of (40, 7, 5) becomes (30, -13, 2).
        spawnOffset.subtract(this.getPos());

        // If the target square is not phantom or is occupied, move() fails and the player stays
        // where it died, at full health.
        move(spawnOffset);
    }

    /**
     * Gets how much damage this player does when using the given inventory item, taking
     * into account weapon bonus if the item is a tool.
     */
    @Override
    public double getAttackDamage(InventoryItem inventoryItem)
    {
        if(inventoryItem != null)
        {
            BlockType blockType = inventoryItem.getBlockType();

            if(blockType instanceof Tool)
            {
                Tool tool = (Tool)blockType;
                // E.g. efficiency 3 gives 30.0.
                return 10.0 * tool.getEfficiency();
            }
        }

        return 10.0;
    }

    /**
     * Gets the account object associated with this player.
     */
    public Account getAccount()
    {
        return account;
    }

    /**
     * Gets the inventory object associated with this player.
     */
    public Inventory getInventory()
    {
        return inventory;
    }

    /**
     * Indicates that this player has recently been active, which resets the countdown
     * before the server removes it if no additional activity is received.
     */
    public void activityUpdate()
    {
        lastUpdateTime = App.world.getTime();
    }

    /**
     * Gets the amount of world time since the last recorded activity of this player.
     */
    public long getTimeSinceLastUpdate()
    {
        // Compared in tick() with framesPerSecond * 8, i.e. 8 seconds of frames.
        return App.world.getTime() - lastUpdateTime;
    }

    /**
     * Reduces this player's time budget by the given number of seconds of server run
     * time.
     */
    public void useTime(double time)
    {
        //Stop counting down once the player is more than two seconds in debt
        if(timeBudget > -2.0)
        {
            timeBudget -= time;
        }
    }

    /**
     * Returns whether this player has a negative time budget.
     */
    public boolean isInTimeDebt()
    {
        // Exactly 0.0 is not debt.
        if(timeBudget < 0.0)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns whether this player's armor inventory item has changed since this change
     * was last sent to the player.
     */
    public boolean getArmorHasChanged()
    {
        return armorHasChanged;
    }

    /**
     * Sets whether this player's armor inventory item has changed since this change was
     * last sent to the player.
     */
    public void setArmorHasChanged(boolean armorHasChanged)
    {
        this.armorHasChanged = armorHasChanged;
    }

    /**
     * Gets the id of the chat message that was last sent to this player.
     */
    public int getChatMessageId()
    {
        return chatMessageId;
    }

    /**
     * Sets the id of the chat message that was last sent to this player.
     */
    public void setChatMessageId(int chatMessageId)
    {
        this.chatMessageId = chatMessageId;
    }

    /**
     * Saves this player to the player database.
     */
    public void save()
    {
        PlayerDatabase.database.savePlayer(this);
    }

    /**
     * Updates this entity, removing it when inactive and regaining time budget.
     */
    @Override
    public void tick()
    {
        super.tick();
        
        //If no activity was received in the given number of seconds, remove this player
        if(getTimeSinceLastUpdate() > App.framesPerSecond * 8)
        {
            // Removal does not end this tick; the budget regeneration below still runs.
            App.world.removeEntity(this);
        }

        //Gain time back
        if(timeBudget < maximumTimeBudget)
        {
            // Regains 1 / framesPerSecond per tick, one second per second, so going from 5 to 20
            // takes 15 seconds; the last step can pass the maximum slightly.
            timeBudget += 1.0 / App.framesPerSecond;
        }
    }
}

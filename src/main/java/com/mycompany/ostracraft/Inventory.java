package com.mycompany.ostracraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A player's items and the armour worn. Item ids are unique among the items and the armour.
 */
public class Inventory
{
    private static Random random = new Random();
    
    private List<InventoryItem> inventoryItemList = new ArrayList<InventoryItem>();
    private InventoryItem armor = null;
    /**
     * Set when the whole inventory has to be sent to the player again on its next poll.
     */
    private boolean shouldSendToPlayer = false;
    
    public InventoryItem getInventoryItemById(int id)
    {
        for(int index = 0; index < inventoryItemList.size(); index++)
        {
            InventoryItem tempInventoryItem = inventoryItemList.get(index);
            
            if(tempInventoryItem.getId() == id)
                return tempInventoryItem;
        }
        
        return null;
    }
    
    public InventoryItem getInventoryItemByBlockId(int blockId)
    {
        for(int index = 0; index < inventoryItemList.size(); index++)
        {
            InventoryItem tempInventoryItem = inventoryItemList.get(index);
            
            if(tempInventoryItem.getBlockId() == blockId)
                return tempInventoryItem;
        }
        
        return null;
    }
    
    public List<InventoryItem> getInventoryItemList()
    {
        return inventoryItemList;
    }
    
    /**
     * One more than the highest id held, counting the armour worn, or 0 when there is none.
     */
    public int getNextInventoryItemId()
    {
        int output = 0;
        
        for(int index = 0; index < inventoryItemList.size(); index++)
        {
            int tempId = inventoryItemList.get(index).getId();
            
            if(tempId >= output)
                output = tempId + 1;
        }
        
        if(armor != null && armor.getId() >= output)
            output = armor.getId() + 1;
        
        return output;
    }
    
    /**
     * An item handed over from another inventory joins a held stack of the same stackable block,
     * or takes a new id when its own is already used here.
     */
    public void addInventoryItem(InventoryItem inventoryItem)
    {
        InventoryItem tempInventoryItem = getInventoryItemByBlockId(inventoryItem.getBlockId());
        
        if(tempInventoryItem != null && inventoryItem.getBlockType().isStackable())
        {
            increaseInventoryItemQuantity(tempInventoryItem, inventoryItem.getQuantity());
            return;
        }
        
        if(getInventoryItemById(inventoryItem.getId()) != null || (armor != null && armor.getId() == inventoryItem.getId()))
            inventoryItem.setId(getNextInventoryItemId());
        
        inventoryItemList.add(inventoryItem);
    }
    
    public void increaseInventoryItemQuantity(InventoryItem inventoryItem, int quantity)
    {
        inventoryItem.setQuantity(inventoryItem.getQuantity() + quantity);
    }
    
    /**
     * An item whose quantity reaches 0 leaves the inventory.
     */
    public void decreaseInventoryItemQuantity(InventoryItem inventoryItem, int quantity)
    {
        inventoryItem.setQuantity(inventoryItem.getQuantity() - quantity);
        
        if(inventoryItem.getQuantity() <= 0)
            inventoryItemList.remove(inventoryItem);
    }
    
    /**
     * True when every ingredient is held in at least its quantity.
     */
    public boolean canCraftRecipe(Recipe recipe)
    {
        BlockTypeQuantityPair[] tempList = recipe.getIngredientList();
        
        for(int index = 0; index < tempList.length; index++)
        {
            BlockTypeQuantityPair tempPair = tempList[index];
            InventoryItem tempInventoryItem = getInventoryItemByBlockId(tempPair.getBlockType().getId());
            
            if(tempInventoryItem == null || tempInventoryItem.getQuantity() < tempPair.getQuantity())
                return false;
        }
        
        return true;
    }
    
    /**
     * Takes each item out with a chance of one in two and returns those taken. The armour worn
     * stays.
     */
    public List<InventoryItem> removeRandomInventoryItems()
    {
        List<InventoryItem> output = new ArrayList<InventoryItem>();
        
        for(int index = inventoryItemList.size() - 1; index >= 0; index--)
        {
            if(random.nextInt(2) == 1)
                output.add(inventoryItemList.remove(index));
        }
        
        return output;
    }
    
    public InventoryItem getArmor()
    {
        return armor;
    }
    
    public void setArmor(InventoryItem armor)
    {
        this.armor = armor;
    }
    
    public boolean getShouldSendToPlayer()
    {
        return shouldSendToPlayer;
    }
    
    public void setShouldSendToPlayer(boolean shouldSendToPlayer)
    {
        this.shouldSendToPlayer = shouldSendToPlayer;
    }
}

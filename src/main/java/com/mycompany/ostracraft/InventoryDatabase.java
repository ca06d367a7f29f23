/*
 * Loads and saves a player's inventory as one text file per account. loadInventory turns each line
 * into an InventoryItem, putting an "armor" line in the worn slot and any other line of five or
 * more terms in the item list. saveInventory rewrites the whole file, items first and the armour
 * last. Both reach the file through getInventoryFile, which makes the inventories directory when
 * it is missing.
 */
package com.mycompany.ostracraft;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Stores each player's inventory as data/inventories/<account id>.txt, one line per item:
 * "item,id,blockId,blockData,quantity", and "armor,..." in the same form for the armour worn.
 */
public class InventoryDatabase
{
    /**
     * The path is fixed from App.rootPath when this class is first loaded.
     */
    private static String path = App.rootPath + "data/inventories/";
    public static InventoryDatabase database = new InventoryDatabase();
    
    /**
     * A player with no saved inventory gets an empty one.
     */
    public Inventory loadInventory(int accountId)
    {
        Inventory output = new Inventory();
        File tempFile = getInventoryFile(accountId);
        
        if(!tempFile.exists())
            return output;
        
        try
        {
            BufferedReader tempReader = new BufferedReader(new FileReader(tempFile));
            String tempLine;
            
            while((tempLine = tempReader.readLine()) != null)
            {
                String[] tempList = tempLine.split(",");
                
                // A blank line splits into one empty term and is skipped here, and any terms after
                // the fifth are ignored.
                if(tempList.length < 5)
                    continue;
                
                InventoryItem tempInventoryItem = new InventoryItem(Integer.parseInt(tempList[1]), Integer.parseInt(tempList[2]), Integer.parseInt(tempList[3]), Integer.parseInt(tempList[4]));
                
                // Any first term other than "armor" counts as an item. Items go straight into the
                // list rather than through addInventoryItem, so saved ids and separate stacks come
                // back exactly as stored.
                if(tempList[0].equals("armor"))
                    output.setArmor(tempInventoryItem);
                else
                    output.getInventoryItemList().add(tempInventoryItem);
            }
            
            tempReader.close();
        }
        
        catch(IOException exception)
        {
            // On a read error the inventory returned holds whatever lines were read before it.
            System.out.println("Unable to access file \"" + tempFile.getPath() + "\".");
        }
        
        return output;
    }
    
    public void saveInventory(int accountId, Inventory inventory)
    {
        File tempFile = getInventoryFile(accountId);
        
        try
        {
            // FileWriter truncates the file, so an inventory with no items and no armour leaves an
            // empty file, which loads back as an empty inventory.
            BufferedWriter tempWriter = new BufferedWriter(new FileWriter(tempFile));
            List<InventoryItem> tempList = inventory.getInventoryItemList();
            
            for(int index = 0; index < tempList.size(); index++)
                tempWriter.write(convertInventoryItemToLine("item", tempList.get(index)));
            
            if(inventory.getArmor() != null)
                tempWriter.write(convertInventoryItemToLine("armor", inventory.getArmor()));
            
            tempWriter.close();
        }
        
        catch(IOException exception)
        {
            System.out.println("Unable to access file \"" + tempFile.getPath() + "\".");
        }
    }
    
    private String convertInventoryItemToLine(String name, InventoryItem inventoryItem)
    {
        // For example, item id 3 of block 12 with data 0 and quantity 7 becomes "item,3,12,0,7"
        // and a newline.
        return name + "," + inventoryItem.getId() + "," + inventoryItem.getBlockId() + "," + inventoryItem.getBlockData() + "," + inventoryItem.getQuantity() + "\n";
    }
    
    /**
     * Creates the directory as a side effect. Like ChunkDatabase, it needs the data directory to
     * exist already.
     */
    private File getInventoryFile(int accountId)
    {
        File tempDirectory = new File(path);
        
        if(!tempDirectory.exists())
            tempDirectory.mkdir();
        
        return new File(path + accountId + ".txt");
    }
}

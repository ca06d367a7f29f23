/*
 * Loads and saves a player's position and health as one text file per account, while the inventory
 * goes to InventoryDatabase. loadPlayer starts from defaults, a random spawn position and 100
 * health, and replaces each with a matching line when the file exists. savePlayer rewrites the
 * file and then saves the inventory. Both reach the file through getPlayerFile, which makes the
 * players directory when it is missing.
 */
package com.mycompany.ostracraft;

import com.mycompany.ostracraft.entities.Player;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

/**
 * Stores each player as data/players/<account id>.txt with the lines "pos,x,y,z" and "health,h".
 * The inventory is kept by InventoryDatabase.
 */
public class PlayerDatabase
{
    private static String path = App.rootPath + "data/players/";
    public static PlayerDatabase database = new PlayerDatabase();
    
    /**
     * Used only to draw the default spawn position.
     */
    private Random random = new Random();
    
    /**
     * Builds the player of this account where it was saved, or, for a new player, at a spawn point
     * chosen as Player.die chooses one. The caller adds it to the world.
     */
    public Player loadPlayer(int accountId)
    {
        Account tempAccount = AccountDatabase.database.getAccountById(accountId);
        // The spawn default is drawn even when a saved position exists, and is then replaced. x
        // and y fall in 0 to spawnRange - 1, and z 5 starts the player above the ground, from
        // which it falls as the start test checks.
        Pos tempPos = new Pos(random.nextInt(Player.spawnRange), random.nextInt(Player.spawnRange), 5);
        double tempHealth = 100.0;
        File tempFile = getPlayerFile(accountId);
        
        if(tempFile.exists())
        {
            try
            {
                BufferedReader tempReader = new BufferedReader(new FileReader(tempFile));
                String tempLine;
                
                while((tempLine = tempReader.readLine()) != null)
                {
                    String[] tempList = tempLine.split(",");
                    
                    // Checking the term count keeps a short or overlong pos or health line from
                    // replacing the default. Lines with other names are ignored, and a later valid
                    // line overrides an earlier one.
                    if(tempList[0].equals("pos") && tempList.length == 4)
                        tempPos = new Pos(Integer.parseInt(tempList[1]), Integer.parseInt(tempList[2]), Integer.parseInt(tempList[3]));
                    
                    if(tempList[0].equals("health") && tempList.length == 2)
                        tempHealth = Double.parseDouble(tempList[1]);
                }
                
                tempReader.close();
            }
            
            catch(IOException exception)
            {
                System.out.println("Unable to access file \"" + tempFile.getPath() + "\".");
            }
        }
        
        Player output = new Player(tempPos, tempAccount);
        output.setHealth(tempHealth);
        return output;
    }
    
    /**
     * Saves the position, the health and, through InventoryDatabase, the inventory.
     */
    public void savePlayer(Player player)
    {
        File tempFile = getPlayerFile(player.getAccount().getId());
        Pos tempPos = player.getPos();
        
        try
        {
            BufferedWriter tempWriter = new BufferedWriter(new FileWriter(tempFile));
            tempWriter.write("pos," + tempPos.getX() + "," + tempPos.getY() + "," + tempPos.getZ() + "\n");
            tempWriter.write("health," + player.getHealth() + "\n");
            tempWriter.close();
        }
        
        catch(IOException exception)
        {
            System.out.println("Unable to access file \"" + tempFile.getPath() + "\".");
        }
        
        // This runs after the catch, so the inventory is saved even when the player file could not
        // be written.
        InventoryDatabase.database.saveInventory(player.getAccount().getId(), player.getInventory());
    }
    
    private File getPlayerFile(int accountId)
    {
        File tempDirectory = new File(path);
        
        if(!tempDirectory.exists())
            tempDirectory.mkdir();
        
        return new File(path + accountId + ".txt");
    }
}

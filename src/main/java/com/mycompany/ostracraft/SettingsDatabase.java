package com.mycompany.ostracraft;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the settings file, one "name,value" line per setting.
 */
public class SettingsDatabase
{
    private static String path = App.rootPath + "data/settings.txt";
    public static SettingsDatabase database = new SettingsDatabase();
    
    /**
     * Returns the value of the first line with this name, or null when there is none.
     */
    public String getSettingValue(String name)
    {
        try
        {
            BufferedReader tempReader = new BufferedReader(new FileReader(path));
            String tempLine;
            
            while((tempLine = tempReader.readLine()) != null)
            {
                String[] tempList = tempLine.split(",", 2);
                
                if(tempList.length == 2 && tempList[0].trim().equals(name))
                {
                    tempReader.close();
                    return tempList[1].trim();
                }
            }
            
            tempReader.close();
        }
        
        catch(IOException exception)
        {
            System.out.println("Unable to access file \"" + path + "\".");
        }
        
        return null;
    }
}

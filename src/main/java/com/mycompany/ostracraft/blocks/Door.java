/*
 * Door block, id 23, that is phantom for any Player and for a null entity, as in Dirt's check, and
 * not phantom for other entities.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.entities.Entity;
import com.mycompany.ostracraft.entities.Player;

public class Door extends AbstractBlock {

    public static BlockType blockType = new Door();

    
    public int getId() {
        return 23;
    }
    
    @Override
    public boolean getIsPhantom(Entity entity) {
        if (entity == null) {
            return true;
        }
        return entity instanceof Player;
    }
}

/*
 * Base for channel blocks: channels never connect to modules, and subclasses set their other
 * connections.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.Pos;

public abstract class ElectronicChannel extends ElectronicBlock {
    
    @Override
    public boolean canAcceptModule(Pos pos) {
        return false;
    }

}

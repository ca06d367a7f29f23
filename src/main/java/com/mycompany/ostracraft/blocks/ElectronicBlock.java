/*
 * Abstract base for circuit blocks. Each reports a boolean value at a position, states which
 * neighbour kinds it connects to (channel, input, module, output), and handles signals that reach
 * it.
 */
package com.mycompany.ostracraft.blocks;

import com.mycompany.ostracraft.Pos;

import signals.ElectronicSignal;

public abstract class ElectronicBlock extends AbstractBlock {
 
    public abstract boolean getElectronicValue(Pos pos); // supply data to the signal

    public abstract boolean canAcceptChannel(Pos pos);
    
    public abstract boolean canAcceptInput(Pos pos);

    public abstract boolean canAcceptModule(Pos pos);

    public abstract boolean canAcceptOutput(Pos pos);
    
    /**
     * The signal carries the position and the value this block acts on.
     */
    public abstract void processSignal(ElectronicSignal signal);

}

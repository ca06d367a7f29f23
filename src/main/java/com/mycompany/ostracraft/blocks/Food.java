/*
 * Base for edible blocks, where each subclass must state its health value.
 */
package com.mycompany.ostracraft.blocks;

public abstract class Food extends AbstractBlock {
    public abstract double getHealth();
}

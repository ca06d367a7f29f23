/*
 * Holds a crafting recipe in fields that never change after construction. It keeps the ingredient
 * pairs that Inventory.canCraftRecipe checks against held quantities, the product pair and the
 * crafting duration.
 */
package com.mycompany.ostracraft;

/**
 * Turns the ingredients into the product. The duration is the time the player spends crafting.
 */
public class Recipe
{
    private int id;
    private BlockTypeQuantityPair[] ingredientList;
    private BlockTypeQuantityPair product;
    private int duration;
    
    public Recipe(int id, BlockTypeQuantityPair[] ingredientList, BlockTypeQuantityPair product, int duration)
    {
        this.id = id;
        this.ingredientList = ingredientList;
        this.product = product;
        this.duration = duration;
    }
    
    public int getId()
    {
        return id;
    }
    
    public BlockTypeQuantityPair[] getIngredientList()
    {
        // Returns the array itself, so changing its entries changes the recipe.
        return ingredientList;
    }
    
    public BlockTypeQuantityPair getProduct()
    {
        return product;
    }
    
    public int getDuration()
    {
        return duration;
    }
}

/*
 * Starts the game server. main reads the world seed from settings and fills two lists indexed by
 * id: one of block types and one of crafting recipes. It then maps HTTP GET routes on port 8080
 * for the login, account creation and game pages, the sprite image, and world updates. A Swing
 * timer ticks once a second and saves all chunks and players after more than 60 ticks, and a
 * shutdown hook saves once more. Both savers lock world, so one save cannot interleave with the
 * other or with other code that holds that lock. The lists and world are public statics shared
 * with the rest of the program.
 */
package com.mycompany.ostracraft;

import com.mycompany.ostracraft.blocks.Air;
import com.mycompany.ostracraft.blocks.AndInput;
import com.mycompany.ostracraft.blocks.BabyFlower;
import com.mycompany.ostracraft.blocks.Bedrock;
import com.mycompany.ostracraft.blocks.BlockType;
import com.mycompany.ostracraft.blocks.BufferOutput;
import com.mycompany.ostracraft.blocks.Bullet;
import com.mycompany.ostracraft.blocks.ClockInput;
import com.mycompany.ostracraft.blocks.Coal;
import com.mycompany.ostracraft.blocks.CoalPowder;
import com.mycompany.ostracraft.blocks.DataInput;
import com.mycompany.ostracraft.blocks.DelayOutput;
import com.mycompany.ostracraft.blocks.Diamond;
import com.mycompany.ostracraft.blocks.DiamondArmor;
import com.mycompany.ostracraft.blocks.DiamondTool;
import com.mycompany.ostracraft.blocks.Dirt;
import com.mycompany.ostracraft.blocks.Door;
import com.mycompany.ostracraft.blocks.FlipFlop;
import com.mycompany.ostracraft.blocks.FlipFlopActive;
import com.mycompany.ostracraft.blocks.Flower;
import com.mycompany.ostracraft.blocks.FlowerPetals;
import com.mycompany.ostracraft.blocks.Grass;
import com.mycompany.ostracraft.blocks.Gun;
import com.mycompany.ostracraft.blocks.InvertingOutput;
import com.mycompany.ostracraft.blocks.Iron;
import com.mycompany.ostracraft.blocks.IronArmor;
import com.mycompany.ostracraft.blocks.IronTool;
import com.mycompany.ostracraft.blocks.Led;
import com.mycompany.ostracraft.blocks.LedActive;
import com.mycompany.ostracraft.blocks.MinedStone;
import com.mycompany.ostracraft.blocks.OrInput;
import com.mycompany.ostracraft.blocks.Planks;
import com.mycompany.ostracraft.blocks.ResetInput;
import com.mycompany.ostracraft.blocks.Sapling;
import com.mycompany.ostracraft.blocks.SetInput;
import com.mycompany.ostracraft.blocks.Silicon;
import com.mycompany.ostracraft.blocks.Stone;
import com.mycompany.ostracraft.blocks.StoneTool;
import com.mycompany.ostracraft.blocks.Switch;
import com.mycompany.ostracraft.blocks.SwitchActive;
import com.mycompany.ostracraft.blocks.ToggleInput;
import com.mycompany.ostracraft.blocks.Torch;
import com.mycompany.ostracraft.blocks.Tree;
import com.mycompany.ostracraft.blocks.Wire;
import com.mycompany.ostracraft.blocks.WireActive;
import com.mycompany.ostracraft.blocks.WoodenArmor;
import com.mycompany.ostracraft.blocks.WoodenTool;
import com.mycompany.ostracraft.blocks.XorInput;
import com.mycompany.ostracraft.routes.CreateAccountRoute;
import com.mycompany.ostracraft.routes.ImageRoute;
import com.mycompany.ostracraft.routes.LoginRoute;
import com.mycompany.ostracraft.routes.PageRoute;
import com.mycompany.ostracraft.routes.WorldUpdateRoute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import spark.Spark;

public class App
{
    /**
     * Prefix for every data and page path, relative to the working directory.
     */
    public static String rootPath = "./";
    /**
     * Indexed by block type id; ids that no block type registers stay null.
     */
    public static List<BlockType> blockTypeSet = new ArrayList<BlockType>();
    /**
     * Indexed by recipe id, filled the same way as blockTypeSet.
     */
    public static List<Recipe> recipeSet = new ArrayList<Recipe>();
    public static long seed;
    public static int framesPerSecond = 10;
    /**
     * Also serves as the lock for saving.
     */
    public static final World world = new World();
    /**
     * ChatMessage takes its ids from this instance.
     */
    public static ChatEngine chatEngine = new ChatEngine();
    /**
     * Counts timer ticks of one second since the last periodic save.
     */
    private static int timeSinceLastSave = 0;
    
    public static void main(String[] args)
    {
        // The stored value must parse as a long, or startup stops here with NumberFormatException.
        seed = Long.parseLong(SettingsDatabase.database.getSettingValue("seed"));
        System.out.println("SEED: " + seed);
        
        // Registration order does not matter, because addBlockType places each type at its own id;
        // a repeated id replaces the earlier entry.
        addBlockType(Air.blockType);
        addBlockType(Grass.blockType);
        addBlockType(Dirt.blockType);
        addBlockType(Tree.blockType);
        addBlockType(Sapling.blockType);
        addBlockType(Planks.blockType);
        addBlockType(Flower.blockType);
        addBlockType(BabyFlower.blockType);
        addBlockType(Stone.blockType);
        addBlockType(Bedrock.blockType);
        addBlockType(Coal.blockType);
        addBlockType(Iron.blockType);
        addBlockType(Diamond.blockType);
        addBlockType(Silicon.blockType);
        addBlockType(Torch.blockType);
        addBlockType(WoodenTool.blockType);
        addBlockType(StoneTool.blockType);
        addBlockType(IronTool.blockType);
        addBlockType(DiamondTool.blockType);
        addBlockType(WoodenArmor.blockType);
        addBlockType(IronArmor.blockType);
        addBlockType(DiamondArmor.blockType);
        addBlockType(Door.blockType);
        addBlockType(Wire.blockType);
        addBlockType(WireActive.blockType);
        addBlockType(OrInput.blockType);
        addBlockType(AndInput.blockType);
        addBlockType(BufferOutput.blockType);
        addBlockType(InvertingOutput.blockType);
        addBlockType(Switch.blockType);
        addBlockType(SwitchActive.blockType);
        addBlockType(Led.blockType);
        addBlockType(LedActive.blockType);
        addBlockType(Gun.blockType);
        addBlockType(Bullet.blockType);
        addBlockType(MinedStone.blockType);
        addBlockType(XorInput.blockType);
        addBlockType(DelayOutput.blockType);
        addBlockType(FlipFlop.blockType);
        addBlockType(FlipFlopActive.blockType);
        addBlockType(SetInput.blockType);
        addBlockType(ResetInput.blockType);
        addBlockType(DataInput.blockType);
        addBlockType(ClockInput.blockType);
        addBlockType(ToggleInput.blockType);
        addBlockType(CoalPowder.blockType);
        addBlockType(FlowerPetals.blockType);
        
        // Each Recipe gets its id, its ingredient pairs, its result pair and one further number.
        // Recipe 0 turns one Planks into one Torch, while recipe 1 turns one Coal and one Planks
        // into ten Torch.
        addRecipe(new Recipe(0, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Planks.blockType, 1)}, new BlockTypeQuantityPair(Torch.blockType, 1), 5));
        addRecipe(new Recipe(1, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Coal.blockType, 1), new BlockTypeQuantityPair(Planks.blockType, 1)}, new BlockTypeQuantityPair(Torch.blockType, 10), 2));
        addRecipe(new Recipe(2, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Planks.blockType, 5)}, new BlockTypeQuantityPair(WoodenTool.blockType, 1), 5));
        addRecipe(new Recipe(3, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(MinedStone.blockType, 4), new BlockTypeQuantityPair(Planks.blockType, 1)}, new BlockTypeQuantityPair(StoneTool.blockType, 1), 5));
        addRecipe(new Recipe(4, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Iron.blockType, 4), new BlockTypeQuantityPair(Planks.blockType, 1)}, new BlockTypeQuantityPair(IronTool.blockType, 1), 5));
        addRecipe(new Recipe(5, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Diamond.blockType, 4), new BlockTypeQuantityPair(Planks.blockType, 1)}, new BlockTypeQuantityPair(DiamondTool.blockType, 1), 5));
        addRecipe(new Recipe(6, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Planks.blockType, 20)}, new BlockTypeQuantityPair(WoodenArmor.blockType, 1), 10));
        addRecipe(new Recipe(7, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Iron.blockType, 20)}, new BlockTypeQuantityPair(IronArmor.blockType, 1), 10));
        addRecipe(new Recipe(8, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Diamond.blockType, 20)}, new BlockTypeQuantityPair(DiamondArmor.blockType, 1), 10));
        addRecipe(new Recipe(9, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Planks.blockType, 5)}, new BlockTypeQuantityPair(Door.blockType, 1), 5));
        addRecipe(new Recipe(10, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Iron.blockType, 1)}, new BlockTypeQuantityPair(Wire.blockType, 20), 2));
        addRecipe(new Recipe(11, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(OrInput.blockType, 5), 2));
        addRecipe(new Recipe(12, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(AndInput.blockType, 5), 2));
        addRecipe(new Recipe(13, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(BufferOutput.blockType, 5), 2));
        addRecipe(new Recipe(14, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(InvertingOutput.blockType, 5), 2));
        addRecipe(new Recipe(15, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(MinedStone.blockType, 1), new BlockTypeQuantityPair(Planks.blockType, 1)}, new BlockTypeQuantityPair(Switch.blockType, 1), 2));
        addRecipe(new Recipe(16, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Diamond.blockType, 1), new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(Led.blockType, 10), 2));
        addRecipe(new Recipe(17, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Iron.blockType, 10)}, new BlockTypeQuantityPair(Gun.blockType, 1), 5));
        addRecipe(new Recipe(18, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Iron.blockType, 1)}, new BlockTypeQuantityPair(Bullet.blockType, 10), 2));
        addRecipe(new Recipe(19, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(XorInput.blockType, 5), 2));
        addRecipe(new Recipe(20, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(DelayOutput.blockType, 5), 2));
        addRecipe(new Recipe(21, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Iron.blockType, 1), new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(FlipFlop.blockType, 5), 2));
        addRecipe(new Recipe(22, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(SetInput.blockType, 5), 2));
        addRecipe(new Recipe(23, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(ResetInput.blockType, 5), 2));
        addRecipe(new Recipe(24, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(DataInput.blockType, 5), 2));
        addRecipe(new Recipe(25, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(ClockInput.blockType, 5), 2));
        addRecipe(new Recipe(26, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Silicon.blockType, 1)}, new BlockTypeQuantityPair(ToggleInput.blockType, 5), 2));
        addRecipe(new Recipe(27, new BlockTypeQuantityPair[]{new BlockTypeQuantityPair(Coal.blockType, 1)}, new BlockTypeQuantityPair(CoalPowder.blockType, 5), 2));

        // Set before the first route is mapped, since Spark starts its server when routes are
        // added.
        Spark.port(8080);
        Spark.get("/login", new PageRoute(rootPath + "pages/login.html", false));
        Spark.get("/loginAction", new LoginRoute());
        Spark.get("/createAccount", new PageRoute(rootPath + "pages/createAccount.html", false));
        Spark.get("/createAccountAction", new CreateAccountRoute());
        // Same PageRoute class as login and createAccount, but with true as the second argument.
        Spark.get("/game", new PageRoute(rootPath + "pages/game.html", true));
        Spark.get("/sprites.png", new ImageRoute(rootPath + "pages/sprites.png"));
        Spark.get("/worldUpdate", new WorldUpdateRoute());
        
        // The timer fires once per second, so the save threshold below is counted in seconds.
        int delay = 1000; //milliseconds
        ActionListener taskPerformer = new AppActionListener();
        // A Swing Timer runs actionPerformed on the event dispatch thread, not on the threads that
        // serve requests.
        new Timer(delay, taskPerformer).start();
        
        // Saves on normal JVM exit, taking the same world lock as the timer so the two saves
        // cannot overlap.
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            @Override
            public void run()
            {
                synchronized (world)
                {    
                    App.persistEverything();
                }
            }
        });
    }
    
    /**
     * Grows the list with nulls up to the block type's id, then sets that slot. For example, with
     * size 3 and id 5, nulls go at indexes 3, 4 and 5, the list reaches size 6, and then slot 5 is
     * set.
     */
    private static void addBlockType(BlockType blockType)
    {
        int tempId = blockType.getId();
        
        // Adds nothing when the id is already below the current size.
        for(int index = blockTypeSet.size(); index <= tempId; index++)
            blockTypeSet.add(null);
        
        blockTypeSet.set(tempId, blockType);
    }
    
    /**
     * Same padding scheme as addBlockType, keyed by recipe id.
     */
    private static void addRecipe(Recipe recipe)
    {
        int tempId = recipe.getId();
        
        for(int index = recipeSet.size(); index <= tempId; index++)
            recipeSet.add(null);
        
        recipeSet.set(tempId, recipe);
    }
    
    /**
     * Chunks are saved before players; callers hold the world lock around this call.
     */
    public static void persistEverything()
    {
        world.saveAllChunks();
        world.saveAllPlayers();
        System.out.println("Saved everything.");
    }

    public static int getTimeSinceLastSave()
    {
        return timeSinceLastSave;
    }

    public static void setTimeSinceLastSave(int timeSinceLastSave)
    {
        App.timeSinceLastSave = timeSinceLastSave;
    }
    
    /**
     * Timer callback that counts ticks and triggers the periodic save.
     */
    private static class AppActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            synchronized(world)
            {
                // Updated only under the world lock, which the shutdown hook also holds while
                // saving.
                App.setTimeSinceLastSave(App.getTimeSinceLastSave() + 1);

                // Ticks 1 to 60 only count, and tick 61 saves and resets, so saves come about
                // every 61 seconds.
                if(App.getTimeSinceLastSave() > 60)
                {
                    App.setTimeSinceLastSave(0);
                    persistEverything();
                }
            }
        }
    }
}

package com.mycompany.ostracraft;

import com.mycompany.ostracraft.blocks.Air;
import com.mycompany.ostracraft.blocks.BlockType;
import com.mycompany.ostracraft.blocks.Grass;
import com.mycompany.ostracraft.entities.Entity;
import com.mycompany.ostracraft.entities.Player;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import spark.Spark;

/**
 * Starts the program once per test run as App.main starts it, with App.rootPath pointing at
 * target/test-root/ so that nothing is written to data/, and plays it over HTTP with a session
 * cookie, as the pages do. One object is one browser.
 */
public class TestServer
{
    private static boolean isStarted = false;
    private static int nameCount = 0;

    private HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    public String name;
    public int accountId;

    public static synchronized void start() throws Exception
    {
        if(isStarted)
            return;

        Path tempRoot = Paths.get("target/test-root");

        if(Files.exists(tempRoot))
        {
            try(Stream<Path> tempStream = Files.walk(tempRoot))
            {
                tempStream.sorted(Comparator.reverseOrder()).forEach(tempPath -> tempPath.toFile().delete());
            }
        }

        Files.createDirectories(tempRoot.resolve("data"));
        Files.copy(Paths.get("data/settings.txt"), tempRoot.resolve("data/settings.txt"));
        Files.createDirectories(tempRoot.resolve("pages"));

        try(Stream<Path> tempStream = Files.list(Paths.get("pages")))
        {
            for(Path tempPath : (Iterable<Path>)tempStream::iterator)
                Files.copy(tempPath, tempRoot.resolve("pages").resolve(tempPath.getFileName()));
        }

        App.rootPath = "target/test-root/";
        App.main(new String[0]);
        Spark.awaitInitialization();
        isStarted = true;
    }

    public TestServer() throws Exception
    {
        start();
    }

    /**
     * Creates an account with a new name, logs in and makes the first poll. The player is then
     * moved to a place of its own, far from the other tests' players, where it lands once the
     * chunks around it are loaded.
     */
    public static TestServer join() throws Exception
    {
        TestServer output = new TestServer();
        output.name = "player" + (++nameCount);
        output.get("/createAccountAction?name=" + output.name + "&email=a@b.c&passwordHash=hash");
        output.get("/loginAction?name=" + output.name + "&passwordHash=hash");
        output.accountId = AccountDatabase.database.getAccountByName(output.name).getId();
        output.poll("getInventory");
        output.moveTo(new Pos(1000 * nameCount, 1000, 5));
        waitTicks(12);
        output.clearMobs();
        return output;
    }

    public void moveTo(Pos pos)
    {
        synchronized(App.world)
        {
            Pos tempOffset = pos.copy();
            tempOffset.subtract(player().getPos());
            player().move(tempOffset);
        }
    }

    /**
     * Moves the player onto the ground beside the other player.
     */
    public void moveNextTo(TestServer other)
    {
        Pos tempPos = other.at(1, 0, 0);
        setBlock(other.at(1, 0, -1), Grass.blockType);
        setBlock(tempPos, Air.blockType);
        moveTo(tempPos);
    }

    public String get(String path) throws Exception
    {
        HttpRequest tempRequest = HttpRequest.newBuilder(URI.create("http://localhost:8080" + path)).build();
        return client.send(tempRequest, HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * Builds one command with each term encoded.
     */
    public static String command(String... terms)
    {
        String[] tempList = new String[terms.length];

        for(int index = 0; index < terms.length; index++)
            tempList[index] = StringEncoder.encoder.encode(terms[index]);

        return String.join(",", tempList);
    }

    /**
     * Sends commands in their wire form and gives back the answer's commands, decoded.
     */
    public List<List<String>> poll(String... commands) throws Exception
    {
        String tempAnswer = get("/worldUpdate?commandList=" + URLEncoder.encode(String.join(";", commands), StandardCharsets.UTF_8));
        List<List<String>> output = new ArrayList<List<String>>();

        if(tempAnswer.isEmpty())
            return output;

        for(String tempCommand : tempAnswer.split(";"))
        {
            List<String> tempTerms = new ArrayList<String>(Arrays.asList(tempCommand.split(",")));
            tempTerms.replaceAll(tempTerm -> StringEncoder.encoder.decode(tempTerm));
            output.add(tempTerms);
        }

        return output;
    }

    /**
     * The answer's commands with this name.
     */
    public static List<List<String>> find(List<List<String>> answer, String name)
    {
        List<List<String>> output = new ArrayList<List<String>>();

        for(List<String> tempCommand : answer)
        {
            if(tempCommand.get(0).equals(name))
                output.add(tempCommand);
        }

        return output;
    }

    public Player player()
    {
        synchronized(App.world)
        {
            return App.world.getPlayerByAccountId(accountId);
        }
    }

    /**
     * The player's position plus the offset.
     */
    public Pos at(int x, int y, int z)
    {
        synchronized(App.world)
        {
            Pos output = player().getPos().copy();
            output.add(new Pos(x, y, z));
            return output;
        }
    }

    /**
     * The "x,y,z" terms of a position, for a command.
     */
    public static String terms(Pos pos)
    {
        return pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    public InventoryItem give(BlockType blockType, int blockData, int quantity)
    {
        synchronized(App.world)
        {
            Inventory tempInventory = player().getInventory();
            InventoryItem output = new InventoryItem(tempInventory.getNextInventoryItemId(), blockType.getId(), blockData, quantity);
            tempInventory.addInventoryItem(output);
            return output;
        }
    }

    /**
     * Takes the player out of the world, as a timeout does.
     */
    public void leave()
    {
        synchronized(App.world)
        {
            if(player() != null)
                App.world.removeEntity(player());
        }
    }

    /**
     * Removes the mobs near the player, so that none stands in a square a test uses.
     */
    public void clearMobs()
    {
        synchronized(App.world)
        {
            Pos tempPos = at(-8, -8, -3);

            for(Entity tempEntity : App.world.getEntitiesInRegion(tempPos, 17, 7))
            {
                if(!(tempEntity instanceof Player))
                    App.world.removeEntity(tempEntity);
            }
        }
    }

    public static void setBlock(Pos pos, BlockType blockType)
    {
        synchronized(App.world)
        {
            App.world.setBlockType(pos, blockType, World.ChunkGenerationMode.GENERATE_ENABLED);
        }
    }

    public static BlockType block(Pos pos)
    {
        synchronized(App.world)
        {
            return App.world.getBlockType(pos, World.ChunkGenerationMode.GENERATE_ENABLED);
        }
    }

    /**
     * Waits until the world has ticked this many times.
     */
    public static void waitTicks(int count) throws Exception
    {
        long tempTime = time() + count;

        while(time() < tempTime)
            Thread.sleep(5);
    }

    public static long time()
    {
        synchronized(App.world)
        {
            return App.world.getTime();
        }
    }
}

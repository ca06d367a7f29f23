/*
 * The tests read the world as the page sees it, through getBlocks and walk, and watch what the
 * server does on its own between polls: mobs spawning, light spreading from a torch, and far
 * chunks being saved and dropped. Loops that wait for such effects poll or wait one tick at a time
 * up to a cap, after which the assertions fail. The private helpers read lighting and chunk
 * presence under the world lock.
 */
package com.mycompany.ostracraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mycompany.ostracraft.blocks.Air;
import com.mycompany.ostracraft.blocks.Grass;
import com.mycompany.ostracraft.blocks.Planks;
import com.mycompany.ostracraft.blocks.Torch;

import java.util.List;

import org.junit.Test;

/**
 * Seeing the world, walking, and the world living on its own: mobs, light and chunks.
 */
public class WorldTest
{
    @Test
    public void getBlocksAnswersTheRegionAroundThePlayer() throws Exception
    {
        TestServer tempServer = TestServer.join();
        // A 40 by 40 by 10 region around the player's square. Moving its corner to -14 later
        // shifts the centre six squares along x, the same distance at which ItemsTest's tree is
        // out of reach.
        String tempRegion = "getBlocks," + TestServer.terms(tempServer.at(-20, -20, -5)) + ",40,10";
        List<List<String>> tempAnswer = tempServer.poll(tempRegion);

        // Mobs spawn in the chunks loaded around the player.
        for(int tempCount = 0; tempCount < 50 && TestServer.find(tempAnswer, "entity").isEmpty(); tempCount++)
        {
            TestServer.waitTicks(1);
            tempAnswer = tempServer.poll(tempRegion);
        }

        // The blocks command has one term per block, 40 * 40 * 10 = 16000, plus six more.
        assertEquals(6 + 40 * 40 * 10, TestServer.find(tempAnswer, "blocks").get(0).size());
        assertEquals(List.of("isNight", "0"), TestServer.find(tempAnswer, "isNight").get(0));
        assertEquals(List.of("health", "100"), TestServer.find(tempAnswer, "health").get(0));
        assertTrue(TestServer.find(tempAnswer, "onlinePlayers").get(0).contains(tempServer.name));
        assertFalse(TestServer.find(tempAnswer, "entity").isEmpty());

        // A region whose centre is out of reach is not answered.
        assertTrue(tempServer.poll("getBlocks," + TestServer.terms(tempServer.at(-14, -20, -5)) + ",40,10").isEmpty());
        tempServer.leave();
    }

    @Test
    public void walkStepsClimbsAndRefusesLongSteps() throws Exception
    {
        TestServer tempServer = TestServer.join();
        Pos tempStart = tempServer.at(0, 0, 0);
        // Ground and headroom one square ahead, headroom above the player, and a plank block two
        // squares ahead with air above it.
        TestServer.setBlock(tempServer.at(1, 0, -1), Grass.blockType);
        TestServer.setBlock(tempServer.at(1, 0, 0), Air.blockType);
        TestServer.setBlock(tempServer.at(1, 0, 1), Air.blockType);
        TestServer.setBlock(tempServer.at(0, 0, 1), Air.blockType);
        TestServer.setBlock(tempServer.at(2, 0, 0), Planks.blockType);
        TestServer.setBlock(tempServer.at(2, 0, 1), Air.blockType);

        // One square along x moves the player there.
        tempServer.poll("walk,1,0,0");
        Pos tempPos = tempStart.copy();
        tempPos.add(new Pos(1, 0, 0));
        assertEquals(tempPos, tempServer.at(0, 0, 0));
        // The page's old idea of the position is corrected.
        assertEquals(List.of("pos", "" + tempPos.getX(), "" + tempPos.getY(), "" + tempPos.getZ()), tempServer.poll("pos," + TestServer.terms(tempStart)).get(0));

        // A step into a solid block climbs onto it.
        tempServer.poll("walk,1,0,0");
        // Onto the plank: one along x and one up.
        tempPos.add(new Pos(1, 0, 1));
        assertEquals(tempPos, tempServer.at(0, 0, 0));

        // A step of two squares is refused and the position stays.
        tempServer.poll("walk,2,0,0");
        assertEquals(tempPos, tempServer.at(0, 0, 0));
        tempServer.leave();
    }

    @Test
    public void torchLightsTheBlocksAroundItUnderground() throws Exception
    {
        TestServer tempServer = TestServer.join();
        Pos tempPos = tempServer.at(0, 0, 0);
        // Z is set to -1 outright, not as an offset, so the torch goes underground.
        tempPos.setZ(-1);
        TestServer.setBlock(tempPos, Air.blockType);
        // Light is counted per chunk, so the blocks looked at lie in the torch's chunk.
        int tempDirection = Math.floorMod(tempPos.getX(), Chunk.width) < Chunk.width / 2 ? 1 : -1;
        // The direction points away from the nearer chunk edge, so the squares 3 and 12 along it
        // stay in the torch's chunk when the chunk is wide enough.
        Pos tempNear = tempPos.copy();
        tempNear.add(new Pos(3 * tempDirection, 0, 0));
        Pos tempFar = tempPos.copy();
        tempFar.add(new Pos(12 * tempDirection, 0, 0));
        // Before the torch the near square is dark; after it the near one is lit and the far one,
        // 12 away, is not.
        assertFalse(isLit(tempNear));

        InventoryItem tempTorch = tempServer.give(Torch.blockType, 0, 1);
        tempServer.poll("placeBlock," + TestServer.terms(tempPos) + "," + tempTorch.getId());
        assertTrue(isLit(tempNear));
        assertFalse(isLit(tempFar));
        tempServer.leave();
    }

    private boolean isLit(Pos pos)
    {
        synchronized(App.world)
        {
            // DONT_GENERATE, so reading light never creates a chunk.
            return App.world.getLighting(pos, World.ChunkGenerationMode.DONT_GENERATE);
        }
    }

    @Test
    public void farChunkUnloadsToDiskAndLoadsBackWithItsChanges() throws Exception
    {
        // Starts the server without joining a player, so no player is near this far chunk.
        new TestServer();
        Pos tempPos = new Pos(-100000, 7, 1);
        // The chunk that holds tempPos, used to ask the chunk database.
        Pos tempChunkPos = new Pos(-100032, 0, 0);
        TestServer.setBlock(tempPos, Planks.blockType);
        assertTrue(App.world.chunkExists(tempPos));

        // A chunk whose file cannot be written stays loaded with its changes.
        java.io.File tempFile = new java.io.File(App.rootPath + "data/chunks/-100160_0_0/-100032_0_0.txt");
        // A directory where the chunk's file belongs makes the save fail; two seconds of ticks
        // later the chunk is still loaded.
        assertTrue(tempFile.mkdir());
        TestServer.waitTicks(2 * App.framesPerSecond);
        assertTrue(chunkIsLoaded(tempPos));
        // Once the directory is gone, the chunk is saved and unloaded within 30 ticks.
        assertTrue(tempFile.delete());

        for(int tempCount = 0; tempCount < 30 && chunkIsLoaded(tempPos); tempCount++)
            TestServer.waitTicks(1);

        assertFalse(chunkIsLoaded(tempPos));
        assertTrue(ChunkDatabase.database.chunkExists(tempChunkPos));
        // Reading the block with generation enabled loads the chunk back from disk, planks
        // included.
        assertEquals(Planks.blockType, TestServer.block(tempPos));
    }

    private boolean chunkIsLoaded(Pos pos)
    {
        synchronized(App.world)
        {
            return App.world.chunkExists(pos);
        }
    }
}

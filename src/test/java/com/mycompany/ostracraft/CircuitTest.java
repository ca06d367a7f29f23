/*
 * Builds small circuits from block types beside a joined test player, flips switches with interact
 * polls, and reads the blocks back to check the signals. build places the blocks, flip sends one
 * interact and then waits three ticks, and isLit tests for the lit LED type. Each test joins first
 * and leaves at the end. The tests cover wires with inputs and outputs, the three combining
 * inputs, buffer, delay and inverting outputs, the flip-flop, and exploding coal powder.
 */
package com.mycompany.ostracraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mycompany.ostracraft.blocks.Air;
import com.mycompany.ostracraft.blocks.AndInput;
import com.mycompany.ostracraft.blocks.Bedrock;
import com.mycompany.ostracraft.blocks.BlockType;
import com.mycompany.ostracraft.blocks.BufferOutput;
import com.mycompany.ostracraft.blocks.CoalPowder;
import com.mycompany.ostracraft.blocks.DelayOutput;
import com.mycompany.ostracraft.blocks.FlipFlop;
import com.mycompany.ostracraft.blocks.FlipFlopActive;
import com.mycompany.ostracraft.blocks.InvertingOutput;
import com.mycompany.ostracraft.blocks.Led;
import com.mycompany.ostracraft.blocks.LedActive;
import com.mycompany.ostracraft.blocks.OrInput;
import com.mycompany.ostracraft.blocks.Planks;
import com.mycompany.ostracraft.blocks.ResetInput;
import com.mycompany.ostracraft.blocks.SetInput;
import com.mycompany.ostracraft.blocks.Switch;
import com.mycompany.ostracraft.blocks.ToggleInput;
import com.mycompany.ostracraft.blocks.Wire;
import com.mycompany.ostracraft.blocks.XorInput;

import org.junit.Test;

/**
 * Circuits built in the air beside the player and switched with `interact`. Signals run in the
 * world's tick.
 */
public class CircuitTest
{
    /**
     * Set by each test's join before build, flip or isLit use it, since all three work at offsets
     * from this player.
     */
    private TestServer server;

    /**
     * Places the blocks in order, at offsets from the player given as x, y, z triples.
     */
    private void build(Object... list)
    {
        // The loop steps by four because each group is a block type followed by its x, y and z
        // offsets, so the list length must be a multiple of four. The (int) casts unbox Integer
        // arguments.
        for(int index = 0; index < list.length; index += 4)
            TestServer.setBlock(server.at((int)list[index + 1], (int)list[index + 2], (int)list[index + 3]), (BlockType)list[index]);
    }

    private void flip(int x, int y, int z) throws Exception
    {
        server.poll("interact," + TestServer.terms(server.at(x, y, z)));
        // Three ticks give the signal time to reach the LED before the caller checks it.
        // outputsBufferDelayAndInvert sends its interact without this wait where it must see the
        // ticks in between.
        TestServer.waitTicks(3);
    }

    private boolean isLit(int x, int y, int z)
    {
        // Only the active LED type counts as lit; any other block, the plain LED included, reads
        // as dark.
        return TestServer.block(server.at(x, y, z)) == LedActive.blockType;
    }

    @Test
    public void switchLightsLedThroughWireInputAndOutput() throws Exception
    {
        server = TestServer.join();
        // A straight line at z 1 along x, with the switch at 1, then the wire, the or-input and
        // the buffer output, and the LED at 5. The blocks are placed from the LED end back to the
        // switch.
        build(Led.blockType, 5, 0, 1, BufferOutput.blockType, 4, 0, 1, OrInput.blockType, 3, 0, 1, Wire.blockType, 2, 0, 1, Switch.blockType, 1, 0, 1);
        // The wait lets the new circuit settle, so a dark LED means the switch is off and not that
        // no tick has run yet.
        TestServer.waitTicks(2);
        assertFalse(isLit(5, 0, 1));
        flip(1, 0, 1);
        assertTrue(isLit(5, 0, 1));
        flip(1, 0, 1);
        assertFalse(isLit(5, 0, 1));
        server.leave();
    }

    @Test
    public void inputsCombineTheirChannels() throws Exception
    {
        server = TestServer.join();
        BlockType[] tempInputs = {OrInput.blockType, AndInput.blockType, XorInput.blockType};
        // Lit after the first switch, then after both.
        boolean[][] tempExpected = {{true, true}, {false, true}, {true, false}};

        // Each pass builds over the same places. This swaps the two switches left on by the pass
        // before for fresh ones, which start off, as the first expected column shows.
        for(int index = 0; index < tempInputs.length; index++)
        {
            // The two switches sit on either side of the input, at x 1 and x 3, with the buffer
            // above it at y 1 and the LED at y 2.
            build(Led.blockType, 2, 2, 1, BufferOutput.blockType, 2, 1, 1, tempInputs[index], 2, 0, 1, Switch.blockType, 1, 0, 1, Switch.blockType, 3, 0, 1);
            TestServer.waitTicks(3);
            flip(1, 0, 1);
            assertEquals(tempExpected[index][0], isLit(2, 2, 1));
            flip(3, 0, 1);
            assertEquals(tempExpected[index][1], isLit(2, 2, 1));
        }

        server.leave();
    }

    @Test
    public void outputsBufferDelayAndInvert() throws Exception
    {
        server = TestServer.join();
        // Three circuits share the switch at (1, 0, 1). One runs toward +y through a buffer to an
        // LED at y 3, one toward -y through a delay to an LED at y -3, and one toward +x through
        // an inverting output to an LED at x 4.
        build(Led.blockType, 1, 3, 1, BufferOutput.blockType, 1, 2, 1, OrInput.blockType, 1, 1, 1,
              Led.blockType, 1, -3, 1, DelayOutput.blockType, 1, -2, 1, OrInput.blockType, 1, -1, 1,
              Led.blockType, 4, 0, 1, OrInput.blockType, 2, 0, 1, InvertingOutput.blockType, 3, 0, 1,
              Switch.blockType, 1, 0, 1);
        TestServer.waitTicks(3);
        // While the switch is off, the inverting output keeps its LED lit from the start.
        assertTrue(isLit(4, 0, 1));
        // The interact is sent without flip's wait so the loop below can catch the tick in which
        // the buffered LED first lights.
        server.poll("interact," + TestServer.terms(server.at(1, 0, 1)));

        // In the tick where the buffered LED lights, the delayed one is still dark.
        for(int tempCount = 0; tempCount < 1000; tempCount++)
        {
            synchronized(App.world)
            {
                if(isLit(1, 3, 1))
                {
                    assertFalse(isLit(1, -3, 1));
                    break;
                }
            }

            // Up to 1000 rounds of 2 ms give the buffered LED about two seconds to light before
            // the check after the loop fails.
            Thread.sleep(2);
        }

        assertTrue(isLit(1, 3, 1));
        // Two more ticks let the delayed LED catch up, and by then the inverted LED has gone dark.
        TestServer.waitTicks(2);
        assertTrue(isLit(1, -3, 1));
        assertFalse(isLit(4, 0, 1));
        server.leave();
    }

    @Test
    public void flipFlopSetsResetsAndToggles() throws Exception
    {
        server = TestServer.join();
        // The flip-flop at (2, 0, 1) has three inputs, each fed by its own switch: set from -x,
        // reset from -y and toggle from +y. Its buffer output and LED lie toward +x.
        build(Led.blockType, 4, 0, 1, BufferOutput.blockType, 3, 0, 1, FlipFlop.blockType, 2, 0, 1,
              SetInput.blockType, 1, 0, 1, Switch.blockType, 0, 0, 1,
              ResetInput.blockType, 2, -1, 1, Switch.blockType, 2, -2, 1,
              ToggleInput.blockType, 2, 1, 1, Switch.blockType, 2, 2, 1);
        TestServer.waitTicks(3);

        flip(0, 0, 1);
        // Setting changes the block itself to the FlipFlopActive type, which the outputs read as
        // on.
        assertEquals(FlipFlopActive.blockType, TestServer.block(server.at(2, 0, 1)));
        assertTrue(isLit(4, 0, 1));
        // An output placed beside a flip-flop that is on reads it as on.
        build(Led.blockType, 2, 0, 3, BufferOutput.blockType, 2, 0, 2);
        TestServer.waitTicks(3);
        assertTrue(isLit(2, 0, 3));
        // Turning the set switch off again leaves the flip-flop on, so it keeps its state without
        // the input.
        flip(0, 0, 1);
        assertTrue(isLit(4, 0, 1));

        flip(2, -2, 1);
        assertFalse(isLit(4, 0, 1));
        assertFalse(isLit(2, 0, 3));
        // Puts the reset switch back to off, so the toggle checks start with no input on.
        flip(2, -2, 1);

        // The toggle acts when its switch turns on. The first flip lights the LED, the second only
        // turns the switch off, and the third toggles the LED dark.
        flip(2, 2, 1);
        assertTrue(isLit(4, 0, 1));
        flip(2, 2, 1);
        flip(2, 2, 1);
        assertFalse(isLit(4, 0, 1));
        server.leave();
    }

    @Test
    public void coalPowderExplodesButBedrockStays() throws Exception
    {
        server = TestServer.join();
        int tempPlanks = 0;

        // Builds a 5 by 5 slab at z 3, from x -1 to 3 and y -2 to 2, with bedrock on the y 2 row
        // and planks elsewhere. tempPlanks ends at 19, the 20 plank places less the one the powder
        // takes.
        for(int tempX = -1; tempX <= 3; tempX++)
        {
            for(int tempY = -2; tempY <= 2; tempY++)
            {
                build(tempY == 2 ? Bedrock.blockType : Planks.blockType, tempX, tempY, 3);
                // The powder takes the place of one plank.
                tempPlanks += tempY == 2 || (tempX == 1 && tempY == 0) ? 0 : 1;
            }
        }

        // The powder is placed after the slab, so it replaces the centre plank. It is fed from
        // below through a wire by the switch at z 1.
        build(CoalPowder.blockType, 1, 0, 3, Wire.blockType, 1, 0, 2, Switch.blockType, 1, 0, 1);
        flip(1, 0, 1);
        int tempPlanksLeft = 0;

        for(int tempX = -1; tempX <= 3; tempX++)
        {
            assertEquals(Bedrock.blockType, TestServer.block(server.at(tempX, 2, 3)));

            // Only rows y -2 to 1 are counted, since those hold the planks; the bedrock row at y 2
            // is checked on its own above.
            for(int tempY = -2; tempY <= 1; tempY++)
                tempPlanksLeft += TestServer.block(server.at(tempX, tempY, 3)) == Planks.blockType ? 1 : 0;
        }

        // The powder's own place ends as air, and at least one plank must be gone, without fixing
        // how many the blast reaches.
        assertEquals(Air.blockType, TestServer.block(server.at(1, 0, 3)));
        assertTrue(tempPlanksLeft < tempPlanks);
        server.leave();
    }
}

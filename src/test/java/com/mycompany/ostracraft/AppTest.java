/*
 * Checks the start of a session, a save and reload of a player, the StringEncoder round trip, and
 * the inventory rules that crafting rests on. The first two tests join a running TestServer, talk
 * to it through polls, and lock App.world while they touch the player directly. The last two use
 * the classes on their own.
 */
package com.mycompany.ostracraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mycompany.ostracraft.blocks.Coal;
import com.mycompany.ostracraft.blocks.Planks;
import com.mycompany.ostracraft.blocks.WoodenArmor;
import com.mycompany.ostracraft.entities.Player;

import java.util.List;

import org.junit.Test;

/**
 * The start, persistence, StringEncoder and the inventory rules that crafting rests on.
 */
public class AppTest
{
    @Test
    public void startAndPollAnswersThePlayer() throws Exception
    {
        TestServer tempServer = TestServer.join();
        Pos tempPos = tempServer.at(0, 0, 0);
        // Asks for the 40 by 40 by 10 region whose corner lies 20 blocks back along x and y and 5
        // below the player.
        List<List<String>> tempAnswer = tempServer.poll("pos,0,0,0", "getBlocks," + TestServer.terms(tempServer.at(-20, -20, -5)) + ",40,10");

        assertEquals(List.of("pos", "" + tempPos.getX(), "" + tempPos.getY(), "" + tempPos.getZ()), tempAnswer.get(0));
        assertEquals("blocks", tempAnswer.get(1).get(0));
        // The expected size is 6 + 40 * 40 * 10 = 16006 terms: one per block plus six others, the
        // first being "blocks".
        assertEquals(6 + 40 * 40 * 10, tempAnswer.get(1).size());
        // A new player falls from z 5 onto the ground, so the block under it is solid.
        assertTrue(tempPos.getZ() < 5);
        assertFalse(TestServer.block(tempServer.at(0, 0, -1)).getIsPhantom(tempServer.player()));
        tempServer.leave();
    }

    @Test
    public void playerComesBackWithInventoryAndArmor() throws Exception
    {
        TestServer tempServer = TestServer.join();
        tempServer.give(Planks.blockType, 0, 7);
        InventoryItem tempArmor = tempServer.give(WoodenArmor.blockType, 0, 1);
        tempServer.poll("wearArmor," + tempArmor.getId());
        Player tempPlayer = tempServer.player();

        synchronized(App.world)
        {
            // Damage of 10 is expected to leave 95 health and armour wear 1, and the reload checks
            // below rely on both.
            tempPlayer.damage(10.0, null);
            tempPlayer.save();
        }

        // Loading a fresh player from the files, rather than reading the live one, shows that the
        // position, health, plank stack and worn armour with its wear all survived the round trip.
        Player tempLoaded = PlayerDatabase.database.loadPlayer(tempServer.accountId);
        assertEquals(tempPlayer.getPos(), tempLoaded.getPos());
        assertEquals(95.0, tempLoaded.getHealth(), 0.001);
        assertEquals(7, tempLoaded.getInventory().getInventoryItemByBlockId(Planks.blockType.getId()).getQuantity());
        assertEquals(WoodenArmor.blockType.getId(), tempLoaded.getInventory().getArmor().getBlockId());
        assertEquals(1, tempLoaded.getInventory().getArmor().getBlockData());
        tempServer.leave();
    }

    @Test
    public void encoderRoundTripsSeparators()
    {
        String tempText = "a,b;c[d]e%2C f";
        // The text holds every separator plus a literal "%2C". That must come back as those three
        // characters and not as a comma, because encode escapes the "%" itself.
        String tempEncoded = StringEncoder.encoder.encode(tempText);

        assertFalse(tempEncoded.matches(".*[,;\\[\\]].*"));
        assertEquals(tempText, StringEncoder.encoder.decode(tempEncoded));
    }

    @Test
    public void craftingNeedsEveryIngredientAndEmptyItemsLeave()
    {
        Inventory tempInventory = new Inventory();
        // Recipe 1: one coal and one plank.
        Recipe tempRecipe = App.recipeSet.get(1);
        // Ids 0 and 1 are free, so addInventoryItem keeps them. With coal alone, the plank
        // ingredient is missing.
        tempInventory.addInventoryItem(new InventoryItem(0, Coal.blockType.getId(), 0, 1));
        assertFalse(tempInventory.canCraftRecipe(tempRecipe));

        InventoryItem tempPlanks = new InventoryItem(1, Planks.blockType.getId(), 0, 1);
        tempInventory.addInventoryItem(tempPlanks);
        assertTrue(tempInventory.canCraftRecipe(tempRecipe));

        // Using the last plank brings the stack to 0, which removes it from the list. The lookup
        // by id 1 then finds nothing, and crafting fails again.
        tempInventory.decreaseInventoryItemQuantity(tempPlanks, 1);
        assertNull(tempInventory.getInventoryItemById(1));
        assertFalse(tempInventory.canCraftRecipe(tempRecipe));
    }
}

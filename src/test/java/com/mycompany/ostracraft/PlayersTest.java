/*
 * Each test sets up two players, or a player and a mob, in adjacent squares with moveNextTo or
 * setBlock, and lets one act on the other through poll. Effects are checked on the live objects.
 * Messages meant for the other side are collected by making that player poll as well, here with a
 * small getBlocks region around itself.
 */
package com.mycompany.ostracraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mycompany.ostracraft.blocks.Air;
import com.mycompany.ostracraft.blocks.DiamondTool;
import com.mycompany.ostracraft.blocks.Grass;
import com.mycompany.ostracraft.blocks.WoodenArmor;
import com.mycompany.ostracraft.blocks.WoodenTool;
import com.mycompany.ostracraft.entities.LazyFace;
import com.mycompany.ostracraft.entities.Player;

import java.util.List;

import org.junit.Test;

/**
 * Armour, attacks and chat between players and mobs.
 */
public class PlayersTest
{
    @Test
    public void armorDividesDamageAndWears() throws Exception
    {
        TestServer tempServer = TestServer.join();
        TestServer tempAttacker = TestServer.join();
        tempAttacker.moveNextTo(tempServer);
        // Wearing the armour moves it out of the inventory; the answer's second command,
        // createArmor, carries its id, its block id and the 0 and 1 it was given with.
        InventoryItem tempArmor = tempServer.give(WoodenArmor.blockType, 0, 1);
        List<List<String>> tempAnswer = tempServer.poll("wearArmor," + tempArmor.getId());
        assertEquals(List.of("createArmor", "" + tempArmor.getId(), "" + WoodenArmor.blockType.getId(), "0", "1"), tempAnswer.get(1));
        assertNull(tempServer.player().getInventory().getInventoryItemById(tempArmor.getId()));

        // Ten damage without a weapon, divided by the wooden armour's defence of 2.
        tempAttacker.poll("attack," + tempServer.player().getId() + ",-1");
        assertEquals(95.0, tempServer.player().getHealth(), 0.001);
        // The hit wears the armour to 1, which the wearer learns through its next poll.
        tempAnswer = tempServer.poll("getBlocks," + TestServer.terms(tempServer.at(-2, -2, -1)) + ",4,2");
        assertEquals(List.of("updateArmor", "1"), TestServer.find(tempAnswer, "updateArmor").get(0));

        // Taking it off answers deleteArmor and puts it back in the inventory with its wear of 1.
        tempAnswer = tempServer.poll("removeArmor");
        assertEquals(List.of("deleteArmor"), tempAnswer.get(0));
        assertNull(tempServer.player().getInventory().getArmor());
        assertEquals(1, tempServer.player().getInventory().getInventoryItemByBlockId(WoodenArmor.blockType.getId()).getBlockData());
        tempAttacker.leave();
        tempServer.leave();
    }

    @Test
    public void attackKillsAMobAndWearsTheTool() throws Exception
    {
        TestServer tempServer = TestServer.join();
        // Ground and an empty square beside the player, where the mob is then added under the
        // world lock.
        TestServer.setBlock(tempServer.at(1, 0, -1), Grass.blockType);
        TestServer.setBlock(tempServer.at(1, 0, 0), Air.blockType);
        LazyFace tempMob = new LazyFace(tempServer.at(1, 0, 0));

        synchronized(App.world)
        {
            App.world.addEntity(tempMob);
        }

        // A diamond tool does 60 damage.
        InventoryItem tempTool = tempServer.give(DiamondTool.blockType, 0, 1);
        tempServer.poll("attack," + tempMob.getId() + "," + tempTool.getId());
        // 100 - 60 leaves 40; the second hit goes below zero and removes the mob, and each hit
        // wears the tool by one, giving 2.
        assertEquals(40.0, tempMob.getHealth(), 0.001);
        tempServer.poll("attack," + tempMob.getId() + "," + tempTool.getId());
        assertTrue(tempMob.getHasBeenRemoved());
        assertEquals(2, tempTool.getBlockData());
        tempServer.leave();
    }

    @Test
    public void playerKilledByPlayerHandsItemsOverAndRespawns() throws Exception
    {
        TestServer tempServer = TestServer.join();
        TestServer tempKiller = TestServer.join();
        tempKiller.moveNextTo(tempServer);

        // Twenty separate tool items, each with its own id.
        for(int index = 0; index < 20; index++)
            tempServer.give(WoodenTool.blockType, 0, 1);

        Player tempPlayer = tempServer.player();

        synchronized(App.world)
        {
            // Ten health, so one unarmed hit of ten kills.
            tempPlayer.setHealth(10.0);
        }

        tempKiller.poll("attack," + tempPlayer.getId() + ",-1");
        int tempKept = tempPlayer.getInventory().getInventoryItemList().size();
        int tempTaken = tempKiller.player().getInventory().getInventoryItemList().size();
        // The victim is back at full health, and the twenty items are split between the two
        // players with none lost.
        assertEquals(100.0, tempPlayer.getHealth(), 0.001);
        assertTrue(tempTaken > 0);
        assertEquals(20, tempKept + tempTaken);
        // Respawned at a spawn point, far from its own place.
        assertTrue(tempPlayer.getPos().getX() < Player.spawnRange);
        // The killer's inventory is marked to be resent.
        assertTrue(tempKiller.player().getInventory().getShouldSendToPlayer());
        tempKiller.leave();
        tempServer.leave();
    }

    @Test
    public void chatLineReachesAnotherPlayerWhole() throws Exception
    {
        TestServer tempServer = TestServer.join();
        TestServer tempOther = TestServer.join();
        // The text holds the wire's own separators, comma and semicolon, so it goes through
        // command to be encoded; the check shows it arrives whole after decoding.
        tempServer.poll(TestServer.command("chat", "hello, all; [friends]"));
        List<List<String>> tempAnswer = tempOther.poll("getBlocks," + TestServer.terms(tempOther.at(-2, -2, -1)) + ",4,2");
        assertTrue(TestServer.find(tempAnswer, "chat").get(0).contains(tempServer.name + ": hello, all; [friends]"));
        tempOther.leave();
        tempServer.leave();
    }
}

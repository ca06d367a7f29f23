/*
 * Each test joins a fresh player through TestServer, which places it far from the other tests'
 * players. It builds the scene by setting blocks and giving items directly in the world, then
 * sends wire commands with poll. The checks read both the decoded answer, a list of commands whose
 * first term is the command name, and the live world and inventory objects, which the server
 * changes in place. Positions come from at, as offsets from the player's own square, so no test
 * depends on where the player landed. Each test ends with leave, which takes the player out of the
 * world.
 */
package com.mycompany.ostracraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mycompany.ostracraft.blocks.Air;
import com.mycompany.ostracraft.blocks.Bedrock;
import com.mycompany.ostracraft.blocks.Bullet;
import com.mycompany.ostracraft.blocks.Coal;
import com.mycompany.ostracraft.blocks.CoalPowder;
import com.mycompany.ostracraft.blocks.DiamondTool;
import com.mycompany.ostracraft.blocks.FlowerPetals;
import com.mycompany.ostracraft.blocks.Grass;
import com.mycompany.ostracraft.blocks.Gun;
import com.mycompany.ostracraft.blocks.Planks;
import com.mycompany.ostracraft.blocks.Sapling;
import com.mycompany.ostracraft.blocks.Stone;
import com.mycompany.ostracraft.blocks.StoneTool;
import com.mycompany.ostracraft.blocks.Tree;
import com.mycompany.ostracraft.blocks.WoodenTool;
import com.mycompany.ostracraft.entities.BulletEntity;
import com.mycompany.ostracraft.entities.Entity;

import java.util.List;

import org.junit.Test;

/**
 * Mining, placing, the inventory, crafting, eating and firing, through /worldUpdate.
 */
public class ItemsTest
{
    @Test
    public void miningATreeGivesPlanksAndSaplings() throws Exception
    {
        TestServer tempServer = TestServer.join();
        // A tree six squares away along x is out of reach: the answer is empty and the block stays
        // a tree.
        Pos tempFar = tempServer.at(6, 0, 0);
        TestServer.setBlock(tempFar, Tree.blockType);
        assertTrue(tempServer.poll("removeBlock," + TestServer.terms(tempFar) + ",-1").isEmpty());
        assertEquals(Tree.blockType, TestServer.block(tempFar));

        // One square away the same removal works: with no tool (-1) the tree becomes air and
        // yields five planks and two saplings.
        Pos tempPos = tempServer.at(1, 0, 0);
        TestServer.setBlock(tempPos, Tree.blockType);
        tempServer.poll("removeBlock," + TestServer.terms(tempPos) + ",-1");
        Inventory tempInventory = tempServer.player().getInventory();
        assertEquals(Air.blockType, TestServer.block(tempPos));
        assertEquals(5, tempInventory.getInventoryItemByBlockId(Planks.blockType.getId()).getQuantity());
        assertEquals(2, tempInventory.getInventoryItemByBlockId(Sapling.blockType.getId()).getQuantity());
        tempServer.leave();
    }

    @Test
    public void stoneGivesOnlyToAToolWhichWearsOut() throws Exception
    {
        TestServer tempServer = TestServer.join();
        Inventory tempInventory = tempServer.player().getInventory();
        Pos tempPos = tempServer.at(1, 0, 0);
        TestServer.setBlock(tempPos, Stone.blockType);
        // Without a tool (-1), stone is still removed, but nothing is added to the inventory.
        tempServer.poll("removeBlock," + TestServer.terms(tempPos) + ",-1");
        assertEquals(Air.blockType, TestServer.block(tempPos));
        assertTrue(tempInventory.getInventoryItemList().isEmpty());

        // A wooden tool given with wear 0; the first removal answers updateInventoryData with its
        // new wear of 1.
        InventoryItem tempTool = tempServer.give(WoodenTool.blockType, 0, 1);
        TestServer.setBlock(tempPos, Stone.blockType);
        TestServer.waitTicks(10);
        List<List<String>> tempAnswer = tempServer.poll("removeBlock," + TestServer.terms(tempPos) + "," + tempTool.getId());
        assertEquals(List.of("updateInventoryData", "" + tempTool.getId(), "1"), tempAnswer.get(0));
        // The tool and one ore or mined stone.
        assertEquals(2, tempInventory.getInventoryItemList().size());

        // Wear is set to 49 so that, as the assertions expect, one more use wears the tool out:
        // the answer is decreaseInventory by 1 and the item is gone.
        tempTool.setBlockData(49);
        TestServer.setBlock(tempPos, Stone.blockType);
        TestServer.waitTicks(20);
        tempAnswer = tempServer.poll("removeBlock," + TestServer.terms(tempPos) + "," + tempTool.getId());
        assertEquals(List.of("decreaseInventory", "" + tempTool.getId(), "1"), tempAnswer.get(0));
        assertNull(tempInventory.getInventoryItemById(tempTool.getId()));
        tempServer.leave();
    }

    @Test
    public void bedrockGivesOnlyToADiamondTool() throws Exception
    {
        TestServer tempServer = TestServer.join();
        Pos tempPos = tempServer.at(1, 0, 0);
        TestServer.setBlock(tempPos, Bedrock.blockType);
        // A stone tool leaves bedrock in place.
        InventoryItem tempStoneTool = tempServer.give(StoneTool.blockType, 0, 1);
        tempServer.poll("removeBlock," + TestServer.terms(tempPos) + "," + tempStoneTool.getId());
        assertEquals(Bedrock.blockType, TestServer.block(tempPos));

        // The diamond tool goes from wear 0 to 500 in this one use on bedrock, and the bedrock
        // itself is added to the inventory.
        InventoryItem tempDiamondTool = tempServer.give(DiamondTool.blockType, 0, 1);
        TestServer.waitTicks(35);
        tempServer.poll("removeBlock," + TestServer.terms(tempPos) + "," + tempDiamondTool.getId());
        assertEquals(Air.blockType, TestServer.block(tempPos));
        assertEquals(500, tempDiamondTool.getBlockData());
        assertEquals(1, tempServer.player().getInventory().getInventoryItemByBlockId(Bedrock.blockType.getId()).getQuantity());
        tempServer.leave();
    }

    @Test
    public void placeBlockPutsTheItemOnAirOnly() throws Exception
    {
        TestServer tempServer = TestServer.join();
        // With three planks, placing on air turns the square to planks, answers decreaseInventory
        // by 1 and leaves 2.
        InventoryItem tempPlanks = tempServer.give(Planks.blockType, 0, 3);
        Pos tempPos = tempServer.at(1, 0, 0);
        TestServer.setBlock(tempPos, Air.blockType);
        List<List<String>> tempAnswer = tempServer.poll("placeBlock," + TestServer.terms(tempPos) + "," + tempPlanks.getId());
        assertEquals(Planks.blockType, TestServer.block(tempPos));
        assertEquals(List.of("decreaseInventory", "" + tempPlanks.getId(), "1"), tempAnswer.get(0));
        assertEquals(2, tempPlanks.getQuantity());

        // The square under the player is set to grass; placing onto it gives an empty answer and
        // uses no planks.
        Pos tempGround = tempServer.at(0, 0, -1);
        TestServer.setBlock(tempGround, Grass.blockType);
        assertTrue(tempServer.poll("placeBlock," + TestServer.terms(tempGround) + "," + tempPlanks.getId()).isEmpty());
        assertEquals(Grass.blockType, TestServer.block(tempGround));
        assertEquals(2, tempPlanks.getQuantity());
        tempServer.leave();
    }

    @Test
    public void craftTakesIngredientsAndStacksTheProduct() throws Exception
    {
        TestServer tempServer = TestServer.join();
        Inventory tempInventory = tempServer.player().getInventory();
        // Seven planks, one coal and one coal powder, held as three items.
        InventoryItem tempPlanks = tempServer.give(Planks.blockType, 0, 7);
        InventoryItem tempCoal = tempServer.give(Coal.blockType, 0, 1);
        InventoryItem tempPowder = tempServer.give(CoalPowder.blockType, 0, 1);
        TestServer.waitTicks(5);

        // Recipe 27: one coal makes five coal powder, added to the powder held.
        List<List<String>> tempAnswer = tempServer.poll("craft,27");
        // The powder increase is the answer's second command; the single coal is used up, so its
        // item is removed rather than left at zero.
        assertEquals(List.of("increaseInventory", "" + tempPowder.getId(), "5"), tempAnswer.get(1));
        assertEquals(6, tempPowder.getQuantity());
        assertNull(tempInventory.getInventoryItemById(tempCoal.getId()));

        // Recipe 2: five planks make a wooden tool.
        tempServer.poll("craft,2");
        // 7 - 5 leaves 2 planks.
        assertEquals(2, tempPlanks.getQuantity());
        assertEquals(1, tempInventory.getInventoryItemByBlockId(WoodenTool.blockType.getId()).getQuantity());

        // Recipe 5 needs diamonds.
        assertTrue(tempServer.poll("craft,5").isEmpty());

        // The inventory is resent whole: clearInventory first, then one createInventory each for
        // the three items still held (planks, coal powder, wooden tool, since the coal is gone),
        // then deleteArmor at index 4, as no armour is worn.
        tempAnswer = tempServer.poll("getInventory");
        assertEquals(List.of("clearInventory"), tempAnswer.get(0));
        assertEquals(3, TestServer.find(tempAnswer, "createInventory").size());
        assertEquals(List.of("deleteArmor"), tempAnswer.get(4));
        tempServer.leave();
    }

    @Test
    public void eatingFlowerPetalsHealsUpToAHundred() throws Exception
    {
        TestServer tempServer = TestServer.join();
        // Three petals.
        InventoryItem tempPetals = tempServer.give(FlowerPetals.blockType, 0, 3);

        // The world is changed under its lock, as TestServer does for every world access, since
        // the world keeps ticking on the server's side.
        synchronized(App.world)
        {
            tempServer.player().damage(50.0, null);
        }

        // After the damage health is 50; one petal heals 30, to 80, and the second would give 110
        // but stops at 100. Two of the three petals are used.
        tempServer.poll("eat," + tempPetals.getId());
        assertEquals(80.0, tempServer.player().getHealth(), 0.001);
        tempServer.poll("eat," + tempPetals.getId());
        assertEquals(100.0, tempServer.player().getHealth(), 0.001);
        assertEquals(1, tempPetals.getQuantity());
        tempServer.leave();
    }

    @Test
    public void fireUsesAmmunitionAndSendsABullet() throws Exception
    {
        TestServer tempServer = TestServer.join();
        Pos tempPos = tempServer.at(0, 0, 0);
        // A gun with no coal powder or bullets fires nothing: the answer is empty.
        InventoryItem tempGun = tempServer.give(Gun.blockType, 0, 1);
        String tempFire = "fire," + TestServer.terms(tempPos) + "," + tempGun.getId() + ",1,0,0";
        assertTrue(tempServer.poll(tempFire).isEmpty());

        InventoryItem tempPowder = tempServer.give(CoalPowder.blockType, 0, 2);
        InventoryItem tempBullet = tempServer.give(Bullet.blockType, 0, 2);

        // The three squares along x are cleared so the bullet has room to fly.
        for(int index = 1; index <= 3; index++)
            TestServer.setBlock(tempServer.at(index, 0, 0), Air.blockType);

        List<List<String>> tempAnswer = tempServer.poll(tempFire);
        boolean tempHasBullet = false;

        synchronized(App.world)
        {
            // The bullet starts beside the player and moves on along x each tick.
            for(Entity tempEntity : App.world.getEntitiesInRegion(tempServer.at(1, 0, 0), 1, 1))
                tempHasBullet |= tempEntity instanceof BulletEntity;

            // The second square is searched too, since the bullet may already have moved on by the
            // time the lock is taken.
            for(Entity tempEntity : App.world.getEntitiesInRegion(tempServer.at(2, 0, 0), 1, 1))
                tempHasBullet |= tempEntity instanceof BulletEntity;
        }

        assertTrue(tempHasBullet);
        // One shot uses one coal powder and one bullet out of two each, and the answer's third
        // command wears the gun to 1.
        assertEquals(1, tempPowder.getQuantity());
        assertEquals(1, tempBullet.getQuantity());
        assertEquals(List.of("updateInventoryData", "" + tempGun.getId(), "1"), tempAnswer.get(2));
        tempServer.leave();
    }
}

/*
 * Handles a client's batched game actions and answers with batched update commands. handle locks
 * App.world, finds the session's player (loading it and adding it to the world if absent), decodes
 * the "commandList" parameter into commands and sends each, by its first term, to a private
 * handler. Each handler checks the player's distance, inventory items or time cost, changes the
 * world or inventory, and returns command term lists built by WorldUpdateCommandGenerator, or null
 * when there is nothing to send back. handle encodes these replies and joins them into one string,
 * in the order the commands arrived.
 */
package com.mycompany.ostracraft.routes;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.BlockTypeQuantityPair;
import com.mycompany.ostracraft.Inventory;
import com.mycompany.ostracraft.InventoryItem;
import com.mycompany.ostracraft.PlayerDatabase;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.Recipe;
import com.mycompany.ostracraft.StringEncoder;
import com.mycompany.ostracraft.World;
import com.mycompany.ostracraft.WorldUpdateCommandGenerator;
import com.mycompany.ostracraft.blocks.Air;
import com.mycompany.ostracraft.blocks.Armor;
import com.mycompany.ostracraft.blocks.BlockType;
import com.mycompany.ostracraft.blocks.FirableBlock;
import com.mycompany.ostracraft.blocks.Food;
import com.mycompany.ostracraft.entities.Entity;
import com.mycompany.ostracraft.entities.Player;

import java.util.ArrayList;
import java.util.List;

import spark.Request;
import spark.Response;
import spark.Route;

/**
 * Spark route for the per-request update exchange; all of its state is read from the session,
 * App.world and the player, so one instance serves every request.
 */
public class WorldUpdateRoute implements Route {
    /**
     * Largest distance, as measured by Pos.getOrthogonalDistance, at which a player may act on a
     * block or entity; checks reject only values strictly greater, so a distance of exactly 5 is
     * allowed.
     */
    private static int maximumActionDistance = 5;
    
    public Object handle(Request request, Response response) {
        // The whole batch runs while holding the world's monitor, so commands from requests that
        // lock the same object cannot interleave with this one and each handler sees the world as
        // the previous command left it.
        synchronized (App.world) {
            Integer tempInteger = request.session().attribute("accountId");
	
            // A session without an account id gets an empty reply and nothing is changed.
            if (tempInteger == null) {
                return "";
            }

            int tempAccountId = tempInteger;
            Player tempPlayer = App.world.getPlayerByAccountId(tempAccountId);

            // A player not yet in the world is loaded from PlayerDatabase and added as an entity,
            // so later lookups by account id find the same Player object.
            if (tempPlayer == null) {
                tempPlayer = PlayerDatabase.database.loadPlayer(tempAccountId);
                App.world.addEntity(tempPlayer);
            }

            // Marks the player as active on every request, even when no command in the batch is
            // recognised or accepted.
            tempPlayer.activityUpdate();
            // Commands are separated by ";" and each command's terms by ","; the terms are decoded
            // only after splitting, so encoded terms can carry characters that the raw separators
            // would otherwise split on.
            String[] tempCommandList = request.queryParams("commandList").split(";");
            String tempCommandName;
            boolean hasRetreivedBlocks = false;
            boolean isFirstOutputCommand = true;
            List<String> tempOutputCommand;
            StringBuilder tempBuilder = new StringBuilder();

            for (int index = 0; index < tempCommandList.length; index++) {
                String[] tempCommand = tempCommandList[index].split(",");

                for (int tempIndex = 0; tempIndex < tempCommand.length; tempIndex++) {
                    String tempTerm = tempCommand[tempIndex];
                    tempTerm = StringEncoder.encoder.decode(tempTerm);
                    tempCommand[tempIndex] = tempTerm;
                }

                // Stays null for an unknown command name or a refused command, and such commands
                // add nothing to the reply.
                List<List<String>> tempResult = null;
                tempCommandName = tempCommand[0];

                // Only the first getBlocks command of a request is answered.
                if (tempCommandName.equals("getBlocks") && !hasRetreivedBlocks) {
                    tempResult = getBlocksCommand(tempCommand, tempPlayer);
                    // The flag is set even when getBlocksCommand refuses the request and returns
                    // null, so a later getBlocks in the same batch is still ignored.
                    hasRetreivedBlocks = true;
                }

                if (tempCommandName.equals("pos")) {
                    tempResult = posCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("removeBlock")) {
                    tempResult = removeBlockCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("placeBlock")) {
                    tempResult = placeBlockCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("getInventory")) {
                    tempResult = getInventoryCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("craft")) {
                    tempResult = craftCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("walk")) {
                    tempResult = walkCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("wearArmor")) {
                    tempResult = wearArmorCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("removeArmor")) {
                    tempResult = removeArmorCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("attack")) {
                    tempResult = attackCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("eat")) {
                    tempResult = eatCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("interact")) {
                    tempResult = interactCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("fire")) {
                    tempResult = fireCommand(tempCommand, tempPlayer);
                }

                if (tempCommandName.equals("chat")) {
                    tempResult = chatCommand(tempCommand, tempPlayer);
                }

                // Every command list returned by a handler becomes one ";"-separated entry;
                // isFirstOutputCommand spans the whole batch, so separators are placed between
                // results of different commands as well. For example, results [["a","b"]] and
                // [["c"]] give "a,b;c" (with each term encoded).
                if (tempResult != null) {
                    for (int tempIndex = 0; tempIndex < tempResult.size(); tempIndex++) {
                        if (isFirstOutputCommand) {
                            isFirstOutputCommand = false;
                        } else {
                            tempBuilder.append(";");
                        }

                        tempOutputCommand = tempResult.get(tempIndex);

                        for (int tempIndex2 = 0; tempIndex2 < tempOutputCommand.size(); tempIndex2++) {
                            String tempTerm = tempOutputCommand.get(tempIndex2);
                            // Terms are encoded before joining, mirroring the decoding of the
                            // incoming terms.
                            tempTerm = StringEncoder.encoder.encode(tempTerm);

                            if (tempIndex2 > 0) {
                                tempBuilder.append(",");
                            }

                            tempBuilder.append(tempTerm);
                        }
                    }
                }
            }

            // With no replies at all, the result is an empty string.
            return tempBuilder.toString();
        }
    }

    /**
     * Terms 1 to 3 give the corner of the requested region, term 4 its width and term 5 its
     * height. The reply is the region's blocks followed by the player's state and the entities in
     * the region, so this command doubles as the client's periodic state poll.
     */
    private List<List<String>> getBlocksCommand(String[] command, Player player) {
        List<List<String>> output = new ArrayList<>();

        Pos tempPos = new Pos(Integer.parseInt(command[1]), Integer.parseInt(command[2]), Integer.parseInt(command[3]));
        int tempWidth = Integer.parseInt(command[4]);
        int tempHeight = Integer.parseInt(command[5]);

        // Regions larger than 40 wide or 10 high are refused outright, which bounds the size of
        // each reply.
        if (tempWidth > 40 || tempHeight > 10) {
            return null;
        }

        // The distance check is made against the region's centre, not its corner: width/2 is added
        // to both X and Y and height/2 to Z. For a corner (10, 20, 0) with width 40 and height 10,
        // the centre is (30, 40, 5), and the player must be within 5 of that point.
        Pos tempPos2 = tempPos.copy();
        tempPos2.setX(tempPos2.getX() + tempWidth / 2);
        tempPos2.setY(tempPos2.getY() + tempWidth / 2);
        tempPos2.setZ(tempPos2.getZ() + tempHeight / 2);

        if (player.getPos().getOrthogonalDistance(tempPos2) > maximumActionDistance) {
            return null;
        }

        List<String> tempOutputCommand = WorldUpdateCommandGenerator.generator.generateBlocksCommand(tempPos, tempWidth, tempHeight);
        output.add(tempOutputCommand);

        // Entities are gathered over the same corner, width and height used for the block command.
        List<Entity> tempEntityList = App.world.getEntitiesInRegion(tempPos, tempWidth, tempHeight);
        tempOutputCommand = WorldUpdateCommandGenerator.generator.generateIsNightCommand();
        output.add(tempOutputCommand);

        double tempHealth = player.getHealth();
        tempOutputCommand = WorldUpdateCommandGenerator.generator.generateHealthCommand(tempHealth);
        output.add(tempOutputCommand);

        Inventory tempInventory = player.getInventory();

        // Armor changes are sent only once: the flag is cleared right after the delete or update
        // command is queued, so the next poll skips it until the armor changes again.
        if (player.getArmorHasChanged()) {
            if (tempInventory.getArmor() == null) {
                tempOutputCommand = WorldUpdateCommandGenerator.generator.generateDeleteArmorCommand(tempInventory);
            } else {
                tempOutputCommand = WorldUpdateCommandGenerator.generator.generateUpdateArmorCommand(tempInventory);
            }

            output.add(tempOutputCommand);

            player.setArmorHasChanged(false);
        }

        // A full inventory resend happens only while the inventory is flagged, and the flag is
        // cleared here, so later polls send nothing until it is set again.
        if (tempInventory.getShouldSendToPlayer()) {
            output.addAll(WorldUpdateCommandGenerator.generator.generateRetrieveEntireInventoryCommand(tempInventory));
            tempInventory.setShouldSendToPlayer(false);
        }

        tempOutputCommand = WorldUpdateCommandGenerator.generator.generateOnlinePlayersCommand();
        output.add(tempOutputCommand);

        // No chat command is added when the generator returns null.
        tempOutputCommand = WorldUpdateCommandGenerator.generator.generateChatCommand(player);

        if (tempOutputCommand != null) {
            output.add(tempOutputCommand);
        }

        for (int index = 0; index < tempEntityList.size(); index++) {
            Entity tempEntity = tempEntityList.get(index);

            // The requesting player is left out, so the client receives commands only for other
            // entities in the region.
            if (tempEntity.getId() == player.getId()) {
                continue;
            }

            tempOutputCommand = WorldUpdateCommandGenerator.generator.generateEntityCommand(tempEntity);
            output.add(tempOutputCommand);
        }

        return output;
    }

    /**
     * The client reports where it thinks the player stands; on a match there is no reply, and
     * otherwise the reply carries the server-side position for the client to adopt.
     */
    private List<List<String>> posCommand(String[] command, Player player) {
        List<List<String>> output;
        Pos tempPos = new Pos(Integer.parseInt(command[1]), Integer.parseInt(command[2]), Integer.parseInt(command[3]));

        if (!tempPos.equals(player.getPos())) {
            output = new ArrayList<>();
            List<String> tempOutputCommand = WorldUpdateCommandGenerator.generator.generatePosCommand(player.getPos());
            output.add(tempOutputCommand);
        } else {
            output = null;
        }

        return output;
    }

    /**
     * Terms 1 to 3 give the block and term 4 the id of the inventory item used as a tool. On
     * success the block becomes air, the tool's wear is reported, and each product is added to the
     * inventory.
     */
    private List<List<String>> removeBlockCommand(String[] command, Player player) {
        Pos tempPos = new Pos(Integer.parseInt(command[1]), Integer.parseInt(command[2]), Integer.parseInt(command[3]));
        int tempInventoryItemId = Integer.parseInt(command[4]);

        if (player.getPos().getOrthogonalDistance(tempPos) > maximumActionDistance) {
            return null;
        }

        BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.GENERATE_ENABLED);

        // Mining air is refused; it is checked before the tool so that empty space never costs
        // time.
        if (tempBlockType.getId() == Air.blockType.getId()) {
            return null;
        }

        Inventory tempInventory = player.getInventory();
        InventoryItem tempSelectedInventoryItem = tempInventory.getInventoryItemById(tempInventoryItemId);

        BlockType tempBlockType2;

        // With no matching item, tempBlockType2 is null, and both canMineBlock and getMiningTime
        // are given that absence of a tool.
        if (tempSelectedInventoryItem != null) {
            tempBlockType2 = tempSelectedInventoryItem.getBlockType();
        } else {
            tempBlockType2 = null; 
        }

        if (!tempBlockType.canMineBlock(tempSelectedInventoryItem)) {
            return null;
        }

        double tempTime = tempBlockType.getMiningTime(tempBlockType2);

        // Three quarters of the mining time is charged before the debt check; the block is changed
        // only if the player is not in time debt after this charge.
        player.useTime(tempTime * 0.75);

        if (player.isInTimeDebt()) {
            return null;
        }

        // The block is replaced before getProducts is called, and getProducts is passed the
        // position and the tool.
        App.world.setBlockType(tempPos, Air.blockType, World.ChunkGenerationMode.GENERATE_ENABLED);

        List<BlockTypeQuantityPair> tempPairList = tempBlockType.getProducts(tempPos, tempSelectedInventoryItem);
        List<List<String>> output = new ArrayList<>();
        // A true result means the tool's data changed; the tool is then either used up by one or
        // has its new data sent.
        boolean tempResult = tempBlockType.damageInventoryItem(tempSelectedInventoryItem);

        if (tempResult) {
            List<String> tempOutputCommand;

            if (tempBlockType2.shouldRemoveFromInventory(tempSelectedInventoryItem.getBlockData())) {
                tempOutputCommand = WorldUpdateCommandGenerator.generator.generateDecreaseInventoryCommand(tempInventory, tempSelectedInventoryItem, 1);
            } else {
                tempOutputCommand = WorldUpdateCommandGenerator.generator.generateUpdateInventoryDataCommand(tempSelectedInventoryItem);
            }

            output.add(tempOutputCommand);
        }

        // Each product is added to the inventory (as a new item or a larger stack), producing one
        // command per product.
        for (int index = 0; index < tempPairList.size(); index++) {
            BlockTypeQuantityPair tempPair = tempPairList.get(index);
            tempBlockType = tempPair.getBlockType();
            int tempBlockData = tempPair.getBlockData();
            int tempQuantity = tempPair.getQuantity();
            List<String> tempOutputCommand = WorldUpdateCommandGenerator.generator.generateCreateOrIncreaseInventoryCommand(tempInventory, tempBlockType, tempBlockData, tempQuantity);
            output.add(tempOutputCommand);
        }

        return output;
    }

    /**
     * Terms 1 to 3 give the target cell and term 4 the inventory item to place; the target must be
     * in range and air, and the item must exist.
     */
    private List<List<String>> placeBlockCommand(String[] command, Player player) {
        Pos tempPos = new Pos(Integer.parseInt(command[1]), Integer.parseInt(command[2]), Integer.parseInt(command[3]));

        if (player.getPos().getOrthogonalDistance(tempPos) > maximumActionDistance) {
            return null;
        }

        BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.GENERATE_ENABLED);

        if (tempBlockType.getId() != Air.blockType.getId()) {
            return null;
        }

        int tempInventoryItemId = Integer.parseInt(command[4]);
        Inventory tempInventory = player.getInventory();

        InventoryItem tempInventoryItem = tempInventory.getInventoryItemById(tempInventoryItemId);

        if (tempInventoryItem == null) {
            return null;
        }

        int tempBlockId = tempInventoryItem.getBlockId();
        int tempBlockData = tempInventoryItem.getBlockData();
        // The placed block type is looked up by the item's block id in App.blockTypeSet, and the
        // item's block data is copied to the world after the type is set.
        tempBlockType = App.blockTypeSet.get(tempBlockId);

        App.world.setBlockType(tempPos, tempBlockType, World.ChunkGenerationMode.GENERATE_ENABLED);
        App.world.setBlockData(tempPos, tempBlockData, World.ChunkGenerationMode.GENERATE_ENABLED);

        List<List<String>> output = new ArrayList<>();
        // Placing always uses up exactly one of the item.
        List<String> tempOutputCommand = WorldUpdateCommandGenerator.generator.generateDecreaseInventoryCommand(tempInventory, tempInventoryItem, 1);
        output.add(tempOutputCommand);
        return output;
    }

    /**
     * Sends the whole inventory whenever asked, regardless of the inventory's resend flag used by
     * getBlocksCommand.
     */
    private List<List<String>> getInventoryCommand(String[] command, Player player) {
        Inventory tempInventory = player.getInventory();

        return WorldUpdateCommandGenerator.generator.generateRetrieveEntireInventoryCommand(tempInventory);
    }

    /**
     * Term 1 is the recipe id in App.recipeSet. The inventory must hold what the recipe needs,
     * then three quarters of the recipe duration is charged as time before anything changes.
     */
    private List<List<String>> craftCommand(String[] command, Player player) {
        Recipe tempRecipe = App.recipeSet.get(Integer.parseInt(command[1]));
        Inventory tempInventory = player.getInventory();

        if (!tempInventory.canCraftRecipe(tempRecipe)) {
            return null;
        }

        player.useTime(tempRecipe.getDuration() * 0.75);

        if (player.isInTimeDebt()) {
            return null;
        }

        List<List<String>> output = new ArrayList<>();
        BlockTypeQuantityPair[] tempList = tempRecipe.getIngredientList();

        // Each ingredient is taken from the inventory item with the same block id, in the listed
        // quantity, giving one decrease command per ingredient.
        for (int index = 0; index < tempList.length; index++) {
            BlockTypeQuantityPair tempPair = tempList[index];
            int tempQuantity = tempPair.getQuantity();
            InventoryItem tempInventoryItem = tempInventory.getInventoryItemByBlockId(tempPair.getBlockType().getId());
            List<String> tempOutputCommand = WorldUpdateCommandGenerator.generator.generateDecreaseInventoryCommand(tempInventory, tempInventoryItem, tempQuantity);
            output.add(tempOutputCommand);
        }

        // The single product is then added as one create-or-increase command.
        BlockTypeQuantityPair tempPair = tempRecipe.getProduct();
        BlockType tempBlockType = tempPair.getBlockType();
        int tempBlockData = tempPair.getBlockData();
        int tempQuantity = tempPair.getQuantity();
        List<String> tempOutputCommand = WorldUpdateCommandGenerator.generator.generateCreateOrIncreaseInventoryCommand(tempInventory, tempBlockType, tempBlockData, tempQuantity);
        output.add(tempOutputCommand);

        return output;
    }

    /**
     * Walking costs 0.05 time and is charged before the offset is even checked, so malformed or
     * refused steps still charge that time.
     */
    private List<List<String>> walkCommand(String[] command, Player player) {
        player.useTime(0.05);

        if (player.isInTimeDebt()) {
            return null;
        }

        Pos tempOffset = new Pos(Integer.parseInt(command[1]), Integer.parseInt(command[2]), Integer.parseInt(command[3]));

        // One step moves at most one cell on X and on Y (diagonals allowed) and never on Z; for
        // example (1, -1, 0) is accepted, while (2, 0, 0) and (0, 0, 1) are refused.
        if (Math.abs(tempOffset.getX()) > 1 || Math.abs(tempOffset.getY()) > 1 || tempOffset.getZ() != 0) {
            return null;
        }

        player.walk(tempOffset);

        // No reply is sent; the client learns the resulting position through a later pos command.
        return null;
    }

    /**
     * Term 1 is the inventory item id; only items whose block type is an Armor are passed to the
     * generator, which returns the command lists for putting the armor on.
     */
    private List<List<String>> wearArmorCommand(String[] command, Player player) {
        int tempInventoryItemId = Integer.parseInt(command[1]);
        Inventory tempInventory = player.getInventory();
        InventoryItem tempInventoryItem = tempInventory.getInventoryItemById(tempInventoryItemId);

        if (tempInventoryItem == null) {
            return null;
        }

        if (!(tempInventoryItem.getBlockType() instanceof Armor)) {
            return null;
        }

        List<List<String>> output = WorldUpdateCommandGenerator.generator.generateCreateArmorCommand(tempInventory, tempInventoryItem);

        return output;
    }

    /**
     * Takes off whatever armor the inventory holds; the generator produces all the commands, and
     * this handler checks nothing itself.
     */
    private List<List<String>> removeArmorCommand(String[] command, Player player) {
        Inventory tempInventory = player.getInventory();
        List<List<String>> output = WorldUpdateCommandGenerator.generator.generateRemoveArmorCommand(tempInventory);

        return output;
    }

    /**
     * Term 1 is the target entity id and term 2 the weapon item id. The fixed cost of 0.4 time is
     * charged first, so refused attacks (unknown entity or out of range) still cost time.
     */
    private List<List<String>> attackCommand(String[] command, Player player) {
        player.useTime(0.4);

        if (player.isInTimeDebt()) {
            return null;
        }

        int tempEntityId = Integer.parseInt(command[1]);
        int tempInventoryItemId = Integer.parseInt(command[2]);
        Entity tempEntity = App.world.getEntityById(tempEntityId);

        if (tempEntity == null) {
            return null;
        }

        Pos tempPos = tempEntity.getPos();

        if (player.getPos().getOrthogonalDistance(tempPos) > maximumActionDistance) {
            return null;
        }

        Inventory tempInventory = player.getInventory();
        InventoryItem tempInventoryItem = tempInventory.getInventoryItemById(tempInventoryItemId);
        // The weapon item may be null when the id matches nothing; it is passed as is to
        // getAttackDamage and to the target's damageInventoryItem.
        double tempDamage = player.getAttackDamage(tempInventoryItem);
        tempEntity.damage(tempDamage, player);
        boolean tempResult = tempEntity.damageInventoryItem(tempInventoryItem);

        // As in removeBlockCommand, a true result means the weapon's data changed, and the reply
        // either uses it up by one or sends its new data.
        if (tempResult) {
            BlockType tempBlockType = tempInventoryItem.getBlockType();
            List<List<String>> output = new ArrayList<>();
            List<String> tempOutputCommand;

            if (tempBlockType.shouldRemoveFromInventory(tempInventoryItem.getBlockData())) {
                tempOutputCommand = WorldUpdateCommandGenerator.generator.generateDecreaseInventoryCommand(tempInventory, tempInventoryItem, 1);
            } else {
                tempOutputCommand = WorldUpdateCommandGenerator.generator.generateUpdateInventoryDataCommand(tempInventoryItem);
            }

            output.add(tempOutputCommand);
            return output;
        }

        return null;
    }

    /**
     * Term 1 is the item id; only Food items are eaten, healing the player by the food's health
     * value and using up one of the item.
     */
    private List<List<String>> eatCommand(String[] command, Player player) {
        int tempInventoryItemId = Integer.parseInt(command[1]);
        Inventory tempInventory = player.getInventory();
        InventoryItem tempInventoryItem = tempInventory.getInventoryItemById(tempInventoryItemId);

        if (tempInventoryItem == null) {
            return null;
        }

        BlockType tempBlockType = tempInventoryItem.getBlockType();

        if (!(tempBlockType instanceof Food)) {
            return null;
        }
        
        Food tempFood = (Food) tempBlockType;
        double tempHealth = tempFood.getHealth();
        player.heal(tempHealth);

        List<List<String>> output = new ArrayList<>();
        List<String> tempOutputCommand = WorldUpdateCommandGenerator.generator.generateDecreaseInventoryCommand(tempInventory, tempInventoryItem, 1);
        output.add(tempOutputCommand);

        return output;
    }

    /**
     * Terms 1 to 3 give the block; within range, the block type at that cell handles the
     * interaction itself. No reply is sent, so any visible effect reaches the client through later
     * getBlocks polls.
     */
    private List<List<String>> interactCommand(String[] command, Player player) {
        Pos tempPos = new Pos(Integer.parseInt(command[1]), Integer.parseInt(command[2]), Integer.parseInt(command[3]));

        if (player.getPos().getOrthogonalDistance(tempPos) > maximumActionDistance) {
            return null;
        }

        BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.GENERATE_ENABLED);
        tempBlockType.interact(tempPos);

        return null;
    }

    /**
     * Terms 1 to 3 give the firing position, term 4 the FirableBlock item and terms 5 to 7 a
     * direction offset. The position must be in range and each offset component between -1 and 1,
     * so (0, 0, 0) is also accepted.
     */
    private List<List<String>> fireCommand(String[] command, Player player) {
        Pos tempPos = new Pos(Integer.parseInt(command[1]), Integer.parseInt(command[2]), Integer.parseInt(command[3]));
        int tempInventoryItemId = Integer.parseInt(command[4]);
        Pos tempOffset = new Pos(Integer.parseInt(command[5]), Integer.parseInt(command[6]), Integer.parseInt(command[7]));

        if (player.getPos().getOrthogonalDistance(tempPos) > maximumActionDistance) {
            return null;
        }

        if (Math.abs(tempOffset.getX()) > 1 || Math.abs(tempOffset.getY()) > 1 || Math.abs(tempOffset.getZ()) > 1) {
            return null;
        }
        
        Inventory tempInventory = player.getInventory();
        InventoryItem tempInventoryItem = tempInventory.getInventoryItemById(tempInventoryItemId);

        if (tempInventoryItem == null) {
            return null;
        }

        BlockType tempBlockType = tempInventoryItem.getBlockType();

        if (!(tempBlockType instanceof FirableBlock)) {
            return null;
        }
        
        FirableBlock tempFirableBlock = (FirableBlock) tempBlockType;
        BlockTypeQuantityPair[] tempList = tempFirableBlock.getFiringIngredients();

        // Every firing ingredient is checked for presence and quantity before any is used up, so a
        // shortage refuses the shot without producing partial decreases.
        for (int index = 0; index < tempList.length; index++) {
            BlockTypeQuantityPair tempPair = tempList[index];
            int tempQuantity = tempPair.getQuantity();
            
            InventoryItem tempInventoryItem2 = tempInventory.getInventoryItemByBlockId(tempPair.getBlockType().getId());

            if (tempInventoryItem2 == null) {
                return null;
            }

            if (tempInventoryItem2.getQuantity() < tempQuantity) {
                return null;
            }
        }

        List<List<String>> output = new ArrayList<>();

        for (int index = 0; index < tempList.length; index++) {
            BlockTypeQuantityPair tempPair = tempList[index];
            int tempQuantity = tempPair.getQuantity();
            
            InventoryItem tempInventoryItem2 = tempInventory.getInventoryItemByBlockId(tempPair.getBlockType().getId());
            
            List<String> tempOutputCommand = WorldUpdateCommandGenerator.generator.generateDecreaseInventoryCommand(tempInventory, tempInventoryItem2, tempQuantity);
            output.add(tempOutputCommand);
        }

        // After firing, the item's block data is raised by one, counting its use;
        // shouldRemoveFromInventory then decides from the new value whether one of the item is
        // used up or only the new data is sent.
        tempFirableBlock.fire(tempPos, tempOffset);
        tempInventoryItem.setBlockData(tempInventoryItem.getBlockData() + 1);

        List<String> tempOutputCommand;

        if (tempBlockType.shouldRemoveFromInventory(tempInventoryItem.getBlockData())) {
            tempOutputCommand = WorldUpdateCommandGenerator.generator.generateDecreaseInventoryCommand(tempInventory, tempInventoryItem, 1);
        } else {
            tempOutputCommand = WorldUpdateCommandGenerator.generator.generateUpdateInventoryDataCommand(tempInventoryItem);
        }

        output.add(tempOutputCommand);
        return output;
    }

    /**
     * Term 1 is the message text, stored with the account name and ": " in front. No direct reply
     * is sent; getBlocksCommand is where chat commands are produced for each player.
     */
    private List<List<String>> chatCommand(String[] command, Player player) {
        String tempMessage = player.getAccount().getName() + ": " + command[1];
        App.chatEngine.addMessage(tempMessage);
        return null;
    }
}

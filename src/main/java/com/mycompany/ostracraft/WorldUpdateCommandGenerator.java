package com.mycompany.ostracraft;

import com.mycompany.ostracraft.blocks.BlockType;
import com.mycompany.ostracraft.blocks.LoadingBlock;
import com.mycompany.ostracraft.entities.Entity;
import com.mycompany.ostracraft.entities.Player;

import java.util.ArrayList;
import java.util.List;

// A singleton type of class that generates commands that are used for updating the world.
public class WorldUpdateCommandGenerator
{
	/**
	 * The shared instance that callers reach through generator.
	 */
	public static WorldUpdateCommandGenerator generator = new WorldUpdateCommandGenerator();
	
	public List<String> generateBlocksCommand(Pos pos, int width, int height)
	{
		// Generate command.
		List<String> output = new ArrayList<String>();
		
		// Format: "blocks", x, y, z, width, height, then width * width * height block ids, with x
		// fastest, then y, then z. For example, width 2 and height 1 gives 4 ids.
		output.add("blocks");
		output.add(Integer.toString(pos.getX()));
		output.add(Integer.toString(pos.getY()));
		output.add(Integer.toString(pos.getZ()));
		output.add(Integer.toString(width));
		output.add(Integer.toString(height));
		Pos tempPos2 = new Pos(0, 0, 0);
		Pos tempOffset = new Pos(0, 0, 0);
		
		while(tempOffset.getZ() < height)
		{
			tempPos2.set(pos);
			tempPos2.add(tempOffset);
			// GENERATE_ENABLED means a missing chunk is built instead of reporting the loading
			// block.
			BlockType tempBlockType = App.world.getBlockType(tempPos2, World.ChunkGenerationMode.GENERATE_ENABLED);
			
			// A null type from a chunk is sent as the loading block id.
			if(tempBlockType == null)
			{
				output.add(Integer.toString(LoadingBlock.blockType.getId()));
			}
			else
			{
				output.add(Integer.toString(tempBlockType.getId()));
			}
			
			// Increment the offset to the next block position.
			tempOffset.setX(tempOffset.getX() + 1);
			
			if(tempOffset.getX() >= width)
			{
				tempOffset.setX(0);
				tempOffset.setY(tempOffset.getY() + 1);
				if(tempOffset.getY() >= width)
				{
					tempOffset.setY(0);
					tempOffset.setZ(tempOffset.getZ() + 1);
				}
			}
		}
		
		return output;
	}
	
	// Generate an entity command.
	public List<String> generateEntityCommand(Entity entity)
	{
		List<String> output = new ArrayList<String>();

		// Format: "entity", type id, id, x, y, z, then the armour's block id.
		output.add("entity");
		output.add(Integer.toString(entity.getTypeId()));
		output.add(Integer.toString(entity.getId()));
		output.add(Integer.toString(entity.getPos().getX()));
		output.add(Integer.toString(entity.getPos().getY()));
		output.add(Integer.toString(entity.getPos().getZ()));

		// -1 for non-players and for players without armour.
		int tempBlockId = -1;
		if(entity instanceof Player)
		{
			Player tempPlayer = (Player) entity;
			InventoryItem tempArmor = tempPlayer.getInventory().getArmor();

			if(tempArmor != null)
			{
				tempBlockId = tempArmor.getBlockId();
			}
		}

		output.add(Integer.toString(tempBlockId));
		
		return output;
	}
	
	// Generate a command for reporting what is in the player's inventory.
	public List<String> generateReportInventoryCommand(InventoryItem inventoryItem)
	{
		List<String> output = new ArrayList<String>();
		// The same "createInventory" command serves both creating an item and a full inventory
		// report.
		output.add("createInventory");
		output.add(Integer.toString(inventoryItem.getId()));
		output.add(Integer.toString(inventoryItem.getBlockId()));
		output.add(Integer.toString(inventoryItem.getBlockData()));
		output.add(Integer.toString(inventoryItem.getQuantity()));
		
		return output;
	}
	
	// Generate a command for creating an inventory item.
	public List<String> generateCreateInventoryCommand(Inventory inventory, InventoryItem inventoryItem)
	{
		// These methods change the inventory first and then describe the change, so the client
		// stays in step with the server.
		inventory.addInventoryItem(inventoryItem);
		
		return generateReportInventoryCommand(inventoryItem);
	}
	
	// Generate commands for increasing the quantity of an inventory item.
	public List<String> generateIncreaseInventoryCommand(Inventory inventory, InventoryItem inventoryItem, int quantity)
	{
		inventory.increaseInventoryItemQuantity(inventoryItem, quantity);

		List<String> output = new ArrayList<String>();
		output.add("increaseInventory");
		output.add(Integer.toString(inventoryItem.getId()));
		output.add(Integer.toString(quantity));
		
		return output;
	}
	
	// Generate commands for either increasing the quantity of an inventory item or creating it.
	public List<String> generateCreateOrIncreaseInventoryCommand(Inventory inventory, BlockType blockType, int blockData, int quantity)
	{
		boolean shouldCreateInventoryItem = true;
		
		// Check if we should increase the inventory or create it.
		if(blockType.isStackable())
		{
			InventoryItem tempInventoryItem = inventory.getInventoryItemByBlockId(blockType.getId());
			if(tempInventoryItem != null)
			{
				shouldCreateInventoryItem = false;
				return generator.generateIncreaseInventoryCommand(inventory, tempInventoryItem, quantity);
			}
		}
		
		// Make a new inventory item.
		if(shouldCreateInventoryItem == true)
		{
			int tempId = inventory.getNextInventoryItemId();
			InventoryItem tempInventoryItem = new InventoryItem(tempId, blockType.getId(), blockData, quantity);
			return generator.generateCreateInventoryCommand(inventory, tempInventoryItem);
		}
		
		return null;
	}
	
	// Generate commands for decreasing the quantity of an inventory item.
	public List<String> generateDecreaseInventoryCommand(Inventory inventory, InventoryItem inventoryItem, int quantity)
	{
		inventory.decreaseInventoryItemQuantity(inventoryItem, quantity);

		List<String> output = new ArrayList<String>();
		output.add("decreaseInventory");
		output.add(Integer.toString(inventoryItem.getId()));
		output.add(Integer.toString(quantity));
		
		return output;
	}
	
	// Generate commands for updating the block data of an inventory item.
	public List<String> generateUpdateInventoryDataCommand(InventoryItem inventoryItem)
	{
		List<String> output = new ArrayList<String>();
		output.add("updateInventoryData");
		output.add(Integer.toString(inventoryItem.getId()));
		output.add(Integer.toString(inventoryItem.getBlockData()));
		
		return output;
	}
	
	// Generate commands for clearing the inventory of the actual player.
	public List<String> generateClearInventoryCommand()
	{
		List<String> output = new ArrayList<String>();
		output.add("clearInventory");
		
		return output;
	}
	
	// Generate commands for updating the inventory of the actual player.
	public List<List<String>> generateRetrieveEntireInventoryCommand(Inventory inventory)
	{
		List<List<String>> output = new ArrayList<List<String>>();
		List<String> tempOutputCommand;

		// Clear out the player's inventory on the client-side.
		tempOutputCommand = generator.generateClearInventoryCommand();
		output.add(tempOutputCommand);

		// Recreate all of the inventory items and tell the client.
		List<InventoryItem> inventoryItemList = inventory.getInventoryItemList();

		for(int index = 0;index < inventoryItemList.size();index++)
		{
			InventoryItem tempInventoryItem = inventoryItemList.get(index);
			tempOutputCommand = generator.generateReportInventoryCommand(tempInventoryItem);
			output.add(tempOutputCommand);
		}

		// Recreate the armor if we need to.
		tempOutputCommand = generateReportArmorCommand(inventory.getArmor());
		output.add(tempOutputCommand);
		
		return output;
	}
	
	// Tell player whether it's night or not.
	public List<String> generateIsNightCommand()
	{
		List<String> output = new ArrayList<String>();
		
		output.add("isNight");
		if(App.world.getIsNight())
		{
			output.add("1");
		}
		else
		{
			output.add("0");
		}
		
		return output;
	}
	
	// Update the position of a player.
	public List<String> generatePosCommand(Pos pos)
	{
		List<String> output = new ArrayList<String>();

		output.add("pos");
		output.add(Integer.toString(pos.getX()));
		output.add(Integer.toString(pos.getY()));
		output.add(Integer.toString(pos.getZ()));

		return output;
	}
	
	// Delete all of the armor equipped by the player.
	public List<String> generateDeleteArmorCommand(Inventory inventory)
	{
		// After this the report is always "deleteArmor".
		inventory.setArmor(null);
		List<String> output = generateReportArmorCommand(inventory.getArmor());
		return output;
	}
	
	// Remove player's armor from its hands.
	public List<List<String>> generateRemoveArmorCommand(Inventory inventory)
	{
		List<List<String>> output = new ArrayList<List<String>>();
		
		InventoryItem tempInventoryItem = inventory.getArmor();
		// Returns an empty list when no armour is worn.
		if(tempInventoryItem == null)
		{
			return output;
		}
		
		// Remove the current armor from the player.
		List<String> tempOutputCommand = generateDeleteArmorCommand(inventory);
		output.add(tempOutputCommand);
		
		// Move the item from the player's hands into his inventory.
		tempOutputCommand = generateCreateOrIncreaseInventoryCommand(inventory, tempInventoryItem.getBlockType(), tempInventoryItem.getBlockData(), 1);
		output.add(tempOutputCommand);
		
		return output;
	}
	
	public List<String> generateReportArmorCommand(InventoryItem inventoryItem)
	{
		List<String> output = new ArrayList<String>();
		
		if(inventoryItem == null)
		{
			output.add("deleteArmor");
		}
		else
		{
			output.add("createArmor");
			output.add(Integer.toString(inventoryItem.getId()));
			output.add(Integer.toString(inventoryItem.getBlockId()));
			output.add(Integer.toString(inventoryItem.getBlockData()));
			output.add(Integer.toString(inventoryItem.getQuantity()));
		}
		
		return output;
	}
	
	// Use armor in player's inventory if possible.
	public List<List<String>> generateCreateArmorCommand(Inventory inventory, InventoryItem inventoryItem)
	{
		List<List<String>> output;
		
		// Change the player's armor if they already have it on.
		InventoryItem tempOldArmor = inventory.getArmor();
		
		// The old armour goes back into the inventory before the new piece is taken out.
		if(tempOldArmor != null)
		{
			output = generateRemoveArmorCommand(inventory);
		}
		else
		{
			output = new ArrayList<List<String>>();
		}
		
		List<String> tempOutputCommand;
		
		// Remove this item from the player's inventory.
		tempOutputCommand = generateDecreaseInventoryCommand(inventory, inventoryItem, 1);
		output.add(tempOutputCommand);
		
		inventoryItem.setQuantity(1);
		inventory.setArmor(inventoryItem);
		tempOutputCommand = generateReportArmorCommand(inventoryItem);
		output.add(tempOutputCommand);
		
		return output;
	}
	
	// Update the block data on the armor of the player.
	public List<String> generateUpdateArmorCommand(Inventory inventory)
	{
		List<String> output = new ArrayList<String>();
		output.add("updateArmor");
		
		// Requires armour to be worn, since getArmor() is dereferenced.
		output.add(Integer.toString(inventory.getArmor().getBlockData()));
		
		return output;
	}
	
	// Update the client's health.
	public List<String> generateHealthCommand(double health)
	{
		List<String> output = new ArrayList<String>();
		
		output.add("health");
		// The cast truncates toward zero. For example, 12.9 is sent as 12.
		output.add(Integer.toString((int)health));
		
		return output;
	}
	
	public List<String> generateOnlinePlayersCommand()
	{
		List<String> output = new ArrayList<String>();
		
		// Add the list of online players.
		output.add("onlinePlayers");
		List<Player> tempPlayerList = App.world.getPlayers();
		
		for(int index = 0;index < tempPlayerList.size();index++)
		{
			Player tempPlayer = tempPlayerList.get(index);
			String tempName = tempPlayer.getAccount().getName();
			
			output.add(tempName);
		}
		
		return output;
	}
	
	// A method for pursuing a "chat" command.
	public List<String> generateChatCommand(Player player)
	{
		List<String> tempMessageList = App.chatEngine.getMessages(player.getChatMessageId());
		
		// Returns null when there are no messages to send.
		if(tempMessageList.size() < 1)
		{
			return null;
		}
		else
		{
			List<String> output = new ArrayList<>();
			output.add("chat");
			
			output.addAll(tempMessageList);
			// Moves the player's message id to the engine's current id, so later calls start from
			// there.
			player.setChatMessageId(App.chatEngine.getId());
			
			return output;
		}
	}
}

/*
 * Keeps the loaded world as chunks keyed by their corner position, plus lists of entities, players
 * and pending signals, and advances all of them from a Swing timer started in the constructor.
 * Block and lighting reads and writes go through getChunk, which maps a block position to its
 * chunk corner and, depending on the ChunkGenerationMode, returns null or a new chunk when none is
 * found. Each timer tick, while holding a lock on App.world, the listener refreshes chunks around
 * players about once per second, saves and unloads the rest, then ticks chunks, entities and
 * signals and advances the counter that decides day and night.
 */
package com.mycompany.ostracraft;

import com.mycompany.ostracraft.blocks.BlockType;
import com.mycompany.ostracraft.blocks.LoadingBlock;
import com.mycompany.ostracraft.entities.Entity;
import com.mycompany.ostracraft.entities.Player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.Timer;

import signals.Signal;

// Defined area where the game world exists, and where it is able to be edited.
public class World
{
	/**
	 * For an unloaded chunk, DONT_GENERATE makes getChunk return null; the other two create a new
	 * Chunk, passing true as its second argument only for GENERATE_DISABLED.
	 */
	public enum ChunkGenerationMode
	{
		DONT_GENERATE,
		GENERATE_ENABLED,
		GENERATE_DISABLED,
	}
	
	/**
	 * The six face-adjacent neighbour offsets, one unit in each direction along each axis.
	 */
	public static Pos[] electronicSignalOffsetSet =
	{
		new Pos(-1, 0, 0),
		new Pos(1, 0, 0),
		new Pos( 0, -1, 0),
		new Pos( 0, 1, 0),
		new Pos( 0, 0, -1),
		new Pos( 0, 0, 1),
	};
	
	/**
	 * Keys are chunk corners as produced by convertPosToChunkPos, so lookups with a freshly built
	 * Pos need Pos to compare by value; chunkList holds the same chunks for ordered iteration.
	 */
	private Map<Pos, Chunk> chunkMap = new HashMap<Pos, Chunk>();
	private List<Chunk> chunkList = new ArrayList<Chunk>();
	private List<Entity> entityList = new ArrayList<Entity>();
	private List<Player> playerList = new ArrayList<Player>();
	private List<Signal> signalList = new ArrayList<Signal>();
	private Random random = new Random();
	/**
	 * Side of the square block area loaded around each player, walked in Chunk.width steps;
	 * chunkLoadHeight is the vertical extent, walked in Chunk.height steps.
	 */
	private int chunkLoadWidth = 256;
	private int chunkLoadHeight = 10;
	/**
	 * Counts down once per tick; starting at 0 makes the first tick run the load pass.
	 */
	private int chunkLoadDelay = 0;
	/**
	 * Frames in twenty minutes; compared against time, which grows by one per tick.
	 */
	private long dayLength = (App.framesPerSecond * 20 * 60);
	private long time = 0;
	
	public World()
	{
		// Integer milliseconds per frame, e.g. 30 frames per second gives 33 ms; Swing timers fire
		// on the event dispatch thread.
		int delay = 1000 / App.framesPerSecond;
		ActionListener taskPerformer = new WorldActionListener();
		new Timer(delay, taskPerformer).start(); // Start the game timer, so we can update the world every frame.
	}
	
	/**
	 * Assumes a positive divisor: subtracting number2 - 1 makes truncation round down, e.g. with
	 * 16, -1 gives -16 / 16 = -1 and -17 gives -32 / 16 = -2.
	 */
	public static int floorDivide(int number1,int number2) // Divide numbers, rounding toward negative infinity.
	{
		if(number1 >= 0)
		{
			return number1 / number2;
		}
		else
		{
			return (number1 - number2 + 1) / number2;
		}
	}
	
	// Convert a block position to the position of the chunk that contains it.
	private Pos convertPosToChunkPos(Pos pos)
	{
		// Works on a copy so the caller's position is not changed.
		Pos output = pos.copy();

		// Snaps to the chunk's lowest corner, e.g. with a width of 16, x = -1 becomes -16 and x =
		// 20 becomes 16; x and y share Chunk.width, z uses Chunk.height.
		output.setX(World.floorDivide(output.getX(), Chunk.width) * Chunk.width);
		output.setY(World.floorDivide(output.getY(), Chunk.width) * Chunk.width);
		output.setZ(World.floorDivide(output.getZ(), Chunk.height) * Chunk.height);
		
		return output;
	}
	
	// Check if a region of blocks exists.
	public boolean chunkExists(Pos pos)
	{
		Pos tempPos = convertPosToChunkPos(pos);
	
		return chunkMap.containsKey(tempPos);
	}
	
	// Add a chunk to this world.
	public void addChunk(Chunk chunk)
	{
		// A second chunk at the same position replaces the map entry, but both stay in chunkList.
		chunkMap.put(chunk.getPos(), chunk);
		chunkList.add(chunk);
	}
	
	// Get the chunk where the specified block resides.
	public Chunk getChunk(Pos pos, ChunkGenerationMode generationMode)
	{
		Pos tempPos = convertPosToChunkPos(pos);
		Chunk output = chunkMap.get(tempPos);
		
		// A chunk made here is returned without being put into chunkMap by this method.
		if(output == null && generationMode != ChunkGenerationMode.DONT_GENERATE)
		{
			output = new Chunk(tempPos, generationMode == ChunkGenerationMode.GENERATE_DISABLED);
		}
		
		return output;
	}
	
	// Get the type of a specified block.
	public BlockType getBlockType(Pos pos, ChunkGenerationMode generationMode)
	{
		Chunk tempChunk = getChunk(pos, generationMode);
		
		if(tempChunk == null)
		{
			// Unloaded areas read as the loading block, so callers never get null here.
			return LoadingBlock.blockType;
		}
		else
		{
			return tempChunk.getBlockType(pos);
		}
	}
	
	// Set the type of a specified block.
	public void setBlockType(Pos pos, BlockType blockType, ChunkGenerationMode generationMode)
	{
		Chunk tempChunk = getChunk(pos, generationMode);
		
		if(tempChunk == null)
		{
			return;
		}
		else
		{
			tempChunk.setBlockType(pos, blockType);
			// The spawn action runs after the type is stored, so it sees the new block.
			blockType.performSpawnAction(pos);
		}
	}
	
	// Get the data of a specified block.
	public int getBlockData(Pos pos, ChunkGenerationMode generationMode)
	{
		Chunk tempChunk = getChunk(pos, generationMode);
		
		if(tempChunk == null)
		{
			return 0;
		}
		else
		{
			return tempChunk.getBlockData(pos);
		}
	}
	
	// Set the data of a specified block.
	public void setBlockData(Pos pos, int data, ChunkGenerationMode generationMode)
	{
		Chunk tempChunk = getChunk(pos, generationMode);
		
		if(tempChunk == null)
		{
			return;
		}
		else
		{
			tempChunk.setBlockData(pos, data);
		}
	}
	
	// Get the lighting of a specified block.
	public boolean getLighting(Pos pos, ChunkGenerationMode generationMode)
	{
		Chunk tempChunk = getChunk(pos, generationMode);
		
		if(tempChunk == null)
		{
			return false;
		}
		else
		{
			// Blocks at or above z = 0 are lit during the day; at night or below ground the
			// chunk's own lighting decides. An unloaded chunk is unlit even in daylight.
			if(pos.getZ() >= 0 && getIsNight() == false)
			{
				return true;
			}

			return tempChunk.getLighting(pos);
		}
	}
	
	/**
	 * Unlike getLighting, anything at or above z = 0 counts as true even at night or when the
	 * chunk is not loaded.
	 */
	public boolean getIsLightOrAboveGround(Pos pos, ChunkGenerationMode generationMode)
	{
		if(pos.getZ() >= 0)
		{
			return true;
		}
		else
		{
			return getLighting(pos, generationMode);
		}
	}
	
	// Add an entity to this world.
	public void addEntity(Entity entity)
	{
		// GENERATE_ENABLED guarantees a chunk, so tempChunk is not null.
		Chunk tempChunk = getChunk(entity.getPos(), ChunkGenerationMode.GENERATE_ENABLED);
		tempChunk.addEntity(entity);

		entityList.add(entity);
		
		if(entity instanceof Player)
		{
			playerList.add((Player)entity);
		}
	}
	
	// Remove an entity from the world.
	public void removeEntity(Entity entity)
	{
		Chunk tempChunk = getChunk(entity.getPos(), ChunkGenerationMode.GENERATE_ENABLED);
		
		if(tempChunk != null)
		{
			tempChunk.removeEntity(entity);
		}
			
		// The flag lets the tick loop, which walks a copy of entityList, skip an entity removed
		// earlier in the same tick.
		entity.setHasBeenRemoved(true);
		entityList.remove(entity);
		
		if(entity instanceof Player)
		{
			Player tempPlayer = (Player)entity;
			// The player is saved before it leaves playerList.
			tempPlayer.save();
			playerList.remove(tempPlayer);
		}
	}
	
	// Get entity at the given location if there is one.
	public Entity getEntity(Pos pos)
	{
		Chunk tempChunk = getChunk(pos, ChunkGenerationMode.DONT_GENERATE);
		
		if(tempChunk == null)
		{
			return null;
		}
		else
		{
			return tempChunk.getEntity(pos);
		}
	}
	
	public Entity getEntityById(int id)
	{
		for(int index = 0;index < entityList.size();index++)
		{
			Entity tempEntity = entityList.get(index);
			if(tempEntity.getId() == id)
			{
				return tempEntity;
			}
		}
		
		return null;
	}
	
	public Player getPlayerByAccountId(int accountId)
	{
		for(int index = 0;index < entityList.size();index++)
		{
			Entity tempEntity = entityList.get(index);
			if(tempEntity instanceof Player)
			{
				Player tempPlayer = (Player)tempEntity;
				if(tempPlayer.getAccount().getId() == accountId)
				{
					return tempPlayer;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns one more than the highest id in use, or 0 with no entities; ids 0 and 3 give 4, and
	 * gaps are not reused.
	 */
	public int getNextEntityId()
	{
		int output = 0;
		
		for(int index = 0;index < entityList.size();index++)
		{
			Entity tempEntity = entityList.get(index);
			int tempId = tempEntity.getId();
			
			if(tempId >= output)
			{
				output = tempId + 1;
			}
		}
		
		return output;
	}
	
	public List<Entity> getEntitiesInRegion(Pos pos, int width, int height)
	{
		List<Entity> output = new ArrayList<Entity>();
		
		for(int index = 0;index < entityList.size();index++)
		{
			Entity tempEntity = entityList.get(index);
			Pos tempPos = tempEntity.getPos();
			
			// Half-open box: width applies to both x and y, height to z.
			if(tempPos.getX() >= pos.getX() && tempPos.getX() < pos.getX() + width && tempPos.getY() >= pos.getY() && tempPos.getY() < pos.getY() + width && tempPos.getZ() >= pos.getZ() && tempPos.getZ() < pos.getZ() + height)
			{
				output.add(tempEntity);
			}
		}
		
		return output;
	}
	
	public List<Player> getPlayersInRegion(Pos pos, int width, int height)
	{
		List<Player> output = new ArrayList<Player>();
		
		for(int index = 0;index < playerList.size();index++)
		{
			Player tempPlayer = playerList.get(index);
			Pos tempPos = tempPlayer.getPos();
			
			if(tempPos.getX() >= pos.getX() && tempPos.getX() < pos.getX() + width && tempPos.getY() >= pos.getY() && tempPos.getY() < pos.getY() + width && tempPos.getZ() >= pos.getZ() && tempPos.getZ() < pos.getZ() + height)
			{
				output.add(tempPlayer);
			}
		}
		
		return output;
	}
	
	public List<Player> getPlayers()
	{
		// A copy, so callers can iterate while players join or leave.
		return new ArrayList<Player>(playerList);
	}
	
	// Add a signal to this world.
	public void addSignal(Signal signal)
	{
		signalList.add(signal);
	}
	
	// Create an explosion at the specified location.
	public void generateExplosion(Pos pos, int radius)
	{
		// The cube spans pos - radius to pos + radius, so radius 2 covers 5 blocks per side.
		Pos tempPos = pos.copy();
		Pos tempOffset = new Pos(-radius, -radius, -radius);
		tempPos.add(tempOffset);
		
		List<Entity> tempEntityList = getEntitiesInRegion(tempPos, radius * 2 + 1, radius * 2 + 1);
		for(int index = 0;index < tempEntityList.size();index++)
		{
			Entity tempEntity = tempEntityList.get(index);
			
			// Every entity in the cube takes the same 30 damage, whatever its distance.
			tempEntity.damage(30.0, null);
		}
		
		// Visits every offset in the cube, x fastest, then y, then z; each block has a one-in-two
		// chance to respond.
		while(tempOffset.getZ() <= radius)
		{
			// tempPos is rebuilt from pos each step because the previous offset was added to it.
			tempPos.set(pos);
			tempPos.add(tempOffset);
			
			if(random.nextInt(2) == 1)
			{
				BlockType tempBlockType = getBlockType(tempPos, ChunkGenerationMode.DONT_GENERATE);
				tempBlockType.respondToExplosion(tempPos);
			}
			
			// Changes the x, y, and z positions to get the next offset value.
			tempOffset.setX(tempOffset.getX() + 1);
			
			if(tempOffset.getX() > radius)
			{
				tempOffset.setX(-radius);
				tempOffset.setY(tempOffset.getY() + 1);
				
				if(tempOffset.getY() > radius)
				{
					tempOffset.setY(-radius);
					tempOffset.setZ(tempOffset.getZ() + 1);
				}
			}
		}
	}
	
	private Chunk loadChunk(Pos pos)
	{
		Chunk output = getChunk(pos, ChunkGenerationMode.GENERATE_ENABLED);
		// A chunk that was created disabled becomes active once a player needs it.
		output.setIsDisabled(false);
		return output;
	}
	
	private void unloadChunk(Chunk chunk)
	{
		// A chunk that could not be saved stays loaded, so its changes are not lost.
		if(!ChunkDatabase.database.saveChunk(chunk))
		{
			return;
		}
		
		// Remove all of the entities but the players from the entity list.
		List<Entity> tempEntityList = chunk.getEntityList();
		// Players stay in entityList. Other entities leave the world list but remain in the
		// chunk's list.
		for(int index = 0;index < tempEntityList.size();index++)
		{
			Entity tempEntity = tempEntityList.get(index);
			
			if(tempEntity instanceof Player == false)
			{
				entityList.remove(tempEntity);
			}
		}
		chunkMap.remove(chunk.getPos());
		chunkList.remove(chunk);
	}
	
	/**
	 * Save failures are not checked here, and chunks stay loaded.
	 */
	public void saveAllChunks()
	{
		for(int index = 0;index < chunkList.size();index++)
		{
			Chunk tempChunk = chunkList.get(index);
			ChunkDatabase.database.saveChunk(tempChunk);
		}
	}
	
	public void saveAllPlayers()
	{
		for(int index = 0;index < playerList.size();index++)
		{
			Player tempPlayer = playerList.get(index);
			tempPlayer.save();
		}
	}
	
	public boolean getIsNight()
	{
		// The second half of each day is night, e.g. a dayLength of 72000 gives night for
		// remainders 36001 to 71999.
		if(time % dayLength > dayLength / 2)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public long getTime()
	{
		return time;
	}
	
	// A class that handles world related ticks.
	private class WorldActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Locks App.world rather than this, so other code synchronizing on App.world excludes
			// the tick.
			synchronized(App.world) // Temporarily obtain a lock on the contents of the world.
			{
				chunkLoadDelay--;
				if(chunkLoadDelay <= 0)
				{
					int index;
					// Every chunk is marked for unload first; the player pass clears the mark on
					// chunks in range, so only chunks near no player stay marked.
					for(index = chunkList.size() - 1;index >= 0;index--)
					{
						Chunk tempChunk = chunkList.get(index);
						tempChunk.setShouldBeUnloaded(true);
					}

					for(index = entityList.size() - 1;index >= 0;index--)
					{
						Entity tempEntity = entityList.get(index);

						if(tempEntity instanceof Player) // Load in all of the chunks around there.
						{
							Pos tempPos = new Pos(0, 0, 0);
							Pos tempOffset = new Pos(0, 0, 0);

							// Starts at the player's position minus half the load area and steps
							// one chunk at a time, so each axis takes chunkLoadWidth / Chunk.width
							// steps.
							while(tempOffset.getZ() < chunkLoadHeight)
							{
								tempPos.set(tempEntity.getPos());
								tempPos.setX(tempPos.getX() - chunkLoadWidth / 2);
								tempPos.setY(tempPos.getY() - chunkLoadWidth / 2);
								tempPos.setZ(tempPos.getZ() - chunkLoadHeight / 2);

								tempPos.add(tempOffset);
								Chunk tempChunk = loadChunk(tempPos);

								tempChunk.setShouldBeUnloaded(false);
								tempOffset.setX(tempOffset.getX() + Chunk.width);
								if(tempOffset.getX() >= chunkLoadWidth)
								{
									tempOffset.setX(0);
									tempOffset.setY(tempOffset.getY() + Chunk.width);
									if(tempOffset.getY() >= chunkLoadWidth)
									{
										tempOffset.setY(0);
										tempOffset.setZ(tempOffset.getZ() + Chunk.height);
									}
								}
							}
						}
					}

					// Runs backwards because unloadChunk removes from chunkList, which keeps the
					// lower indices still to visit valid.
					for(index = chunkList.size() - 1;index >= 0;index--)
					{
						Chunk tempChunk = chunkList.get(index);

						if(tempChunk.getShouldBeUnloaded())
						{
							unloadChunk(tempChunk);
						}
					}

					// Next load pass in about one second of ticks.
					chunkLoadDelay = App.framesPerSecond;
				}

				int index;
				for(index = chunkList.size() - 1;index >= 0;index--)
				{
					Chunk tempChunk = chunkList.get(index);
					tempChunk.tick();
				}

				{
					// Make a copy so we don't have to worry about concurrent changes.
					List<Entity> tempList = new ArrayList<Entity>(entityList);

					// Walks a copy because entity ticks may add or remove entities.
					for(index = tempList.size() - 1;index >= 0;index--)
					{
						Entity tempEntity = tempList.get(index);
						if(tempEntity.getHasBeenRemoved() == false)
						{
							tempEntity.tick();
						}
					}
				}

				// Perform actions for all of the signals.
				{
					List<Signal> tempWaitingSignalList = new ArrayList<Signal>();
					// Signals performed may queue new signals, which are drained in further rounds
					// of the same tick, up to 1000 rounds; delayed signals lose one from their
					// delay and wait for the next tick, so a delay of 2 acts on the third tick.
					for(int tempCount = 0;signalList.size() > 0 && tempCount < 1000;tempCount++)
					{
						List<Signal> tempSignalList = signalList;
						signalList = new ArrayList<Signal>();

						for(index = 0;index < tempSignalList.size();index++)
						{
							Signal tempSignal = tempSignalList.get(index);

							int tempDelay = tempSignal.getDelay();

							if(tempDelay <= 0)
							{
								tempSignal.performAction();
							}
							else
							{
								tempSignal.setDelay(tempDelay - 1);
								tempWaitingSignalList.add(tempSignal);
							}
						}
					}

					// Waiting signals are appended after any left over when the round limit stops
					// the loop.
					signalList.addAll(tempWaitingSignalList);
				}

				time++;
			}
		}
	}
}

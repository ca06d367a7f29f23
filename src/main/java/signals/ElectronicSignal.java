package signals;

import com.mycompany.ostracraft.App;
import com.mycompany.ostracraft.Pos;
import com.mycompany.ostracraft.World;
import com.mycompany.ostracraft.blocks.BlockType;
import com.mycompany.ostracraft.blocks.ElectronicBlock;

//This class encapsulates a signal (channel) in a circuit
public class ElectronicSignal implements Signal
{
	//The position the signal is at
	private Pos pos;
	
	//The value of the signal, either ON or OFF
	private boolean value;
	
	/**
	 * Stays 0 unless a delay is passed in; only propogateOutputWithDelay gives a non-zero delay to
	 * the signals it sends.
	 */
	int delay;
	
	public enum ElectronicMessage
	{
		SET, RESET, CLOCK, TOGGLE
	}
	
	/**
	 * Null unless set; only propogateInput attaches a message to the signals it sends.
	 */
	ElectronicMessage message = null;
	
	//The delay defaults to 0 when it is not given
	public ElectronicSignal(Pos pos, boolean value)
	{
		this.pos = pos;
		this.value = value;
		this.delay = 0;
	}
	
	public ElectronicSignal(Pos pos, boolean value, int delay)
	{
		this.pos = pos;
		this.value = value;
		this.delay = delay;
	}
	
	public Pos getPos()
	{
		return pos;
	}
	
	public boolean getValue()
	{
		return value;
	}
	
	public int getDelay()
	{
		return delay;
	}
	
	public void setDelay(int delay)
	{
		this.delay = delay;
	}
	
	public ElectronicMessage getMessage()
	{
		return message;
	}
	
	public void setMessage(ElectronicMessage message)
	{
		this.message = message;
	}
	
	//The signal may be relevant to many different types of electronic blocks.
	//This looks up the electronic block at the signal's position, then lets it process the signal
	public void performAction()
	{
		BlockType tempBlockType = App.world.getBlockType(pos, World.ChunkGenerationMode.DONT_GENERATE);
		// A signal at a position that is not an electronic block is dropped without any effect.
		if (tempBlockType instanceof ElectronicBlock)
		{
			ElectronicBlock tempElectronicBlock = (ElectronicBlock)tempBlockType;
			tempElectronicBlock.processSignal(this);
		}
	}
	
	//Sends a signal to each neighbouring block that accepts a channel
	public void propogateChannel(boolean value)
	{
		for (int index = 0; index < World.electronicSignalOffsetSet.length; index ++)
		{
			// add's result is unused, so it changes the position in place; copying keeps this
			// signal's pos fixed so each offset is applied from the same origin.
			Pos tempPos = pos.copy();
			Pos tempOffset = World.electronicSignalOffsetSet [index];
			tempPos.add(tempOffset);
			BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
			if (tempBlockType instanceof ElectronicBlock)
			{
				ElectronicBlock tempElectronicBlock = (ElectronicBlock)tempBlockType;
				if (tempElectronicBlock.canAcceptChannel(tempPos))
				{
					// Channel signals carry no message and no delay.
					App.world.addSignal(new ElectronicSignal(tempPos, value));
				}
			}
		}
	}
	
	//Sends a signal carrying the given message to each neighbouring block that accepts an input
	public void propogateInput(boolean value, ElectronicMessage message)
	{
		for (int index = 0; index < World.electronicSignalOffsetSet.length; index ++)
		{
			Pos tempPos = pos.copy();
			Pos tempOffset = World.electronicSignalOffsetSet [index];
			tempPos.add(tempOffset);
			BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
			if (tempBlockType instanceof ElectronicBlock)
			{
				ElectronicBlock tempElectronicBlock = (ElectronicBlock)tempBlockType;
				if (tempElectronicBlock.canAcceptInput(tempPos))
				{
					// Each neighbour gets its own signal object, so setting the message on one
					// does not touch the others.
					ElectronicSignal tempSignal = new ElectronicSignal(tempPos, value);
					tempSignal.setMessage(message);
					App.world.addSignal(tempSignal);
				}
			}
		}
	}
	
	public void propogateOutput(boolean value)
	{
		// Zero delay matches the two-argument constructor.
		propogateOutputWithDelay(value, 0);
	}
	
	//Sends a delayed signal to each neighbouring block that accepts an output
	public void propogateOutputWithDelay(boolean value, int delay)
	{
		for (int index = 0; index < World.electronicSignalOffsetSet.length; index ++)
		{
			Pos tempPos = pos.copy();
			Pos tempOffset = World.electronicSignalOffsetSet [index];
			tempPos.add(tempOffset);
			BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
			if (tempBlockType instanceof ElectronicBlock)
			{
				ElectronicBlock tempElectronicBlock = (ElectronicBlock)tempBlockType;
				if (tempElectronicBlock.canAcceptOutput(tempPos))
				{
					// Every accepting neighbour gets the same delay; no message is attached.
					App.world.addSignal(new ElectronicSignal(tempPos, value, delay));
				}
			}
		}		
	}
	
	//Sends a signal to each neighbouring block that accepts a module
	public void propogateModule(boolean value)
	{
		for (int index = 0; index < World.electronicSignalOffsetSet.length; index ++)
		{
			Pos tempPos = pos.copy();
			Pos tempOffset = World.electronicSignalOffsetSet [index];
			tempPos.add(tempOffset);
			BlockType tempBlockType = App.world.getBlockType(tempPos, World.ChunkGenerationMode.DONT_GENERATE);
			if (tempBlockType instanceof ElectronicBlock)
			{
				ElectronicBlock tempElectronicBlock = (ElectronicBlock)tempBlockType;
				if (tempElectronicBlock.canAcceptModule(tempPos))
				{
					App.world.addSignal(new ElectronicSignal(tempPos, value));
				}
			}
		}		
	}
}

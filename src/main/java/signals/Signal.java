package signals;

import com.mycompany.ostracraft.Pos;

//The interface is very generic, allows for any generic behavior to be implemented
public interface Signal 
{	
	public void performAction();
	
	public Pos getPos();
	
	/**
	 * ElectronicSignal returns 0 here unless a delay was given.
	 */
	public int getDelay();
	
	public void setDelay(int delay);
}

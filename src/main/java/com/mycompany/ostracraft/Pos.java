package com.mycompany.ostracraft;

/**
 * A block position in the world. copy gives a new object; set, add and subtract change this one in
 * place.
 */
public class Pos
{
    private int x;
    private int y;
    private int z;
    
    public Pos(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    public Pos copy()
    {
        return new Pos(x, y, z);
    }
    
    public void set(Pos pos)
    {
        x = pos.getX();
        y = pos.getY();
        z = pos.getZ();
    }
    
    public void add(Pos pos)
    {
        x += pos.getX();
        y += pos.getY();
        z += pos.getZ();
    }
    
    public void subtract(Pos pos)
    {
        x -= pos.getX();
        y -= pos.getY();
        z -= pos.getZ();
    }
    
    /**
     * The sum of the squared differences along each axis, used to pick the closest of several
     * positions.
     */
    public int getSquareDistance(Pos pos)
    {
        int tempX = x - pos.getX();
        int tempY = y - pos.getY();
        int tempZ = z - pos.getZ();
        return tempX * tempX + tempY * tempY + tempZ * tempZ;
    }
    
    /**
     * The number of steps along the axes between the two positions, for example 3 from (0, 0, 0)
     * to (1, -1, 1).
     */
    public int getOrthogonalDistance(Pos pos)
    {
        return Math.abs(x - pos.getX()) + Math.abs(y - pos.getY()) + Math.abs(z - pos.getZ());
    }
    
    public int getX()
    {
        return x;
    }
    
    public void setX(int x)
    {
        this.x = x;
    }
    
    public int getY()
    {
        return y;
    }
    
    public void setY(int y)
    {
        this.y = y;
    }
    
    public int getZ()
    {
        return z;
    }
    
    public void setZ(int z)
    {
        this.z = z;
    }
    
    @Override
    public boolean equals(Object object)
    {
        if(!(object instanceof Pos))
            return false;
        
        Pos tempPos = (Pos)object;
        return x == tempPos.getX() && y == tempPos.getY() && z == tempPos.getZ();
    }
    
    @Override
    public int hashCode()
    {
        return (x * 31 + y) * 31 + z;
    }
}

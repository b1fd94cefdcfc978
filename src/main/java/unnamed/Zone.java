package unnamed;

// A shape about its centre x, y, z moved by an offset
public abstract class Zone
{
	public int x;

	public int y;

	public int z;

	protected final int dx;

	protected final int dy;

	protected final int dz;

	protected Zone(int x, int y, int z, int dx, int dy, int dz)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	public abstract boolean contains(int x, int y, int z);
}

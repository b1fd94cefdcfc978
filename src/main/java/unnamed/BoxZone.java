/*
 * Tests whether a point lies in an axis-aligned box centred at x+dx, y+dy, z+dz; sizes are full
 * widths, so each distance is doubled before the compare.
 */
package unnamed;

public final class BoxZone extends Zone
{
	private final int width;

	private final int height;

	private final int depth;

	public BoxZone(int x, int y, int z, int dx, int dy, int dz, int width, int height, int depth)
	{
		super(x, y, z, dx, dy, dz);
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

	public final boolean contains(int x, int y, int z)
	{
		return (Math.abs(x - this.x - dx) * 2 <= width) && (Math.abs(y - this.y - dy) * 2 <= height) && (Math.abs(z - this.z - dz) * 2 <= depth);
	}
}

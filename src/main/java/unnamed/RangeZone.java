/*
 * Compares the point's squared distance from the offset centre with radius squared, in long so
 * that large coordinates do not overflow.
 */
package unnamed;

public final class RangeZone extends Zone
{
	private final int radius;

	public RangeZone(int x, int y, int z, int dx, int dy, int dz, int radius)
	{
		super(x, y, z, dx, dy, dz);
		this.radius = radius;
	}

	public final boolean contains(int x, int y, int z)
	{
		long a = x - this.x - dx;
		long b = y - this.y - dy;
		long c = z - this.z - dz;
		return a * a + b * b + c * c <= (long)radius * radius;
	}
}

/*
 * A mutable integer vector; add, sub and scale change it in place.
 */
package unnamed;

public final class Vec3
{
	public int x;

	public int y;

	public int z;

	public Vec3()
	{
	}

	public Vec3(Vec3 v)
	{
		set(v);
	}

	public Vec3(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void set(Vec3 v)
	{
		x = v.x;
		y = v.y;
		z = v.z;
	}

	public final void add(Vec3 v)
	{
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public final void sub(Vec3 v)
	{
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}

	// Multiplies by f / 4096
	public final void scale(int f)
	{
		// With f 2048, x 1000 becomes 2048000>>12 = 500; the long product avoids overflow.
		x = (int)((long)x * f >> 12);
		y = (int)((long)y * f >> 12);
		z = (int)((long)z * f >> 12);
	}

	public final double length()
	{
		// Squares are taken in double so that large coordinates do not overflow.
		return Math.sqrt((double)x * x + (double)y * y + (double)z * z);
	}
}

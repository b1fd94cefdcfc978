/*
 * An immutable point; Route.point makes a new one on each call.
 */
package unnamed;

public final class Waypoint
{
	public final int x;

	public final int y;

	public final int z;

	public Waypoint(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
}

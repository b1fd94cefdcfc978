/*
 * Holds the player's ship stats: three mounts, fixed armor 20, and hull and shield that refresh
 * resets to 200 and 100.
 */
package unnamed;

public final class PlayerShip
{
	public final int type;

	public final Mount[] mounts;

	public int hull;

	public final int armor = 20;

	public int shield;

	public PlayerShip(int type)
	{
		this.type = type;
		mounts = new Mount[] { new Mount(0, 0, 10, 300, 6000, 20), new Mount(1, 0, 10, 300, 6000, 20), new Mount(2, 15, 25, 1000, 8000, 30) };
		refresh();
	}

	public final void refresh()
	{
		hull = 200;
		shield = 100;
	}
}

/*
 * Gives an actor a hit shape made of zones that follow its model. fly and setPosition recentre
 * every zone after a move. contains tests the zones instead of Actor's 600 radius, so a turret
 * without zones is never hit.
 */
package unnamed;

// A gun platform; its zones are its hit shape
public final class Turret extends Actor
{
	public boolean stationary;

	public Zone[] zones;

	public Turret(int kind, int team, boolean hostile, Body body, Model model, int x, int y, int z)
	{
		super(kind, hostile, body, model, x, y, z);
	}

	protected final boolean fly(int x, int y, int z, int dt)
	{
		// A stationary turret never arrives, so its route never advances.
		if (stationary) {
			return false;
		}
		boolean there = super.fly(x, y, z, dt);
		moveZones();
		return there;
	}

	public final void setPosition(int x, int y, int z)
	{
		super.setPosition(x, y, z);
		moveZones();
	}

	private void moveZones()
	{
		for (int i = 0; (zones != null) && (i < zones.length); i++) {
			zones[i].x = model.getX();
			zones[i].y = model.getY();
			zones[i].z = model.getZ();
		}
	}

	public final boolean contains(int x, int y, int z)
	{
		for (int i = 0; (zones != null) && (i < zones.length); i++) {
			if (zones[i].contains(x, y, z)) {
				return true;
			}
		}
		return false;
	}
}

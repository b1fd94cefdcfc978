package unnamed;

public final class Ship extends Actor
{
	public Ship(int kind, int team, boolean hostile, Body body, Model model, int x, int y, int z)
	{
		super(kind, hostile, body, model, x, y, z);
	}

	// A leader flies and fights as the others do; the mission's triggers watch it
	public final void setLeader(boolean leader)
	{
	}
}

package unnamed;

public final class Ship extends Actor
{
	public Ship(int kind, int team, boolean hostile, Body body, Model model, int x, int y, int z)
	{
		super(kind, hostile, body, model, x, y, z);
	}

	// A leader flies the stage's path; past its end it has escaped
	public final void setLeader(boolean leader)
	{
		route = leader ? owner.path.copy() : null;
	}
}

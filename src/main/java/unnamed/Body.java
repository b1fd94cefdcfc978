package unnamed;

// What can be hit: hull, shield and armor, and whom its actor fights
public final class Body
{
	public final float mass;

	public int hull;

	private int full;

	private int armor;

	private int shield;

	public int range = 20000;

	public Body target;

	public Body[] hostiles;

	public Body[] obstacles;

	public Body[] escorts;

	public Actor actor;

	public Body(float mass, int hull, int groups)
	{
		this.mass = mass;
		setHull(hull);
	}

	public final void setHull(int hull)
	{
		this.hull = full = hull;
	}

	public final void setArmor(int armor)
	{
		this.armor = armor;
	}

	public final void setShield(int shield)
	{
		this.shield = shield;
	}

	public final void setRange(int range)
	{
		this.range = range;
	}

	public final void setTarget(Body target)
	{
		this.target = target;
	}

	public final void setHostiles(Body[] hostiles)
	{
		this.hostiles = hostiles;
	}

	public final void setObstacles(Body[] obstacles)
	{
		this.obstacles = obstacles;
	}

	// The hull left, 1.0 when whole
	public final float condition()
	{
		return (float)hull / full;
	}

	// The shield takes it first, armor (in percent) lessens the rest
	public final void damage(int amount, boolean byFriend)
	{
		if (hull <= 0) {
			return;
		}
		int taken = MathUtil.min(shield, amount);
		shield -= taken;
		hull -= (amount - taken) * (100 - armor) / 100;
		if (hull <= 0) {
			hull = 0;
			actor.destroyed(byFriend);
		}
	}
}

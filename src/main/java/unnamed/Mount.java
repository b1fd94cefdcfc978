package unnamed;

// A weapon mount: kind is the weapon type (-1 empty), team its damage, lane its reload in ms,
// number its range and health its shot speed
public final class Mount
{
	public final int slot;

	public final int kind;

	public final int team;

	public final int lane;

	public final int number;

	public final int health;

	public Mount(int slot, int kind, int team, int lane, int number, int health)
	{
		this.slot = slot;
		this.kind = kind;
		this.team = team;
		this.lane = lane;
		this.number = number;
		this.health = health;
	}

	public final boolean isFitted()
	{
		return kind >= 0;
	}
}

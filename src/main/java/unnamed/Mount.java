package unnamed;

// A weapon mount: kind is the weapon type (-1 empty); reload is in ms
public final class Mount
{
	public final int slot;

	public final int kind;

	public final int damage;

	public final int reload;

	public final int range;

	public final int speed;

	public Mount(int slot, int kind, int damage, int reload, int range, int speed)
	{
		this.slot = slot;
		this.kind = kind;
		this.damage = damage;
		this.reload = reload;
		this.range = range;
		this.speed = speed;
	}

	/**
	 * Kind -1 marks an empty mount; any kind from 0 up counts as fitted.
	 */
	public final boolean isFitted()
	{
		return kind >= 0;
	}
}

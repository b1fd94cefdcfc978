package unnamed;

// The station at the origin; it holds the docking bay
public final class HomeBase extends Prop
{
	private static final Zone bay = new RangeZone(0, 0, 0, 0, 0, 0, 2000);

	public HomeBase(Sector sector)
	{
		super(9990, Resources.model(9990), 0, 0, 0);
	}

	public final boolean contains(int x, int y, int z)
	{
		return bay.contains(x, y, z);
	}
}

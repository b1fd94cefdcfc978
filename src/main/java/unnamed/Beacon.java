package unnamed;

// A jump gate: it can be flown through only while open
public final class Beacon extends Prop
{
	private final Zone gate;

	private boolean open;

	public Beacon(int kind, Model model, int x, int y, int z)
	{
		super(kind, model, x, y, z);
		gate = new RangeZone(x, y, z, 0, 0, 0, 3000);
	}

	public final void setHeading(int angle)
	{
		model.setRotation(0, angle, 0);
	}

	public final void open()
	{
		open = true;
	}

	public final void close()
	{
		open = false;
	}

	public final boolean contains(int x, int y, int z)
	{
		return (open) && (gate.contains(x, y, z));
	}
}

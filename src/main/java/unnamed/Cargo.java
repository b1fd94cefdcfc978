package unnamed;

// A container: it never moves or fires
public final class Cargo extends Actor
{
	public Cargo(int kind, boolean hostile, Body body, Model model, int x, int y, int z)
	{
		super(kind, hostile, body, model, x, y, z);
	}

	public final void update(long time)
	{
	}
}

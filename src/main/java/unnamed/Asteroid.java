package unnamed;

// A rock: it never moves or fires
public final class Asteroid extends Actor
{
	public Asteroid(int kind, boolean hostile, Body body, Model model, int x, int y, int z)
	{
		super(kind, hostile, body, model, x, y, z);
	}

	public final void update(long time)
	{
	}
}

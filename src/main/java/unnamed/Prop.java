package unnamed;

// Something placed on the stage that never moves
public class Prop extends Actor
{
	public final int x;

	public final int y;

	public final int z;

	public Prop(int kind, Model model, int x, int y, int z)
	{
		super(kind, false, null, model, x, y, z);
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void update(long time)
	{
	}

	public final void draw()
	{
		model.render();
	}
}

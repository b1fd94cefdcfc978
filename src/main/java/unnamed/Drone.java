/*
 * destroyed starts the meter where the model stands before the usual kill report, and draw keeps
 * rendering the meter once the hull is zero.
 */
package unnamed;

// A small craft whose meter plays where it dies
public final class Drone extends Actor
{
	public Meter meter;

	public Drone(int kind, boolean hostile, Body body, Model model, int x, int y, int z)
	{
		super(kind, hostile, body, model, x, y, z);
	}

	public final void destroyed(boolean byFriend)
	{
		if (meter != null) {
			meter.play(model.getX(), model.getY(), model.getZ(), GameCanvas.currentTime());
		}
		super.destroyed(byFriend);
	}

	public final void draw()
	{
		super.draw();
		if ((body.hull <= 0) && (meter != null)) {
			meter.render();
		}
	}
}

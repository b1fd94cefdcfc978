package unnamed;

import javax.microedition.lcdui.Graphics;

// Stand-in for the renderer's beam: shots drawn as lines from the ship in the look's colour
public class BeamSprite extends WeaponSprite
{
	private final Model ship;

	public BeamSprite(Weapon weapon, Model look, Model ship, int variant)
	{
		super(weapon, look, 0);
		this.ship = ship;
		color = ((TintedModel)look).colors[0];
	}

	// From the ship where the camera sees it, else from the bottom of the screen (the camera's own ship)
	protected final void drawShot(Graphics g, int[] p)
	{
		int[] from = Engine.view.project(ship.getX(), ship.getY(), ship.getZ(), 0);
		g.setColor(color);
		if (from == null) {
			g.drawLine(Engine.width / 2, Engine.height, p[0], p[1]);
		}
		else {
			g.drawLine(from[0], from[1], p[0], p[1]);
		}
	}
}

package unnamed;

import javax.microedition.lcdui.Graphics;

// Stand-in for the renderer's marker weapon: shots drawn in its colour
public final class MarkerSprite extends WeaponSprite
{
	private final int color;

	public MarkerSprite(Weapon weapon, Model look, int color, boolean blink)
	{
		super(weapon, look, 0);
		this.color = color;
	}

	protected final void drawShot(Graphics g, int[] p)
	{
		g.setColor(color);
		g.fillRect(p[0] - p[2] / 2, p[1] - p[2] / 2, p[2], p[2]);
	}
}

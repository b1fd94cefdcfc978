package unnamed;

import javax.microedition.lcdui.Graphics;

// Stand-in for the renderer's weapon effect: runs its weapon and draws its shots as dots, and its meter
public class WeaponSprite extends Model
{
	protected final Weapon weapon;

	protected int color = 0xFFFF00;

	public WeaponSprite(Weapon weapon, Model look, int size)
	{
		this.weapon = weapon;
	}

	public final void update(long time)
	{
		weapon.update(time);
	}

	public final void render()
	{
		for (int i = 0; i < weapon.shooters.length; i++) {
			float[] shot = weapon.shots[i];
			int[] p = weapon.shooters[i] == null ? null : Engine.view.project((int)shot[0], (int)shot[1], (int)shot[2], 60);
			if (p != null) {
				drawShot(Engine.graphics, p);
			}
		}
		if (weapon.meter != null) {
			weapon.meter.render();
		}
	}

	protected void drawShot(Graphics g, int[] p)
	{
		g.setColor(color);
		g.fillRect(p[0] - p[2] / 2, p[1] - p[2] / 2, p[2], p[2]);
	}
}

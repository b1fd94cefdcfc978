package unnamed;

import javax.microedition.lcdui.Graphics;

// Stand-in for the game's 3D renderer: the camera on the player's model, projecting world points on the screen
public final class View
{
	public Model camera;

	// Screen x, y and the size in pixels of a thing of the given size, or null behind the camera
	public final int[] project(int x, int y, int z, int size)
	{
		double dx = x - camera.getX();
		double dy = y - camera.getY();
		double dz = z - camera.getZ();
		double w = -camera.orientation.yaw * Math.PI / 2048.0D;
		double p = -camera.orientation.pitch * Math.PI / 2048.0D;
		double rx = dx * Math.cos(w) + dz * Math.sin(w);
		double rz = dz * Math.cos(w) - dx * Math.sin(w);
		double ry = dy * Math.cos(p) - rz * Math.sin(p);
		double fz = dy * Math.sin(p) + rz * Math.cos(p);
		if (fz < 100.0D) {
			return null;
		}
		double f = Engine.width / fz;
		return new int[] { Engine.width / 2 + (int)(rx * f), Engine.height / 2 - (int)(ry * f), MathUtil.max(2, (int)(size * f)) };
	}

	public final void drawBackground(Model backdrop)
	{
		if (backdrop.texture != null) {
			Engine.graphics.drawImage(backdrop.texture, Engine.width / 2, Engine.height / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}

package unnamed;

import javax.microedition.lcdui.Image;

// Stand-in for the game's 3D renderer, which is not rebuilt: a model is a point with an
// orientation, drawn as a filled square where the camera sees it
public class Model
{
	public final Rotation orientation = new Rotation();

	public int drawMode;

	private int x;

	private int y;

	private int z;

	Image texture;

	public static final Model create(int u, int v, int width, int height, int frameU, int frameV, int size, int frames, byte mode)
	{
		return new TintedModel();
	}

	public final int getX()
	{
		return x;
	}

	public final int getY()
	{
		return y;
	}

	public final int getZ()
	{
		return z;
	}

	public final void placeAt(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void moveTo(Vec3 v)
	{
		placeAt(v.x, v.y, v.z);
	}

	// Along the world's axes
	public final void offset(int dx, int dy, int dz)
	{
		placeAt(x + dx, y + dy, z + dz);
	}

	// Along the model's own axes
	public final void translate(int dx, int dy, int dz)
	{
		Vec3 d = orientation.apply(new Vec3(dx, dy, dz), new Vec3());
		offset(d.x, d.y, d.z);
	}

	public final void setRotation(int pitch, int yaw, int roll)
	{
		orientation.pitch = pitch;
		orientation.yaw = yaw;
	}

	public final void setOrientation(Rotation rotation)
	{
		setRotation(rotation.pitch, rotation.yaw, 0);
	}

	public final Rotation getOrientation()
	{
		return orientation;
	}

	public final void setTexture(Image texture)
	{
		this.texture = texture;
	}

	public void render()
	{
		int[] p = Engine.view.project(x, y, z, 500);
		if (p != null) {
			Engine.graphics.setColor(0xC0C0C0);
			Engine.graphics.fillRect(p[0] - p[2] / 2, p[1] - p[2] / 2, p[2], p[2]);
		}
	}

	public final void release()
	{
		texture = null;
	}
}

package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

// Stand-in for the game's model and texture store: models are plain points, textures are
// images loaded through the splash's gate from /tex<id>.png
public final class Resources
{
	private static final Hashtable textures = new Hashtable();

	public static final Model model(int id)
	{
		return new Model();
	}

	public static final Image texture(int id)
	{
		Integer key = new Integer(id);
		try {
			if (!textures.containsKey(key)) {
				InputStream in = GameCanvas.openResource(Resources.class, "/tex" + id + ".png");
				textures.put(key, Image.createImage(in));
			}
			return (Image)textures.get(key);
		}
		catch (Exception e) {
			return null;
		}
	}

	public static final void clear()
	{
		textures.clear();
	}
}

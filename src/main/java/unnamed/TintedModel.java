package unnamed;

// Stand-in for the renderer's tinted sprite: colors[0] is the colour its shots are drawn in
public final class TintedModel extends Model
{
	public int[] colors;
}

package unnamed;

// Offsets x, y, z that an actor's shots start from, used in turn
public final class Anchors
{
	private int[] offsets;

	private int next;

	public Anchors(int count, int kind)
	{
		offsets = new int[count * 3];
	}

	public final void set(int[] offsets)
	{
		this.offsets = offsets;
	}

	public final Vec3 next(Vec3 out)
	{
		next = (next + 3) % offsets.length;
		out.x += offsets[next];
		out.y += offsets[next + 1];
		out.z += offsets[next + 2];
		return out;
	}
}

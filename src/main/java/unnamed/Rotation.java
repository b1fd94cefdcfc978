package unnamed;

// Yaw about the y axis, then pitch about the x axis; 4096 is a whole turn
public final class Rotation
{
	public int yaw;

	public int pitch;

	public final void setAngle(int yaw)
	{
		this.yaw = yaw;
	}

	public final Vec3 apply(Vec3 in, Vec3 out)
	{
		double p = pitch * Math.PI / 2048.0D;
		double w = yaw * Math.PI / 2048.0D;
		double y = in.y * Math.cos(p) - in.z * Math.sin(p);
		double z = in.y * Math.sin(p) + in.z * Math.cos(p);
		double x = in.x;

		out.x = (int)(x * Math.cos(w) + z * Math.sin(w));
		out.y = (int)y;
		out.z = (int)(z * Math.cos(w) - x * Math.sin(w));
		return out;
	}
}

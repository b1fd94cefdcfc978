package unnamed;

// Points x, y, z in a row; current is the point a follower flies to
public final class Route
{
	private int[] points;

	public boolean looped;

	public int current;

	public Route(int[] points)
	{
		this.points = points;
	}

	public final Waypoint point(int i)
	{
		return new Waypoint(points[i * 3], points[i * 3 + 1], points[i * 3 + 2]);
	}

	public final int size()
	{
		return points.length / 3;
	}

	public final Route copy()
	{
		Route route = new Route(points);
		route.looped = looped;
		return route;
	}

	public final void startAt(int i)
	{
		current = i;
	}

	// Steps to the next point; false once a route that is not looped is done
	public final boolean next()
	{
		if (++current < size()) {
			return true;
		}
		current = looped ? 0 : size() - 1;
		return looped;
	}

	public final Waypoint randomPoint()
	{
		Waypoint p = point(Engine.random.nextInt(size()));
		return new Waypoint(p.x + Engine.random.nextInt(20000) - 10000, p.y + Engine.random.nextInt(20000) - 10000, p.z + Engine.random.nextInt(20000) - 10000);
	}

	public final void dispose()
	{
		points = null;
	}
}

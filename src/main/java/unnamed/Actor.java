/*
 * Drives a stage object once per frame: it picks prey, moves toward it and fires. update gets dt
 * from elapsed, then finds prey through prey() and nearest(), which compare distances from the
 * model's position. With a route the actor flies from waypoint to waypoint and escapes past the
 * last one. Without a route, an activated actor chases its prey. An armed actor in mode 0 fires
 * once the prey is within weapon range. Body calls destroyed when the hull reaches zero, and
 * destroyed reports to the owning GameCanvas.
 */
package unnamed;

// Anything on the stage that flies, fights or can be hit. A hostile is the player's foe.
public class Actor
{
	public Model model;

	public Body body;

	public Route route;

	public Anchors anchors;

	public GameCanvas owner;

	public int kind;

	public boolean armed;

	public boolean targetable = true;

	public boolean escaped;

	protected final boolean hostile;

	protected Weapon weapon;

	/**
	 * Chasing prey starts only after activate().
	 */
	private boolean active;

	private boolean frozen;

	private int mode;

	/**
	 * Zero means update has not run yet.
	 */
	private long last;

	public Actor(int kind, boolean hostile, Body body, Model model, int x, int y, int z)
	{
		this.kind = kind;
		this.hostile = hostile;
		this.body = body;
		this.model = model;
		if (body != null) {
			body.actor = this;
		}
		if (model != null) {
			model.placeAt(x, y, z);
		}
	}

	public final void activate()
	{
		active = true;
	}

	public final void setMode(int mode)
	{
		this.mode = mode;
	}

	public final void freeze()
	{
		frozen = true;
	}

	public final void equip(Weapon weapon, int slot)
	{
		this.weapon = weapon;
		armed = true;
	}

	public final boolean isTarget()
	{
		return (body.hull > 0) && (targetable) && (!escaped);
	}

	// Milliseconds since the last update, 0 the first time
	protected final int elapsed(long time)
	{
		int dt = last == 0 ? 0 : (int)(time - last);
		last = time;
		return dt;
	}

	public void update(long time)
	{
		int dt = elapsed(time);
		// elapsed runs before this check, so last stays current while the actor is skipped.
		if ((body.hull <= 0) || (frozen) || (escaped)) {
			return;
		}
		Actor prey = prey();
		if (route != null) {
			Waypoint p = route.point(route.current);
			// fly is true on arrival, and next is false only when a route that does not loop is
			// done.
			if ((fly(p.x, p.y, p.z, dt)) && (!route.next())) {
				escaped = true;
				if (hostile) {
					owner.onTargetRemoved();
				}
				return;
			}
		}
		else if ((active) && (prey != null)) {
			fly(prey.model.getX(), prey.model.getY(), prey.model.getZ(), dt);
		}
		if ((armed) && (mode == 0) && (prey != null) && (distance(prey) <= weapon.range)) {
			weapon.fire(this, prey, time);
		}
	}

	// Flies toward the point at the body's speed; true once there
	protected boolean fly(int x, int y, int z, int dt)
	{
		Vec3 way = new Vec3(x, y, z);
		way.sub(getPosition(new Vec3()));
		double length = way.length();
		double step = step(dt);
		// Snapping to the point avoids overshoot; for example, dt 50 at mass 1000 gives a step of
		// 400, so a point 300 away is reached exactly.
		if (length <= step) {
			model.placeAt(x, y, z);
			return true;
		}
		// Scales the way to the step's length, with each axis truncated to an int.
		model.offset((int)(way.x * step / length), (int)(way.y * step / length), (int)(way.z * step / length));
		return false;
	}

	// The body's target while alive and in range, else the nearest of its hostiles, then of its obstacles
	protected final Actor prey()
	{
		Body target = body.target;
		if ((target != null) && (target.actor.isTarget()) && (distance(target.actor) <= body.range)) {
			return target.actor;
		}
		Actor prey = nearest(body.hostiles);
		return prey != null ? prey : nearest(body.obstacles);
	}

	private Actor nearest(Body[] bodies)
	{
		Actor best = null;
		for (int i = 0; (bodies != null) && (i < bodies.length); i++) {
			Actor a = bodies[i].actor;
			// Skips itself and non-targets; on equal distances the earlier body wins.
			if ((a != this) && (a.isTarget()) && ((best == null) || (distance(a) < distance(best)))) {
				best = a;
			}
		}
		return best;
	}

	// How far the body's mass lets it fly in dt ms
	protected final double step(int dt)
	{
		return dt * 8000.0D / body.mass;
	}

	public final double distance(Actor other)
	{
		return distance(other.model.getX(), other.model.getY(), other.model.getZ());
	}

	private double distance(int x, int y, int z)
	{
		Vec3 way = new Vec3(x, y, z);
		way.sub(getPosition(new Vec3()));
		return way.length();
	}

	public void destroyed(boolean byFriend)
	{
		if (hostile) {
			owner.registerKill(kind, byFriend);
		}
		else {
			owner.onAllyRemoved();
		}
	}

	public void draw()
	{
		if (isTarget()) {
			model.render();
		}
	}

	public boolean contains(int x, int y, int z)
	{
		return distance(x, y, z) <= 600.0D;
	}

	public final Vec3 getPosition(Vec3 out)
	{
		out.x = model.getX();
		out.y = model.getY();
		out.z = model.getZ();
		return out;
	}

	public void setPosition(int x, int y, int z)
	{
		model.placeAt(x, y, z);
	}

	public void dispose()
	{
		if (model != null) {
			model.release();
		}
		route = null;
		weapon = null;
	}
}

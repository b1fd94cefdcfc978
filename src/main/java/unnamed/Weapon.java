/*
 * Keeps a fixed pool of shot slots. Fire claims a free slot once the reload time has passed and
 * ammo remains. Update moves each live shot and tests it against the shooter body's target,
 * hostiles and obstacles. A hit damages the body, plays the meter at the shot and counts the
 * player's hits on owner. A hit, or a shot past range, frees its slot. WeaponSprite calls update
 * and draws from shooters and shots.
 */
package unnamed;

// Shots that start from a shooter's next anchor toward its prey and fly until they hit or pass the range
public final class Weapon
{
	public int damage;

	final int range;

	private final int reload;

	private final float speed;

	/**
	 * Below zero it never runs out, since only positive ammo is counted down.
	 */
	private int ammo;

	private final Vec3 muzzle;

	public int slot;

	public GameCanvas owner;

	public boolean friendly;

	Meter meter;

	/**
	 * Far in the past, so the first shot passes the reload check.
	 */
	private long lastShot = -100000L;

	private long lastUpdate;

	/**
	 * A null entry marks its slot as free.
	 */
	final Actor[] shooters;

	final float[][] shots;

	public Weapon(int damage, int shots, int ammo, int range, int reload, float speed, Vec3 muzzle, Vec3 aim)
	{
		this.damage = damage;
		this.ammo = ammo;
		this.range = range;
		this.reload = reload;
		this.speed = speed;
		this.muzzle = muzzle;
		this.shooters = new Actor[shots];
		// x, y, z, step x, step y, step z (per ms), distance flown
		this.shots = new float[shots][7];
	}

	// Spreads the muzzles of a group side by side
	public final void setIndex(int index, int count)
	{
		// Example: with count 3, indexes 0, 1 and 2 move the muzzle x by -200, 0 and +200.
		muzzle.x += (index * 2 - count + 1) * 100;
	}

	public final void setMeter(Meter meter)
	{
		this.meter = meter;
	}

	public final void fire(Actor shooter, Actor prey, long time)
	{
		int i = 0;
		while ((i < shooters.length) && (shooters[i] != null)) {
			i++;
		}
		// With every slot in flight the shot is dropped and lastShot stays unchanged.
		if ((time - lastShot < reload) || (ammo == 0) || (i == shooters.length)) {
			return;
		}
		lastShot = time;
		if (ammo > 0) {
			ammo--;
		}
		Vec3 from = shooter.getPosition(new Vec3());
		if (muzzle != null) {
			from.add(shooter.model.orientation.apply(muzzle, new Vec3()));
		}
		if (shooter.anchors != null) {
			shooter.anchors.next(from);
		}
		Vec3 way = shooter.model.orientation.apply(new Vec3(0, 0, 4096), new Vec3());
		if (prey != null) {
			way = prey.getPosition(way);
			way.sub(from);
		}
		// Dividing by distance over speed gives a step of length speed per ms. For example, way
		// (0, 0, 4096) at speed 2 gives 2048 and a z step of 2. The max guards a zero-length way.
		float length = (float)Math.max(1.0D, way.length()) / speed;
		float[] shot = shots[i];
		shot[0] = from.x;
		shot[1] = from.y;
		shot[2] = from.z;
		shot[3] = way.x / length;
		shot[4] = way.y / length;
		shot[5] = way.z / length;
		shot[6] = 0;
		shooters[i] = shooter;
	}

	// Moves the shots in steps short enough that none flies through a ship
	public final void update(long time)
	{
		// The first update only sets the clock.
		long dt = lastUpdate == 0 ? 0 : time - lastUpdate;
		lastUpdate = time;
		// Each sub-step covers about 250 units at most: speed 2 over 500 ms gives 5 steps of 200.
		int steps = 1 + (int)(speed * dt / 250);
		for (int i = 0; i < shooters.length; i++) {
			float[] shot = shots[i];
			for (int s = 0; (s < steps) && (shooters[i] != null); s++) {
				for (int k = 0; k < 3; k++) {
					shot[k] += shot[k + 3] * dt / steps;
				}
				shot[6] += speed * dt / steps;
				// The checks run target, then hostiles, then obstacles; the first hit frees the
				// slot.
				if ((hit(i, shooters[i].body.target, time)) || (hit(i, shooters[i].body.hostiles, time)) || (hit(i, shooters[i].body.obstacles, time)) || (shot[6] > range)) {
					shooters[i] = null;
				}
			}
		}
	}

	private boolean hit(int i, Body[] bodies, long time)
	{
		for (int j = 0; (bodies != null) && (j < bodies.length); j++) {
			if (hit(i, bodies[j], time)) {
				return true;
			}
		}
		return false;
	}

	private boolean hit(int i, Body body, long time)
	{
		float[] shot = shots[i];
		if ((body == null) || (!body.actor.isTarget()) || (!body.actor.contains((int)shot[0], (int)shot[1], (int)shot[2]))) {
			return false;
		}
		body.damage(damage, friendly);
		if (meter != null) {
			meter.play((int)shot[0], (int)shot[1], (int)shot[2], time);
		}
		// Owner must be set before any shot can hit.
		if (shooters[i] == owner.player) {
			owner.incrementHits();
		}
		return true;
	}
}

package unnamed;

import java.util.Vector;

// The player's ship: it flies along its orientation and fires every weapon on demand
public final class Player extends Actor
{
	private final Vector weapons = new Vector();

	public Player(Body body)
	{
		super(0, false, body, null, 0, 0, 0);
	}

	public final void setModel(Model model)
	{
		this.model = model;
	}

	public final Vec3 getPosition()
	{
		return getPosition(new Vec3());
	}

	// The sector's light, dimmed in step with the hull lost
	public final float getBrightness()
	{
		return Game.sector().getLight() * body.condition();
	}

	public final void addWeapons(Weapon[] group, int slot)
	{
		for (int i = 0; i < group.length; i++) {
			addWeapon(group[i], slot);
		}
	}

	public final void addWeapon(Weapon weapon, int slot)
	{
		weapons.addElement(weapon);
		// Any weapon added marks the ship as armed.
		armed = true;
	}

	// Every weapon at the prey in its range, else straight ahead; never in the station's safe zone
	public final void fire(long time)
	{
		// Checked before aiming, so no weapon fires at all inside the zone.
		if (owner.inSafeZone(getPosition(), true)) {
			return;
		}
		Actor prey = prey();
		for (int i = 0; i < weapons.size(); i++) {
			Weapon weapon = (Weapon)weapons.elementAt(i);
			// Range is checked per weapon: one that cannot reach the prey fires straight ahead
			// while the others aim at it.
			weapon.fire(this, (prey != null) && (distance(prey) <= weapon.range) ? prey : null, time);
		}
	}

	public final void update(long time)
	{
		int dt = elapsed(time);
		// A wrecked ship stays where it is.
		if (body.hull > 0) {
			model.translate(0, 0, (int)step(dt));
		}
	}

	// Its destruction ends the flight, with no callback
	public final void destroyed(boolean byFriend)
	{
	}
}

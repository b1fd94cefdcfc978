package unnamed;

// Stand-in for the renderer's laser: a beam that sets its weapon's damage
public final class LaserSprite extends BeamSprite
{
	public LaserSprite(Weapon weapon, Model look, Model ship, int damage, int variant, int reload)
	{
		super(weapon, look, ship, variant);
		// Every shot of this weapon now deals this damage, whatever the weapon was built with.
		weapon.damage = damage;
	}
}

package unnamed;

// Stand-in for the renderer's laser: a beam whose weapon takes its damage from the team argument
public final class LaserSprite extends BeamSprite
{
	public LaserSprite(Weapon weapon, Model look, Model ship, int team, int variant, int lane)
	{
		super(weapon, look, ship, variant);
		weapon.damage = team;
	}
}

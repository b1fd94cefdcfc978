package unnamed;

// Stand-in for the renderer's marker weapon: shots drawn in its colour
public final class MarkerSprite extends WeaponSprite
{
	public MarkerSprite(Weapon weapon, Model look, int color, boolean blink)
	{
		super(weapon, look, 0);
		this.color = color;
	}
}

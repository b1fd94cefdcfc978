/*
 * Derives a sector from its level. For example, level 10 gives tier 2, which is not hostile, light
 * 0.9, and two items of kinds 10 and 17.
 */
package unnamed;

public final class Sector
{
	public final String name;

	public final int tier;

	public final SectorItem[] items;

	public Sector(int level)
	{
		name = "Sector " + level;
		tier = level % 8;
		items = new SectorItem[1 + level % 3];
		for (int i = 0; i < items.length; i++) {
			items[i] = new SectorItem((level + i * 7) % 20);
		}
	}

	public final boolean isHostile()
	{
		return tier > 4;
	}

	public final float getLight()
	{
		return 1.0F - tier * 0.05F;
	}
}

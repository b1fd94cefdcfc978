/*
 * Holds static lookup arrays indexed by kind, plus a shared EnemyInfo list.
 */
package unnamed;

public final class Tables
{
	public static final short[] shipModels = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };

	public static final short[] enemyModels = { 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117 };

	public static final short[] weaponModels = { 200, 201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215, 216, 217 };

	/**
	 * baseHull and baseMass line up with shipModels, with 20 entries each.
	 */
	public static final int[] baseHull = { 60, 50, 55, 70, 80, 150, 60, 200, 65, 75, 250, 120, 60, 40, 45, 50, 55, 60, 70, 400 };

	public static final float[] baseMass = { 1000F, 900F, 950F, 1100F, 1200F, 1800F, 1000F, 2500F, 1000F, 1100F, 3000F, 2000F, 1000F, 800F, 850F, 900F, 950F, 1000F, 1100F, 4000F };

	private static EnemyInfo[] enemies;

	public static final EnemyInfo[] enemyInfo()
	{
		// The list is built on the first call, and the same array is returned afterwards, so a
		// change to it is seen by every caller.
		if (enemies == null) {
			enemies = new EnemyInfo[enemyModels.length];
			for (int i = 0; i < enemies.length; i++) {
				enemies[i] = new EnemyInfo(i);
			}
		}
		return enemies;
	}

	// An ordinary fighter
	public static final int randomShip()
	{
		// Picks from the first five ship kinds, 0 to 4.
		return Engine.random.nextInt(5);
	}
}

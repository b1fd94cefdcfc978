/*
 * Holds static state that missions and flights read. begin must run before mission() returns
 * non-null. It stores level and difficulty before building the Mission, because Mission's
 * constructor reads them through level() and difficulty().
 */
package unnamed;

// The state of the game between flights, set by the mission form
public final class Game
{
	private static int level = 1;

	private static int difficulty;

	private static int kills;

	private static boolean arena;

	private static boolean skirmish;

	private static Mission mission;

	/**
	 * Level 1 matches the default level until begin replaces it.
	 */
	private static Sector sector = new Sector(1);

	private static final PlayerShip ship = new PlayerShip(0);

	// mode: 0 story, 1 skirmish, 2 arena, 3 free flight
	public static final void begin(int level, int difficulty, int type, int mode)
	{
		Game.level = level;
		Game.difficulty = difficulty;
		// Only mode 0 makes a story mission.
		mission = new Mission(type, mode == 0);
		arena = (mode == 2);
		skirmish = (mode == 1);
		sector = new Sector(level);
	}

	public static final void nextLevel()
	{
		level += 1;
	}

	public static final int level()
	{
		return level;
	}

	public static final int difficulty()
	{
		return difficulty;
	}

	public static final Mission mission()
	{
		return mission;
	}

	public static final Sector sector()
	{
		return sector;
	}

	public static final boolean isArena()
	{
		return arena;
	}

	public static final boolean isSkirmish()
	{
		return skirmish;
	}

	public static final PlayerShip playerShip()
	{
		return ship;
	}

	public static final void addKill()
	{
		kills += 1;
	}

	public static final int kills()
	{
		return kills;
	}
}

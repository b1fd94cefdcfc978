/*
 * Rolls a mission's goals from Game's level and difficulty at construction time, so Game must hold
 * both first.
 */
package unnamed;

public final class Mission
{
	public final int type;

	public final boolean story;

	public final int targetKind;

	public final int targetCount;

	public final int requiredPercent;

	public final int rank;

	public final int faction;

	public final int spareCount;

	public Mission(int type, boolean story)
	{
		this.type = type;
		this.story = story;
		// The target kind is from 13 to 17.
		targetKind = 13 + Engine.random.nextInt(5);
		// For example, level 8 and difficulty 2 give 3+2+2=7 targets (at most 17), and spareCount
		// is 7/3=2.
		targetCount = MathUtil.min(17, 3 + Game.level() / 4 + Game.difficulty());
		requiredPercent = MathUtil.min(100, 50 + Game.difficulty() * 10);
		rank = 1 + Game.level() / 5;
		faction = Engine.random.nextInt(2);
		spareCount = targetCount / 3;
	}

	public final int intensity()
	{
		return MathUtil.min(10, Game.level() / 5 + Game.difficulty());
	}

	public final boolean isPatrol()
	{
		return type == 8;
	}
}

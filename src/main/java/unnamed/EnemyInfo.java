/*
 * Holds an enemy's kind; Tables.enemyInfo sets it to the enemy's index.
 */
package unnamed;

public final class EnemyInfo
{
	public final int kind;

	public EnemyInfo(int kind)
	{
		this.kind = kind;
	}
}

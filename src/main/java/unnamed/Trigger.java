/*
 * Answers each check from the owner's arrays and counters as they stand at that moment. count is a
 * threshold, except for types 1, 11 and 12, where it indexes allies. A type that is not listed is
 * never met.
 */
package unnamed;

// A mission rule, answered from the stage's state each frame
public final class Trigger
{
	private final int type;

	private final int kind;

	private final int count;

	private final GameCanvas owner;

	public Trigger(int type, int count, GameCanvas owner)
	{
		// Kind -1 is for types that do not read it.
		this(type, -1, count, owner);
	}

	public Trigger(int type, int kind, int count, GameCanvas owner)
	{
		this.type = type;
		this.kind = kind;
		this.count = count;
		this.owner = owner;
	}

	// event: the flight's time in ms
	public final boolean check(int event)
	{
		Actor[] allies = owner.allies;
		Actor[] targets = owner.targets;
		Actor[] enemies = owner.enemies;
		int n = 0;

		switch (type) {
		case 0:
			return owner.remainingTargets <= count;
		case 1:
		case 11:
			return (allies != null) && (allies[count].body.hull <= 0);
		case 5:
			return owner.remainingAllies <= count;
		case 7:
			return (allies != null) && (allies.length - owner.remainingTargets >= count);
		case 8:
			if (enemies == null) {
				return false;
			}
			for (int i = 0; i < enemies.length; i++) {
				if (enemies[i].body.hull > 0) {
					n++;
				}
			}
			// Met once fewer than count enemies still have hull.
			return n < count;
		case 12:
			return (allies != null) && (allies[count].escaped);
		case 13:
			if (enemies == null) {
				return false;
			}
			for (int i = 0; i < enemies.length; i++) {
				// Every entry is cast to Enemy, so the enemies array must hold only Enemy objects.
				if ((enemies[i].body.hull <= 0) && (((Enemy)enemies[i]).info.kind == kind)) {
					n++;
				}
			}
			return n >= count;
		case 14:
			return (targets != null) && (targets.length - owner.remainingAllies > count);
		case 16:
			if (targets == null) {
				return false;
			}
			// Met only when every target is dead or has escaped; an empty array is met at once.
			for (int i = 0; i < targets.length; i++) {
				if ((targets[i].body.hull > 0) && (!targets[i].escaped)) {
					return false;
				}
			}
			return true;
		case 17:
			return (targets != null) && (owner.remainingAllies < targets.length);
		default:
			return false;
		}
	}
}

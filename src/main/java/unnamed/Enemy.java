package unnamed;

// A floating enemy of the sector: a passive one stays, others drift at their target
public final class Enemy extends Actor
{
	public final EnemyInfo info;

	private boolean passive;

	public Enemy(int kind, Model model, EnemyInfo info, int x, int y, int z)
	{
		super(kind, false, new Body(1500.0F, 20 + info.kind * 5, 1), model, x, y, z);
		this.info = info;
	}

	public final void setPassive(boolean passive)
	{
		this.passive = passive;
	}

	public final void update(long time)
	{
		int dt = elapsed(time);
		Actor prey = prey();
		if ((body.hull > 0) && (!passive) && (prey != null)) {
			fly(prey.model.getX(), prey.model.getY(), prey.model.getZ(), dt / 2);
		}
	}

	// Counts in the HUD unless the mission (type 7) hunts another kind
	public final void destroyed(boolean byFriend)
	{
		if ((Game.mission().type != 7) || (info.kind == Game.mission().targetKind)) {
			owner.refreshHud();
		}
	}
}

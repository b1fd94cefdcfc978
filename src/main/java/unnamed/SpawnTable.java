package unnamed;

public final class SpawnTable
{
	// Pairs of kind and chance in percent; the last chance is 100 and one kind (13-17) tints the sector
	public static final byte[] build(Sector sector)
	{
		return new byte[] { (byte)(sector.tier % 13), 30, (byte)(13 + sector.tier % 5), 20, (byte)((sector.tier + 5) % 13), 100 };
	}
}

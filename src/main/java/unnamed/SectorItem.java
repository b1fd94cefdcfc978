/*
 * Holds one sector item's kind, which is 0 to 19 when Sector builds it from a non-negative level.
 */
package unnamed;

public final class SectorItem
{
	public final int kind;

	public SectorItem(int kind)
	{
		this.kind = kind;
	}
}

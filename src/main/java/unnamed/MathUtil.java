/*
 * Integer min and max; on equal values both return that value.
 */
package unnamed;

public final class MathUtil
{
	public static final int max(int a, int b)
	{
		return a > b ? a : b;
	}

	public static final int min(int a, int b)
	{
		return a < b ? a : b;
	}
}

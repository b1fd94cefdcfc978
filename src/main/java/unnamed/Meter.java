/*
 * Keeps one play at a time: play stores the point and start time, render draws until duration has
 * passed, and release stops it by zeroing start.
 */
package unnamed;

import javax.microedition.lcdui.Image;

// Stand-in for the hit explosion: played at a point, drawn as a disc growing for its time
public final class Meter
{
	private final int duration;

	private final int from;

	private final int to;

	private int x;

	private int y;

	private int z;

	private long start;

	public Meter(Image texture, int u, int v, int width, int height, int frames, int duration, int from, int to)
	{
		this.duration = duration;
		this.from = from;
		this.to = to;
	}

	public final void play(int x, int y, int z, long time)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		start = time;
	}

	public final void render()
	{
		long t = GameCanvas.currentTime() - start;
		// A start of zero means the meter was never played or has been released.
		if ((start == 0) || (t > duration)) {
			return;
		}
		// The size grows from from to to; with from 100, to 500 and duration 1000, t 250 gives
		// 200.
		int[] p = Engine.view.project(x, y, z, from + (int)((to - from) * t / duration));
		if (p != null) {
			Engine.graphics.setColor(0xFF8000);
			Engine.graphics.fillArc(p[0] - p[2] / 2, p[1] - p[2] / 2, p[2], p[2], 0, 360);
		}
	}

	public final void release()
	{
		start = 0;
	}
}

/*
 * Runs one flight on its own thread. It ticks the stage until tick reports true, then points a new
 * view from the player's model. After that it steps and repaints every 40 ms while this canvas is
 * shown. Step turns and fires the player from the key bits, moves the stage and picks the outcome.
 * Paint sets the static graphics, width and height that models and sprites read with the view,
 * then draws the frame, the HUD text and the result. An ended flight keeps painting for 3 seconds;
 * then the stage is disposed and the form returns.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The game screen: builds the flight chosen on the form, flies it, then goes back to the form
public final class Engine extends Canvas implements Runnable
{
	public static final Random random = new Random();

	public static Graphics graphics;

	public static int width;

	public static int height;

	public static View view;

	private final DeepMIDlet midlet;

	final GameCanvas stage;

	private int keys;

	private long start;

	private long ended;

	String result;

	public Engine(DeepMIDlet midlet, boolean free)
	{
		this.midlet = midlet;
		stage = free ? new GameCanvas(1) : new GameCanvas();
		new Thread(this).start();
	}

	public void run()
	{
		// The view and the flight start only once the stage's tick reports true.
		while (!stage.tick()) {
		}
		view = new View();
		view.camera = stage.player.model;
		start = GameCanvas.currentTime();
		// An ended flight's result shows for a moment
		while ((ended == 0) || (GameCanvas.currentTime() - ended < 3000)) {
			// Time is taken from the clock, not from steps, so it keeps running while the canvas
			// is hidden and counts toward the budget.
			if (GameCanvas.currentDisplayable() == this) {
				step(GameCanvas.currentTime());
				repaint();
				serviceRepaints();
			}
			try {
				Thread.sleep(40);
			}
			catch (InterruptedException e) {
			}
		}
		// Locked with paint, so no frame draws a disposed stage; start 0 makes paint return early
		// from then on.
		synchronized (this) {
			stage.dispose();
			start = 0;
		}
		midlet.finishStartup();
	}

	private void step(long now)
	{
		Player player = stage.player;
		int time = (int)(now - start);
		if (ended != 0) {
			return;
		}
		Rotation o = player.model.getOrientation();
		// Example: RIGHT held alone adds 32 to yaw each step, a whole turn of 4096 in 128 steps;
		// roll stays 0.
		player.model.setRotation(o.pitch + turn(UP, DOWN), o.yaw + turn(RIGHT, LEFT), 0);
		if ((keys & (1 << FIRE)) != 0) {
			player.fire(now);
		}
		player.update(now);
		stage.updateVisuals(now);
		Vec3 at = player.getPosition();
		// Success is checked first. It opens the gate and raises the level but leaves ended at 0,
		// so the flight goes on until a jump, a dock or a failure.
		if (stage.checkTriggerA(time)) {
			stage.resetTriggers();
			((Beacon)stage.landmarks[1]).open();
			Game.nextLevel();
			result = "Mission complete: the gate is open";
		}
		else if ((stage.checkTriggerB(time)) || (player.body.hull <= 0) || ((stage.budget > 0) && (time > stage.budget))) {
			end("Mission failed", now);
		}
		else if (stage.inGate(at)) {
			GameCanvas.setReady();
			end("Jumped", now);
		}
		else if (stage.inDock(at)) {
			end("Docked", now);
		}
	}

	private int turn(int more, int less)
	{
		// Example: UP pressed and DOWN not gives (1 - 0) * 32 = 32; both pressed give 0.
		return ((keys >> more & 1) - (keys >> less & 1)) * 32;
	}

	private void end(String text, long now)
	{
		result = text;
		ended = now;
	}

	protected synchronized void paint(Graphics g)
	{
		if (start == 0) {
			return;
		}
		graphics = g;
		width = getWidth();
		height = getHeight();
		if (ended == 0) {
			stage.renderFrame(GameCanvas.currentTime());
		}
		else {
			stage.renderFrameLite(GameCanvas.currentTime());
		}
		g.setColor(0xFFFFFF);
		g.drawString(stage.hudText, 2, 2, Graphics.TOP | Graphics.LEFT);
		if (result != null) {
			g.drawString(result, width / 2, height / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	protected void keyPressed(int keyCode)
	{
		// Keys are a bitmask indexed by game action, cleared again on release.
		keys |= 1 << getGameAction(keyCode);
	}

	protected void keyReleased(int keyCode)
	{
		keys &= ~(1 << getGameAction(keyCode));
	}
}

package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

// The start: the protected splash, then the mission form, which stands in for the station menus
public final class DeepMIDlet extends MIDlet implements CommandListener
{
	private GameCanvas splash;

	private Form form;

	private TextField level;

	private TextField difficulty;

	private TextField type;

	private ChoiceGroup mode;

	private final Command start = new Command("Start", Command.OK, 1);

	private final Command exit = new Command("Exit", Command.EXIT, 2);

	protected void startApp()
	{
		if (splash == null) {
			splash = new GameCanvas(this, 0);
			// The splash counts only the frames it has shown, so it starts once the host shows it:
			// its own wait spins on isShown(), which a JIT may compile so that it never sees the change
			while (!splash.isShown()) {
				try {
					Thread.sleep(10);
				}
				catch (InterruptedException e) {
				}
			}
			splash.start2();
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	// After the splash: a splash that was tampered with or cut short ends the MIDlet
	public final void resumeStartup()
	{
		if ((GameCanvas.checkSeed0()) || (GameCanvas.checkSeed1()) || (GameCanvas.checkSeed2())) {
			notifyDestroyed();
			return;
		}
		form = new Form("Mission");
		form.append(level = new TextField("Level", "", 3, TextField.NUMERIC));
		form.append(difficulty = new TextField("Difficulty", "0", 2, TextField.NUMERIC));
		form.append(type = new TextField("Mission type (0-12)", "0", 2, TextField.NUMERIC));
		form.append(mode = new ChoiceGroup("Mode", ChoiceGroup.EXCLUSIVE, new String[] { "Story", "Skirmish", "Arena", "Free flight" }, null));
		form.addCommand(start);
		form.addCommand(exit);
		form.setCommandListener(this);
	}

	// Shows the form with the level the game has now
	public final void finishStartup()
	{
		level.setString(String.valueOf(Game.level()));
		Display.getDisplay(this).setCurrent(form);
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == exit) {
			notifyDestroyed();
			return;
		}
		if ((level.size() == 0) || (difficulty.size() == 0) || (type.size() == 0)) {
			Display.getDisplay(this).setCurrent(new Alert("Mission", "A field is empty", null, AlertType.ERROR), form);
			return;
		}
		int chosen = mode.getSelectedIndex();
		Game.begin(Integer.parseInt(level.getString()), Integer.parseInt(difficulty.getString()), Integer.parseInt(type.getString()), chosen);
		Display.getDisplay(this).setCurrent(new Engine(this, chosen == 3));
	}
}

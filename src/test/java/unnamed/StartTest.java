/*
 * Starts the host through the emulator and checks that the first displayable is a Form. Pressing
 * Start with an empty level field must show an Alert, and dismissing it must bring the same form
 * back; the field is restored afterwards.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

public class StartTest
{
	@Test
	public void splashGatesTheGameUntilItHasRun() throws Exception
	{
		Host.start();
		assertEquals(0L, Host.timeAtStart);
		assertTrue(GameCanvas.currentTime() > 0);
		// On a fresh start none of the three seed checks pass.
		assertFalse(GameCanvas.checkSeed0() || GameCanvas.checkSeed1() || GameCanvas.checkSeed2());
		assertNotNull(GameCanvas.openResource(GameCanvas.class, "/unnamed/GameCanvas.class"));
		assertTrue(GameCanvas.currentDisplayable() instanceof Form);
	}

	@Test
	public void startWithAnEmptyFieldAlertsAndTheFormComesBack() throws Exception
	{
		DisplayAccess host = MIDletBridge.getMIDletAccess(Host.start()).getDisplayAccess();
		Form form = (Form)GameCanvas.currentDisplayable();
		TextField level = (TextField)form.get(0);
		String was = level.getString();
		level.setString("");
		host.commandAction(new Command("Start", Command.OK, 1), form);
		Alert alert = (Alert)GameCanvas.currentDisplayable();
		// Waits until the form is current again before checking it.
		host.commandAction(Alert.DISMISS_COMMAND, alert);
		Host.waitForTheForm();
		assertSame(form, GameCanvas.currentDisplayable());
		// Restores the level field so later tests see its earlier value.
		level.setString(was);
	}
}

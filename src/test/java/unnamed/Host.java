package unnamed;

import javax.microedition.lcdui.Form;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the real MIDlet once in the host's headless runner and waits until the splash has run
final class Host
{
	static long timeAtStart = -1;

	static synchronized DeepMIDlet start() throws Exception
	{
		// The runner is started once per JVM; later calls return the MIDlet already running.
		if (timeAtStart < 0) {
			Headless.main(new String[] { "--usesystemclassloader", "unnamed.DeepMIDlet" });
			// StartTest expects this to read 0.
			timeAtStart = GameCanvas.currentTime();
			waitForTheForm();
		}
		return (DeepMIDlet)MIDletBridge.getCurrentMIDlet();
	}

	static void waitForTheForm() throws Exception
	{
		// Gives up after about 10 s without failing; callers check the screen themselves.
		for (int i = 0; (i < 100) && (!(GameCanvas.currentDisplayable() instanceof Form)); i++) {
			Thread.sleep(100);
		}
	}
}

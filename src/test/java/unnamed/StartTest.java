package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class StartTest
{
	@Test
	public void splashGatesTheGameUntilItHasRun() throws Exception
	{
		Host.start();
		assertEquals(0L, Host.timeAtStart);
		assertTrue(GameCanvas.currentTime() > 0);
		assertFalse(GameCanvas.checkSeed0() || GameCanvas.checkSeed1() || GameCanvas.checkSeed2());
		assertNotNull(GameCanvas.openResource(GameCanvas.class, "/unnamed/GameCanvas.class"));
		assertTrue(GameCanvas.currentDisplayable() instanceof Form);
	}
}

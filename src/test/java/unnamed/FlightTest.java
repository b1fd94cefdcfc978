/*
 * Checks combat and mission outcomes on stages from StageTest.build. It then flies two whole
 * skirmishes through the real MIDlet, which Host starts once in its headless runner. The static
 * clock only moves forward, 50 ms per frame, so weapon reloads keep passing from one test to the
 * next. The flight tests run on the Engine's own thread and wait on its result and the form, each
 * within a time limit.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

public class FlightTest
{
	/**
	 * Starts high so the first shot passes any reload.
	 */
	private static long time = 1000000L;

	@BeforeClass
	public static void host() throws Exception
	{
		Host.start();
	}

	// The player at z, facing the actor placed ahead of it
	private static void faceOff(GameCanvas stage, Actor actor, int z)
	{
		stage.player.setPosition(0, 0, z);
		stage.player.model.setRotation(0, 0, 0);
		// 2000 units straight ahead, since yaw 0 and pitch 0 fire along z.
		actor.setPosition(0, 0, z + 2000);
	}

	private static void fireFor(GameCanvas stage, int frames)
	{
		for (int i = 0; i < frames; i++) {
			time += 50;
			stage.player.fire(time);
			stage.updateVisuals(time);
		}
	}

	// The game screen flying skirmish type 0 of level 4, once its stage is built
	private static Engine flySkirmish() throws Exception
	{
		DeepMIDlet midlet = Host.start();
		Game.begin(4, 0, 0, 1);
		Engine engine = new Engine(midlet, false);
		Display.getDisplay(midlet).setCurrent(engine);
		// The stage is built on the engine's thread; this waits up to 5 s for triggerA to exist.
		for (int i = 0; (i < 100) && (engine.stage.triggerA == null); i++) {
			Thread.sleep(50);
		}
		return engine;
	}

	@Test
	public void playersShotsDestroyTheCourierAndWinTheSkirmish()
	{
		GameCanvas stage = StageTest.build(4, 0, 1);
		Actor courier = stage.allies[0];
		// A low hull so that 100 frames of fire are expected to destroy it.
		courier.body.setHull(40);
		faceOff(stage, courier, 30000);
		int kills = Game.kills();
		assertFalse(stage.checkTriggerA(0));
		fireFor(stage, 100);
		assertEquals(0, courier.body.hull);
		assertEquals(0, stage.remainingTargets);
		assertEquals(kills + 1, Game.kills());
		assertTrue(stage.hits > 0);
		assertTrue(stage.checkTriggerA(0));
	}

	@Test
	public void noShotIsFiredInTheStationsSafeZone()
	{
		GameCanvas stage = StageTest.build(4, 0, 1);
		// At z 7000 the player may not fire, yet is outside the docking bay, which reaches 2000
		// about the origin. (0, 500, 1500) lies about 1581 from the origin, inside the bay.
		faceOff(stage, stage.allies[0], 7000);
		fireFor(stage, 40);
		assertEquals(0, stage.hits);
		assertFalse(stage.inDock(stage.player.getPosition()));
		assertTrue(stage.inDock(new Vec3(0, 500, 1500)));
	}

	@Test
	public void shieldTakesDamageFirstAndArmorLessensTheRest()
	{
		Body body = new Body(1000.0F, 100, 1);
		body.setShield(10);
		body.setArmor(50);
		// The shield takes 10 of 30, and armor 50 halves the other 20 to 10, giving 90. The second
		// hit meets no shield: 20 halved gives 80.
		body.damage(30, false);
		assertEquals(90, body.hull);
		body.damage(20, false);
		assertEquals(80, body.hull);
	}

	@Test
	public void losingFriendsFailsTheMission()
	{
		// Type 4: once four of the five targets fall, one ally remains; losing the fifth fails the
		// mission.
		GameCanvas stage = StageTest.build(4, 4, 1);
		for (int i = 0; i < 4; i++) {
			stage.targets[i].body.damage(99999, false);
		}
		assertEquals(1, stage.remainingAllies);
		assertFalse(stage.checkTriggerB(0));
		stage.targets[4].body.damage(99999, false);
		assertTrue(stage.checkTriggerB(0));

		// Type 11 allows spareCount losses to friendly fire; one more fails it.
		stage = StageTest.build(4, 11, 1);
		for (int i = 0; i < Game.mission().spareCount; i++) {
			stage.targets[i].body.damage(99999, true);
		}
		assertFalse(stage.checkTriggerB(0));
		stage.targets[Game.mission().spareCount].body.damage(99999, true);
		assertTrue(stage.checkTriggerB(0));
	}

	@Test
	public void leaderEscapesAtItsRoutesEnd()
	{
		GameCanvas stage = StageTest.build(4, 1, 1);
		Actor leader = stage.allies[stage.allies.length - 1];
		Waypoint end = stage.path.point(stage.path.size() - 1);
		leader.route.startAt(stage.path.size() - 1);
		leader.setPosition(end.x, end.y, end.z - 10);
		int remaining = stage.remainingTargets;
		// The leader starts 10 units short of the last point, with its route on that point. Its
		// escape removes one target and meets trigger B, not A.
		leader.update(time);
		leader.update(time + 50);
		assertTrue(leader.escaped);
		assertEquals(remaining - 1, stage.remainingTargets);
		assertTrue(stage.checkTriggerB(0));
		assertFalse(stage.checkTriggerA(0));
	}

	@Test
	public void typeSevenCountsOnlyItsKindInTheHud()
	{
		GameCanvas stage = StageTest.build(4, 7, 1);
		Mission mission = Game.mission();
		int visible = 0;
		Enemy other = null;
		for (int i = 0; i < stage.enemies.length; i++) {
			if (((Enemy)stage.enemies[i]).info.kind == mission.targetKind) {
				visible++;
			}
			else {
				other = (Enemy)stage.enemies[i];
			}
		}
		String hud = stage.hudText;
		if (other != null) {
			other.body.damage(99999, false);
			// Destroying an enemy of another kind leaves the HUD text unchanged.
			assertEquals(hud, stage.hudText);
		}
		for (int i = 0; i < mission.targetCount; i++) {
			assertFalse(stage.checkTriggerA(0));
			stage.enemies[i].body.damage(99999, false);
		}
		assertTrue(stage.checkTriggerA(0));
		// Example: with 5 of the target kind and targetCount 3, the HUD reads 66% of
		// requiredPercent.
		assertEquals((int)((float)(visible - mission.targetCount) / mission.targetCount * 100.0F) + "%/" + mission.requiredPercent + "%", stage.hudText);
	}

	@Test
	public void gameScreenFliesTheSkirmishThroughTheOpenedGateBackToTheForm() throws Exception
	{
		Engine engine = flySkirmish();
		GameCanvas stage = engine.stage;
		// Holding RIGHT for 300 ms lets the engine step several times, each step adding 32 to yaw.
		engine.keyPressed(engine.getKeyCode(Canvas.RIGHT));
		Thread.sleep(300);
		engine.keyReleased(engine.getKeyCode(Canvas.RIGHT));
		assertTrue(stage.player.model.getOrientation().yaw > 0);

		// Destroying the courier meets trigger A: the gate opens and level 4 becomes 5.
		stage.allies[0].body.damage(99999, false);
		for (int i = 0; (i < 100) && (engine.result == null); i++) {
			Thread.sleep(50);
		}
		assertEquals(5, Game.level());
		Prop gate = (Prop)stage.landmarks[1];
		assertTrue(gate.contains(gate.x, gate.y, gate.z));
		// Flying into the open gate ends the flight as Jumped; after 3 s the form returns and the
		// stage is disposed.
		stage.player.setPosition(gate.x, gate.y, gate.z);
		Host.waitForTheForm();
		assertTrue(GameCanvas.currentDisplayable() instanceof Form);
		assertTrue(GameCanvas.ready);
		assertEquals("Jumped", engine.result);
		assertNull(stage.landmarks);
		// Clears the static flag for the tests that follow.
		GameCanvas.ready = false;
	}

	@Test
	public void hostileShotsWearThePlayerDownUntilTheMissionFails() throws Exception
	{
		Engine engine = flySkirmish();
		GameCanvas stage = engine.stage;
		faceOff(stage, stage.allies[0], 30000);
		// With no shield and a hull of 10, shots that reach the player soon destroy it and fail
		// the mission.
		stage.player.body.setShield(0);
		stage.player.body.setHull(10);
		for (int i = 0; (i < 200) && (engine.result == null); i++) {
			Thread.sleep(50);
		}
		assertEquals("Mission failed", engine.result);
		assertEquals(0, stage.player.body.hull);
		Host.waitForTheForm();
		assertTrue(GameCanvas.currentDisplayable() instanceof Form);
	}
}

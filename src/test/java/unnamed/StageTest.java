/*
 * Builds stages for the story, skirmish, arena and free-flight modes through Game.begin and
 * GameCanvas, and checks what each setup places: allies, enemies, paths, landmarks, triggers and
 * targets. Every stage test goes through build, which steps the new stage twice before handing it
 * back. The last tests check the spawn table layout and Route stepping on their own.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class StageTest
{
	@BeforeClass
	public static void host() throws Exception
	{
		Host.start();
	}

	// mode: 0 story, 1 skirmish, 2 arena, 3 free flight, as on the form
	static GameCanvas build(int level, int type, int mode)
	{
		// The second argument is 2 for every stage built here.
		Game.begin(level, 2, type, mode);
		// Free flight uses the one-argument constructor, and every other mode uses the default
		// one.
		GameCanvas stage = mode == 3 ? new GameCanvas(1) : new GameCanvas();
		// The first tick must return false and the second true. After that the HUD text must read
		// as two percentages, such as 100%/100%.
		assertFalse(stage.tick());
		assertTrue(stage.tick());
		assertTrue(stage.hudText, stage.hudText.matches("\\d+%/\\d+%"));
		return stage;
	}

	@Test
	public void everyFlightTheFormCanStartBuilds()
	{
		int[] events = { 5, 7, 10, 19, 21, 23, 25, 27, 29, 31, 35, 42, 43, 45, 47, 3 };
		for (int i = 0; i < events.length; i++) {
			build(events[i], 0, 0);
		}
		// Skirmish covers types 0 to 12 at levels 1, 8, 15, 22 and 29.
		for (int type = 0; type <= 12; type++) {
			for (int level = 1; level <= 30; level += 7) {
				build(level, type, 1);
			}
		}
	}

	@Test
	public void skirmishSendsOneCourierAlongAOnePointPath()
	{
		// Level 4, type 0 gives one armed courier aimed at the player's body. The player's route
		// is the stage path itself, and only the first trigger is set.
		GameCanvas stage = build(4, 0, 1);
		assertEquals(1, stage.allies.length);
		assertEquals(1, stage.path.size());
		assertSame(stage.path, stage.player.route);
		assertNotNull(stage.triggerA);
		assertNull(stage.triggerB);
		assertEquals(1, stage.remainingTargets);
		assertTrue(stage.landmarks[0] instanceof HomeBase);
		assertEquals(20, stage.enemies.length);
		assertTrue(stage.allies[0].armed);
		assertSame(stage.player.body, stage.allies[0].body.target);
	}

	@Test
	public void patrolRunsTrafficBetweenTheGatesOnLoopedRoutes()
	{
		// Type 8 gives each sector item a looped three-point route whose first point lies 3000
		// past the first gate on z.
		GameCanvas stage = build(5, 8, 1);
		assertEquals(Game.sector().items.length, stage.targets.length);
		Prop gate = (Prop)stage.landmarks[1];
		for (int i = 0; i < stage.targets.length; i++) {
			Route route = stage.targets[i].route;
			assertTrue(route.looped);
			assertEquals(3, route.size());
			assertEquals(gate.z + 3000, route.point(0).z);
		}
		assertNull(stage.triggerA);
	}

	@Test
	public void arenaHasFortyNineEnemiesOfTheTintKindsAndNoStation()
	{
		// Ten enemies per kind in order, so enemy 23 has kind 13 + 2 = 15. With no station, inDock
		// is false at the origin.
		GameCanvas stage = build(9, 0, 2);
		assertNull(stage.landmarks[0]);
		assertEquals(49, stage.enemies.length);
		for (int i = 0; i < 49; i++) {
			assertEquals(13 + i / 10, ((Enemy)stage.enemies[i]).info.kind);
		}
		assertFalse(stage.inDock(new Vec3()));
	}

	@Test
	public void storyLevelPlaysItsEventWithTasks()
	{
		// Six allies lie near 170000 to 240000 on x, checked within 20000. Level 3 has no tasks,
		// and level 23 brings 18 drones.
		GameCanvas stage = build(42, 0, 0);
		assertEquals(4, stage.tasks.length);
		assertEquals(3, stage.tasks[1].params.length);
		assertEquals(6, stage.allies.length);
		assertEquals(170000, stage.allies[0].model.getX(), 20000);
		assertEquals(240000, stage.allies[5].model.getX(), 20000);
		assertEquals(2, stage.path.size());
		assertNull(build(3, 0, 0).tasks);
		stage = build(23, 0, 0);
		int drones = 0;
		for (int i = 0; i < stage.allies.length; i++) {
			drones += stage.allies[i] instanceof Drone ? 1 : 0;
		}
		assertEquals(18, drones);
	}

	@Test
	public void raidPathRunsDeeperAtEveryPoint()
	{
		// Each point of a type 3 path lies at least 60000 further on z than the one before.
		GameCanvas stage = build(4, 3, 1);
		for (int i = 1; i < stage.path.size(); i++) {
			assertTrue(stage.path.point(i).z >= stage.path.point(i - 1).z + 60000);
		}
	}

	@Test
	public void freeFlightParksTheSectorsItemsAtTheStation()
	{
		GameCanvas stage = build(5, 0, 3);
		assertEquals(Game.sector().items.length, stage.targets.length);
		// Only the x and z columns are checked. Item i is pushed a further i * 50000 on z, so the
		// third sits at -4100 + 100000 = 95900.
		int[][] parked = { { -1100, 200, 1100 }, { -951, 161, -1500 }, { -823, 115, -4100 } };
		assertEquals(3, stage.targets.length);
		for (int i = 0; i < 3; i++) {
			assertTrue(stage.targets[i] instanceof Prop);
			assertEquals(parked[i][0], stage.targets[i].model.getX());
			assertEquals(parked[i][2] + i * 50000, stage.targets[i].model.getZ());
		}
		assertNull(stage.triggerA);
	}

	@Test
	public void gatesStandAheadOfTheStationTurnedByTheSectorsSpacing()
	{
		GameCanvas stage = build(5, 0, 1);
		// 300 units of a 4096-unit turn is about 26.4 degrees, putting the gate near x 40400 and z
		// 81400. The far landmark lies 110000 + 1800 = 111800 from the origin in the x-z plane.
		double angle = 300 * Math.PI / 2048;
		Prop gate = (Prop)stage.landmarks[1];
		assertEquals((int)(90900 * Math.sin(angle)), gate.x);
		assertEquals(0, gate.y);
		assertEquals((int)(90900 * Math.cos(angle)), gate.z);
		Prop far = (Prop)stage.landmarks[2];
		assertEquals(110000 + 600 * 3, Math.sqrt((double)far.x * far.x + (double)far.z * far.z), 2);
		assertFalse(stage.landmarks[1].contains(gate.x, gate.y, gate.z));
	}

	@Test
	public void spawnTableHoldsPairsEndingInACertainChanceWithOneTintKind()
	{
		// Even indices hold kinds below the enemy model count and odd indices hold chances. The
		// final chance is 100, and exactly one kind falls between 13 and 17.
		byte[] table = SpawnTable.build(new Sector(6));
		assertEquals(0, table.length % 2);
		assertEquals(100, table[table.length - 1]);
		int tints = 0;
		for (int i = 0; i < table.length; i += 2) {
			tints += (table[i] > 12) && (table[i] < 18) ? 1 : 0;
			assertTrue(table[i] < Tables.enemyModels.length);
		}
		assertEquals(1, tints);
	}

	@Test
	public void routeStepsToItsEndOrStartsOverWhenLooped()
	{
		// Six ints make two points, (0,0,0) and (0,0,1000). next reaches the end and then returns
		// false, while a looped copy started at point 1 wraps to 0.
		Route route = new Route(new int[] { 0, 0, 0, 0, 0, 1000 });
		assertTrue(route.next());
		assertEquals(1000, route.point(route.current).z);
		assertFalse(route.next());
		Route looped = route.copy();
		looped.looped = true;
		looped.startAt(1);
		assertTrue(looped.next());
		assertEquals(0, looped.current);
	}
}

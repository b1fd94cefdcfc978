/*
 * Builds and runs one playable stage and, through a second constructor, a startup splash. For a
 * stage, tick sets up the world over two calls. The first call loads the backdrop, landmarks,
 * meters and player ship. The second call fills the shared actor arrays from the mission type or
 * story level, arms them and cross-links their bodies, after which the render and update methods
 * draw those arrays each frame. Actors call back into registerKill, onTargetRemoved, onAllyRemoved
 * and refreshHud, which count down the counters tick set. The splash constructor decrypts an
 * embedded payload into a logo, and run repaints until a frame budget is spent. Only then does run
 * increment the counter that gates currentTime, openResource and currentDisplayable.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends Canvas implements Runnable
{
	/**
	 * Stage mode: 0 and 1 choose the two spawnTargets layouts, and 3 means mission actors. tick
	 * switches it to 3 after calling spawnTargets, and any state other than 0 also gets a player
	 * ship from setupWorld.
	 */
	private int state;

	/**
	 * Static zone that inSafeZone tests; the static initializer makes it a RangeZone at the
	 * origin.
	 */
	public static Zone boundary;

	/**
	 * Rows of x, y, z offsets indexed by item position in spawnTargets state 1; with three rows,
	 * that layout expects at most three sector items.
	 */
	private static final int[][] spawnOffsets = { { -1100, 200, 1100 }, { -951, 161, -1500 }, { -823, 115, -4100 } };

	/**
	 * Loaded once and kept across rebuilds; initStage only re-applies texture 0 to it.
	 */
	private Model backdrop;

	/**
	 * Default meter in createWeapon and the meter of every ally and target weapon made in
	 * armShips; tick replaces it on each rebuild before any weapon is made.
	 */
	private Meter meterA;

	private Meter meterB;

	/**
	 * Given to marker weapons (types 12 to 14) and to drones from createDrifter; tick builds it
	 * with the same parameters as meterA.
	 */
	private Meter meterC;

	/**
	 * Renderers of the player's own weapons, one appended per createWeapon call; renderFrame draws
	 * them and updateVisuals casts each to WeaponSprite.
	 */
	private Model[] effects;

	/**
	 * One shared sprite for the standard ally weapon, plus a second slot only when armShips also
	 * makes the heavy weapon.
	 */
	private Model[] allyWeaponSprites;

	/**
	 * Same layout as allyWeaponSprites, for the weapons armShips gives to targets.
	 */
	private Model[] targetWeaponSprites;

	/**
	 * Created by setupWorld, so it stays null in state 0 and code that reads it checks for that or
	 * runs only after setupWorld.
	 */
	public Player player;

	/**
	 * linkBodies hands these bodies to the player as hostiles and, outside mission types 4, 6 and
	 * 11, aims each of them at the player.
	 */
	public Actor[] allies;

	/**
	 * linkBodies stores these bodies in player.body.escorts and gives them the allies as hostiles.
	 */
	public Actor[] targets;

	/**
	 * Units from createUnit; their bodies become the player's obstacles and each one targets the
	 * player.
	 */
	public Actor[] enemies;

	/**
	 * After initStage it always has three slots: 0 is the home base (null in an arena), and 1 and
	 * 2 are beacons. inDock tests slot 0 and inGate tests slot 1.
	 */
	public Actor[] landmarks;

	/**
	 * Main route, handed to player.route at the end of tick's spawn step and copied into guards
	 * and some targets.
	 */
	public Route path;

	private Route pathAlt;

	private Route pathCourse;

	/**
	 * Filled by buildTasks for story levels that define tasks; otherwise null.
	 */
	public Task[] tasks;

	/**
	 * tick sets it to allies.length minus deadAllies; registerKill and onTargetRemoved each take
	 * one off.
	 */
	public int remainingTargets;

	/**
	 * tick sets it to targets.length minus deadTargets; onAllyRemoved takes one off.
	 */
	public int remainingAllies;

	private int deadAllies;

	private int deadTargets;

	/**
	 * Enemy count behind the HUD percentage: only enemies of the mission's target kind for mission
	 * type 7, otherwise all of them. refreshHud takes one off.
	 */
	private int visibleEnemies;

	/**
	 * Text of the form current percent, slash, required percent, rebuilt by tick and refreshHud.
	 */
	public String hudText;

	public int hits = 0;

	/**
	 * Reset to zero after each spawn step and raised by registerKill.
	 */
	private int shots = 0;

	/**
	 * Checked by checkTriggerA; when null, that check returns false.
	 */
	public Trigger triggerA;

	/**
	 * Checked by checkTriggerB; when null, that check returns false.
	 */
	public Trigger triggerB;

	/**
	 * Only mission type 9 sets it, to 151000.
	 */
	public int budget = 0;

	/**
	 * Counts tick calls since the last rebuild or dispose: call 0 builds the stage and call 1
	 * spawns the actors.
	 */
	private int frame = 0;

	/**
	 * tick sets it after the spawn step and returns it. While it stays true, every later tick call
	 * runs both the build branch and the spawn branch again.
	 */
	public boolean needsRebuild;

	/**
	 * Angle shared by initStage and setupWorld. initStage turns the beacons by it, then leaves it
	 * at the last beacon angle plus 2048, or at 0 when not ready. setupWorld uses the result as
	 * the player's yaw.
	 */
	private int spacing = 0;

	/**
	 * Base background tint from the sector's spawn table; initStage and updateVisuals multiply it
	 * by a light factor to get bgRed, bgGreen and bgBlue.
	 */
	private float tintR;

	private float tintG;

	private float tintB;

	/**
	 * Clamped to 0 to 255 and used as the clear colour in both render methods.
	 */
	private int bgRed;

	private int bgGreen;

	private int bgBlue;

	/**
	 * Set by setReady. When true, the player starts at beacon 2 and that beacon is opened, and
	 * spawnGuard places the guard relative to it.
	 */
	public static boolean ready = false;

	public static AudioPlayer audio = null;

	/**
	 * How many encodedStrings entries paint has decoded so far; it stops growing at 20.
	 */
	private int paintCount = 0;
	/**
	 * Frame period for run's loop, set to 64 by the splash constructor.
	 */
	private int frameDelayMs;
	/**
	 * Splash budget: run leaves its loop once elapsed reaches this value (2048 from the splash
	 * constructor).
	 */
	private long maxElapsed;
	/**
	 * Sum of frame periods counted by run; the checkSeed methods also subtract it.
	 */
	private static long elapsed;
	/**
	 * Host MIDlet, set only by the splash constructor and used for display access and
	 * notifyDestroyed.
	 */
	private static MIDlet midlet;

	/**
	 * Built by loadLogo from the decrypted payload past its first 80 bytes, and drawn centred by
	 * paint.
	 */
	private Image logo;
	/**
	 * Tag that decryptPayload requires in the first payload byte.
	 */
	private byte magic;
	/**
	 * The 256-byte RC4 permutation, filled by rc4Init and stirred by rc4Transform.
	 */
	private final byte[] rc4State;
	/**
	 * RC4 indices carried from one rc4Transform call to the next, so a stream can be processed in
	 * pieces.
	 */
	private int rc4I;
	private int rc4J;
	/**
	 * SHA-1 chaining words h0 to h4, set by sha1Init and added into after each block.
	 */
	private int sha1H0;
	private int sha1H1;
	private int sha1H2;
	private int sha1H3;
	private int sha1H4;
	/**
	 * Counts processed bits, not bytes: each block adds 512, and sha1Finish adds eight per
	 * buffered byte.
	 */
	private long sha1ByteCount;
	/**
	 * Bytes waiting in sha1Buffer, from 0 to 63 between calls.
	 */
	private int sha1BufferLength;
	/**
	 * Partial 64-byte block; sha1Finish sets it to null, so sha1Init must run before the next
	 * hash.
	 */
	private byte[] sha1Buffer;
	/**
	 * Eighty-word message schedule reused by every sha1Block call.
	 */
	private int[] sha1Schedule;

	/**
	 * Starts at 0 and is raised by authorize once the splash ends. currentTime, openResource,
	 * currentDisplayable and paint treat values of 1 or more as authorized.
	 */
	private static int authorized;
	/**
	 * Starts as the encrypted payload set in the static initializer; loadLogo replaces it with the
	 * decrypted bytes and then clears it.
	 */
	private static byte[] data;
	/**
	 * Caption bytes that paint turns into a String with the platform default encoding.
	 */
	private static byte[] titleBytes;
	/**
	 * Stored comparison values; the checkSeed methods read entries 1, 4 and 7.
	 */
	private static int expectedHash0;
	private static long expectedHash1;
	private static int expectedHash2;
	private static long expectedHash3;
	private static int expectedHash4;
	private static long expectedHash5;
	private static int expectedHash6;
	private static long expectedHash7;
	private static int expectedHash8;
	private static long expectedHash9;
	private static int expectedHash10;
	private static long expectedHash11;
	private static int expectedHash12;
	private static long expectedHash13;
	private static int expectedHash14;
	private static long expectedHash15;
	private static int expectedHash16;
	private static long expectedHash17;
	private static int expectedHash18;
	private static long expectedHash19;
	/**
	 * Twenty slots that loadLogo fills with the decimal text of the payload's leading 32-bit
	 * words; paint then runs decodeString over them, one per frame.
	 */
	private static String[] encodedStrings = new String[20];

	/**
	 * Gameplay canvas in state 3, so tick creates the player and spawns mission actors.
	 */
	public GameCanvas()
	{
		this(3);
	}

	/**
	 * Gameplay constructor: it sets no midlet, logo or frame timing, only the payload tag and RC4
	 * table that every instance carries.
	 */
	public GameCanvas(int state)
	{
		this.magic = 2;
		this.rc4State = new byte[256];

		this.hudText = "";
		this.state = state;
		this.frame = 0;
		this.needsRebuild = false;
	}

	public static final void setReady()
	{
		ready = true;
	}

	/**
	 * Runs stage setup across successive calls and returns whether the spawn step has run. The
	 * first call builds scenery and the player; the second spawns actors and resets the counters.
	 */
	public final boolean tick()
	{
		// A fresh build drops the routes and triggers so the spawn methods start from nothing.
		if ((frame == 0) || (needsRebuild)) {
			path = null;
			pathCourse = null;
			pathAlt = null;
			triggerB = null;
			triggerA = null;

			// The meters are rebuilt before initStage and setupWorld because createWeapon and
			// createDrifter hand them out by reference.
			meterA = new Meter(Resources.texture(2), 96, 0, 127, 32, 10, 700, 100, 500);

			meterC = new Meter(Resources.texture(2), 96, 0, 127, 32, 10, 700, 100, 500);

			initStage();

			// State 0 builds scenery only and leaves player null.
			if (state != 0) {
				setupWorld();

				// When ready and the ship has a model, the player starts at beacon 2's position;
				// otherwise at a fixed point near the origin.
				if ((ready) && (player.model != null))
					player.setPosition(landmarks[2].model.getX(), landmarks[2].model.getY(), landmarks[2].model.getZ());
				else {
					player.setPosition(10, 0, 5000);
				}

				// Level 1 overrides either start point.
				if (Game.level() == 1) {
					player.setPosition(0, 0, -110000);
				}
			}
		}

		// The spawn branch below runs on call 1 and on any call while needsRebuild is set; other
		// calls only advance frame.
		if ((frame != 1) && (!needsRebuild)) {
			if (needsRebuild) {
				frame = 0;
				return true;
			}
		}
		else {
			// Runs first because spawnWave for mission type 7 and spawnEvent for level 7 write
			// into the enemies array it creates.
			spawnEnemies();

			// Choice of spawner. In state 3 a non-story or skirmish mission goes to spawnWave. Any
			// other state goes to spawnTargets and then becomes 3. A story mission that is not a
			// patrol (and not skirmish) goes to spawnEvent. A story patrol that is not skirmish
			// spawns nothing here.
			if (((state == 3) && (!Game.mission().story)) || ((state == 3) && (Game.isSkirmish())))
			{
				spawnWave();
			}
			else if (state != 3)
			{
				spawnTargets();

				state = 3;
			}
			else if ((!Game.mission().isPatrol()) && (Game.mission().story))
			{
				spawnEvent();
			}
			// Arming comes after every spawn because it equips whatever allies and targets now
			// exist; linkBodies then wires the armed bodies together.
			armShips();

			linkBodies();

			// player is null in state 0, so the route handoff is skipped there.
			if (player != null) {
				player.route = path;
			}
			remainingAllies = (targets != null ? targets.length - deadTargets : 0);
			remainingTargets = (allies != null ? allies.length - deadAllies : 0);

			visibleEnemies = 0;

			// Mission type 7 counts only enemies of the mission's target kind. Every other type
			// counts the whole array, and a null array counts as zero.
			if (Game.mission().type == 7) {
				if (enemies != null) {
					for (int i = 0; i < enemies.length; i++) {
						if (((Enemy)enemies[i]).info.kind == Game.mission().targetKind)
							visibleEnemies += 1;
					}
				}
			}
			else visibleEnemies = (enemies != null ? enemies.length : 0);

			// Example: 6 visible enemies of 8 targets gives (int)(0.75 * 100) = 75, so the text
			// reads 75%/ followed by the required percent and %.
			hudText = new StringBuffer().append((int)((float)visibleEnemies / Game.mission().targetCount * 100.0F)).append("%/")
				.append(Game.mission().requiredPercent).append("%").toString();

			shots = 0;

			// Setting this makes tick return true, which tells the caller the spawn step is done.
			needsRebuild = true;
		}
		frame += 1;

		return needsRebuild;
	}

	/**
	 * Builds the scenery: backdrop, home base, two beacons and the background tint. Its final
	 * spacing value feeds setupWorld.
	 */
	public final void initStage()
	{
		// The backdrop is loaded once; later rebuilds only re-texture it.
		if (backdrop == null) {
			backdrop = Resources.model(9991);
		}
		backdrop.setTexture(Resources.texture(0));

		landmarks = new Actor[3];

		// Arenas have no home base, so slot 0 stays null and inDock always returns false there.
		if (Game.isArena()) {
			landmarks[0] = null;
		}
		else {
			landmarks[0] = new HomeBase(Game.sector());
		}
		// Both vectors start at the origin; without a sector, both beacons are placed at rotated's
		// current value.
		Vec3 origin = new Vec3();
		Vec3 rotated = new Vec3(origin);

		spacing = 0;

		// Beacons 1 and 2 are placed in turn. Each pass changes spacing by +300 when the sector
		// tier is above 4, otherwise by -300, and pushes the beacon out along z before rotating by
		// spacing. Example, tier 5 starting from 0: beacon 1 has spacing 300 and z = 90000 + 900 =
		// 90900; beacon 2 has spacing 600 and z = 110000 + 1800 = 111800.
		for (int i = 1; i <= 2; i++) {
			if (Game.sector() != null) {
				if (i == 0) {
					spacing = (Game.sector().name.length() + Game.sector().tier * 3);
					spacing = (spacing % 16 * 256);
				}
				else {
					spacing += (Game.sector().tier > 4 ? 300 : -300);
				}

				origin.z = (i == 1 ? 90000 : 110000);
				origin.z += spacing * 3;
				Rotation rotation = new Rotation();
				rotation.setAngle(spacing);
				rotated = rotation.apply(origin, rotated);
				// Zeroing y keeps both beacons in the horizontal plane whatever the rotation does.
				rotated.y = 0;

			}

			landmarks[i] = new Beacon(15, Resources.model(15), rotated.x, rotated.y, rotated.z);

			((Beacon)landmarks[i]).setHeading(spacing + 2048);
		}
		// After the loop, spacing becomes the last beacon angle plus 2048, and setupWorld uses
		// that as the player's yaw.
		spacing += 2048;

		// Outside ready mode the yaw resets to 0. Beacon 2 opens only in ready mode, and beacon 1
		// is always closed.
		if (!ready) {
			spacing = 0;
		} else {
			((Beacon)landmarks[2]).open();
		}
		((Beacon)landmarks[1]).close();

		// One RGB row for each spawn kind from 13 to 17, indexed by kind minus 13.
		short[][] rgb = { { 255, 255, 128 }, { 98, 118, 255 }, { 234, 149, 55 }, { 239, 90, 95 }, { 154, 220, 109 } };

		// Entries come in pairs: kind, then chance in percent
		byte[] sides = SpawnTable.build(Game.sector());
		// The first pair whose kind lies in 13 to 17 sets the tint. When no pair qualifies, tint
		// and background keep their previous values, which are zero on a new canvas.
		for (int i = 0; i < sides.length; i += 2)
			if ((sides[i] > 12) && (sides[i] < 18)) {
				// Example: kind 14 with chance 40 gives strength 0.4, so tintR = 0.4 * 1.5 * 98 =
				// 58.8, tintG = 70.8 and tintB = 153. At light 1.0 the background becomes (58, 70,
				// 153).
				float strength = sides[(i + 1)] / 100.0F;
				tintR = (strength * 1.5F * rgb[(sides[i] - 13)][0]);
				tintG = (strength * 1.5F * rgb[(sides[i] - 13)][1]);
				tintB = (strength * 1.5F * rgb[(sides[i] - 13)][2]);

				float light = Game.sector().getLight();
				// The cast truncates toward zero, and the min and max calls clamp the result into
				// 0 to 255.
				bgRed = MathUtil.max(0, MathUtil.min(255, MathUtil.max(0, (int)(tintR * light))));

				bgGreen = MathUtil.max(0, MathUtil.min(255, MathUtil.max(0, (int)(tintG * light))));

				bgBlue = MathUtil.max(0, MathUtil.min(255, MathUtil.max(0, (int)(tintB * light))));

				break;
			}
	}

	/**
	 * Creates the enemies array from the sector spawn table, or from fixed kind bands in arenas.
	 */
	private void spawnEnemies()
	{
		// The condition reduces to patrol or a type other than 6, so only a non-patrol type 6
		// mission skips this, and spawnWave builds its own enemies for that type.
		if ((Game.mission().isPatrol()) || ((Game.mission().type != 6) && ((!Game.mission().story) || (Game.mission().type != 6))))
		{
			int type = 0;
			int seq = 0;

			// Arenas get 49 enemies, other stages 20, and later spawners reuse these slots.
			enemies = new Actor[Game.isArena() ? 49 : 20];

			byte[] sides = SpawnTable.build(Game.sector());

			for (int i = 0; i < enemies.length; i++) {
				if (Game.isArena()) {
					// Arena kinds come in bands of ten: units 0 to 9 get kind 13, 10 to 19 get 14,
					// and so on up to units 40 to 48 with kind 17.
					type = 13 + i / 10;
				}
				else {
					boolean found = false;

					while (!found) {
						// Each unit rolls 0 to 99 against the chance of the current pair. A hit
						// takes that kind and moves to the next pair, wrapping to the start. A
						// miss restarts at pair 0. The first pair's chance must be above zero, or
						// the roll never succeeds and the loop never ends.
						if (Engine.random.nextInt(100) < sides[(seq + 1)]) {
							type = sides[seq];

							found = true;
							seq += 2;
							if (seq >= sides.length) {
								seq = 0;
							}
							continue;
						}
						// A failed roll starts over from the first entry
						seq = 0;
					}
				}

				enemies[i] = createUnit(type, null);
			}
		}
	}

	/**
	 * Builds one enemy of the given table type; with an origin it starts at that point's x and y
	 * and 20000 less than its z, otherwise at the origin.
	 */
	private Enemy createUnit(int type, Waypoint origin)
	{
		short enemyId = Tables.enemyModels[type];

		int x = 0; int y = 0; int z = 0;

		if (origin != null) {
			x = origin.x;
			y = origin.y;
			z = origin.z - 20000;
		}
		// Enemy model and info both come from tables indexed by type, so type must be a valid
		// index into both.
		Enemy enemy = new Enemy(enemyId, Resources.model(enemyId), Tables.enemyInfo()[type], x, y, z);
		enemy.owner = this;

		enemy.model.drawMode = 2;

		enemy.anchors = new Anchors(1, 2);

		return enemy;
	}

	/**
	 * Builds the player ship from Game.playerShip(): body, model, yaw and the fitted weapons split
	 * into primary and secondary groups.
	 */
	public final void setupWorld()
	{
		try
		{
			short shipModel = Tables.shipModels[Game.playerShip().type];

			Model sprite = Resources.model(shipModel);
			sprite.drawMode = 2;

			Mount[] mounts = Game.playerShip().mounts;

			// The first pass counts mounts by slot. Slots 0 and 1 are primaries and slot 2 is
			// secondary, and each kind present adds one weapon group to the body.
			int groups = 0;

			int primaryCount = 0;

			int secondaryCount = 0;

			Weapon[] primaries = null;

			Weapon secondary = null;

			if (mounts != null) {
				for (int i = 0; i < mounts.length; i++) {
					if (mounts[i] != null) {
						switch (mounts[i].slot) {
						case 0:
						case 1:
							primaryCount++;
							break;
						case 2:
							secondaryCount++;
						}
					}
				}

			}

			if (secondaryCount > 0) {
				groups++;
			}

			if (primaryCount > 0) {
				groups++;

				primaries = new Weapon[primaryCount];
			}

			Body body = new Body(1200.0F, Game.playerShip().hull, groups);
			body.setArmor(Game.playerShip().armor);

			body.setShield(Game.playerShip().shield);

			player = new Player(body);

			player.owner = this;

			player.setModel(sprite);

			// The yaw is initStage's spacing, so initStage has to run before this method.
			player.model.setRotation(0, spacing, 0);

			int[] offsets = { 0, 0, 0 };

			Anchors motion = new Anchors(offsets.length / 3, 0);

			player.anchors = motion;

			if (mounts != null)
				for (int i = 0; i < mounts.length; i++) {
					if (mounts[i] != null)
					{
						// Only fitted mounts get a weapon. createWeapon runs after player exists
						// because beam and laser renderers follow player.model.
						if (mounts[i].isFitted()) {
							Weapon weapon = createWeapon(mounts[i].kind, mounts[i].damage, mounts[i].reload, mounts[i].range, mounts[i].speed);
							weapon.slot = mounts[i].slot;

							switch (mounts[i].slot) {
							case 0:
							case 1:
								// Primaries fill the array from the end. With two primaries, the
								// first fitted one gets index 1 and the next gets index 0.
								weapon.setIndex(primaryCount - 1, primaries.length);
								primaries[(--primaryCount)] = weapon;

								break;
							case 2:
								// Only the last slot-2 mount is kept as the secondary.
								secondary = weapon;
							}
						}
					}
				}
			// Primaries go to group 0 and the secondary to the next group: group 1 when primaries
			// exist, otherwise group 0.
			int slot = 0;
			if (primaries != null) {
				player.addWeapons(primaries, slot++);
			}
			if (secondary != null) {
				player.addWeapon(secondary, slot);
			}
			Game.playerShip().refresh();
		}
		catch (Exception e) {
			// Any failure is printed and swallowed, so tick goes on with whatever player was
			// assigned before the throw.
			e.printStackTrace();
		}
	}

	/**
	 * Creates a Weapon for a mount type, pairs it with a renderer appended to effects, and
	 * attaches a meter. type must be one of the listed cases, or weapon stays null and the owner
	 * assignment throws.
	 */
	public final Weapon createWeapon(int type, int damage, int reload, int range, int speed)
	{
		Weapon weapon = null;
		WeaponSprite renderer = null;

		// meterA unless a case below picks another meter.
		Meter meter = meterA;

		switch (type) {
		case 0:
		case 1:
		case 2:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 42:
			// Projectile types share one Weapon layout with a muzzle offset of 200 on z; only the
			// model differs.
			weapon = new Weapon(damage, 10, -1, range, reload, speed, new Vec3(0, 0, 200), new Vec3());

			// Type 42 has its own model id instead of a weaponModels entry.
			renderer = new WeaponSprite(weapon, Resources.model(type == 42 ? 6766 : Tables.weaponModels[type]), 1000);

			break;
		case 3:
		case 4:
		case 5:
		{
			// Beam types 3 to 5 get a far larger muzzle offset, 2200, and a renderer tied to the
			// player's model.
			weapon = new Weapon(damage, 1, -1, range, reload, speed, new Vec3(0, 0, 2200), new Vec3());

			Model sprite = Model.create(0, 128, 64, 0, 96, 32, 300, 1, (byte)2);

			sprite.setTexture(Resources.texture(2));
			((TintedModel)sprite).colors = new int[] { -16711936 };

			sprite.drawMode = 2;

			// type - 3 gives the beam renderer a variant of 0, 1 or 2.
			renderer = new BeamSprite(weapon, sprite, player.model, type - 3);

			break;
		}
		case 12:
		case 13:
		case 14:
		{
			// Marker types use meterC instead of meterA.
			weapon = new Weapon(damage, 1, -1, range, reload, speed, new Vec3(), new Vec3());

			Model icon = Resources.model(16);
			icon.drawMode = 2;

			renderer = new MarkerSprite(weapon, icon, -16711936, true);

			meter = meterC;

			break;
		}
		case 15:
		case 16:
		case 17:
		{
			// Laser Weapons get zero damage and the range in the reload position. The real damage
			// and reload go to LaserSprite, with type - 15 as the variant.
			weapon = new Weapon(0, 1, -1, range, range, speed, new Vec3(), new Vec3());

			Model sprite = Model.create(0, 128, 64, 0, 96, 32, 500, 1, (byte)2);

			sprite.setTexture(Resources.texture(2));
			((TintedModel)sprite).colors = new int[] { -16711936 };

			sprite.drawMode = 2;

			renderer = new LaserSprite(weapon, sprite, player.model, damage, type - 15, reload);

			meter = meterB;
			break;
		}
		default:
			break;
		}

		weapon.owner = this;

		// Laser types get no meter, unlike every other type.
		if ((type != 15) && (type != 16) && (type != 17)) {
			weapon.setMeter(meter);
		}

		// effects grows by one entry per call, by copying into a new array; only dispose clears
		// it.
		if (effects == null) {
			effects = new Model[] { renderer };
		}
		else {
			Model[] newEffects = new Model[effects.length + 1];

			System.arraycopy(effects, 0, newEffects, 0, effects.length);

			newEffects[(newEffects.length - 1)] = renderer;

			effects = newEffects;
		}

		return weapon;
	}

	/**
	 * Creates a single guard as the only target, taking its route from path. It expects player to
	 * exist.
	 */
	public final void spawnGuard()
	{
		targets = new Actor[1];
		targets[0] = createCharacter(1, 0, 5, false, null);

		// In ready mode the guard sits at beacon 2's position offset by (-3000, +1000, +5000).
		// Otherwise it sits within -700 to +699 of the player on x and y and 2000 ahead on z.
		if ((ready) && (player.model != null))
			targets[0].setPosition(landmarks[2].model.getX() - 3000, landmarks[2].model.getY() + 1000, landmarks[2].model.getZ() + 5000);
		else {
			targets[0].setPosition(player.model.getX() + (-700 + Engine.random.nextInt(1400)), player.model.getY() + (-700 + Engine.random.nextInt(1400)), player.model.getZ() + 2000);
		}

		// The guard gets its own copy of the route, so it moves along it independently of the
		// player.
		if (path != null) {
			targets[0].route = path.copy();
		}
		// A very large range keeps the guard's body active at any distance the stage uses.
		targets[0].body.setRange(9999999);
	}

	/**
	 * Fills the actor arrays, routes and triggers for a non-story or skirmish mission, chosen by
	 * mission.type; patrols take their own branch first.
	 */
	public final void spawnWave()
	{
		Mission mission = Game.mission();

		// With no mission, nothing is spawned.
		if (mission == null) {
			return;
		}
		if (mission.isPatrol()) {
			// Switches briefly to state 0 so spawnTargets builds the beacon loop layout, then
			// restores state 3.
			state = 0;

			spawnTargets();

			state = 3;

			int count;

			// Above level 11 there is a (25 + level)% chance of extra allies. Their count is drawn
			// as 0 to 3 inside the condition, and a draw of 0 adds none. Example: level 15 gives a
			// 40% chance.
			if ((Game.level() > 11) && (Engine.random.nextInt(100) < 25 + Game.level()) && (
				(count = Engine.random.nextInt(4)) > 0)) {
				allies = new Actor[count];

				Route patrol = new Route(new int[] { 0, 0, 15000 });

				for (int i = 0; i < allies.length; i++) {
					allies[i] = createCharacter(2, 0, Tables.randomShip(), true, patrol.point(0));
				}
			}

			return;
		}
		switch (mission.type) {
		case 0:
		{
			// One waypoint whose x and z each lie between 40000 and 119999 from the origin, with
			// each sign chosen at random.
			path = new Route(new int[] { (40000 + Engine.random.nextInt(80000)) * (Engine.random.nextInt(2) == 0 ? 1 : -1), 0, (40000 + Engine.random.nextInt(80000)) * (
				Engine.random.nextInt(2) == 0 ? 1 : -1) });

			allies = new Actor[1];
			allies[0] = createCharacter(2, 0, Tables.randomShip(), true, path.point(0));
			allies[0].activate();

			// Example: rank 2 at difficulty 3 gives the ally 306 hull.
			int bonus = Game.mission().rank * Game.difficulty();
			allies[0].body.setHull(300 + bonus);

			triggerA = new Trigger(1, 0, this);

			break;
		}
		case 1:
		case 2:
			// Two or three random points that grow outward along z; see randomRoute.
			path = randomRoute(2 + Engine.random.nextInt(2));

			// Ally count is 3 plus 30% of intensity, truncated. Example: intensity 7 gives 3 +
			// (int)2.1 = 5.
			allies = new Actor[3 + (int)(3.0F * (Game.mission().intensity() / 10.0F))];

			for (int i = 0; i < allies.length; i++) {
				// The last ally starts at the route's final point and is made leader; the others
				// start at random points.
				allies[i] = createCharacter(2, 0, Tables.randomShip(), true, i == allies.length - 1 ? path.point(path.size() - 1) : path.point(Engine.random.nextInt(path.size())));

				allies[i].activate();
			}

			((Ship)allies[(allies.length - 1)]).setLeader(true);

			// Both triggers receive the leader's index in allies.
			triggerA = new Trigger(11, allies.length - 1, this);
			triggerB = new Trigger(12, allies.length - 1, this);

			break;
		case 3:
			path = randomRoute(2 + Engine.random.nextInt(2));

			allies = new Actor[3 + (int)(3.0F * (Game.mission().intensity() / 10.0F))];

			for (int i = 0; i < allies.length; i++) {
				allies[i] = createCharacter(2, 0, Tables.randomShip(), true, path.point(Engine.random.nextInt(path.size())));

				allies[i].activate();
			}

			triggerA = new Trigger(0, 0, this);

			break;
		case 4:
		{
			// Fixed three-point course along z at x 10000.
			pathCourse = new Route(new int[] { 10000, 0, 100000, 10000, 0, 150000, 10000, 0, 200000 });

			allies = new Actor[2 + (int)(4.0F * (Game.mission().intensity() / 10.0F))];

			// Actors here take the team opposite the mission's faction when the faction is 0, and
			// team 0 otherwise. The turret targets take the faction itself.
			int hostileTeam = mission.faction == 0 ? 1 : 0;

			int team = mission.faction;

			for (int i = 0; i < allies.length; i++) {
				allies[i] = createCharacter(hostileTeam, 0, Tables.randomShip(), true, pathCourse.point(Engine.random.nextInt(pathCourse.size())));

				allies[i].activate();
			}

			// Five stationary turrets placed at fixed coordinates below, with hull growing with
			// difficulty and level.
			targets = new Actor[5];

			for (int i = 0; i < targets.length; i++) {
				targets[i] = createCharacter(team, 3, 11, false, null);

				// Example: difficulty 3 and level 10 give 100 + 6 + 20 = 126 hull.
				targets[i].body.setHull(100 + Game.difficulty() * 2 + Game.level() * 2);

				((Turret)targets[i]).stationary = true;
			}

			targets[0].setPosition(5500, -300, 20000);
			targets[1].setPosition(14500, 3000, 17000);
			targets[2].setPosition(4000, -2000, 12000);
			targets[3].setPosition(17000, -6000, 10000);
			targets[4].setPosition(11000, 7000, 8000);

			triggerA = new Trigger(0, 0, this);
			triggerB = new Trigger(5, 0, this);

			break;
		}
		case 5:
		{
			// Two waypoints within ±2500 on x and y, at about 80000 to 110000 and 120000 to 150000
			// along z.
			path = new Route(new int[] { -2500 + Engine.random.nextInt(5000), -2500 + Engine.random.nextInt(5000), 80000 + Engine.random.nextInt(30000), -2500 + Engine.random.nextInt(5000), -2500 + Engine.random.nextInt(5000), 120000 + Engine.random.nextInt(30000) });

			// Two or three mobile turrets attack and fill the front of allies; defenders take the
			// remaining slots.
			int attackers = 2 + Engine.random.nextInt(2);

			int defenders = 2 + (int)(2.0F * (Game.mission().intensity() / 10.0F));

			int hostileTeam = mission.faction == 0 ? 1 : 0;

			allies = new Actor[attackers + defenders];

			for (int i = 0; i < attackers; i++) {
				allies[i] = createCharacter(hostileTeam, 3, 11, true, path.point(1));

				allies[i].activate();
				((Turret)allies[i]).stationary = false;

				// The start point from createCharacter is replaced with a spot within about ±10000
				// of waypoint 1 on each axis.
				allies[i].setPosition(path.point(1).x - 10000 + Engine.random.nextInt(20000), path.point(1).y - 10000 + Engine.random.nextInt(20000), path
					.point(1).z - 10000 + Engine.random.nextInt(20000));
			}

			for (int i = attackers; i < allies.length; i++) {
				allies[i] = createCharacter(hostileTeam, 0, Tables.randomShip(), true, path.point(Engine.random.nextInt(path.size())));

				allies[i].activate();
			}

			// Trigger 7 receives the attacker count, which is also where the defenders start in
			// allies.
			triggerA = new Trigger(7, attackers, this);

			break;
		}
		case 6:
			// Enemies start near point 0. Allies start on point 1 or 2, never point 0, because the
			// index is 1 plus a draw below size - 1.
			pathAlt = new Route(new int[] { 20000, 0, -40000, 20000, 0, 40000, 20000, 0, 90000 });

			// Replaces the enemies array; spawnEnemies skipped this type.
			enemies = new Actor[mission.targetCount];

			for (int i = 0; i < enemies.length; i++) {
				// createUnit puts each unit 20000 below point 0's z, at -60000. They start passive
				// with doubled range.
				enemies[i] = createUnit(mission.targetKind, pathAlt.point(0));

				((Enemy)enemies[i]).setPassive(true);

				enemies[i].body.setRange(enemies[i].body.range * 2);
			}
			allies = new Actor[2 + (int)(4.0F * (Game.mission().intensity() / 10.0F))];

			for (int i = 0; i < allies.length; i++) {
				allies[i] = createCharacter(0, 0, Tables.randomShip(), true, pathAlt.point(1 + Engine.random.nextInt(pathAlt.size() - 1)));
				allies[i].activate();
			}

			triggerA = new Trigger(0, 0, this);
			// Trigger B receives the number of enemies that may be lost: targetCount minus
			// spareCount.
			triggerB = new Trigger(8, mission.targetCount - mission.spareCount, this);

			break;
		case 7:
			// With low intensity this truncates to zero, and allies is then set to null so later
			// loops skip it.
			allies = new Actor[(int)(3.0F * (Game.mission().intensity() / 10.0F))];

			if (allies.length > 0) {
				for (int i = 0; i < allies.length; i++) {
					allies[i] = createCharacter(1, 0, Tables.randomShip(), true, null);
				}
			} else {
				allies = null;
			}

			// Reuses the enemies array from spawnEnemies. It fills up to targetCount + 3 slots but
			// never past the array's end, leaving any other slots as they were.
			for (int i = 0; (i < mission.targetCount + 3) && (i < enemies.length); i++) {
				enemies[i] = createUnit(mission.targetKind, null);
			}
			triggerA = new Trigger(13, mission.targetKind, mission.targetCount, this);

			break;
		// Type 8 spawns nothing here.
		case 8:
			break;
		case 9:
		{
			Route field = new Route(new int[] { -20000 + Engine.random.nextInt(40000), 0, 20000 + Engine.random.nextInt(40000) });

			// Escorts take the last slots of allies; the slots before them hold drifters of id
			// 9996 scattered around one random point.
			int escorts = (int)(2.0F * (Game.mission().intensity() / 10.0F));
			allies = new Actor[15 + (int)(15.0F * (Game.mission().intensity() / 10.0F)) + escorts];

			for (int i = 0; i < allies.length - escorts; i++) {
				allies[i] = createDrifter(field.point(0), 9996);
			}
			for (int i = allies.length - escorts; i < allies.length; i++) {
				allies[i] = createCharacter(2, 0, Tables.randomShip(), true, null);
			}
			triggerA = new Trigger(7, allies.length - escorts, this);

			// Mission type 9 is the only place budget is set.
			budget = 151000;

			break;
		}
		case 10:
		{
			Route field = new Route(new int[] { -20000 + Engine.random.nextInt(40000), 0, 20000 + Engine.random.nextInt(40000) });

			// Between 16 and 26 actors: drifters of id 13 at random route points, plus one
			// character of id 1 in the last slot.
			allies = new Actor[Engine.random.nextInt(11) + 15 + 1];

			for (int i = 0; i < allies.length - 1; i++) {
				allies[i] = createDrifter(field.randomPoint(), 13);
			}
			allies[(allies.length - 1)] = createCharacter(2, 0, 1, true, field.point(0));

			triggerA = new Trigger(7, allies.length - 1, this);

			break;
		}
		case 11:
			// Allies are ships of id 19 on team 3; targets are cargo actors, mode 7 with id 9994.
			allies = new Actor[2 + (int)(4.0F * (Game.mission().intensity() / 10.0F))];

			for (int i = 0; i < allies.length; i++) {
				allies[i] = createCharacter(3, 0, 19, true, null);
			}
			targets = new Actor[Game.mission().targetCount];

			for (int i = 0; i < targets.length; i++) {
				targets[i] = createCharacter(3, 7, 9994, false, null);
			}
			// Trigger B receives the mission's spare count.
			triggerB = new Trigger(14, Game.mission().spareCount, this);
			triggerA = new Trigger(0, 0, this);

			break;
		case 12:
			// The first targetCount allies are cargo and the rest are team-0 ships.
			allies = new Actor[Game.mission().targetCount + 2 + (int)(4.0F * (Game.mission().intensity() / 10.0F))];

			for (int i = 0; i < allies.length; i++) {
				if (i < Game.mission().targetCount)
					allies[i] = createCharacter(3, 7, 9994, true, null);
				else {
					allies[i] = createCharacter(0, 0, Tables.randomShip(), true, null);
				}
			}
			// As with type 7, a zero count from low intensity turns targets into null.
			targets = new Actor[(int)(3.0F * (Game.mission().intensity() / 10.0F))];
			if (targets.length > 0) {
				for (int i = 0; i < targets.length; i++) {
					targets[i] = createCharacter(3, 0, 19, false, null);
				}

			} else {
				targets = null;
			}

			triggerA = new Trigger(7, Game.mission().targetCount, this);
			break;
		default:
			break;
		}
	}

	/**
	 * Story counterpart of spawnWave, chosen by level instead of mission type; it finishes by
	 * building that level's tasks.
	 */
	public final void spawnEvent()
	{
		Mission mission = Game.mission();
		switch (Game.level())
		{
		case 5:
			allies = new Actor[1];
			allies[0] = createCharacter(2, 0, 1, true, null);

			triggerA = new Trigger(0, 0, this);

			break;
		case 7:
			// Writes into the enemies array made by spawnEnemies, so targetCount must not exceed
			// its 20 or 49 slots.
			for (int i = 0; i < mission.targetCount; i++) {
				enemies[i] = createUnit(mission.targetKind, null);
			}
			triggerA = new Trigger(13, mission.targetKind, mission.targetCount, this);

			break;
		case 10:
			allies = new Actor[4];

			for (int i = 0; i < allies.length; i++) {
				allies[i] = createCharacter(3, 0, 19, true, null);
			}
			targets = new Actor[Game.mission().targetCount];

			for (int i = 0; i < targets.length; i++) {
				targets[i] = createCharacter(3, 7, 9994, false, null);
			}
			triggerB = new Trigger(14, Game.mission().spareCount, this);
			triggerA = new Trigger(0, 0, this);

			break;
		case 35:
			path = new Route(new int[] { 20000, 0, 120000 });

			allies = new Actor[3];

			for (int i = 0; i < allies.length; i++) {
				// Ally 0 uses character id 10 and the others id 0. Ally 0 then gets five times its
				// hull and mode 5.
				allies[i] = createCharacter(2, 0, i == 0 ? 10 : 0, true, path.point(0));
				allies[i].activate();
			}
			allies[0].body.setHull(allies[0].body.hull * 5);

			allies[0].setMode(5);

			triggerA = new Trigger(1, 0, this);

			break;
		case 42:
			pathCourse = new Route(new int[] { 170000, 0, 0, 240000, 0, 0 });

			// path is a separate copy of the course, so advancing one route leaves the other
			// unchanged.
			path = pathCourse.copy();

			allies = new Actor[6];

			for (int i = 0; i < allies.length; i++) {
				// Three allies start at course point 0 and three at point 1.
				allies[i] = createCharacter(2, 0, Tables.randomShip(), true, pathCourse.point(i < 3 ? 0 : 1));
				allies[i].activate();
			}

			triggerA = new Trigger(0, 0, this);

			break;
		case 43:
			pathAlt = new Route(new int[] { 150000, 0, 0, 0, 0, 0 });

			allies = new Actor[8];

			for (int i = 0; i < allies.length; i++) {
				allies[i] = createCharacter(0, 0, Tables.randomShip(), true, null);
			}
			targets = new Actor[7];

			// Targets 0 and 1 are team-1 ships. Targets 2 to 6 are active team-3 ships of id 19,
			// each with its own copy of the two-point route.
			for (int i = 0; i < 2; i++) {
				targets[i] = createCharacter(1, 0, Tables.randomShip(), false, null);
			}
			for (int i = 2; i < targets.length; i++) {
				targets[i] = createCharacter(3, 0, 19, false, pathAlt.point(0));
				targets[i].activate();

				targets[i].route = pathAlt.copy();
			}
			triggerA = new Trigger(0, 0, this);

			break;
		case 19:
			// Four waypoints along z at x -20000. Enemies start 20000 below point 1's z, ally 0 at
			// point 2, the other allies at point 3, and the targets at point 0.
			pathAlt = new Route(new int[] { -20000, 0, -40000, -20000, 0, 30000, -20000, 0, 100000, -20000, 0, 130000 });

			enemies = new Actor[mission.targetCount];

			for (int i = 0; i < enemies.length; i++) {
				enemies[i] = createUnit(mission.targetKind, pathAlt.point(1));

				((Enemy)enemies[i]).setPassive(true);

				enemies[i].body.setRange(enemies[i].body.range * 2);
			}
			allies = new Actor[3];

			for (int i = 0; i < allies.length; i++) {
				allies[i] = createCharacter(0, 0, Tables.randomShip(), true, pathAlt.point(i == 0 ? 2 : 3));
				allies[i].activate();
			}

			targets = new Actor[3];

			for (int i = 0; i < targets.length; i++) {
				targets[i] = createCharacter(0, 0, 19, false, pathAlt.point(0));
			}
			triggerA = new Trigger(0, 0, this);

			triggerB = new Trigger(8, mission.targetCount - mission.spareCount, this);

			break;
		case 21:
		{
			// The guard is first moved to the player, then repositioned in the steps below, so
			// player must exist. The home base must exist too, which rules out arenas.
			path = new Route(new int[] { 0, 0, 200000 });
			spawnGuard();

			targets[0].model.moveTo(player.getPosition());

			Vec3 toBase = new Vec3();
			Vec3 spot = new Vec3();
			// toBase becomes the home base position minus beacon 2's. Vec3.scale with 12288 sets
			// how much of it is added to beacon 2's position, and the guard is then pushed 10000
			// back on z.
			toBase.set(landmarks[0].getPosition(toBase));
			spot = landmarks[2].getPosition(spot);
			toBase.sub(spot);
			toBase.scale(12288);
			spot.add(toBase);
			targets[0].model.moveTo(spot);

			targets[0].model.translate(0, 0, -10000);
			targets[0].activate();

			allies = new Actor[3];

			for (int i = 0; i < allies.length; i++) {
				allies[i] = createCharacter(2, 0, Tables.randomShip(), true, path.point(0));
				allies[i].activate();
			}
			triggerA = new Trigger(0, 0, this);

			break;
		}
		case 23:
		{
			Route field = new Route(new int[] { 80000, 0, 120000 });

			allies = new Actor[20];

			for (int i = 0; i < allies.length - 2; i++) {
				allies[i] = createDrifter(field.randomPoint(), 13);
			}
			for (int i = allies.length - 2; i < allies.length; i++) {
				allies[i] = createCharacter(2, 0, Tables.randomShip(), true, field.point(0));
			}
			triggerA = new Trigger(7, allies.length - 2, this);

			break;
		}
		case 25:
		{
			Route escape = new Route(new int[] { -200000, 0, -200000 });

			targets = new Actor[3];

			for (int i = 0; i < targets.length; i++) {
				// Target 0 uses character id 5 and the others id 2. Each starts at the player's
				// position and orientation, is offset in the player's frame, and gets 32000 hull.
				targets[i] = createCharacter(1, 0, i == 0 ? 5 : 2, false, null);

				targets[i].model.moveTo(player.getPosition());

				targets[i].model.setOrientation(player.model.orientation);
				targets[i].model.translate(i == 0 ? 800 : i == 1 ? -1000 : -30, i == 0 ? 340 : i == 1 ? -130 : -300, i == 0 ? 700 : i == 1 ? -500 : -100);

				targets[i].body.setHull(32000);
			}

			// Only the first target follows the escape route.
			targets[0].route = escape;

			allies = new Actor[6];

			for (int i = 0; i < allies.length; i++) {
				allies[i] = createCharacter(0, 0, Tables.randomShip(), true, null);

				allies[i].model.setOrientation(player.model.orientation);

				// Allies share the player's orientation and step out by 2000 on each axis per
				// index, from a base of (-40000, -6000, 10000).
				allies[i].model
					.offset(-40000 + i * 2000, -6000 + i * 2000, 10000 + i * 2000);
			}

			triggerA = new Trigger(0, 0, this);

			break;
		}
		case 27:
			path = new Route(new int[] { 120000, 0, 130000 });

			allies = new Actor[1];
			allies[0] = createCharacter(1, 0, 5, true, path.point(0));
			allies[0].activate();

			allies[0].body.setHull(allies[0].body.hull * 5);

			allies[0].setMode(5);
			((Ship)allies[0]).setLeader(true);

			triggerA = new Trigger(11, 0, this);
			triggerB = new Trigger(12, 0, this);

			break;
		case 29:
		{
			// Allies 0 and 1 start at point 0, ally 2 at point 1, and allies 3 and 4 at point 2,
			// all with the same ship id.
			pathCourse = new Route(new int[] { -30000, 0, 30000, -30000, 0, 130000, -30000, 0, 200000 });

			int shipId = Tables.randomShip();
			allies = new Actor[5];

			for (int i = 0; i < allies.length; i++) {
				allies[i] = createCharacter(0, 0, shipId, true, pathCourse.point(i < 2 ? 0 : i < 3 ? 1 : 2));

				allies[i].activate();
			}

			targets = new Actor[5];

			for (int i = 0; i < targets.length; i++) {
				targets[i] = createCharacter(1, 3, 11, false, null);

				// Example: difficulty 4 gives 100 + 20 + 50 = 170 hull.
				targets[i].body.setHull(100 + Game.difficulty() * 5 + 50);

				((Turret)targets[i]).stationary = true;

				// The turrets are frozen as well as stationary.
				targets[i].freeze();
			}

			targets[0].setPosition(-30000 - 7500, -1300, 20000);
			targets[1].setPosition(-22500, 4000, 17000);
			targets[2].setPosition(-31000, -3000, 13000);
			targets[3].setPosition(-20000, -7000, 10000);
			targets[4].setPosition(-29000, 8000, 8000);

			triggerA = new Trigger(0, 0, this);
			triggerB = new Trigger(5, 0, this);

			break;
		}
		case 31:
			// All four allies become leaders on a single-point route.
			path = new Route(new int[] { -160000, 0, 30000 });

			allies = new Actor[4];

			for (int i = 0; i < allies.length; i++) {
				allies[i] = createCharacter(0, 0, Tables.randomShip(), true, path.point(0));
				allies[i].activate();

				((Ship)allies[i]).setLeader(true);
			}
			targets = new Actor[2];

			for (int i = 0; i < targets.length; i++) {
				// Both targets start next to the player in its frame and each gets its own copy of
				// path.
				targets[i] = createCharacter(1, 0, Tables.randomShip(), false, null);

				targets[i].model.moveTo(player.getPosition());

				targets[i].model.setOrientation(player.model.orientation);
				targets[i].model.translate(i == 0 ? 400 : -300, i == 0 ? 40 : -30, i == 0 ? 400 : -300);

				targets[i].route = path.copy();

				targets[i].body.setHull(32000);
			}

			// This level uses trigger ids 16 and 17, which no other spawner here uses.
			triggerA = new Trigger(16, 0, this);
			triggerB = new Trigger(17, 0, this);

			break;
		case 45:
		{
			// Two-point route rising from y -60000 to the origin, copied into targets 4 to 6.
			pathAlt = new Route(new int[] { 0, -60000, 0, 0, 0, 0 });

			Vec3 toBase = new Vec3();
			Vec3 spot = new Vec3();
			toBase.set(landmarks[0].getPosition(toBase));
			spot = landmarks[2].getPosition(spot);
			toBase.sub(spot);
			// Same construction as level 21 but with scale 28672, which sets how far along the
			// base direction the group gathers.
			toBase.scale(28672);
			spot.add(toBase);

			targets = new Actor[7];

			// The first four targets gather within -3000 to +2999 of that spot and share the
			// player's orientation; targets 0 and 1 get range 32000.
			for (int i = 0; i < 4; i++) {
				targets[i] = createCharacter(1, 0, Tables.randomShip(), false, null);

				if (i < 2) {
					targets[i].body.setRange(32000);
				}
				targets[i].model.moveTo(spot);

				targets[i].model
					.translate(-3000 + Engine.random
					.nextInt(6000), -3000 + Engine.random
					.nextInt(6000), -3000 + Engine.random
					.nextInt(6000));

				targets[i].model.setOrientation(player.model.getOrientation());
			}

			for (int i = 4; i < targets.length; i++) {
				targets[i] = createCharacter(3, 0, 19, false, pathAlt.point(0));

				targets[i].route = pathAlt.copy();
			}

			allies = new Actor[12];

			// Allies 0 to 4 are mobile turrets scattered in a 20000 cube with doubled range; the
			// rest are team-0 ships.
			for (int i = 0; i < 5; i++) {
				allies[i] = createCharacter(0, 3, 11, true, null);

				((Turret)allies[i]).stationary = false;

				allies[i].setPosition(10000 + Engine.random
					.nextInt(20000), -10000 + Engine.random
					.nextInt(20000), 10000 + Engine.random
					.nextInt(20000));

				allies[i].body.setRange(allies[i].body.range * 2);
			}

			for (int i = 5; i < allies.length; i++) {
				allies[i] = createCharacter(0, 0, Tables.randomShip(), true, null);
			}

			triggerA = new Trigger(0, 0, this);

			break;
		}
		case 47:
			// Five team-1 ships as targets, the first two with range 32000.
			targets = new Actor[5];

			for (int i = 0; i < targets.length; i++) {
				targets[i] = createCharacter(1, 0, Tables.randomShip(), false, null);

				if (i < 2) {
					targets[i].body.setRange(32000);
				}
			}

			allies = new Actor[9];

			for (int i = 0; i < 5; i++) {
				allies[i] = createCharacter(0, 3, 11, true, null);

				((Turret)allies[i]).stationary = false;

				allies[i].setPosition(10000 + Engine.random
					.nextInt(20000), -10000 + Engine.random
					.nextInt(20000), 10000 + Engine.random
					.nextInt(20000));
			}

			for (int i = 5; i < allies.length - 1; i++) {
				allies[i] = createCharacter(0, 0, Tables.randomShip(), true, null);
			}
			// The last ally uses character id 7, range 32000 and mode 6, and cannot be targeted;
			// level 47's tasks refer to its index.
			allies[(allies.length - 1)] = createCharacter(0, 0, 7, true, null);

			allies[(allies.length - 1)].body.setRange(32000);

			allies[(allies.length - 1)].setMode(6);
			allies[(allies.length - 1)].targetable = false;

			triggerA = new Trigger(0, 0, this);
			break;
		default:
			break;
		}

		// Tasks are built after the actors because level 47's tasks read allies.length.
		tasks = buildTasks(Game.level());
	}

	/**
	 * Lays out stage targets for states 0 and 1 from the sector's items; other states do nothing.
	 */
	public final void spawnTargets()
	{
		switch (state)
		{
		case 0:
		{
			// The casts require the beacons created by initStage to be Prop instances.
			Prop first = (Prop)landmarks[1];
			Prop second = (Prop)landmarks[2];

			// A looped three-point route: 3000 past beacon 1 on z, 3000 past beacon 2, then (0, 0,
			// 6000).
			pathAlt = new Route(new int[] {
				first.x,
				first.y,
				first.z + 3000,
				second.x,
				second.y,
				second.z + 3000,
				0,
				0,
				6000 });

			pathAlt.looped = true;

			if (Game.sector().items != null) {
				targets = new Actor[Game.sector().items.length];

				for (int i = 0; i < targets.length; i++) {
					// Targets take team 0 in hostile sectors and team 1 otherwise, and each gets
					// its own copy of the loop.
					targets[i] = createCharacter(Game.sector().isHostile() ? 0 : 1, 0, Tables.shipModels[Game.sector().items[i].kind], false, null);

					targets[i].route = pathAlt.copy();
					// A coin flip decides which copies get startAt(0).
					if (Engine.random.nextInt(2) == 0) {
						targets[i].route.startAt(0);
					}

				}

			}

			break;
		}
		case 1:
		{
			// Each item becomes a Prop at the origin. It is moved by its spawnOffsets row and then
			// by 50000 on z per index. Example: item 1 ends at (-951, 161, 48500).
			SectorItem[] item = Game.sector().items;
			if (item != null) {
				targets = new Actor[item.length];

				for (int i = 0; i < item.length; i++) {
					targets[i] = createItem(Tables.shipModels[item[i].kind]);
					targets[i].model.offset(spawnOffsets[i][0], spawnOffsets[i][1], spawnOffsets[i][2]);

					targets[i].model.offset(0, 0, i * 50000);
				}
				return;
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Gives every unarmed ally and eligible target a shared Weapon scaled by difficulty and level,
	 * and builds the sprites that draw those weapons.
	 */
	public final void armShips()
	{
		allyWeaponSprites = null; targetWeaponSprites = null;

		// Example: difficulty 3 at level 12 gives (int)2.0 + (int)2.4 = 4, so ally weapons deal 7
		// damage.
		int power = (int)(Game.difficulty() / 1.5F) + (int)(Game.level() / 5.0F);

		Weapon heavyWeapon = null;

		WeaponSprite weaponSprite = null;

		WeaponSprite heavySprite = null;
		if (allies != null) {
			// A single Weapon instance is shared by every ally that takes it.
			Weapon allyWeapon = new Weapon(3 + power, 4, -1, 3000, 500, 16.0F, null, null);
			allyWeapon.owner = this;
			allyWeapon.setMeter(meterA);

			// The last ship decides whether a second weapon sprite is needed
			for (int i = 0; i < allies.length; i++) {
				if (allies[i].kind == 19) {
					allyWeaponSprites = new Model[2];
				}
				else {
					allyWeaponSprites = new Model[1];
				}
			}

			// Slot 0 always holds the standard weapon's sprite; slot 1 exists only when the array
			// has two entries.
			weaponSprite = new WeaponSprite(allyWeapon, Resources.model(Tables.weaponModels[8]), 1000);

			allyWeaponSprites[0] = weaponSprite;

			if (allyWeaponSprites.length == 2) {
				heavyWeapon = new Weapon(3 + power, 6, -1, 3000, 600, 15.0F, null, null);
				heavyWeapon.owner = this;
				heavyWeapon.setMeter(meterA);

				heavySprite = new WeaponSprite(heavyWeapon, Resources.model(6767), 1000);

				allyWeaponSprites[1] = heavySprite;
			}

			// Allies that are already armed keep their weapon; those of kind 19 take the heavy
			// weapon.
			for (int i = 0; i < allies.length; i++) {
				if (!allies[i].armed) {
					if (allies[i].kind == 19) {
						allies[i].equip(heavyWeapon, 0);
					}
					else {
						allies[i].equip(allyWeapon, 0);
					}
				}
			}
		}
		if (targets != null) {
			// Target weapons are weaker than ally weapons, 3 + (int)(power * 0.8) damage, and are
			// flagged friendly.
			Weapon targetWeapon = new Weapon(3 + (int)(power * 0.8F), 10, -1, 3000, 500, 16.0F, null, null);
			targetWeapon.owner = this;
			targetWeapon.setMeter(meterA);
			targetWeapon.friendly = true;

			for (int i = 0; i < targets.length; i++) {
				if (targets[i].kind == 19) {
					targetWeaponSprites = new Model[2];
				}
				else {
					targetWeaponSprites = new Model[1];
				}
			}

			weaponSprite = new WeaponSprite(targetWeapon, Resources.model(Tables.weaponModels[2]), 1000);

			targetWeaponSprites[0] = weaponSprite;

			if (targetWeaponSprites.length == 2) {
				heavyWeapon = new Weapon(5 + power, 10, -1, 3000, 600, 15.0F, null, null);
				heavyWeapon.owner = this;
				heavyWeapon.setMeter(meterA);

				heavySprite = new WeaponSprite(heavyWeapon, Resources.model(6767), 1000);

				targetWeaponSprites[1] = heavySprite;
			}
			for (int i = 0; i < targets.length; i++) {
				// A Beacon is equipped only if it is already armed, and target 0 of story level 26
				// is never equipped.
				if (((!(targets[i] instanceof Beacon)) || (targets[i].armed)) && ((i != 0) || (!Game.mission().story) || (Game.level() != 26)))
					if (targets[i].kind == 19) {
						targets[i].equip(heavyWeapon, 0);
					}
					else {
						targets[i].equip(targetWeapon, 0);
					}
			}
		}
		// Both sprite arrays get draw mode 2, the mode the spawned models also use.
		if (allyWeaponSprites != null) {
			for (int i = 0; i < allyWeaponSprites.length; i++) {
				allyWeaponSprites[i].drawMode = 2;
			}
		}

		if (targetWeaponSprites != null)
			for (int i = 0; i < targetWeaponSprites.length; i++)
				targetWeaponSprites[i].drawMode = 2;
	}

	/**
	 * Connects bodies after spawning: who targets the player, and which groups are the player's
	 * hostiles, obstacles and escorts. It also sets the allies' obstacles and the targets'
	 * hostiles.
	 */
	public final void linkBodies()
	{
		Body[] targetSprites;
		// Outside mission types 4, 6 and 11, every ally's body targets the player.
		if ((Game.mission().type != 6) && (Game.mission().type != 11) && (Game.mission().type != 4)) {
			if ((allies != null) && (player != null)) {
				for (int i = 0; i < allies.length; i++) {
					allies[i].body.setTarget(player.body);
				}

			}

		}

		// Each block below builds a new Body array from one actor array before handing it over.
		if ((allies != null) && (player != null)) {
			targetSprites = new Body[allies.length];

			for (int i = 0; i < targetSprites.length; i++) {
				targetSprites[i] = allies[i].body;
			}
			player.body.setHostiles(targetSprites);
		}

		if ((enemies != null) && (player != null)) {
			targetSprites = new Body[enemies.length];

			for (int i = 0; i < targetSprites.length; i++) {
				targetSprites[i] = enemies[i].body;
			}
			player.body.setObstacles(targetSprites);
		}

		if ((enemies != null) && (player != null)) {
			for (int i = 0; i < enemies.length; i++) {
				enemies[i].body.setTarget(player.body);
			}
		}

		if ((targets != null) && (player != null)) {
			targetSprites = new Body[targets.length];

			for (int i = 0; i < targetSprites.length; i++) {
				targetSprites[i] = targets[i].body;
			}

			player.body.escorts = targetSprites;
		}

		if (!Game.mission().isPatrol()) {
			// For a non-patrol type 6 mission, allies treat every enemy plus the player as
			// obstacles, with the player in the last slot.
			if (Game.mission().type == 6) {
				if (allies != null) {
					targetSprites = new Body[enemies.length + 1];

					targetSprites[(targetSprites.length - 1)] = player.body;
					for (int i = 0; i < targetSprites.length - 1; i++) {
						targetSprites[i] = enemies[i].body;
					}

					for (int i = 0; i < allies.length; i++) {
						allies[i].body.setObstacles(targetSprites);
					}
				}
			}
		}

		if ((allies != null) && (targets != null)) {
			Body[] checkSprites = new Body[targets.length + 1];

			// When targets exist, allies get a second obstacle list. Patrols and types other than
			// 4, 6 and 11 put the player first, followed by every target; types 4, 6 and 11 list
			// only the targets.
			if ((Game.mission().isPatrol()) || ((Game.mission().type != 6) && (Game.mission().type != 11) && (Game.mission().type != 4)))
			{
				checkSprites[0] = player.body;
				for (int i = 1; i < checkSprites.length; i++)
					checkSprites[i] = targets[(i - 1)].body;
			}
			else {
				checkSprites = new Body[targets.length];
				for (int i = 0; i < checkSprites.length; i++) {
					checkSprites[i] = targets[i].body;
				}
			}
			for (int i = 0; i < allies.length; i++) {
				allies[i].body.setObstacles(checkSprites);
			}

		}

		// Every target treats the allies' bodies as hostiles.
		if ((allies != null) && (targets != null)) {
			targetSprites = new Body[allies.length];

			for (int i = 0; i < targetSprites.length; i++) {
				targetSprites[i] = allies[i].body;
			}

			for (int i = 0; i < targets.length; i++)
				targets[i].body.setHostiles(targetSprites);
		}
	}

	public final Actor createItem(int itemId)
	{
		Model icon = Resources.model(itemId);
		icon.drawMode = 2;

		// Items start at the origin; spawnTargets moves them into place afterwards.
		return new Prop(itemId, icon, 0, 0, 0);
	}

	/**
	 * Creates a Drone for id 13 or an Asteroid for id 9996. Any other id leaves actor null, and
	 * the owner assignment then throws.
	 */
	public final Actor createDrifter(Waypoint spawn, int itemId)
	{
		int x = spawn != null ? spawn.x : 0;

		int y = spawn != null ? spawn.y : 0;

		int z = spawn != null ? spawn.z : 0;

		// Each axis is jittered by -10000 to +9999 around the spawn point, or around the origin
		// when spawn is null.
		x += Engine.random.nextInt(20000) - 10000;
		y += Engine.random.nextInt(20000) - 10000;
		z += Engine.random.nextInt(20000) - 10000;

		Model icon = Resources.model(itemId);
		icon.drawMode = 2;

		Body body = null;

		Actor actor = null;

		if (itemId == 13) {
			body = new Body(1000.0F, 4, 1);
			actor = new Drone(13, true, body, icon, x, y, z);
			actor.anchors = new Anchors(1, 1);

			((Drone)actor).meter = meterC;
		}
		else if (itemId == 9996) {
			body = new Body(1000.0F, 1, 1);
			actor = new Asteroid(9996, true, body, icon, x, y, z);

			actor.anchors = new Anchors(1, 0);
			actor.model.placeAt(x, y, z);
		}

		// Gives the drifter this canvas as its owner.
		actor.owner = this;

		return actor;
	}

	/**
	 * Creates a Ship, Cargo or Turret according to mode, with its hull scaled by difficulty and
	 * level. mode must be 0, 3, 5, 6 or 7, or actor stays null and the owner assignment throws.
	 */
	public final Actor createCharacter(int team, int mode, int characterId, boolean hostile, Waypoint spawn)
	{
		int spawnX = spawn != null ? spawn.x : 0;

		int spawnY = spawn != null ? spawn.y : 0;

		int spawnZ = spawn != null ? spawn.z : 0;

		// Random offset from -20000 to +19999 on each axis before the spawn point is added.
		int x = Engine.random.nextInt(40000) - 20000;
		int y = Engine.random.nextInt(40000) - 20000;
		int z = Engine.random.nextInt(40000) - 20000;

		// In mission type 6 the offset shrinks tenfold, to about ±2000, to keep the group
		// together.
		boolean clustered = (Game.mission() != null) && (Game.mission().type == 6);

		if (clustered) {
			x /= 10;
			y /= 10;
			z /= 10;
		}
		x += spawnX;
		y += spawnY;
		z += spawnZ;

		Body body = null;

		Actor actor = null;

		Anchors anchors = null;

		Model icon = Resources.model(characterId);
		icon.drawMode = 2;

		// Ids inside the tables get base hull plus 15 per difficulty and 4 per level, for example
		// 100 + 30 + 40 = 170 at difficulty 2 and level 10. Ids past the tables get mass 2000 and
		// hull 20.
		if (characterId < Tables.baseHull.length) {
			int hull = Tables.baseHull[characterId] + Game.difficulty() * 15 + Game.level() * 4;

			body = new Body(Tables.baseMass[characterId], hull, 1);
		}
		else {
			body = new Body(2000.0F, 20, 1);
		}

		switch (mode) {
		case 0:
			actor = new Ship(characterId, team, hostile, body, icon, x, y, z);

			// Only ships of id 19 get the two-weapon anchor layout.
			anchors = new Anchors(1, characterId == 19 ? 2 : 0);
			break;
		case 5:
			actor = new Ship(characterId, team, hostile, body, icon, x, y, z);

			anchors = new Anchors(1, 0);

			break;
		case 7:
			// Cargo ignores team and offset, starting at the origin with a hull of 32 in mission
			// type 12 and 65 otherwise.
			actor = new Cargo(characterId, hostile, body, icon, 0, 0, 0);

			anchors = new Anchors(1, 0);

			body.setHull(Game.mission().type == 12 ? 32 : 65);

			break;
		case 6:
			// Mode 6 divides the x and z offsets by three and uses the spawn point's y directly.
			// It sets no anchors, so actor.anchors ends up null.
			actor = new Ship(characterId, team, hostile, body, icon, x / 3, spawnY, z / 3);

			break;
		case 3:
			actor = new Turret(characterId, team, hostile, body, icon, x, y, z);

			// The turret gets one box zone centred on its start point.
			Zone[] shape = { new BoxZone(x, y, z, 0, 300, 0, 4000, 4000, 15000) };

			((Turret)actor).zones = shape;

			// Eighteen numbers give six x, y, z anchor offsets.
			int[] offsets = { 360, 186, -3370, -844, -507, 880, -449, 437, -983, 880, -275, -983, 360, 186, 4243, 0, 0, 0 };

			anchors = new Anchors(offsets.length / 3, 0);
			anchors.set(offsets);
			break;
		default:
			break;
		}

		actor.owner = this;
		actor.anchors = anchors;

		return actor;
	}

	/**
	 * Builds a route of i points. Each x lies in 60000 to 99999 and each z lies 60000 to 99999
	 * beyond the previous point's z.
	 */
	public final Route randomRoute(int i)
	{
		int[] points = new int[i * 3];

		for (int j = 0; j < points.length; j += 3) {
			points[j] = (60000 + Engine.random.nextInt(40000));
			points[(j + 1)] = 0;
			// points[j - 1] is the z of the previous point, so z only ever increases. Example: two
			// points might get z 75000 and 75000 + 82000 = 157000.
			if (j != 0)
				points[(j + 2)] = (points[(j - 1)] + 60000 + Engine.random
					.nextInt(40000));
			else
				points[(j + 2)] = (60000 + Engine.random
					.nextInt(40000));
		}
		return new Route(points);
	}

	/**
	 * Returns the task list for a story level and also stores it in tasks; unlisted levels get
	 * null.
	 */
	public final Task[] buildTasks(int eventId) {
		tasks = null;

		switch (eventId) {
		default:
			break;
		case 35:
			tasks = new Task[3];

			tasks[0] = new Task(934, 1, 16, 0);

			tasks[1] = new Task(935, 11, 6, 0);

			tasks[2] = new Task(936, 11, 12, 0);

			break;
		case 31:
			tasks = new Task[5];

			tasks[0] = new Task(900, 5, 5, 2000);

			tasks[1] = new Task(901, 0, 16, 0);

			tasks[2] = new Task(902, 6, 6, 1);

			tasks[3] = new Task(903, 4, 6, 2);

			tasks[4] = new Task(904, 5, 6, 3);

			break;
		case 29:
			tasks = new Task[2];

			tasks[0] = new Task(883, 1, 5, 2000);

			tasks[1] = new Task(884, 7, 6, 0);

			break;
		case 27:
			tasks = new Task[5];

			tasks[0] = new Task(873, 3, 12, 0);

			tasks[1] = new Task(874, 0, 6, 0);

			tasks[2] = new Task(875, 1, 1, 0);

			tasks[3] = new Task(876, 1, 14, 0);

			tasks[4] = new Task(877, 1, 6, 2);

			break;
		case 25:
			tasks = new Task[4];

			tasks[0] = new Task(826, 5, 5, 15000);

			tasks[1] = new Task(827, 3, 6, 0);

			tasks[2] = new Task(828, 3, 6, 1);

			tasks[3] = new Task(829, 5, 6, 2);

			break;
		case 23:
			tasks = new Task[2];

			tasks[0] = new Task(806, 2, 5, 3000);

			tasks[1] = new Task(807, 2, 6, 0);

			break;
		case 21:
			tasks = new Task[2];

			tasks[0] = new Task(788, 3, 5, 15000);

			tasks[1] = new Task(789, 3, 8, 0);

			break;
		case 19:
			tasks = new Task[2];

			tasks[0] = new Task(766, 1, 8, 0);

			tasks[1] = new Task(767, 1, 6, 1);

			break;
		case 5:
			tasks = new Task[5];

			tasks[0] = new Task(644, 1, 5, 5000);

			tasks[1] = new Task(645, 0, 6, 0);

			tasks[2] = new Task(646, 1, 6, 1);

			tasks[3] = new Task(647, 10, 12, 0);

			tasks[4] = new Task(648, 1, 18, 0);

			break;
		case 43:
			tasks = new Task[3];

			tasks[0] = new Task(982, 1, 5, 60000);

			tasks[1] = new Task(983, 1, 6, 0);

			tasks[2] = new Task(984, 9, 6, 1);

			break;
		case 42:
			// Level 42 passes index arrays instead of a single number to two of its tasks.
			int[] radius1 = { 0, 1, 2 };
			int[] arg1 = { 3, 4, 5 };

			tasks = new Task[4];

			tasks[0] = new Task(971, 1, 5, 5000);

			tasks[1] = new Task(972, 1, 8, radius1);

			tasks[2] = new Task(973, 10, 15, 0);

			tasks[3] = new Task(974, 1, 8, arg1);

			break;
		case 45:
			tasks = new Task[2];

			tasks[0] = new Task(1004, 0, 5, 30000);

			tasks[1] = new Task(1005, 1, 6, 0);

			break;
		case 47:
			tasks = new Task[25];

			tasks[0] = new Task(1024, 5, 5, 30000);

			tasks[1] = new Task(1025, 2, 6, 0);

			// Several level 47 tasks receive the index of the last ally, so allies must already be
			// spawned.
			tasks[2] = new Task(1026, 2, 17, allies.length - 1);

			tasks[3] = new Task(1027, 9, 6, 2);

			tasks[4] = new Task(1028, 0, 19, allies.length - 1);

			tasks[5] = new Task(1029, 1, 6, 4);

			tasks[6] = new Task(1030, 9, 1, allies.length - 1);

			tasks[7] = new Task(1031, 1, 6, 6);

			tasks[8] = new Task(1032, 0, 6, 7);

			tasks[9] = new Task(1033, 9, 6, 8);

			tasks[10] = new Task(1034, 9, 6, 9);

			tasks[11] = new Task(1035, 5, 6, 10);

			tasks[12] = new Task(1036, 9, 6, 11);

			tasks[13] = new Task(1037, 0, 6, 12);

			tasks[14] = new Task(1038, 5, 6, 13);

			tasks[15] = new Task(1039, 0, 6, 14);

			tasks[16] = new Task(1040, 1, 6, 15);

			tasks[17] = new Task(1041, 0, 6, 16);

			tasks[18] = new Task(1042, 1, 6, 17);

			tasks[19] = new Task(1043, 2, 6, 18);

			tasks[20] = new Task(1044, 2, 6, 19);

			tasks[21] = new Task(1045, 2, 6, 20);

			tasks[22] = new Task(1046, 5, 6, 21);

			tasks[23] = new Task(1047, 0, 6, 22);

			tasks[24] = new Task(1048, 1, 6, 23);
		}

		return tasks;
	}

	/**
	 * Records a kill: one fewer remaining target, one more shot, and a game kill unless a friend
	 * made it or the kind is 13, the id createDrifter uses for drones.
	 */
	public final void registerKill(int kind, boolean byFriend)
	{
		remainingTargets -= 1;

		shots += 1;

		if ((!byFriend) && (kind != 13))
			Game.addKill();
	}

	public final void onTargetRemoved()
	{
		remainingTargets -= 1;
	}

	public final void onAllyRemoved()
	{
		remainingAllies -= 1;
	}

	/**
	 * Takes one off the visible enemy count and rebuilds hudText with tick's formula.
	 */
	public final void refreshHud()
	{
		visibleEnemies -= 1;

		hudText = new StringBuffer().append((int)((float)visibleEnemies / Game.mission().targetCount * 100.0F)).append("%/")
			.append(Game.mission().requiredPercent).append("%").toString();
	}

	public final void incrementHits()
	{
		hits += 1;
	}

	public final boolean inSafeZone(Vec3 point, boolean all)
	{
		// Tests the static boundary only.
		if (boundary.contains(point.x, point.y, point.z)) {
			return true;
		}
		return false;
	}

	/**
	 * True inside beacon 1, and false before initStage has run.
	 */
	public final boolean inGate(Vec3 point)
	{
		if (landmarks != null) {
			return landmarks[1].contains(point.x, point.y, point.z);
		}
		return false;
	}

	/**
	 * True inside the home base; arenas and a missing base always return false.
	 */
	public final boolean inDock(Vec3 point)
	{
		if ((landmarks != null) && (landmarks[0] != null) && (!Game.isArena()))
			return landmarks[0].contains(point.x, point.y, point.z);
		return false;
	}

	/**
	 * Draws one frame and advances the actors. It clears to the background colour and draws the
	 * backdrop, then the player's weapon renderers and the shared sprites. Then each actor group
	 * is updated and drawn, landmarks last.
	 */
	public final void renderFrame(long currentTime)
	{
		int i;
		Engine.graphics.setColor(bgRed, bgGreen, bgBlue);

		Engine.graphics.fillRect(0, 0, Engine.width, Engine.height);

		Engine.view.drawBackground(backdrop);

		if (effects != null) {
			for (i = 0; i < effects.length; i++) {
				effects[i].render();
			}
		}
		if (allyWeaponSprites != null) {
			for (i = 0; i < allyWeaponSprites.length; i++) {
				allyWeaponSprites[i].render();
			}
		}
		if (targetWeaponSprites != null) {
			for (i = 0; i < targetWeaponSprites.length; i++) {
				targetWeaponSprites[i].render();
			}
		}
		if (allies != null) {
			for (i = 0; i < allies.length; i++) {
				allies[i].update(currentTime);

				allies[i].draw();
			}
		}
		if (targets != null) {
			for (i = 0; i < targets.length; i++) {
				targets[i].update(currentTime);

				targets[i].draw();
			}
		}
		if (enemies != null) {
			for (i = 0; i < enemies.length; i++) {
				enemies[i].update(currentTime);

				enemies[i].draw();
			}
		}
		// Landmark slots are null-checked because slot 0 is empty in arenas.
		if (landmarks != null)
			for (i = 0; i < landmarks.length; i++)
				if (landmarks[i] != null) {
					landmarks[i].update(currentTime);

					landmarks[i].draw();
				}
	}

	/**
	 * Same drawing order as renderFrame but without calling update, so no actor advances.
	 */
	public final void renderFrameLite(long currentTime)
	{
		int i;
		Engine.graphics.setColor(bgRed, bgGreen, bgBlue);

		Engine.graphics.fillRect(0, 0, Engine.width, Engine.height);

		Engine.view.drawBackground(backdrop);

		if (effects != null) {
			for (i = 0; i < effects.length; i++) {
				effects[i].render();
			}
		}
		if (allyWeaponSprites != null) {
			for (i = 0; i < allyWeaponSprites.length; i++) {
				allyWeaponSprites[i].render();
			}
		}
		if (targetWeaponSprites != null) {
			for (i = 0; i < targetWeaponSprites.length; i++) {
				targetWeaponSprites[i].render();
			}
		}
		if (allies != null) {
			for (i = 0; i < allies.length; i++) {
				allies[i].draw();
			}
		}
		if (targets != null) {
			for (i = 0; i < targets.length; i++) {
				targets[i].draw();
			}
		}
		if (enemies != null) {
			for (i = 0; i < enemies.length; i++) {
				enemies[i].draw();
			}
		}
		if (landmarks != null)
			for (i = 0; i < landmarks.length; i++)
				if (landmarks[i] != null)
					landmarks[i].draw();
	}

	/**
	 * Refreshes the background from the player's brightness and advances every weapon renderer.
	 * Each entry must be a WeaponSprite or the cast throws.
	 */
	public final void updateVisuals(long currentTime)
	{
		int i;
		if (player != null) {
			// Same tint scaling and clamping as initStage, with the player's brightness in place
			// of the sector light.
			float light = player.getBrightness();
			bgRed = MathUtil.max(0, MathUtil.min(255, MathUtil.max(0, (int)(tintR * light))));

			bgGreen = MathUtil.max(0, MathUtil.min(255, MathUtil.max(0, (int)(tintG * light))));

			bgBlue = MathUtil.max(0, MathUtil.min(255, MathUtil.max(0, (int)(tintB * light))));

		}

		if (effects != null) {
			for (i = 0; i < effects.length; i++) {
				((WeaponSprite)effects[i]).update(currentTime);
			}
		}
		if (allyWeaponSprites != null) {
			for (i = 0; i < allyWeaponSprites.length; i++) {
				((WeaponSprite)allyWeaponSprites[i]).update(currentTime);
			}
		}
		if (targetWeaponSprites != null)
			for (i = 0; i < targetWeaponSprites.length; i++)
				((WeaponSprite)targetWeaponSprites[i]).update(currentTime);
	}

	public final boolean checkTriggerA(int event)
	{
		if (triggerA != null) {
			return triggerA.check(event);
		}
		return false;
	}

	/**
	 * Drops both triggers so both check methods return false until new ones are set.
	 */
	public final void resetTriggers()
	{
		triggerA = null;
		triggerB = null;
	}

	public final boolean checkTriggerB(int event)
	{
		if (triggerB != null) {
			return triggerB.check(event);
		}
		return false;
	}

	/**
	 * Releases the stage's resources and clears the actor, sprite, route and trigger fields.
	 */
	public final void dispose()
	{
		int i;
		// Clears the resource cache before the models that came from it are disposed.
		Resources.clear();

		if (landmarks != null) {
			for (i = 0; i < landmarks.length; i++) {
				if (landmarks[i] != null) {
					landmarks[i].dispose();
					landmarks[i] = null;
				}
			}
		}
		landmarks = null;

		if (meterA != null) {
			meterA.release();
		}
		meterA = null;
		if (meterC != null) {
			meterC.release();
		}
		meterC = null;
		if (effects != null) {
			for (i = 0; i < effects.length; i++) {
				effects[i].release();
			}
		}
		effects = null;

		if (allyWeaponSprites != null) {
			for (i = 0; i < allyWeaponSprites.length; i++) {
				allyWeaponSprites[i].release();
			}
		}
		allyWeaponSprites = null;

		if (targetWeaponSprites != null) {
			for (i = 0; i < targetWeaponSprites.length; i++) {
				targetWeaponSprites[i].release();
			}
		}
		targetWeaponSprites = null;

		if (player != null) {
			player.dispose();
		}
		player = null;

		if (allies != null) {
			for (i = 0; i < allies.length; i++) {
				allies[i].dispose();
			}
		}
		allies = null;

		if (targets != null) {
			for (i = 0; i < targets.length; i++) {
				targets[i].dispose();
			}
		}
		targets = null;

		if (path != null) {
			path.dispose();
		}
		path = null;

		if (pathAlt != null) {
			pathAlt.dispose();
		}
		pathAlt = null;

		if (pathCourse != null) {
			pathCourse.dispose();
		}
		pathCourse = null;

		tasks = null;

		triggerA = null;

		triggerB = null;

		// With frame back at 0, the next tick call rebuilds the stage from scratch.
		frame = 0;

		// Asks the VM to reclaim the released objects right away.
		System.gc();
	}

	/**
	 * RC4 key schedule: an identity permutation shuffled by the key, repeated cyclically. key must
	 * not be empty, since its length is used as a modulus.
	 */
	private void rc4Init(byte[] key)
	{
		int i;
		for (int j = 0; j < 256; j++) {
			rc4State[j] = (byte)j;
		}
		int k = 0;
		for (i = 0; i < 256; i++) {
			// The 0xFF mask makes the sum of signed bytes equal unsigned addition modulo 256.
			k = k + rc4State[i] + key[(i % key.length)] & 0xFF;

			byte b = rc4State[i];
			rc4State[i] = rc4State[k];
			rc4State[k] = b;
		}
		// The stream indices restart at zero for each new key.
		rc4I = 0;
		rc4J = 0;
	}

	/**
	 * Hashes the string's default-encoding bytes from last to first, multiplying by 147 and xoring
	 * in each byte. Example: a single byte 65 gives 147 * 147 = 21609, and 21609 xor 65 = 21544.
	 */
	private static final int hashString(String s) {
		byte[] bytes = s.getBytes();
		int hashCode = 147;

		try {
			for (int i = bytes.length; i > 0; ) {
				hashCode = hashCode * 147 ^ bytes[(--i)];
			}
			return hashCode;
		} catch (Exception e) {
			return hashCode;
		}
	}

	public static long currentTime()
	{
		// Reports 0 until the splash has authorized the canvas.
		if (authorized >= 1) {
			return System.currentTimeMillis();
		}
		return 0L;
	}

	/**
	 * Opens a resource once authorized, and returns null before that.
	 */
	public static InputStream openResource(Class type, String name)
	{
		if (authorized >= 1) {
			// With a class, the name resolves relative to that class. Without one, a leading slash
			// is added and the lookup goes through String's class, so the name is always absolute.
			if (type != null) {
				return type.getResourceAsStream(name);
			}
			if (!name.startsWith("/")) {
				name = new StringBuffer().append("/").append(name).toString();
			}
			return ("".getClass().getResourceAsStream(name));
		}
		return null;
	}

	// Undoes the per-character shift and position xor
	private String decodeString(String s)
	{
		char[] chars = new char[s.length()];

		s.getChars(0, s.length(), chars, 0);

		int j = 0;

		for (int i = 0; i < chars.length; i++) {
			// Subtraction binds tighter than xor, so each character becomes (c - 1) xor its index.
			// Example: ab becomes two backquotes, since 97 - 1 = 96 xor 0 and 98 - 1 = 97 xor 1
			// both give 96.
			chars[i] = ((char)(chars[i] - '\001' ^ j++));
		}
		return new String(chars);
	}

	/**
	 * RC4 output stage: xors length bytes of input with the keystream into out, carrying the
	 * stream position in rc4I and rc4J.
	 */
	private void rc4Transform(byte[] in, int inOffset, byte[] out, int outOffset, int length)
	{
		int i = this.rc4I; int j = this.rc4J; for (int k = 0; k < length; k++) {
			i = i + 1 & 0xFF;
			j = j + rc4State[i] & 0xFF;

			byte b = rc4State[i];
			rc4State[i] = rc4State[j];
			rc4State[j] = b;

			// The keystream byte is the state entry at the sum of the two swapped entries, modulo
			// 256.
			out[(outOffset + k)] = ((byte)(in[(inOffset + k)] ^ rc4State[(rc4State[i] + rc4State[j] & 0xFF)]));
		}

		rc4I = i;
		rc4J = j;
	}

	// Standard SHA-1 initial state
	private final void sha1Init()
	{
		this.sha1H0 = 1732584193;
		this.sha1H1 = -271733879;
		this.sha1H2 = -1732584194;
		this.sha1H3 = 271733878;
		this.sha1H4 = 0;
		this.sha1ByteCount = 0L;
		this.sha1BufferLength = 0;
		this.sha1H4 = -1009589776;
		// Fresh buffers are needed because sha1Finish nulls them after each hash.
		this.sha1Buffer = new byte[64];
		this.sha1Schedule = new int[80];
	}

	/**
	 * Writes value as four big-endian bytes.
	 */
	private static void writeIntBE(byte[] buffer, int offset, int value)
	{
		buffer[offset] = ((byte)(value >>> 24));
		buffer[(offset + 1)] = ((byte)(value >>> 16));
		buffer[(offset + 2)] = ((byte)(value >>> 8));
		buffer[(offset + 3)] = ((byte)value);
	}

	/**
	 * Compresses one 64-byte block at offset into the chaining words.
	 */
	private void sha1Block(byte[] block, int offset)
	{
		int[] schedule = this.sha1Schedule;

		// Block bytes are read big-endian. The first byte needs no mask because shifting it by 24
		// drops its sign-extended bits.
		for (int i = 0; i < 16; i++) {
			schedule[i] = (block[offset] << 24 | (block[(offset + 1)] & 0xFF) << 16 | (block[(offset + 2)] & 0xFF) << 8 | block[(offset + 3)] & 0xFF);

			offset += 4;
		}
		// Each later word is the xor of four earlier words, rotated left by one.
		for (int i = 16; i < 80; i++) {
			int k = schedule[(i - 3)] ^ schedule[(i - 8)] ^ schedule[(i - 14)] ^ schedule[(i - 16)];

			schedule[i] = (k << 1 | k >>> 31);
		}

		int s1 = this.sha1H0;
		int s2 = this.sha1H1;
		int s3 = this.sha1H2;
		int s4 = this.sha1H3;
		int s5 = this.sha1H4;
		int m;
		// Rounds 0 to 19 use the choose function; xor with 0xFFFFFFFF is bitwise not.
		for (m = 0; m < 20; m++) {
			int n = (s1 << 5 | s1 >>> 27) + (s2 & s3 | (s2 ^ 0xFFFFFFFF) & s4) + s5 + schedule[m] + 1518500249;

			s5 = s4;
			s4 = s3;

			s3 = s2 << 30 | s2 >>> 2;

			s2 = s1;

			s1 = n;
		}

		// Rounds 20 to 39 use parity.
		for (; m < 40; m++) {
			int n = (s1 << 5 | s1 >>> 27) + (s2 ^ s3 ^ s4) + s5 + schedule[m] + 1859775393;

			s5 = s4;
			s4 = s3;

			s3 = s2 << 30 | s2 >>> 2;

			s2 = s1;

			s1 = n;
		}

		// Rounds 40 to 59 use majority; the negative constant is the round constant written as a
		// signed int.
		for (; m < 60; m++) {
			int n = (s1 << 5 | s1 >>> 27) + (s2 & s3 | s2 & s4 | s3 & s4) + s5 + schedule[m] - 1894007588;

			s5 = s4;
			s4 = s3;

			s3 = s2 << 30 | s2 >>> 2;

			s2 = s1;

			s1 = n;
		}

		// Rounds 60 to 79 use parity again.
		for (; m < 80; m++) {
			int n = (s1 << 5 | s1 >>> 27) + (s2 ^ s3 ^ s4) + s5 + schedule[m] - 899497514;

			s5 = s4;
			s4 = s3;

			s3 = s2 << 30 | s2 >>> 2;

			s2 = s1;

			s1 = n;
		}

		this.sha1H0 += s1;
		this.sha1H1 += s2;
		this.sha1H2 += s3;
		this.sha1H3 += s4;
		this.sha1H4 += s5;

		// Adds one block's 512 bits to the running bit count.
		this.sha1ByteCount += 512L;
	}

	/**
	 * Pads the pending data, writes the 64-bit bit length, compresses the last block(s), and
	 * writes the 20-byte digest at offset.
	 */
	private final void sha1Finish(byte[] out, int offset)
	{
		byte[] buffer = this.sha1Buffer;
		// Padding happens only once. After it the buffer is null, so a second call just writes the
		// same digest again.
		if (buffer != null) {
			int j = this.sha1BufferLength;
			// The total bit length is fixed before padding bytes are added. Example: 7 pending
			// bytes with no full blocks give 56.
			long l = this.sha1ByteCount + (j << 3);
			buffer[(j++)] = -128;
			// When the 0x80 marker leaves fewer than eight bytes for the length, this block is
			// zero-filled and compressed, and the length goes in an extra block.
			if (j > 56) {
				while (j < 64) {
					buffer[(j++)] = 0;
				}
				sha1Block(buffer, 0);
				j = 0;
			}
			while (j < 56) {
				buffer[(j++)] = 0;
			}
			// The length goes in the last eight bytes, high word first.
			writeIntBE(buffer, 56, (int)(l >> 32));
			writeIntBE(buffer, 60, (int)l);
			sha1Block(buffer, 0);
			this.sha1Buffer = null;
			this.sha1Schedule = null;
		}
		writeIntBE(out, offset, this.sha1H0);
		writeIntBE(out, offset + 4, this.sha1H1);
		writeIntBE(out, offset + 8, this.sha1H2);
		writeIntBE(out, offset + 12, this.sha1H3);
		writeIntBE(out, offset + 16, this.sha1H4);
	}

	/**
	 * Finishes the hash and returns its 20-byte digest.
	 */
	private final byte[] sha1Digest() {
		byte[] digest = new byte[20];
		sha1Finish(digest, 0);
		return digest;
	}

	/**
	 * Feeds length bytes. It completes a partial block first, hashes whole blocks straight from
	 * in, and keeps the remainder in sha1Buffer.
	 */
	private final void sha1Update(byte[] in, int offset, int length)
	{
		// A partial block is completed only when enough input arrives; otherwise the input is just
		// appended below.
		if (this.sha1BufferLength > 0) {
			int i = 64 - this.sha1BufferLength;
			if (length >= i) {
				System.arraycopy(in, offset, this.sha1Buffer, this.sha1BufferLength, i);

				sha1Block(this.sha1Buffer, 0);
				this.sha1BufferLength = 0;
				offset += i;
				length -= i;
			}
		}

		while (length >= 64) {
			sha1Block(in, offset);
			offset += 64;
			length -= 64;
		}

		System.arraycopy(in, offset, this.sha1Buffer, this.sha1BufferLength, length);

		this.sha1BufferLength += length;
	}

	/**
	 * Returns the current Displayable only once authorized; otherwise, or when nothing is shown,
	 * it returns null.
	 */
	public static Displayable currentDisplayable()
	{
		return Display.getDisplay(midlet).getCurrent() == null ? null : authorized < 1 ? null : Display.getDisplay(midlet).getCurrent();
	}

	private void authorize()
	{
		authorized += 1;
	}

	/**
	 * Reads four bytes as a big-endian int, masking each byte to remove sign extension.
	 */
	private static int readIntBE(byte[] buffer, int offset)
	{
		return (buffer[offset] & 0xFF) << 24 | (buffer[(offset + 1)] & 0xFF) << 16 | (buffer[(offset + 2)] & 0xFF) << 8 | buffer[(offset + 3)] & 0xFF;
	}

	// Byte 0 is the format tag and bytes 1-7 salt the RC4 key; the decrypted
	// body starts with the plain length and a -1 marker and ends with a SHA-1 digest.
	private byte[] decryptPayload(byte[] key, byte[] in)
	{
		int i = in.length;
		// 36 bytes is the minimum: 8 header bytes, an 8-byte length and marker, and a 20-byte
		// digest.
		if ((i < 36) || (in[0] != this.magic)) {
			throw new IllegalArgumentException();
		}
		// The RC4 key is SHA-1 over the seven salt bytes followed by the caller's key.
		sha1Init();
		sha1Update(in, 1, 7);
		sha1Update(key, 0, key.length);

		rc4Init(sha1Digest());

		// Example with the 502-byte payload: 494 bytes are decrypted and the hash covers the 8
		// header bytes plus decrypted bytes 0 to 473. Bytes 474 to 493 must match the digest, and
		// 466 bytes are copied out from offset 8.
		byte[] decrypted = new byte[i - 8];

		rc4Transform(in, 8, decrypted, 0, i - 8);
		// A second hash over the header and the decrypted body, up to the trailing digest, checks
		// integrity.
		sha1Init();
		sha1Update(in, 0, 8);
		sha1Update(decrypted, 0, i - 28);
		byte[] expectedHash = sha1Digest();

		// Any mismatched byte rejects the payload.
		for (int j = 0; j < 20; j++) {
			if (expectedHash[j] != decrypted[(i - 28 + j)]) {
				throw new IllegalArgumentException();
			}
		}
		int plainLen = readIntBE(decrypted, 0);

		int padding = readIntBE(decrypted, 4);

		byte[] result = new byte[plainLen];
		// The result is sized by the stored length, and the i - 36 copied bytes must fit in it.
		if (padding == -1) {
			System.arraycopy(decrypted, 8, result, 0, i - 36);
			return result;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Builds the 16-byte key from two decoded 8-character strings and decrypts the static payload,
	 * returning null on any failure.
	 */
	private byte[] loadPayload()
	{
		try
		{
			byte[] key = new byte[16];

			System.arraycopy(decodeString("b524873g").getBytes(), 0, key, 0, 8);

			System.arraycopy(decodeString("37h56g?g").getBytes(), 0, key, 8, 8);

			return decryptPayload(key, data);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Decrypts the payload, turns its first 80 bytes into the 20 encodedStrings entries, and
	 * builds the logo from the rest. On any failure it asks the host MIDlet to exit.
	 */
	private void loadLogo()
	{
		try {
			data = loadPayload();
			int idx = 0;

			for (int i = 0; i < encodedStrings.length; i++) {
				// Each entry is the decimal text of one big-endian 32-bit word.
				encodedStrings[i] = new StringBuffer().append("").append((data[idx] & 0xFF) << 24 | (data[(idx + 1)] & 0xFF) << 16 | (data[(idx + 2)] & 0xFF) << 8 |
					data[(idx + 3)] & 0xFF)
					.toString();

				idx += 4;
			}

			// Example: a 466-byte plain payload yields an image from offset 80 with length 386.
			this.logo = Image.createImage(data, 80, data.length - 80);

			data = null;

			if (this.logo == null) {
				midlet.notifyDestroyed();
			}
		} catch (Exception e) {
			// A null payload from loadPayload throws on the first index, landing here.
			data = null;

			midlet.notifyDestroyed();
		}
	}

	// Draws the text with a one-pixel black outline
	private static final void DrawEffect(Graphics g, String str, int x, int y)
	{
		// The four black copies sit one pixel up, left, right and down; anchor 20 is the MIDP
		// TOP|LEFT combination.
		g.setColor(0);
		g.drawString(str, x, y - 1, 20);

		g.drawString(str, x - 1, y, 20);

		g.drawString(str, x + 1, y, 20);

		g.drawString(str, x, y + 1, 20);

		// The white copy on top gives the outlined look.
		g.setColor(16777215);
		g.drawString(str, x, y, 20);
	}

	/**
	 * Hands control back to the host MIDlet once the splash has finished, resuming and then
	 * finishing its startup.
	 */
	public void notifyShutdown() throws Exception {
		((DeepMIDlet)midlet).resumeStartup();

		((DeepMIDlet)midlet).finishStartup();
	}

	private void onFrame() {
	}

	/**
	 * Splash constructor: it records the host MIDlet, decrypts the logo and shows this canvas.
	 * start2 must be called to begin the timed loop.
	 */
	public GameCanvas(MIDlet midlet, int state) {
		this.magic = 2;
		this.rc4State = new byte[256];
		// Example: a 2048 budget at 64 per frame means 32 shown frames before run authorizes.
		this.frameDelayMs = 64; this.maxElapsed = 2048L; elapsed = 0L;
		GameCanvas.midlet = midlet;
		loadLogo();
		Display.getDisplay(midlet).setCurrent(this);
	}

	public void run() {
		// The budget counts frames, not wall time. Each shown frame adds frameDelayMs whether or
		// not the sleep happened, and frames while hidden add nothing.
		while (elapsed < this.maxElapsed)
		{
			if (isShown())
			{
				long nt = System.currentTimeMillis();
				onFrame();
				repaint();
				serviceRepaints();

				// The sleep pads each frame up to frameDelayMs; slower frames are not slowed
				// further.
				int delay = (int)(System.currentTimeMillis() - nt);

				if (delay < this.frameDelayMs) {
					try { Thread.sleep(this.frameDelayMs - delay); } catch (Exception ex) {  }
					elapsed += this.frameDelayMs;
				}
				else {
					elapsed += this.frameDelayMs;
				}
			}
		}
		// Authorization comes only after the loop, and any exception from the host handoff is
		// ignored.
		authorize();
		try {
			notifyShutdown();
		}
		catch (Exception ex) {
		}
	}

	/**
	 * Starts run on its own thread so the splash loop does not block the caller.
	 */
	public void start2() {
		new Thread(this).start();
	}

	// Splash screen shown until the startup delay has run out
	public void paint(Graphics gx)
	{
		// Splash drawing happens only before authorization; afterwards paint draws nothing.
		if (authorized < 1) {
			// Decodes one more encodedStrings entry per paint until all 20 are done.
			if (this.paintCount < 20) {
				encodedStrings[this.paintCount] = decodeString(encodedStrings[this.paintCount]);
				this.paintCount += 1;
			}

			gx.setColor(0);
			gx.fillRect(0, 0, getWidth(), getHeight());

			gx.setColor(16777215);

			// Anchor 3 is the MIDP HCENTER|VCENTER combination, so the logo is centred on the
			// canvas.
			if (this.logo != null)
				gx.drawImage(this.logo, getWidth() / 2, getHeight() / 2, 3);

			// The caption is drawn outlined near the top-left corner.
			DrawEffect(gx, new String(titleBytes), 2, 2);
		}
	}

	/**
	 * True when the stored value differs from the hash of entry 4 minus elapsed. It relies on
	 * paint having decoded that entry.
	 */
	public static boolean checkSeed0() {
		return expectedHash4 != hashString(encodedStrings[4]) - elapsed;
	}

	/**
	 * Same comparison for entry 1 against expectedHash1.
	 */
	public static boolean checkSeed1() {
		return expectedHash1 != hashString(encodedStrings[1]) - elapsed;
	}

	/**
	 * Same comparison for entry 7 against expectedHash7.
	 */
	public static boolean checkSeed2() {
		return expectedHash7 != hashString(encodedStrings[7]) - elapsed;
	}

	static {
		authorized = 0;
		// 502 bytes, set one by one below.
		data = new byte[502];
		expectedHash0 = 788590002;
		expectedHash1 = -1484669029; expectedHash2 = 880116554; expectedHash3 = 1955997024; expectedHash4 = 1741019774; expectedHash5 = 19526; expectedHash6 = -658410231; expectedHash7 = 238613598; expectedHash8 = -126577053; expectedHash9 = -1707717140; expectedHash10 = 19526; expectedHash11 = 454240557; expectedHash12 = 19526; expectedHash13 = 1818043046; expectedHash14 = 286419467; expectedHash15 = 286419467; expectedHash16 = -128226950; expectedHash17 = -1634563036; expectedHash18 = -1757983097; expectedHash19 = -1901001473;

		titleBytes = new byte[18];

		// The safe zone is created here, so inSafeZone works before any canvas exists.
		boundary = new RangeZone(0, 0, 0, 0, 0, 0, 10000);

		// The first byte equals the tag that decryptPayload checks against magic.
		data[0] = 2;
		data[1] = -98;
		data[2] = 38;
		data[3] = 35;
		data[4] = -76;
		data[5] = 120;
		data[6] = -88;
		data[7] = 112;
		data[8] = -79;
		data[9] = 28;
		data[10] = 6;
		data[11] = 30;
		data[12] = 115;
		data[13] = 82;
		data[14] = 6;
		data[15] = 11;
		data[16] = 6;
		data[17] = -118;
		data[18] = 114;
		data[19] = -76;
		data[20] = 77;
		data[21] = 64;
		data[22] = 54;
		data[23] = -43;
		data[24] = -33;
		data[25] = -54;
		data[26] = -65;
		data[27] = -30;
		data[28] = 123;
		data[29] = 29;
		data[30] = 89;
		data[31] = -36;
		data[32] = -14;
		data[33] = 33;
		data[34] = -120;
		data[35] = 29;
		data[36] = 50;
		data[37] = 100;
		data[38] = 68;
		data[39] = 117;
		data[40] = -41;
		data[41] = 23;
		data[42] = 108;
		data[43] = 24;
		data[44] = -35;
		data[45] = -88;
		data[46] = 126;
		data[47] = 3;
		data[48] = 119;
		data[49] = -121;
		data[50] = 28;
		data[51] = -123;
		data[52] = -27;
		data[53] = 11;
		data[54] = -49;
		data[55] = -84;
		data[56] = -27;
		data[57] = -9;
		data[58] = 16;
		data[59] = -107;
		data[60] = -69;
		data[61] = 3;
		data[62] = 69;
		data[63] = 51;
		data[64] = -103;
		data[65] = 24;
		data[66] = 56;
		data[67] = -107;
		data[68] = 85;
		data[69] = 97;
		data[70] = 36;
		data[71] = -52;
		data[72] = -86;
		data[73] = 104;
		data[74] = -42;
		data[75] = 114;
		data[76] = -92;
		data[77] = 98;
		data[78] = 80;
		data[79] = 121;
		data[80] = -16;
		data[81] = -103;
		data[82] = -82;
		data[83] = -56;
		data[84] = 104;
		data[85] = 46;
		data[86] = -89;
		data[87] = -16;
		data[88] = -27;
		data[89] = 116;
		data[90] = -91;
		data[91] = 85;
		data[92] = -48;
		data[93] = 54;
		data[94] = 39;
		data[95] = -56;
		data[96] = -89;
		data[97] = -65;
		data[98] = 79;
		data[99] = -37;
		data[100] = -89;
		data[101] = 112;
		data[102] = 67;
		data[103] = 108;
		data[104] = 63;
		data[105] = -69;
		data[106] = -117;
		data[107] = 53;
		data[108] = -102;
		data[109] = -64;
		data[110] = 18;
		data[111] = -114;
		data[112] = -72;
		data[113] = 55;
		data[114] = -116;
		data[115] = -10;
		data[116] = 55;
		data[117] = 20;
		data[118] = -89;
		data[119] = -67;
		data[120] = 114;
		data[121] = -24;
		data[122] = -121;
		data[123] = 87;
		data[124] = -84;
		data[125] = -92;
		data[126] = 63;
		data[127] = 99;
		data[128] = -82;
		data[129] = 119;
		data[130] = 91;
		data[131] = 84;
		data[132] = 54;
		data[133] = 66;
		data[134] = 126;
		data[135] = 127;
		data[136] = -70;
		data[137] = -33;
		data[138] = -76;
		data[139] = -12;
		data[140] = -48;
		data[141] = 21;
		data[142] = -115;
		data[143] = -56;
		data[144] = -106;
		data[145] = 20;
		data[146] = 72;
		data[147] = 124;
		data[148] = -31;
		data[149] = 26;
		data[150] = -53;
		data[151] = 38;
		data[152] = 23;
		data[153] = -11;
		data[154] = 44;
		data[155] = -43;
		data[156] = 49;
		data[157] = -87;
		data[158] = -74;
		data[159] = 107;
		data[160] = 12;
		data[161] = -119;
		data[162] = -96;
		data[163] = -117;
		data[164] = -51;
		data[165] = -85;
		data[166] = -50;
		data[167] = 72;
		data[168] = 17;
		data[169] = -77;
		data[170] = 50;
		data[171] = 116;
		data[172] = -85;
		data[173] = -41;
		data[174] = 18;
		data[175] = -23;
		data[176] = -126;
		data[177] = -4;
		data[178] = -21;
		data[179] = 89;
		data[180] = -104;
		data[181] = 95;
		data[182] = -120;
		data[183] = -21;
		data[184] = -115;
		data[185] = -67;
		data[186] = -59;
		data[187] = 13;
		data[188] = 102;
		data[189] = 61;
		data[190] = 35;
		data[191] = 42;
		data[192] = 90;
		data[193] = 43;
		data[194] = -91;
		data[195] = -101;
		data[196] = -111;
		data[197] = -35;
		data[198] = 42;
		data[199] = 20;
		data[200] = 15;
		data[201] = -95;
		data[202] = 19;
		data[203] = 84;
		data[204] = 91;
		data[205] = -32;
		data[206] = -128;
		data[207] = -18;
		data[208] = -97;
		data[209] = 99;
		data[210] = -7;
		data[211] = 30;
		data[212] = 3;
		data[213] = 7;
		data[214] = 93;
		data[215] = 48;
		data[216] = 61;
		data[217] = 20;
		data[218] = -76;
		data[219] = 79;
		data[220] = -96;
		data[221] = -115;
		data[222] = 56;
		data[223] = -107;
		data[224] = 69;
		data[225] = -15;
		data[226] = -4;
		data[227] = 82;
		data[228] = 75;
		data[229] = -63;
		data[230] = 92;
		data[231] = -54;
		data[232] = 124;
		data[233] = -109;
		data[234] = 96;
		data[235] = 25;
		data[236] = 72;
		data[237] = 74;
		data[238] = -123;
		data[239] = 63;
		data[240] = 126;
		data[241] = 44;
		data[242] = 94;
		data[243] = -123;
		data[244] = -37;
		data[245] = -76;
		data[246] = 69;
		data[247] = -72;
		data[248] = 77;
		data[249] = -43;
		data[250] = -115;
		data[251] = 68;
		data[252] = -24;
		data[253] = 107;
		data[254] = 119;
		data[255] = -39;
		data[256] = -17;
		data[257] = 73;
		data[258] = -114;
		data[259] = -120;
		data[260] = 118;
		data[261] = -4;
		data[262] = 81;
		data[263] = -52;
		data[264] = 26;
		data[265] = 9;
		data[266] = -50;
		data[267] = -77;
		data[268] = 3;
		data[269] = -106;
		data[270] = -97;
		data[271] = -114;
		data[272] = 3;
		data[273] = 40;
		data[274] = -109;
		data[275] = -100;
		data[276] = -99;
		data[277] = -24;
		data[278] = 51;
		data[279] = -82;
		data[280] = 56;
		data[281] = 54;
		data[282] = 11;
		data[283] = -102;
		data[284] = 94;
		data[285] = -70;
		data[286] = 55;
		data[287] = 28;
		data[288] = -55;
		data[289] = 125;
		data[290] = -9;
		data[291] = 49;
		data[292] = -85;
		data[293] = -121;
		data[294] = 106;
		data[295] = 107;
		data[296] = -125;
		data[297] = -60;
		data[298] = -16;
		data[299] = -47;
		data[300] = 35;
		data[301] = -110;
		data[302] = -88;
		data[303] = -5;
		data[304] = 127;
		data[305] = -90;
		data[306] = 113;
		data[307] = -64;
		data[308] = -74;
		data[309] = 78;
		data[310] = -11;
		data[311] = -72;
		data[312] = -61;
		data[313] = 64;
		data[314] = 127;
		data[315] = -86;
		data[316] = -14;
		data[317] = 68;
		data[318] = -89;
		data[319] = 104;
		data[320] = 5;
		data[321] = -79;
		data[322] = -71;
		data[323] = 106;
		data[324] = 124;
		data[325] = 25;
		data[326] = -8;
		data[327] = -119;
		data[328] = 39;
		data[329] = 49;
		data[330] = 96;
		data[331] = 57;
		data[332] = -40;
		data[333] = -72;
		data[334] = -17;
		data[335] = 66;
		data[336] = 84;
		data[337] = -64;
		data[338] = -56;
		data[339] = -77;
		data[340] = 111;
		data[341] = 58;
		data[342] = -100;
		data[343] = 126;
		data[344] = -34;
		data[345] = 17;
		data[346] = 105;
		data[347] = -39;
		data[348] = 0;
		data[349] = 24;
		data[350] = -114;
		data[351] = -128;
		data[352] = -25;
		data[353] = 69;
		data[354] = 127;
		data[355] = 73;
		data[356] = -107;
		data[357] = 86;
		data[358] = -32;
		data[359] = 90;
		data[360] = 120;
		data[361] = -48;
		data[362] = 100;
		data[363] = -89;
		data[364] = 12;
		data[365] = 126;
		data[366] = 32;
		data[367] = 33;
		data[368] = -104;
		data[369] = -1;
		data[370] = -125;
		data[371] = -22;
		data[372] = 124;
		data[373] = 87;
		data[374] = -117;
		data[375] = -39;
		data[376] = -122;
		data[377] = -83;
		data[378] = -86;
		data[379] = 15;
		data[380] = -21;
		data[381] = -124;
		data[382] = 23;
		data[383] = -34;
		data[384] = 68;
		data[385] = -72;
		data[386] = -43;
		data[387] = -88;
		data[388] = -24;
		data[389] = 83;
		data[390] = 48;
		data[391] = 90;
		data[392] = 120;
		data[393] = 122;
		data[394] = 27;
		data[395] = -114;
		data[396] = 66;
		data[397] = 101;
		data[398] = 21;
		data[399] = 113;
		data[400] = 107;
		data[401] = 17;
		data[402] = -60;
		data[403] = -18;
		data[404] = -112;
		data[405] = 41;
		data[406] = 21;
		data[407] = -79;
		data[408] = -9;
		data[409] = 26;
		data[410] = 107;
		data[411] = -59;
		data[412] = 85;
		data[413] = -111;
		data[414] = 90;
		data[415] = 41;
		data[416] = -82;
		data[417] = 83;
		data[418] = -103;
		data[419] = -26;
		data[420] = 56;
		data[421] = -11;
		data[422] = 120;
		data[423] = -89;
		data[424] = -115;
		data[425] = -100;
		data[426] = 16;
		data[427] = 120;
		data[428] = 18;
		data[429] = -13;
		data[430] = -107;
		data[431] = 53;
		data[432] = 64;
		data[433] = -121;
		data[434] = 22;
		data[435] = 113;
		data[436] = -86;
		data[437] = -71;
		data[438] = -114;
		data[439] = -102;
		data[440] = -67;
		data[441] = 46;
		data[442] = -92;
		data[443] = -67;
		data[444] = 50;
		data[445] = -96;
		data[446] = -44;
		data[447] = -63;
		data[448] = 114;
		data[449] = -50;
		data[450] = 92;
		data[451] = 40;
		data[452] = 95;
		data[453] = -64;
		data[454] = -70;
		data[455] = 13;
		data[456] = 125;
		data[457] = 21;
		data[458] = -70;
		data[459] = 55;
		data[460] = 98;
		data[461] = -81;
		data[462] = -11;
		data[463] = 79;
		data[464] = -22;
		data[465] = -45;
		data[466] = -50;
		data[467] = 64;
		data[468] = -117;
		data[469] = 32;
		data[470] = -125;
		data[471] = 106;
		data[472] = 90;
		data[473] = -115;
		data[474] = 46;
		data[475] = 115;
		data[476] = -70;
		data[477] = -94;
		data[478] = -16;
		data[479] = -5;
		data[480] = 59;
		data[481] = 111;
		data[482] = -110;
		data[483] = -79;
		data[484] = -70;
		data[485] = -113;
		data[486] = -65;
		data[487] = -89;
		data[488] = 111;
		data[489] = 62;
		data[490] = 105;
		data[491] = 35;
		data[492] = -56;
		data[493] = 108;
		data[494] = 41;
		data[495] = -11;
		data[496] = 103;
		data[497] = -24;
		data[498] = -63;
		data[499] = -80;
		data[500] = 48;
		data[501] = 56;

		// Caption bytes that paint draws on the splash.
		titleBytes[0] = 103;
		titleBytes[1] = 97;
		titleBytes[2] = 109;
		titleBytes[3] = 101;
		titleBytes[4] = 115;
		titleBytes[5] = 46;
		titleBytes[6] = 115;
		titleBytes[7] = 105;
		titleBytes[8] = 116;
		titleBytes[9] = 101;
		titleBytes[10] = 46;
		titleBytes[11] = 101;
		titleBytes[12] = 120;
		titleBytes[13] = 97;
		titleBytes[14] = 109;
		titleBytes[15] = 112;
		titleBytes[16] = 108;
		titleBytes[17] = 101;
	}

}

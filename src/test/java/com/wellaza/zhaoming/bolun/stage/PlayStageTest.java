/*
 * Plays stage 2 from a prepared save slot in the real activity under Robolectric. Device drives it
 * with taps, flings, drags and timed frames, and the tests then read the live actors through
 * Stages' reflection helpers and GameData's static counters. Every test starts with stage(2),
 * after writing any extra prefs it needs, so the slots are saved before the app starts and the
 * menus are walked into the stage. fireAt and draw turn stage positions into the touch gestures
 * that the magic ball and the magic pad take. Counters are read just before an action and compared
 * after it, so the checks hold whatever earlier play left in GameData.
 */
package com.wellaza.zhaoming.bolun.stage;

import static com.wellaza.zhaoming.bolun.stage.Stages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.wellaza.zhaoming.bolun.base.Base;
import com.wellaza.zhaoming.bolun.character.Baby;
import com.wellaza.zhaoming.bolun.character.MonsterCharacter;
import com.wellaza.zhaoming.bolun.character.MonsterManager;
import com.wellaza.zhaoming.bolun.data.FormData;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.host.Device;
import com.wellaza.zhaoming.bolun.magic.Bullet;
import com.wellaza.zhaoming.bolun.magic.MagicBall;
import com.wellaza.zhaoming.bolun.magic.MagicManager;
import com.wellaza.zhaoming.bolun.magic.WaterMagic;

@RunWith(RobolectricTestRunner.class)
public class PlayStageTest {

	@Test
	public void monstersWalkToTheWallAndFlungBulletsKillThemForCoins () throws Exception {
		// nearest(true) returns null when no monster is walking, so the six seconds must put at
		// least one walking monster on the field first.
		Device device = stage(2);
		device.seconds(6);
		MonsterCharacter monster = nearest(true);
		float x = monster.getX();
		device.seconds(1);
		// nearest treats the smallest x as closest to the wall, so a walking monster's x must
		// shrink over one second.
		assertTrue(monster.getX() < x);
		long coins = game().GetGameStage().money.getNumber();
		int kills = GameData.achievement[2];
		// A copy, because the group's children change as monsters die; it is compared afterwards
		// to find which one was removed.
		Array<Actor> present = new Array<Actor>(monsters().getChildren());
		// At most 20 shots, half a second apart, each aimed at whichever monster has the smallest
		// x. The loop stops as soon as achievement[2] moves.
		for (int i = 0; i < 20 && GameData.achievement[2] == kills; i++) {
			fireAt(device, nearest(false).GetRectangle());
			device.seconds(0.5f);
		}
		assertEquals(kills + 1, GameData.achievement[2]);
		// Exactly one increment was asserted, so the monster from the copy that has lost its
		// parent is taken as the one that counted; if none has, monster keeps the walker picked
		// earlier.
		for (Actor killed : present)
			if (killed.getParent() == null) monster = (MonsterCharacter)killed;
		// A type-0 monster must add 30 to the money counter and any other type 40.
		assertEquals(coins + (monster.GetMonsterType() == 0 ? 30 : 40), game().GetGameStage().money.getNumber());
	}

	/** A quick swipe from the magic ball (stage (100,260)) towards the centre of a rectangle. */
	static void fireAt (Device device, Rectangle target) throws Exception {
		// The swipe points from the ball to the target's centre and is scaled to a length of 300;
		// touch y runs opposite to stage y, so dy is subtracted. For a centre at stage (340,440):
		// dx=240, dy=180, hypot 300, scale 1, giving a fling from (100,220) to (340,40). A centre
		// exactly on (100,260) gives a zero hypot and an infinite scale.
		float dx = target.x + target.width / 2 - 100, dy = target.y + target.height / 2 - 260, scale = 300 / (float)Math.hypot(dx, dy);
		device.fling(100, 220, 100 + dx * scale, 220 - dy * scale);
	}

	@Test
	public void aHeldPressChargesAndTheNextFlingFiresTheEquippedStyle () throws Exception {
		Device device = stage(2, "basic_cover2", false, "basic_cover3", false, "equipindex", 0);
		Group bullets = ((MagicBall)actor("magicball")).GetBulletGroup();
		device.seconds(1);
		device.fling(100, 220, 400, 220);
		// peek gives the group's last child, the bullet added by the fling just made; a plain
		// fling in this slot must fire type 0.
		assertEquals(0, ((Bullet)bullets.getChildren().peek()).GetBulletType());
		device.seconds(0.5f);
		// A half-second hold at (100,240) charges, and the fling after it must fire type 1.
		device.longPress(100, 240, 0.5f);
		device.fling(100, 220, 400, 220);
		assertEquals(1, ((Bullet)bullets.getChildren().peek()).GetBulletType());
	}

	@Test
	public void drawnGesturesCastTheirSpellsForManaAndTheBottleRefillsIt () throws Exception {
		Device device = stage(2, "magic_cover2", false, "magic_cover4", false, "magic_cover6", false, "magic_cover7", false, "water2", 1,
			"magic_cover8", false, "magic_cover11", false, "basemp", 30);
		Base base = actor("base");
		// Pad spells are children of the group of the magic manager held in the collision actor's
		// private magicmanager field.
		Group spells = ((MagicManager)get(actor("collision"), "magicmanager")).getGroup();
		int casts = GameData.achievement[1];
		// "7531" is the one gesture expected to cast nothing.
		for (String gesture : new String[] {"17", "35", "137", "315", "375", "157", "1357", "7531"}) {
			float mana = (Float)get(base, "mp");
			draw(device, gesture);
			// The expected count is advanced inside the assertion for every gesture but "7531", so
			// casts keeps the running total from one pass to the next.
			assertEquals(gesture.equals("7531") ? casts : ++casts, GameData.achievement[1]);
			// Mana must drop exactly when a cast is counted and must stay put for "7531".
			assertEquals(!gesture.equals("7531"), (Float)get(base, "mp") < mana);
			// For "35", every WaterMagic in the group must have its rectangle ten units left of
			// its private target_x.
			for (Actor spout : spells.getChildren())
				if (gesture.equals("35") && spout instanceof WaterMagic)
					assertEquals((Float)get(spout, "target_x") - 10, ((WaterMagic)spout).getRectangle().x, 0);
		}
		// After all the casts, each named spell actor must be on the stage; the name is the
		// failure message.
		for (String spell : "rock0 water2 fire0 ice0 thunder0 ultimate2".split(" "))
			assertNotNull(spell, actor(spell));
		assertTrue(((Actor)actor("zhmingshield")).isVisible());
		assertTrue(((Actor)get(game().GetGameStage(), "hand")).isVisible());
		int bottles = GameData.level_castle[3];
		// The tap at (195,90) must use up one of level_castle[3] and refill mana far enough that
		// needRecoverMp is false.
		device.tap(195, 90);
		assertEquals(bottles - 1, GameData.level_castle[3]);
		assertFalse(base.needRecoverMp());
	}

	/** Taps the magic pad at stage (450,240), then drags through its points: 1 top, 3 left, 5 right, 7 bottom. */
	static void draw (Device device, String gesture) throws Exception {
		device.tap(450, 240);
		float[] points = new float[gesture.length() * 2];
		// Example: "137" drags through (450,146), (356,240) and (450,334); any digit other than 1,
		// 3, 5 or 7 maps to the centre (450,240).
		for (int i = 0; i < gesture.length(); i++) {
			int digit = gesture.charAt(i) - '0';
			points[i * 2] = 450 + (digit == 3 ? -94 : digit == 5 ? 94 : 0);
			points[i * 2 + 1] = 240 + (digit == 1 ? -94 : digit == 7 ? 94 : 0);
		}
		device.drag(points);
	}

	@Test
	public void castingVibratesFor500msOnlyWithVibrationOn () throws Exception {
		// Written before the app starts, so the stage is first entered with vib false.
		prefs("data_common.prefs", "vib", false);
		Device device = stage(2);
		int casts = GameData.achievement[1];
		draw(device, "137");
		leave(device);
		// Between the two casts come leave to the slot list, back, the tap at (700,360) and a
		// fresh enter on slot 1; the 500 ms asserted afterwards relies on that tap switching
		// vibration on.
		device.back();
		device.seconds(2.5f);
		device.tap(700, 360);
		enter(device, 210);
		// The first cast, made with vib false, must not have vibrated; the shadow reads 0 when no
		// vibration was asked for.
		assertEquals(0, shadowOf(((NewMagicDefenceActivity)device.activity()).getVibrator()).getMilliseconds());
		draw(device, "137");
		// Both casts count: the first made with vibration off, the second with it on.
		assertEquals(casts + 2, GameData.achievement[1]);
		assertEquals(500, shadowOf(((NewMagicDefenceActivity)device.activity()).getVibrator()).getMilliseconds());
	}

	@Test
	public void formationsPlaceAllTheirMonstersEachOnItsOwnSpot () throws Exception {
		stage(2);
		// Built on the stage's own monster manager, so the monsters that addForm adds are expected
		// in the group that monsters() reads.
		FormData form = new FormData((MonsterManager)get(actor("collision"), "monstermanager"));
		int shown = monsters().getChildren().size;
		// All nine monsters of the cross must be added at once.
		form.addForm(FormData.CROSS, 9, 0, 800);
		assertEquals(shown + 9, monsters().getChildren().size);
		// Kept by identity, so the next formation's monsters are the children not in it.
		Array<Actor> present = new Array<Actor>(monsters().getChildren());
		form.addForm(FormData.TRANGLE, 23, 0, 2000);
		Set<String> spots = new HashSet<String>();
		for (Actor monster : monsters().getChildren())
			if (!present.contains(monster, true)) spots.add(monster.getX() + "," + monster.getY());
		assertEquals(23, spots.size());
	}

	@Test
	public void eachHitFadesTheHpBarAgainAndLeavesAFloatToLandWhereItRose () throws Exception {
		Device device = stage(2);
		device.seconds(6);
		MonsterCharacter monster = nearest(true);
		// Two rounds: each hit must leave the bar at half alpha (±0.1) 1.5 s later. The second
		// round shows that the fade starts again after the bar has had 2 s more.
		for (int hit = 0; hit < 2; hit++) {
			monster.hurt(1);
			device.seconds(1.5f);
			assertEquals(0.5f, monster.getMonsterHp().getColor().a, 0.1f);
			device.seconds(2);
		}
		// The height before floating; after FloatInAir and a hit a quarter second later, 1.5 s
		// must bring the monster back to it.
		float y = monster.getY();
		monster.FloatInAir();
		device.seconds(0.25f);
		monster.hurt(1);
		device.seconds(1.5f);
		assertEquals(y, monster.getY(), 0.01f);
	}

	@Test
	public void aMonsterKilledFrozenAndFloatingIsUsedAgainOnItsSpotAndFreezesForThreeSeconds () throws Exception {
		Device device = stage(2);
		device.seconds(6);
		MonsterCharacter monster = nearest(true);
		monster.SetFreeze(true);
		device.seconds(1);
		monster.FloatInAir();
		// Frozen, then floating, then hit for its full life; until waits up to 180 s for it to
		// leave its group.
		monster.hurt(monster.getMaxLife());
		until(device, () -> monster.getParent() == null);
		// Adds monsters of the same type at (700,200) until this very instance has a parent again;
		// the loop has no limit, so it ends only when the manager reuses that object.
		while (monster.getParent() == null)
			((MonsterManager)get(actor("collision"), "monstermanager")).AddMonster(monster.GetMonsterType(), 700, 200);
		// Frozen again on its new spot; 2.5 s later it must still be in the freeze state and still
		// at y 200.
		monster.SetFreeze(true);
		device.seconds(2.5f);
		assertEquals(MonsterCharacter.MONSTER_STATE_FREEZE, monster.GetMonsterState());
		assertEquals(200, monster.getY(), 0.01f);
	}

	@Test
	public void babyArrowsFlyAtTheSpeedOfTheStagePlayedNotOfAnEarlierOne () throws Exception {
		slot(2, 21, "basehp", 200); // from stage 21 on, the fourth wave is all babies; the wall stands till then
		// Slot 1's stage 2 is played first and left, so slot 2's stage 21 is entered afterwards
		// through its row at y 300.
		Device device = stage(2);
		leave(device);
		device.back();
		device.seconds(2.5f);
		enter(device, 300);
		// Up to 3600 frames; the first Baby seen ends the test, and none in that time fails it.
		for (int i = 0; i < 3600; i++, device.frame())
			for (Actor baby : monsters().getChildren())
				if (baby instanceof Baby) {
					// (21 - 1) * 4 * 2 + 400 = 560; the same expression with stage 2 would give
					// 408.
					assertEquals((21 - 1) * 4 * 2 + 400, (Float)get(baby, "MONSTER_BABYARROW_SPEED"), 0);
					return;
				}
		fail();
	}
}

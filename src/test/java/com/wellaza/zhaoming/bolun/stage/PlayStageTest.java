package com.wellaza.zhaoming.bolun.stage;

import static com.wellaza.zhaoming.bolun.stage.Play.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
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
		Device device = stage(2);
		Group monsters = monsters();
		device.seconds(6);
		MonsterCharacter monster = walker();
		float x = monster.getX();
		device.seconds(1);
		assertTrue(monster.getX() < x);
		long coins = game().GetGameStage().money.getNumber();
		int kills = GameData.achievement[2];
		Array<Actor> present = new Array<Actor>(monsters.getChildren());
		for (int i = 0; i < 20 && GameData.achievement[2] == kills; i++) {
			MonsterCharacter target = null;
			for (Actor nearest : monsters.getChildren())
				if (target == null || nearest.getX() < target.getX()) target = (MonsterCharacter)nearest;
			fireAt(device, target.GetRectangle());
			device.seconds(0.5f);
		}
		assertEquals(kills + 1, GameData.achievement[2]);
		for (Actor killed : present)
			if (killed.getParent() == null) monster = (MonsterCharacter)killed;
		assertEquals(coins + (monster.GetMonsterType() == 0 ? 30 : 40), game().GetGameStage().money.getNumber());
	}

	@Test
	public void aHeldPressChargesAndTheNextFlingFiresTheEquippedStyle () throws Exception {
		Device device = stage(2, "basic_cover2", false, "basic_cover3", false, "equipindex", 0);
		Group bullets = ((MagicBall)actor("magicball")).GetBulletGroup();
		device.seconds(1);
		device.fling(100, 220, 400, 220);
		assertEquals(0, ((Bullet)bullets.getChildren().peek()).GetBulletType());
		device.seconds(0.5f);
		device.longPress(100, 240, 0.5f);
		assertEquals(500, shadowOf(((NewMagicDefenceActivity)device.activity()).getVibrator()).getMilliseconds());
		device.fling(100, 220, 400, 220);
		assertEquals(1, ((Bullet)bullets.getChildren().peek()).GetBulletType());
	}

	@Test
	public void drawnGesturesCastTheirSpellsForManaAndTheBottleRefillsIt () throws Exception {
		Device device = stage(2, "magic_cover2", false, "magic_cover4", false, "magic_cover6", false, "magic_cover8", false,
			"magic_cover7", false, "water2", 1, "magic_cover11", false, "basemp", 30);
		Base base = actor("base");
		Group spells = ((MagicManager)get(actor("collision"), "magicmanager")).getGroup();
		int casts = GameData.achievement[1];
		for (String gesture : new String[] {"17", "35", "137", "315", "375", "157", "1357", "7531"}) {
			float mana = field(base, "mp");
			draw(device, gesture);
			assertEquals(gesture.equals("7531") ? casts : ++casts, GameData.achievement[1]);
			assertEquals(!gesture.equals("7531"), field(base, "mp") < mana);
			for (Actor spout : spells.getChildren())
				if (gesture.equals("35") && spout instanceof WaterMagic) assertEquals(field(spout, "target_x") - 10, ((WaterMagic)spout).getRectangle().x, 0);
		}
		String shown = "";
		for (Actor spell : spells.getChildren())
			shown += spell.getClass().getSimpleName();
		for (String spell : new String[] {"Rock", "Water", "Fire", "Ice", "Thunder", "Ultimate"})
			assertTrue(spell, shown.contains(spell));
		assertTrue(((Actor)actor("zhmingshield")).isVisible());
		assertTrue(((Actor)get(game().GetGameStage(), "hand")).isVisible());
		int bottles = GameData.level_castle[3];
		device.tap(195, 90);
		assertEquals(bottles - 1, GameData.level_castle[3]);
		assertFalse(base.needRecoverMp());
	}

	/** Taps the magic pad at stage (450,240), then drags through its points: 1 top, 3 left, 5 right, 7 bottom. */
	static void draw (Device device, String gesture) throws Exception {
		device.tap(450, 240);
		float[] points = new float[gesture.length() * 2];
		for (int i = 0; i < gesture.length(); i++) {
			int digit = gesture.charAt(i) - '0';
			points[i * 2] = 450 + (digit == 3 ? -94 : digit == 5 ? 94 : 0);
			points[i * 2 + 1] = 240 + (digit == 1 ? -94 : digit == 7 ? 94 : 0);
		}
		device.drag(points);
	}

	@Test
	public void theCrossFormationPlacesAllItsMonsters () throws Exception {
		stage(2);
		MonsterManager manager = (MonsterManager)get(actor("collision"), "monstermanager");
		int shown = manager.getGroup().getChildren().size;
		new FormData(manager).addForm(FormData.CROSS, 9, 0, 800);
		assertEquals(shown + 9, manager.getGroup().getChildren().size);
	}

	@Test
	public void babyArrowsFlyAtTheSpeedOfTheStagePlayedNotOfAnEarlierOne () throws Exception {
		// From stage 21 on, the fourth wave is all babies.
		prefs("data2.prefs", "level", 21, "basehp", 20, "tutorialmodestage1", false, "tutorialmodeshop1", false, "tutorialmodeshop2", false);
		Device device = stage(2);
		device.tap(750, 40);
		device.tap(540, 200);
		device.seconds(2.5f);
		device.back();
		device.seconds(2.5f);
		enter(device, 300);
		assertEquals(21, GameData.STAGE);
		Group monsters = monsters();
		for (int i = 0; i < 3600; i++, device.frame())
			for (Actor baby : monsters.getChildren())
				if (baby instanceof Baby && ((Baby)baby).GetArrows().size > 0) {
					Actor arrow = ((Baby)baby).GetArrows().first();
					float x = arrow.getX();
					device.frame();
					assertEquals((21 - 1) * 4 * 2 + 400, (x - arrow.getX()) / Gdx.graphics.getDeltaTime(), 1);
					return;
				}
		fail();
	}

	@Test
	public void theStage7TutorialEndsWithACombinationStyleEquipped () throws Exception {
		Device device = stage(7, "basic_cover2", false, "basic_cover6", false, "equipindex", 3, "bulletattack", 10);
		device.seconds(2);
		for (int i = 0; i < 10 && GameData.GameTutorialModeStage7; i++) {
			device.longPress(100, 240, 0.5f);
			device.fling(100, 220, 400, 220);
			device.seconds(1);
		}
		assertFalse(GameData.GameTutorialModeStage7);
	}
}

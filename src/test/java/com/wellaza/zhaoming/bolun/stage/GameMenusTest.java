/*
 * Plays real stages from Stages.stage and checks the menus laid over them: the win menu's counters
 * and the saving of the next stage, the loss menu's Save Me, Retry and Menu, and the pause menu
 * reached by button, back and leaving the app. win and lose wait with Stages.until for their menu
 * to become visible. They then let its animation run, so the taps that follow hit settled buttons.
 */
package com.wellaza.zhaoming.bolun.stage;

import static com.wellaza.zhaoming.bolun.stage.Stages.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.wellaza.zhaoming.bolun.base.Base;
import com.wellaza.zhaoming.bolun.character.numberCharacter;
import com.wellaza.zhaoming.bolun.game.DataScreen;
import com.wellaza.zhaoming.bolun.game.ShopScreen;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.game.config.GameSettings;
import com.wellaza.zhaoming.bolun.host.Device;

/** The win, loss and pause menus over a stage. */
@RunWith(RobolectricTestRunner.class)
public class GameMenusTest {

	@Test
	public void clearingTheLastWaveShowsTheScoresAndStoresTheNextStage () throws Exception {
		Device device = stage(2, "castle_cover2", false, "basedefence", 20, "tutorialmodestage3", false);
		// Kills are read before the win, so the counter can be checked as the difference.
		int kills = GameData.achievement[2];
		win(device);
		// Winning stage 2 moves GameData.STAGE to 3, and level 3 is found saved once the shop
		// opens.
		assertEquals(3, GameData.STAGE);
		assertEquals(GameData.achievement[2] - kills, shown("drawkillNumber"));
		assertEquals(((Base)actor("base")).getHpPercentage(), shown("drawlifeNumber"));
		assertEquals(GameData.MONEY, shown("drawmoneyNumber"));
		// (600, 430) leaves the win menu for the shop; after the second win, (70, 430) leaves it
		// for the slot list, and the next level is saved either way.
		device.tap(600, 430);
		device.seconds(2.5f);
		assertTrue(screen() instanceof ShopScreen);
		assertEquals(3, prefs("data1.prefs").getInt("level", 0));
		device.tap(620, 430);
		device.seconds(2.5f);
		win(device);
		device.tap(70, 430);
		device.seconds(2.5f);
		assertTrue(screen() instanceof DataScreen);
		assertEquals(4, prefs("data1.prefs").getInt("level", 0));
	}

	/** Lets the defence tower clear the stage, and the win menu count its scores up. */
	static void win (Device device) throws Exception {
		until(device, () -> game().GetWinMenu().isVisible());
		device.seconds(4);
	}

	static long shown (String counter) throws Exception {
		return ((numberCharacter)get(game().GetWinMenu(), counter)).getNumber();
	}

	@Test
	public void whenTheWallFallsSaveMeBuysItBackThenRetryAndMenuLeave () throws Exception {
		Device device = stage(2, "money", 5000);
		lose(device);
		assertTrue(GameSettings.isPaused());
		device.tap(400, 200);
		// Save Me takes 2000 of the 5000 coins, refills the wall and shows the shield.
		assertEquals(3000, GameData.MONEY);
		assertEquals(100, ((Base)actor("base")).getHpPercentage());
		assertTrue(((Actor)actor("zhmingshield")).isVisible());
		assertFalse(game().GetLossMenu().isVisible() || GameSettings.isPaused());
		lose(device);
		// (226, 320) is Retry, which goes through the shop before Next starts the stage again.
		device.tap(226, 320);
		device.seconds(2.5f);
		assertTrue(screen() instanceof ShopScreen);
		device.tap(620, 430);
		device.seconds(2.5f);
		lose(device);
		device.tap(416, 330);
		device.seconds(1.5f);
		device.tap(576, 320);
		device.seconds(2.5f);
		assertTrue(screen() instanceof DataScreen);
		// Neither Retry nor leaving spends coins, so 3000 remains.
		assertEquals(3000, GameData.MONEY);
	}

	/** Lets the monsters break the wall, and the loss menu's buttons scale in. */
	static void lose (Device device) throws Exception {
		until(device, () -> game().GetLossMenu().isVisible());
		device.seconds(1.5f);
	}

	@Test
	public void pauseButtonBackAndLeavingTheAppPauseTheGame () throws Exception {
		Device device = stage(2);
		device.seconds(6);
		// The watched monster's x stays put while paused and falls once play resumes.
		Actor monster = nearest(true);
		device.tap(750, 40);
		float x = monster.getX();
		device.seconds(1);
		assertPaused(true);
		assertEquals(x, monster.getX(), 0);
		// (260, 200) on the pause menu resumes play.
		device.tap(260, 200);
		device.seconds(1);
		assertPaused(false);
		assertTrue(monster.getX() < x);
		// Back toggles the pause both ways.
		device.back();
		assertPaused(true);
		device.back();
		assertPaused(false);
		// Leaving the app and coming back returns to a paused game.
		device.pause();
		device.resume();
		assertPaused(true);
		NewMagicStage played = game().GetGameStage();
		// (400, 200) on the pause menu starts a new stage object, unpaused.
		device.tap(400, 200);
		assertNotSame(played, game().GetGameStage());
		assertPaused(false);
		device.seconds(1);
		leave(device);
		assertTrue(screen() instanceof DataScreen);
	}

	static void assertPaused (boolean paused) {
		assertEquals(paused, game().GetPauseMenu().isVisible());
		assertEquals(paused, GameSettings.isPaused());
	}
}

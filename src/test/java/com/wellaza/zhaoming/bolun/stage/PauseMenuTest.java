package com.wellaza.zhaoming.bolun.stage;

import static com.wellaza.zhaoming.bolun.stage.Play.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.wellaza.zhaoming.bolun.game.DataScreen;
import com.wellaza.zhaoming.bolun.game.config.GameSettings;
import com.wellaza.zhaoming.bolun.host.Device;

@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {

	@Test
	public void pauseButtonBackAndLeavingTheAppPauseTheGame () throws Exception {
		Device device = stage(2);
		device.seconds(6);
		Actor monster = walker();
		device.tap(750, 40);
		float x = monster.getX();
		device.seconds(1);
		assertTrue(game().GetPauseMenu().isVisible() && GameSettings.isPaused());
		assertEquals(x, monster.getX(), 0);
		device.tap(260, 200);
		device.seconds(1);
		assertFalse(game().GetPauseMenu().isVisible() || GameSettings.isPaused());
		assertTrue(monster.getX() < x);
		device.back();
		assertTrue(game().GetPauseMenu().isVisible() && GameSettings.isPaused());
		device.back();
		assertFalse(game().GetPauseMenu().isVisible() || GameSettings.isPaused());
		device.pause();
		device.resume();
		assertTrue(game().GetPauseMenu().isVisible() && GameSettings.isPaused());
		NewMagicStage played = game().GetGameStage();
		device.tap(400, 200);
		assertNotSame(played, game().GetGameStage());
		assertFalse(game().GetPauseMenu().isVisible() || GameSettings.isPaused());
		device.seconds(1);
		device.tap(750, 40);
		device.tap(540, 200);
		device.seconds(2.5f);
		assertTrue(screen() instanceof DataScreen);
	}
}

package com.wellaza.zhaoming.bolun.stage;

import static com.wellaza.zhaoming.bolun.stage.Play.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.wellaza.zhaoming.bolun.base.Base;
import com.wellaza.zhaoming.bolun.game.DataScreen;
import com.wellaza.zhaoming.bolun.game.ShopScreen;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.game.config.GameSettings;
import com.wellaza.zhaoming.bolun.host.Device;

@RunWith(RobolectricTestRunner.class)
public class LossMenuTest {

	@Test
	public void whenTheWallFallsSaveMeBuysItBackThenRetryAndMenuLeave () throws Exception {
		Device device = stage(2, "money", 5000);
		lose(device);
		assertTrue(GameSettings.isPaused());
		device.tap(400, 200);
		assertEquals(3000, GameData.MONEY);
		assertEquals(100, ((Base)actor("base")).getHpPercentage());
		assertTrue(((Actor)actor("zhmingshield")).isVisible());
		assertFalse(game().GetLossMenu().isVisible() || GameSettings.isPaused());
		lose(device);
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
		assertEquals(3000, GameData.MONEY);
	}

	/** Lets the monsters break the wall, and the loss menu's buttons scale in. */
	static void lose (Device device) throws Exception {
		for (int i = 0; i < 180 && !game().GetLossMenu().isVisible(); i++)
			device.seconds(1);
		device.seconds(1.5f);
	}
}

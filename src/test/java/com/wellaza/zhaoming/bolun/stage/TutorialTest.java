/*
 * Plays the two tutorials as a player would: the first stage's on a fresh slot 1, and stage 7's on
 * a slot saved through Stages.stage. Each prompt is checked through the game screen's private
 * showtext field and GameData.
 */
package com.wellaza.zhaoming.bolun.stage;

import static com.wellaza.zhaoming.bolun.stage.Stages.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.host.Device;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void theFirstStageTeachesSlideTapGestureAndBottleThenTheWavesStart () throws Exception {
		// No slot is written, so slot 1's row shows New game at (310,190).
		Device device = start();
		device.tap(580, 220);
		device.seconds(2.5f);
		device.tap(310, 190);
		device.seconds(4);
		// Three plain flings, 0.6 s apart, before the tap prompt appears.
		for (int i = 0; i < 3; i++) {
			device.fling(100, 220, 400, 220);
			device.seconds(0.6f);
		}
		device.seconds(1);
		assertEquals("Tap here", get(game(), "showtext"));
		device.tap(550, 240);
		assertEquals("Draw this Gesture", get(game(), "showtext"));
		// The top, left and bottom points of a pad centred at (550,240), 94 pixels out: the shape
		// draw makes for "137" at x 450.
		device.drag(550, 146, 456, 240, 550, 334);
		device.seconds(3);
		assertEquals("Tap here to recover Magic", get(game(), "showtext"));
		device.tap(195, 90);
		// The bottle tap must leave level_castle[3] at 3.
		assertEquals(3, GameData.level_castle[3]);
		device.seconds(6);
		assertTrue(monsters().getChildren().size > 0);
		leave(device);
		// getBoolean defaults to true, so this fails unless leaving wrote the flag as false.
		assertFalse(prefs("data1.prefs").getBoolean("tutorialmodestage1", true));
	}

	@Test
	public void theStage7TutorialEndsWithACombinationStyleEquipped () throws Exception {
		Device device = stage(7, "basic_cover2", false, "basic_cover6", false, "equipindex", 3, "bulletattack", 10);
		device.seconds(2);
		// Up to ten charge-and-fling rounds, stopping as soon as the tutorial flag clears.
		for (int i = 0; i < 10 && GameData.GameTutorialModeStage7; i++) {
			device.longPress(100, 240, 0.5f);
			device.fling(100, 220, 400, 220);
			device.seconds(1);
		}
		assertFalse(GameData.GameTutorialModeStage7);
	}
}

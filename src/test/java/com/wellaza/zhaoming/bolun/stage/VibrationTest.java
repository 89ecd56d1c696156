package com.wellaza.zhaoming.bolun.stage;

import static com.wellaza.zhaoming.bolun.stage.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.host.Device;

@RunWith(RobolectricTestRunner.class)
public class VibrationTest {

	@Test
	public void castingASpellVibratesFor500msOnlyWithVibrationOn () throws Exception {
		prefs("data_common.prefs", "vib", false);
		Device device = stage(2);
		ShadowVibrator vibrator = shadowOf(((NewMagicDefenceActivity)device.activity()).getVibrator());
		int casts = GameData.achievement[1];
		PlayStageTest.draw(device, "137");
		assertEquals(casts + 1, GameData.achievement[1]);
		assertEquals(0, vibrator.getMilliseconds());
		device.tap(750, 40);
		device.tap(540, 200);
		device.seconds(2.5f);
		device.back();
		device.seconds(2.5f);
		device.tap(700, 360);
		enter(device, 210);
		PlayStageTest.draw(device, "137");
		assertEquals(casts + 2, GameData.achievement[1]);
		assertEquals(500, vibrator.getMilliseconds());
	}
}

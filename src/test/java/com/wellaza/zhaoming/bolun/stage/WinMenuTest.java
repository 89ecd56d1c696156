package com.wellaza.zhaoming.bolun.stage;

import static com.wellaza.zhaoming.bolun.stage.Play.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.wellaza.zhaoming.bolun.base.Base;
import com.wellaza.zhaoming.bolun.character.numberCharacter;
import com.wellaza.zhaoming.bolun.game.DataScreen;
import com.wellaza.zhaoming.bolun.game.ShopScreen;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.host.Device;

@RunWith(RobolectricTestRunner.class)
public class WinMenuTest {

	@Test
	public void clearingTheLastWaveShowsTheScoresAndStoresTheNextStage () throws Exception {
		Device device = stage(2, "castle_cover2", false, "basedefence", 20, "tutorialmodestage3", false);
		int kills = GameData.achievement[2];
		win(device);
		WinMenu win = game().GetWinMenu();
		assertEquals(3, GameData.STAGE);
		assertEquals(GameData.achievement[2] - kills, shown(win, "drawkillNumber"));
		assertEquals(((Base)actor("base")).getHpPercentage(), shown(win, "drawlifeNumber"));
		assertEquals(game().GetGameStage().money.getNumber(), shown(win, "drawmoneyNumber"));
		assertEquals(GameData.MONEY, shown(win, "drawmoneyNumber"));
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

	/** Lets the stage play (the defence tower kills the monsters) until the win menu shows, and its counters have counted up. */
	static void win (Device device) throws Exception {
		for (int i = 0; i < 180 && !game().GetWinMenu().isVisible(); i++)
			device.seconds(1);
		device.seconds(4);
	}

	static long shown (WinMenu win, String counter) throws Exception {
		return ((numberCharacter)get(win, counter)).getNumber();
	}
}

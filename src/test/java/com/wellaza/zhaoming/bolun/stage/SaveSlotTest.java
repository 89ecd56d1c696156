/*
 * Opens the save-slot screen from the main menu's Start with slots prefilled in data1 and data2
 * prefs. The tests check what each slot row shows and what New game, Level, Delete and Back do to
 * the prefs, GameData and the current screen. slotScreen must run first in every test, because it
 * starts the app and stores the Device in the field that waitFor and the taps use. button names
 * what is shown at a window pixel by walking up from the hit actor to an ImageButton, so a row can
 * be checked without reaching into the menu's fields.
 */
package com.wellaza.zhaoming.bolun.stage;

import static com.wellaza.zhaoming.bolun.stage.Stages.prefs;
import static com.wellaza.zhaoming.bolun.stage.Stages.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.wellaza.zhaoming.bolun.game.DataScreen;
import com.wellaza.zhaoming.bolun.game.LoadingScreen;
import com.wellaza.zhaoming.bolun.game.MainmenuScreen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.ShopScreen;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.host.Device;

@RunWith(RobolectricTestRunner.class)
public class SaveSlotTest {
	private Device device;

	/**
	 * Runs one frame at a time, up to 600, then asserts with the screen class's simple name as the
	 * message.
	 */
	private void waitFor (Class<? extends Screen> type) throws Exception {
		for (int i = 0; i < 600 && !type.isInstance(screen()); i++)
			device.frame();
		assertTrue(type.getSimpleName(), type.isInstance(screen()));
	}

	private DataScreen slotScreen () throws Exception {
		device = Device.start(NewMagicDefenceActivity.class);
		// waitFor reads the field, so device must be assigned before it.
		waitFor(MainmenuScreen.class);
		device.seconds(1);
		// (580,220) is the main menu's Start, the same tap Stages.enter begins with.
		device.tap(580, 220);
		waitFor(DataScreen.class);
		device.frame();
		return (DataScreen)screen();
	}

	/** The button shown at window pixel (x, y), named by its up region ("newgame_up", "level_up" ...), or null. */
	private static String button (Stage stage, int x, int y) {
		// Stage y grows upward, so the window y is flipped with Device.HEIGHT. hit returns the
		// deepest touchable actor, so parents are walked until an ImageButton turns up. The casts
		// assume its up drawable is a TextureRegionDrawable over an AtlasRegion; anything else
		// throws ClassCastException.
		for (Actor actor = stage.hit(x, Device.HEIGHT - y, true); actor != null; actor = actor.getParent())
			if (actor instanceof ImageButton)
				return ((AtlasRegion)((TextureRegionDrawable)((ImageButton)actor).getStyle().up).getRegion()).name;
		return null;
	}

	@Test
	public void startShowsEmptySlotsWithNewGameAndSavedSlotsWithTheirLevel () throws Exception {
		// Only slot 2 has a level, and slot 1's file is left empty.
		prefs("data2.prefs").edit().putInt("level", 7).commit();
		DataMenu menu = slotScreen().GetDataMenu();
		assertTrue(menu.isVisible());
		// Slot 1's row (y 190 to 210) must show only New game, with no Level or Delete button;
		// slot 2's row (y 280 to 300) shows both.
		assertEquals("newgame_up", button(menu, 310, 190));
		assertNull(button(menu, 190, 210));
		assertNull(button(menu, 660, 190));
		assertEquals("level_up", button(menu, 190, 300));
		assertEquals("delete_up", button(menu, 660, 280));
		// The saved level must already be in GameData.level2 once the slot list is shown.
		assertEquals(7, GameData.level2);
	}

	@Test
	public void newGameClearsTheSlotAndLoadsTheGame () throws Exception {
		prefs("data1.prefs").edit().putInt("money", 500).putInt("achievement1", 40).commit();
		slotScreen();
		// The switch to LoadingScreen happens within this tap, with no frame in between.
		device.tap(310, 190);
		assertTrue(screen() instanceof LoadingScreen);
		// Every key of data1 is gone, not just the level.
		assertTrue(prefs("data1.prefs").getAll().isEmpty());
		assertSame(GameData.data1, GameData.dataselect);
		assertEquals(1, GameData.STAGE);
		assertEquals(0, GameData.MONEY);
		assertEquals(0, GameData.achievement[0]);
		// 30 frames of loading must be enough for gameui.atlas.
		device.frames(30);
		assertTrue(GameAssets.assetmanager.isLoaded("gameui.atlas"));
	}

	/** Also F8 (the mana milestone's bonus applies at once) and F3 (the slot left last is named in data_common). */
	@Test
	public void levelShowsTheSlotsMilestonesAndNextLeadsToTheShop () throws Exception {
		prefs("data2.prefs").edit().putInt("level", 5).putInt("money", 800).putInt("achievement1", 30)
			.putInt("achievement5", 20).commit();
		AchivementMenu milestones = slotScreen().GetAchivementMenu();
		// Level on slot 2's row, then 1.5 s for the milestones menu to show.
		device.tap(190, 300);
		device.seconds(1.5f);
		assertTrue(milestones.isVisible());
		assertSame(GameData.data2, GameData.dataselect);
		assertEquals(5, GameData.STAGE);
		assertEquals(800, GameData.MONEY);
		// With achievement1 at 30 and achievement5 at 20, milestones 0 and 4 must be reached and 1
		// not, and AUTORECOVERMANA must already read 1.8.
		assertEquals(1, GameData.level_achievement[0]);
		assertEquals(0, GameData.level_achievement[1]);
		assertEquals(1, GameData.level_achievement[4]);
		assertEquals(1.8f, GameData.AUTORECOVERMANA, 1e-6f);
		// The tap at (360,210) must make the menu's last actor, the big icon, visible.
		device.tap(360, 210);
		assertTrue("the Master milestone's big icon", milestones.getActors().peek().isVisible());
		// Next at (680,432) goes through LoadingScreen to the shop. Back from the shop returns to
		// the slot list, and by then data_common's whichdata must name slot 2.
		device.tap(680, 432);
		assertTrue(screen() instanceof LoadingScreen);
		waitFor(ShopScreen.class);
		device.back();
		waitFor(DataScreen.class);
		assertEquals(2, prefs("data_common.prefs").getInt("whichdata", 0));
	}

	/** Also F1: the slot whose milestones were opened before keeps its progress. */
	@Test
	public void deleteAsksFirstAndYesEmptiesOnlyThatSlot () throws Exception {
		prefs("data1.prefs").edit().putInt("level", 3).commit();
		prefs("data2.prefs").edit().putInt("level", 6).putInt("money", 900).commit();
		DataMenu menu = slotScreen().GetDataMenu();
		// Opens slot 2's milestones and leaves them at (120,432), so slot 2 was the one opened
		// before the delete.
		device.tap(190, 300);
		device.seconds(1.5f);
		device.tap(120, 432);
		device.seconds(1.5f);
		assertTrue(menu.isVisible());
		// Delete on slot 1 hides its Level button and shows Yes at (300,300); (420,300) and the
		// back key must each cancel, bringing the Level button back.
		device.tap(660, 190);
		assertNull(button(menu, 190, 210));
		assertEquals("yes_up", button(menu, 300, 300));
		device.tap(420, 300);
		assertEquals("level_up", button(menu, 190, 210));
		device.tap(660, 190);
		device.back();
		assertEquals("level_up", button(menu, 190, 210));
		device.tap(660, 190);
		// Yes empties data1 entirely and turns its row into New game. Slot 2 must keep level 6 and
		// 900 money, both in its prefs and in GameData once Level is tapped.
		device.tap(300, 300);
		assertTrue(prefs("data1.prefs").getAll().isEmpty());
		assertEquals("newgame_up", button(menu, 310, 190));
		device.tap(190, 300);
		assertEquals(6, GameData.STAGE);
		assertEquals(900, GameData.MONEY);
		assertEquals(6, prefs("data2.prefs").getInt("level", 1));
	}

	@Test
	public void backOnTheSlotListReturnsToTheMainMenu () throws Exception {
		slotScreen();
		// Back on the slot list must lead to the main menu within waitFor's 600 frames.
		device.back();
		waitFor(MainmenuScreen.class);
	}
}

/*
 * Starts the real activity under Robolectric via Device and taps through the main menu: loading to
 * menu with music, the music, sound and vibration toggles and their stored settings, Rate, More
 * Games, and the exit dialog. Device taps take screen points with y down, while shownAt compares
 * stage positions with y up. So the tap at (560, 360) hits the button whose corner is at (550,
 * 110), and moving a button changes both numbers.
 */
package com.wellaza.zhaoming.bolun.game;

import static com.wellaza.zhaoming.bolun.stage.Stages.prefs;
import static com.wellaza.zhaoming.bolun.stage.Stages.screen;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.gamecenter.moregames.MoreGamesActivity;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.host.Device;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Set by each start; the toggle test reuses the field for its second start.
	 */
	private Device device;

	/** Starts the app and waits out the loading screen (5 s at most) and the menu's drop-in. */
	private void startToMenu () throws Exception {
		device = Device.start(NewMagicDefenceActivity.class);
		device.seconds(6);
	}

	/** The pictures of the buttons shown with their corner at stage point (x, y). */
	private static List<String> shownAt (float x, float y) {
		List<String> shown = new ArrayList<String>();
		// The stage comes from the current input processor, so this only works while the menu's
		// Stage takes input; every visible child at the exact corner is read as an ImageButton.
		for (Actor actor : ((Stage)Gdx.input.getInputProcessor()).getRoot().getChildren())
			if (actor.isVisible() && actor.getX() == x && actor.getY() == y)
				shown.add(((AtlasRegion)((TextureRegionDrawable)((ImageButton)actor).getStyle().up).getRegion()).name);
		return shown;
	}

	@Test
	public void startShowsLoadingThenMainMenuWithMusic () throws Exception {
		device = Device.start(NewMagicDefenceActivity.class);
		// Right after start, before any time passes, the loading screen is current.
		assertTrue(screen() instanceof LoadingScreen);
		device.seconds(6);
		assertTrue(screen() instanceof MainmenuScreen);
		assertTrue(GameAssets.mainbgMusic.isPlaying());
	}

	@Test
	public void musicSoundAndVibrationTapsSwapTheirButtonsAndAreStored () throws Exception {
		startToMenu();
		device.tap(560, 360);
		device.tap(630, 360);
		device.tap(700, 360);
		// All three taps turn their setting off, including the music that was playing.
		assertFalse(GameData.MUSIC || GameData.SOUND || GameData.VIB || GameAssets.mainbgMusic.isPlaying());
		// Each off state shows its own region: music1_up, sound1_up and viboff_up.
		assertEquals(asList("music1_up"), shownAt(550, 110));
		assertEquals(asList("sound1_up"), shownAt(620, 110));
		assertEquals(asList("viboff_up"), shownAt(690, 110));
		SharedPreferences common = prefs("data_common.prefs");
		// The defaults of true make each check fail unless a false was actually written.
		assertFalse(common.getBoolean("music", true) || common.getBoolean("sound", true) || common.getBoolean("vib", true));

		// Setting the flags true in memory before restarting shows that the start reads the stored
		// values and overwrites them.
		GameData.MUSIC = GameData.SOUND = GameData.VIB = true;
		startToMenu();
		assertFalse(GameData.MUSIC || GameData.SOUND || GameData.VIB || GameAssets.mainbgMusic.isPlaying());
		assertEquals(asList("music1_up"), shownAt(550, 110));
		device.tap(560, 360);
		// One tap turns music back on and starts the track again.
		assertTrue(GameData.MUSIC && GameAssets.mainbgMusic.isPlaying());
		assertEquals(asList("music_up"), shownAt(550, 110));
	}

	@Test
	public void rateOpensTheGamesMarketPage () throws Exception {
		startToMenu();
		// (635, 410) is Rate; the intent targets this game's own package.
		device.tap(635, 410);
		Intent intent = shadowOf(device.<NewMagicDefenceActivity>activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.wellaza.zhaoming.bolun.game", intent.getDataString());
	}

	@Test
	public void moreGamesStartsTheMoreGamesActivity () throws Exception {
		startToMenu();
		// (545, 280) is More Games, which starts the ad SDK's activity.
		device.tap(545, 280);
		assertEquals(new ComponentName(device.activity(), MoreGamesActivity.class),
			shadowOf(device.<NewMagicDefenceActivity>activity()).getNextStartedActivity().getComponent());
	}

	@Test
	public void backOnTheMenuAsksBeforeExiting () throws Exception {
		startToMenu();
		device.back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Are you sure exit?", shadowOf(dialog).getTitle());
		// No closes the dialog, keeping both the activity and the menu.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		device.seconds(1);
		assertFalse(dialog.isShowing() || device.activity().isFinishing());
		assertTrue(screen() instanceof MainmenuScreen);

		device.back();
		// Yes finishes the activity; one more frame is played before the check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		device.frame();
		assertTrue(device.activity().isFinishing());
	}
}

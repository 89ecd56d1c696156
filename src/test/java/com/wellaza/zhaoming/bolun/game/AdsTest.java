/*
 * Drives the whole game activity under Robolectric through Device and checks the ad SDK against a
 * local AdServer. It covers the full-screen ad's fetch, storage, timing, closing and tap, the
 * first-open flag, and the banner and feature views. The SDK keeps its fetched game and images in
 * static fields, so forgetTheAd runs both before and after each test to clear them. SDK work is
 * queued on DHandlerThread's looper, which the tests idle by hand after starting and between
 * frames so that work runs inside the test.
 */
package com.wellaza.zhaoming.bolun.game;

import static com.wellaza.zhaoming.bolun.stage.Stages.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.doodlemobile.gamecenter.event.DHandlerThread;
import com.doodlemobile.gamecenter.fullscreen.DDownFullScreenImage;
import com.doodlemobile.gamecenter.fullscreen.DFullScreenLayout;
import com.doodlemobile.gamecenter.fullscreen.FullScreen;
import com.doodlemobile.gamecenter.utils.DGlobalPrefences;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.host.AdServer;
import com.wellaza.zhaoming.bolun.host.Device;

/** J20 banners, J21 full-screen ad and the exit dialog's feature view. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Set only by tests that start a server; forgetTheAd stops it when it is non-null.
	 */
	private AdServer server;

	/** A phone starts the game in a new process; in this JVM the game's screens and the ad SDK's fetched ad outlive an activity. */
	/** No ad fetched by another test in this JVM is left to show. */
	@Before
	@After
	public void forgetTheAd () throws Exception {
		// Before a test this stops the previous test's server; after it, this test's own.
		if (server != null) server.stop();
		FullScreen.closeFullScreen();
		// Private static fields are opened by reflection and set to null, dropping the stored game
		// and the downloaded pictures.
		for (Field field : new Field[] {DGlobalPrefences.class.getDeclaredField("mFullScreenGame"),
			DDownFullScreenImage.class.getDeclaredField("pic"), DDownFullScreenImage.class.getDeclaredField("mImageArray")}) {
			field.setAccessible(true);
			field.set(null, null);
		}
		// Marks the next start as a first open again, which onlyTheFirstLaunchIsTheFirstOpen
		// relies on.
		Field firstOpen = DGlobalPrefences.class.getDeclaredField("mIsFirstOpen");
		firstOpen.setAccessible(true);
		firstOpen.set(null, true);
	}

	/** Starts the game and waits until the ad SDK's own thread has done what the start gave it (the fetch, with ads on). */
	private static Device start () throws Exception {
		Device device = Device.start(NewMagicDefenceActivity.class);
		// Idling runs everything queued on the SDK thread so far, so on return the work the start
		// handed it has been done.
		shadowOf(DHandlerThread.getInstance().getLooper()).idle();
		return device;
	}

	/** Starts the game with the ad server up and the ad's orientation landscape, and waits (bounded) for the full-screen ad. */
	private Device startWithAd () throws Exception {
		server = AdServer.start();
		// Written before start, so the SDK finds it when it sets up the ad; the 800 by 480 checks
		// below depend on it.
		prefs(".dmgames_prefs").edit().putInt("fullscreenislandscape", 0).commit();
		Device device = start();
		waitForTheAd(device);
		return device;
	}

	/** Plays frames, letting the ad SDK's own thread work between them, until the full-screen ad shows (bounded). */
	private static void waitForTheAd (Device device) throws Exception {
		// At most 120 frames; the loop ends early once FullScreen reports the ad showing, and a
		// test whose ad never comes fails at its own later checks instead of hanging.
		for (int i = 0; i < 120 && !FullScreen.isShowing(); i++) {
			device.frame();
			shadowOf(DHandlerThread.getInstance().getLooper()).idle();
		}
	}

	/** The full-screen ad's view, the topmost in the activity's content, or null when none was added. */
	private static ViewGroup ad (Device device) {
		ViewGroup content = device.activity().findViewById(android.R.id.content);
		// The last child is the one on top; with no children getChildAt(-1) returns null, which
		// also yields null here.
		ViewGroup top = (ViewGroup)content.getChildAt(content.getChildCount() - 1);
		return top instanceof DFullScreenLayout ? top : null;
	}

	@Test
	public void firstLoadingScreenFetchesStoresAndShowsTheAdForTenSeconds () throws Exception {
		Device device = startWithAd();
		// The feature list is requested first, then the landscape image it names; the exact list
		// also proves nothing else was fetched.
		assertEquals(Arrays.asList("/feature_server_v3/featurescreen", "/feature_server_v3/images/featuredgame_l.jpg"),
			server.requests);
		JSONObject stored = new JSONObject(prefs(".dmgames_prefs").getString("fullscreengame", "{}"));
		assertEquals("market://details?id=" + AdServer.PACKAGE, stored.getString("fullscreengame_marketuri"));
		ViewGroup ad = ad(device);
		assertTrue(ad.isShown());
		// The ad fills an 800 by 480 layout, and its image is decoded at the full 800 width.
		assertEquals(800, ad.getWidth());
		assertEquals(480, ad.getHeight());
		assertEquals(800, ((BitmapDrawable)ad.getChildAt(0).getBackground()).getBitmap().getWidth());
		// At 9.5 s the ad still shows; one more second passes ten seconds and it is gone.
		device.seconds(9.5f);
		assertTrue(ad.isShown());
		device.seconds(1);
		assertFalse(ad.isShown());
	}

	@Test
	public void backClosesTheAdAtOnce () throws Exception {
		Device device = startWithAd();
		ViewGroup ad = ad(device);
		assertTrue(ad.isShown());
		// Back reaches the ad first and closes it without playing any frames.
		device.back();
		assertFalse(ad.isShown());
	}

	/** Shows the full-screen ad again on the main menu, as the loading screen asks for it, and waits (bounded) for it. */
	private static void showAgain (Device device) throws Exception {
		((NewMagicDefenceActivity)device.activity()).handler.sendEmptyMessage(2);
		waitForTheAd(device);
	}

	@Test
	public void aLaterAdReadsTheSavedImageOfItsGameOrFetchesTheNewGamesImage () throws Exception {
		Device device = startWithAd();
		device.back();
		device.seconds(5);
		showAgain(device);
		// The second ad requests only the feature list again: the same game's image is read from
		// where the first ad saved it.
		assertEquals(Arrays.asList("/feature_server_v3/featurescreen", "/feature_server_v3/images/featuredgame_l.jpg",
			"/feature_server_v3/featurescreen"), server.requests);
		assertTrue(ad(device).isShown());
		device.back();
		// A different advertised game makes the next ad fetch that game's own image.
		server.game = "com.example.othergame";
		showAgain(device);
		assertEquals("/feature_server_v3/images/othergame_l.jpg", server.requests.get(server.requests.size() - 1));
		// The pixel at (400, 100) of the bitmap actually shown is checked, not only the request
		// list.
		int pixel = ((BitmapDrawable)ad(device).getChildAt(0).getBackground()).getBitmap().getPixel(400, 100);
		assertTrue(Color.red(pixel) > Color.blue(pixel));
	}

	@Test
	public void onlyTheFirstLaunchIsTheFirstOpen () throws Exception {
		Device device = start();
		assertTrue(DGlobalPrefences.getIsFirstOpen());
		forgetTheAd();
		// Constructing the SDK's prefences object again overwrites the flag forgetTheAd just set
		// true, and after one launch it reads as not first.
		new DGlobalPrefences(device.activity());
		assertFalse(DGlobalPrefences.getIsFirstOpen());
	}

	@Test
	public void tapInTheAdsLowerAreaOpensTheAdvertisedGamesMarketPage () throws Exception {
		Device device = startWithAd();
		ViewGroup ad = ad(device);
		// (250, 400) lies in the ad's lower area; the tap there starts the market page and also
		// closes the ad.
		device.tap(250, 400);
		Intent intent = shadowOf((Activity)device.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + AdServer.PACKAGE, intent.getDataString());
		assertFalse(ad.isShown());
	}

	@Test
	public void anInstalledGameIsNotAdvertised () throws Exception {
		PackageInfo game = new PackageInfo();
		game.packageName = AdServer.PACKAGE;
		// With the advertised package installed, only the feature list is fetched and no ad view
		// is added.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		Device device = startWithAd();
		assertEquals(Arrays.asList("/feature_server_v3/featurescreen"), server.requests);
		assertNull(ad(device));
	}

	/** Opens the exit dialog on the main menu and closes it with No, then opens the slot list and slot 1's milestones and
	 * closes them again, and checks the ad views along the way: (exit dialog, slot list, milestones, slot list again). */
	private static void walkPastTheAdViews (Device device, boolean ads) throws Exception {
		NewMagicDefenceActivity activity = device.activity();
		// Six seconds covers the loading screen and the menu's drop-in.
		device.seconds(6);
		device.back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// With ads on the dialog holds the feature view and shows it; with ads off the view is
		// absent or hidden.
		assertEquals(ads, dialog.findViewById(R.id.featureview_horizontal) != null
			&& dialog.findViewById(R.id.featureview_horizontal).isShown());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// (580, 220) is Start; 2.5 s covers the move to the slot list.
		device.tap(580, 220);
		device.seconds(2.5f);
		assertTrue(((Game)Gdx.app.getApplicationListener()).getScreen() instanceof DataScreen);
		assertEquals(ads, activity.ads_view.isShown());
		assertFalse(activity.ads_view2.isShown());
		// (190, 210) is slot 1's Level, which opens its milestones; the two banners swap there.
		device.tap(190, 210);
		assertSame(GameData.data1, GameData.dataselect);
		assertFalse(activity.ads_view.isShown());
		assertEquals(ads, activity.ads_view2.isShown());
		device.seconds(1);
		// Back from the milestones returns to the slot list, where the first banner shows again.
		device.back();
		device.seconds(1);
		assertEquals(ads, activity.ads_view.isShown());
		assertFalse(activity.ads_view2.isShown());
	}

	@Test
	public void bannersFollowTheSlotListAndMilestonesAndTheExitDialogShowsTheFeatureView () throws Exception {
		prefs("data1.prefs").edit().putInt("level", 2).commit();
		// No ad server here, so no full-screen ad covers the main menu.
		walkPastTheAdViews(start(), true);
	}

	@Test
	public void withAdsOffNothingIsFetchedAndNoAdShows () throws Exception {
		server = AdServer.start();
		// The ad setting stored as false before start keeps the SDK off, so even with the server
		// up nothing is requested.
		prefs("data_common.prefs").edit().putBoolean("ad", false).commit();
		prefs("data1.prefs").edit().putInt("level", 2).commit();
		Device device = start();
		walkPastTheAdViews(device, false);
		assertTrue(server.requests.isEmpty());
		assertNull(ad(device));
	}
}

/*
 * Plays through the shop the way a player does, with slot 1's prefs seeded through Stages.prefs
 * before the start, and checks prices, coins, equipment, purchases and the first-visit tutorial.
 * IabHelper.storePays decides whether the test store completes a purchase. It is static, so the
 * @After sets it back to unpaid for the next test. Money is checked in GameData, on the shop's
 * drawn counter and in the saved prefs.
 */
package com.wellaza.zhaoming.bolun.game;

import static com.wellaza.zhaoming.bolun.stage.Stages.get;
import static com.wellaza.zhaoming.bolun.stage.Stages.prefs;
import static com.wellaza.zhaoming.bolun.stage.Stages.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.SharedPreferences;

import com.doodleIAP.util.IabHelper;
import com.wellaza.zhaoming.bolun.character.numberCharacter;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.host.Device;
import com.wellaza.zhaoming.bolun.stage.ShopMenu;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private Device device;

	@After
	public void storeAnswersUnpaid () {
		IabHelper.storePays(false);
	}

	@Test
	public void j12BuysUpgradesEquipsAndLeaves () throws Exception {
		// Slot 1 starts at level 2 with 5000 coins and the shop tutorial already done, so each tap
		// below acts at once.
		toShop(prefs("data1.prefs", "level", 2, "money", 5000, "tutorialmodeshop1", false, "basic_cover2", false, "basic_lock2", false,
			"basic_lock3", false, "basic_lock4", false, "basic_cover4", false, "charge_lock1", false));
		ShopMenu shop = NewMagicDefence.screen_shop.GetShopMenu();
		assertEquals(300, pick(100, 190, "Attack"));
		device.tap(388, 408); // Upgrade
		// Attack costs 300: 5000 - 300 = 4700, both in GameData and on the shop's money counter.
		assertEquals(4700, GameData.MONEY);
		assertEquals(4700, shop.getTotalMoney().getNumber());
		assertEquals(1, GameData.level_basic[0]);
		assertEquals(500, pick(270, 180, "Pierce")); // covered: half of 1000
		device.tap(388, 408);
		// Pierce at 500 leaves 4200 and equips it as bullet type 1.
		assertEquals(4200, GameData.MONEY);
		assertEquals(1, GameData.BULLETTYPE);
		device.tap(610, 80); // the owned Split
		// Tapping an owned bullet equips it without charging.
		assertEquals(2, GameData.BULLETTYPE);
		pick(360, 215, "Combination A"); // locked: no Upgrade
		device.tap(388, 408);
		// Upgrade on a locked item leaves the coins at 4200.
		assertEquals(4200, GameData.MONEY);
		device.tap(270, 103); // Magic tab
		assertEquals(400, pick(115, 195, "Fire Attack"));
		device.tap(410, 103); // Castle tab
		assertEquals(500, pick(130, 190, "Wall Health"));
		// Back saves the slot, so the coins, attack level and equip index are read from
		// data1.prefs below.
		device.back();
		device.seconds(2.5f);
		assertSame(NewMagicDefence.screen_dataselect, screen());
		SharedPreferences saved = prefs("data1.prefs");
		assertEquals(4200, saved.getInt("money", 0));
		assertEquals(1, saved.getInt("bulletattack", 0));
		assertEquals(1, saved.getInt("equipindex", -1));
		enterShop();
		// Back returns to the slot list, while Next below goes through the loading screen into the
		// stage.
		device.tap(50, 430); // Back
		device.seconds(2.5f);
		assertSame(NewMagicDefence.screen_dataselect, screen());
		enterShop();
		device.tap(620, 430); // Next
		assertSame(NewMagicDefence.screen_loading, screen());
		device.seconds(2.5f);
		assertSame(NewMagicDefence.screen_game, screen());
	}

	@Test
	public void j13BuysCoinsWhenTheStorePays () throws Exception {
		toShop(prefs("data1.prefs", "level", 2, "money", 100, "tutorialmodeshop1", false));
		ShopScreen shop = NewMagicDefence.screen_shop;
		assertEquals(300, pick(100, 190, "Attack"));
		device.tap(388, 408); // Upgrade without enough coins
		// Short of coins, Upgrade opens the purchase menu instead.
		assertTrue(shop.GetPurchaseMenu().isVisible());
		device.back();
		// 0.6 s lets the menu finish closing before it is checked hidden.
		device.seconds(0.6f);
		assertFalse(shop.GetPurchaseMenu().isVisible());
		device.tap(170, 60); // Get coins
		device.seconds(0.6f);
		assertTrue(shop.GetPurchaseMenu().isVisible());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		device.tap(180, 180); // the first pack, unpaid
		// An unpaid purchase leaves the coins and keeps the purchase menu open.
		assertEquals(100, GameData.MONEY);
		assertTrue(shop.GetPurchaseMenu().isVisible());
		IabHelper.storePays(true);
		device.tap(180, 180);
		assertEquals("Purchase successful.", ShadowToast.getTextOfLatestToast());
		// The first pack adds 10000: 100 + 10000 = 10100, saved in the slot, and the purchase also
		// turns ads off in data_common.
		assertEquals(10100, GameData.MONEY);
		assertEquals(10100, shop.GetShopMenu().getTotalMoney().getNumber());
		assertEquals(10100, prefs("data1.prefs").getInt("money", 0));
		assertFalse(prefs("data_common.prefs").getBoolean("ad", true));
		assertFalse(shop.GetPurchaseMenu().isVisible());
		Field helper = NewMagicDefenceActivity.class.getDeclaredField("mHelper");
		helper.setAccessible(true);
		helper.set(device.activity(), new IabHelper(device.activity(), null)); // billing never set up
		device.tap(170, 60);
		// With that helper, Get coins shows the not-setup alert instead of the purchase menu.
		assertEquals("Service is not setup", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void startUpConsumesAPurchaseLeftUnconsumed () throws Exception {
		IabHelper.storePays(true);
		// A paid sku_499 purchase is made with a fresh helper and a listener that does nothing, so
		// it is left owned and unconsumed for the next start.
		new IabHelper(RuntimeEnvironment.getApplication(), null).launchPurchaseFlow(null, "sku_499", 10001, (result, purchase) -> {}, null);
		IabHelper.storePays(false);
		// Slot 1 holds 700 coins and is stored as the current slot, so the start credits it.
		prefs("data1.prefs", "level", 2, "money", 700);
		prefs("data_common.prefs").edit().putInt("whichdata", 1).commit();
		device = Device.start(NewMagicDefenceActivity.class);
		device.seconds(1);
		// One second after start the pending purchase has been credited: 700 + 30000 = 30700, with
		// ads turned off.
		assertEquals(30700, prefs("data1.prefs").getInt("money", 0));
		assertFalse(prefs("data_common.prefs").getBoolean("ad", true));
	}

	@Test
	public void j19FirstShopVisitRunsTutorialOneOnce () throws Exception {
		toShop(prefs("data1.prefs", "level", 2, "money", 1000));
		device.tap(620, 430); // Next is not offered yet
		assertSame(NewMagicDefence.screen_shop, screen());
		device.tap(100, 190); // Attack
		device.tap(388, 408); // Upgrade
		// Upgrading Attack takes 300 of the 1000 coins.
		assertEquals(700, GameData.MONEY);
		device.tap(620, 430); // Next
		// Next clears the tutorial flag, so later visits skip the tutorial.
		assertFalse(GameData.GameTutorialModeShop1);
		device.seconds(2.5f);
		device.tap(750, 40); // Pause
		device.seconds(0.5f);
		device.tap(540, 200); // Menu
		device.seconds(2.5f);
		enterShop();
		device.tap(50, 430); // Back works at once: no tutorial
		assertSame(NewMagicDefence.screen_loading, screen());
	}

	/** Starts the game and goes to the shop as a player does: Start, slot 1's Level, then Next in its milestones. */
	private void toShop (SharedPreferences slot) throws Exception {
		// The caller's prefs argument is evaluated before this runs, so the slot is written before
		// the game starts; the parameter only enforces that order.
		device = Device.start(NewMagicDefenceActivity.class);
		device.seconds(6);
		device.tap(580, 220); // Start
		device.seconds(2.5f);
		enterShop();
	}

	private void enterShop () throws Exception {
		device.tap(190, 210); // Level of slot 1
		// 1.5 s for the milestones to appear, then 2.5 s for the move to the shop.
		device.seconds(1.5f);
		device.tap(680, 432); // Next
		device.seconds(2.5f);
		assertSame(NewMagicDefence.screen_shop, screen());
	}

	/** Taps an icon, checks the title shown and gives the price shown. */
	private long pick (float x, float y, String title) throws Exception {
		device.tap(x, y);
		ShopMenu shop = NewMagicDefence.screen_shop.GetShopMenu();
		// Private fields of the shop menu are read by name through Stages.get.
		assertEquals(title, get(shop, "text_title"));
		return ((numberCharacter)get(shop, "purchasemoney")).getNumber();
	}

}

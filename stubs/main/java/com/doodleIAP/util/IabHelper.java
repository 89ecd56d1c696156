// Stand-in for the in-app billing helper: no store is reached. Set-up succeeds; a purchase flow
// answers unpaid and the inventory is empty, unless a test has called storePays(true). Every
// answer is posted to the main looper, as the real helper answers later than the call; set-up
// answers once the store's service has connected, half a second after the call.
package com.doodleIAP.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {
	private static final String TAG = "IabHelper";
	private static final long CONNECT_MILLIS = 500;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static boolean sStorePays = false;
	// Bought and not yet consumed, by SKU; kept in memory only.
	private static final Map<String, Purchase> sOwned = new LinkedHashMap<String, Purchase>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog = false;
	private boolean mSetupDone = false;

	/**
	 * Both arguments are ignored here; the billing sample's IabHelper keeps the context and uses
	 * the key to verify each purchase's signature.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/** For tests only: whether the store takes the payment of the purchase flows that follow. */
	public static void storePays(boolean pays) {
		sStorePays = pays;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public boolean getSetupDoneState() {
		return mSetupDone;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				mSetupDone = true;
				listener.onIabSetupFinished(answer(true, "Setup successful."));
			}
		}, CONNECT_MILLIS);
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory(sOwned);
		mHandler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(answer(true, "Inventory refreshed."), inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		final Purchase purchase = sStorePays ? new Purchase(sku) : null;
		if (purchase != null) {
			sOwned.put(sku, purchase);
		}
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(purchase != null ? answer(true, "Purchase successful.")
						: answer(false, "Payment not taken."), purchase);
			}
		});
	}

	/** No billing activity is ever started here, so no result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final boolean owned = sOwned.remove(purchase.getSku()) != null;
		mHandler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, owned ? answer(true, "Consumed " + purchase.getSku())
						: answer(false, "Not owned: " + purchase.getSku()));
			}
		});
	}

	/** Answers not yet delivered are dropped. */
	public void dispose() {
		mHandler.removeCallbacksAndMessages(null);
		mSetupDone = false;
	}

	private IabResult answer(boolean success, String message) {
		if (mDebugLog) {
			Log.d(TAG, message);
		}
		return new IabResult(success);
	}
}

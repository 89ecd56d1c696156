/*
 * Caches app and promotion settings in static fields backed by one private SharedPreferences file.
 * The constructor must run first with a non-null Context: it keeps that Context for every later
 * write and loads each field from the file. Getters return only the cached value. Each setter
 * updates its field and commits the same key synchronously. The full-screen game is stored as a
 * JSON string and rebuilt into a DFullScreenGame on first request.
 */
package com.doodlemobile.gamecenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.DFullScreenGame;

import org.json.JSONObject;

public class DGlobalPrefences {
	private static final String TAG = "DGlobalPrefences";
	/**
	 * Set only by the constructor. Static setters called before any construction throw
	 * NullPointerException, while getFullScreenGame catches it and returns null.
	 */
	private static Context mContext;
	/**
	 * Keys in the preferences file. The constructor never reads mFeatureFileNameString; it resets
	 * that field to its fixed default instead.
	 */
	private static final String mIsFirstOpenString = "isfirstopen",
			mFeatureFileNameString = "featurefilename",
			mGameNameString = "gamename", 
			mCompanyNameString = "companyname",
			mImageuriString = "imageuri", 
			mMarketuriString = "marketuri",
			mAppVersionCodeString = "appversioncode",
			mAppVersionNameString = "appversionname",
			mMoreGamesCacheTimeString = "moregamescachetime",
			mFullScreenGameString = "fullscreengame",
			mFullScreenIsLandscapeString = "fullscreenislandscape";
	/**
	 * These defaults hold until the constructor loads stored values. -1 marks an unset number and
	 * null an unset string.
	 */
	private static boolean mIsFirstOpen = true;
	private static String mDataCenterFeatureFileName = "https://feature-cdn.example/feature1";
	private static String mGameName = null, mCompanyName = null,
			mImageuri = null, mMarketuri = null;
	/**
	 * Declared as Integer, so getAppVersionCode unboxes it.
	 */
	private static Integer mAppVersionCode = -1;
	private static String mAppVersionName = null;
	private static long mMoreGamesCacheTime = -1; 
	private static DFullScreenGame mFullScreenGame = null;
	private static int mFullScreenIsLandscape = -1;
	private static String mFullScreenGameListIndex = null;
	private static String mFullScreenGameListIndexString = "fullscreengamelistindex";

	public DGlobalPrefences(Context context) {
		if (context != null) {
			try {
				mContext = context;
				SharedPreferences mPrefs = mContext.getSharedPreferences(
						".dmgames_prefs", Context.MODE_PRIVATE);
				mIsFirstOpen = mPrefs.getBoolean(mIsFirstOpenString, true);
				// The first launch stores false for the later ones and keeps true for itself.
				if(getIsFirstOpen()){
					mPrefs.edit().putBoolean(mIsFirstOpenString, false).commit();
				}
				mDataCenterFeatureFileName = "https://feature-cdn.example/feature1";
				mGameName = mPrefs.getString(mGameNameString, null);
				mCompanyName = mPrefs.getString(mCompanyNameString, null);
				mImageuri = mPrefs.getString(mImageuriString, null);
				mMarketuri = mPrefs.getString(mMarketuriString, null);
				mAppVersionCode = mPrefs.getInt(mAppVersionCodeString, -1);
				mAppVersionName = mPrefs.getString(mAppVersionNameString, null);
				mMoreGamesCacheTime = mPrefs.getLong(mMoreGamesCacheTimeString, -1);
				// Runs after mContext is set. Because getFullScreenGame returns any object already
				// cached, a second construction does not reload it from the file.
				mFullScreenGame = getFullScreenGame();
				mFullScreenIsLandscape = mPrefs.getInt(mFullScreenIsLandscapeString, -1);
				// "0=0" is what callers see when no index was ever stored.
				mFullScreenGameListIndex = mPrefs.getString(mFullScreenGameListIndexString, "0=0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.w(TAG, "context is null in DGlobalPrefences");
		}
	}
	
	/**
	 * commit() writes to disk before returning, so the value survives even if the process ends
	 * right after.
	 */
	public static void setIsFirstOpen(boolean isfirstopen) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(
				".dmgames_prefs", Context.MODE_PRIVATE);
		mIsFirstOpen = isfirstopen;
		mPrefs.edit().putBoolean(mIsFirstOpenString, mIsFirstOpen).commit();
	}
	
	public static boolean getIsFirstOpen(){
		return mIsFirstOpen;
	}
	
	/**
	 * Persisted, but not restored: after a new construction the getter returns the fixed default
	 * again.
	 */
	public static void setDataCenterFeatureFileName(String datacenterfeaturefilename) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(
				".dmgames_prefs", Context.MODE_PRIVATE);
		mDataCenterFeatureFileName = datacenterfeaturefilename;
		mPrefs.edit().putString(mFeatureFileNameString, mDataCenterFeatureFileName)
				.commit();
	}
	
	public static String getDataCenterFeatureFileName() {
		return mDataCenterFeatureFileName;
	}
	
	public static String getGameName() {
		return mGameName;
	}
	
	public static void setGameName(String gamename) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(
				".dmgames_prefs", Context.MODE_PRIVATE);
		mGameName = gamename;
		mPrefs.edit().putString(mGameNameString, mGameName)
				.commit();
	}
	
	public static String getCompanyName() {
		return mCompanyName;
	}
	
	public static void setCompanyName(String companyname) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(
				".dmgames_prefs", Context.MODE_PRIVATE);
		mCompanyName = companyname;
		mPrefs.edit().putString(mCompanyNameString, mCompanyName)
				.commit();
	}
	
	public static String getImageuri() {
		return mImageuri;
	}
	
	public static void setImageuri(String imageuri) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(
				".dmgames_prefs", Context.MODE_PRIVATE);
		mImageuri = imageuri;
		mPrefs.edit().putString(mImageuriString, mImageuri)
				.commit();
	}
	
	public static String getMarketuri() {
		return mMarketuri;
	}
	
	public static void setMarketuri(String marketuri) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(
				".dmgames_prefs", Context.MODE_PRIVATE);
		mMarketuri = marketuri;
		mPrefs.edit().putString(mMarketuriString, mMarketuri)
				.commit();
	}

	public static int getAppVersionCode() {
		return mAppVersionCode; 
	}
	
	public static void setAppVersionCode(int appVersionCode) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(
				".dmgames_prefs", Context.MODE_PRIVATE);
		mAppVersionCode = appVersionCode;
		mPrefs.edit().putInt(mAppVersionCodeString, mAppVersionCode)
				.commit();
	}

	public static String getAppVersionName() {
		return mAppVersionName; 
	}
	
	public static void setAppVersionName(String appVersionName) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(
				".dmgames_prefs", Context.MODE_PRIVATE);
		mAppVersionName = appVersionName;
		mPrefs.edit().putString(mAppVersionNameString, mAppVersionName)
				.commit();
	}
	
	/**
	 * -1 means no cache time was ever stored.
	 */
	public static long getMoreGamesCacheTime() {
		return mMoreGamesCacheTime;
	}

	public static void setMoreGamesCacheTime(long moreGamesCacheTime) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(
				".dmgames_prefs", Context.MODE_PRIVATE);
		mMoreGamesCacheTime = moreGamesCacheTime;
		mPrefs.edit().putLong(mMoreGamesCacheTimeString, mMoreGamesCacheTime)
				.commit();
	}
	
	/**
	 * Reads from the file only while nothing is cached. The JSON must hold both uri keys; a
	 * missing key throws JSONException, which is caught, and the method returns null. The
	 * constructor takes the market URI first and the image URI second.
	 */
	public static DFullScreenGame getFullScreenGame() {
		try {
			if (mFullScreenGame == null) {
				SharedPreferences mPrefs = mContext.getSharedPreferences(
						".dmgames_prefs", Context.MODE_PRIVATE);
				String fsGameStr =  mPrefs.getString(mFullScreenGameString, null);
				if (fsGameStr != null) {
					JSONObject jsonObj = new JSONObject(fsGameStr);
					String imageuri = jsonObj.getString("fullscreengame_imageuri");
					String marketuri = jsonObj.getString("fullscreengame_marketuri");
					mFullScreenGame = new DFullScreenGame(marketuri, imageuri);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mFullScreenGame;
	}
	
	/**
	 * Stores whatever fsGame.toString() returns, which getFullScreenGame later parses as JSON with
	 * the two uri keys. A null argument is ignored, so this method cannot clear the stored game.
	 */
	public static void setFullScreenGame(DFullScreenGame fsGame) {
		if (fsGame != null) {
			SharedPreferences mPrefs = mContext.getSharedPreferences(
					".dmgames_prefs", Context.MODE_PRIVATE);
			mFullScreenGame = fsGame;
			mPrefs.edit().putString(mFullScreenGameString, mFullScreenGame.toString())
					.commit();
		}
	}

	/**
	 * -1 when never set; otherwise whatever a caller last stored.
	 */
	public static int getFullScreenIsLandscape() {
		return mFullScreenIsLandscape;
	}

	public static void setFullScreenIsLandscape(int fullScreenisLandscape) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(
				".dmgames_prefs", Context.MODE_PRIVATE);
		mFullScreenIsLandscape = fullScreenisLandscape;
		mPrefs.edit().putInt(mFullScreenIsLandscapeString, mFullScreenIsLandscape)
				.commit();
	}
	
	public static String getFullScreenGameListIndex() {
		return mFullScreenGameListIndex;
	}

	/**
	 * A null index is ignored, leaving both the cache and the file unchanged.
	 */
	public static void setFullScreenGameListIndex(String fscreenGameListIndex) {
		if (fscreenGameListIndex != null) {
			SharedPreferences mPrefs = mContext.getSharedPreferences(
					".dmgames_prefs", Context.MODE_PRIVATE);
			mFullScreenGameListIndex = fscreenGameListIndex;
			mPrefs.edit()
					.putString(mFullScreenGameListIndexString,
							mFullScreenGameListIndex).commit();
		}
	}
}

/*
 * Shows a full-screen promotional image for a featured game over the current Activity, at most one
 * at a time through the static singleton gInstance. showFullScreen sets up the singleton and posts
 * DownRunnale to a background looper; it connects to the server, reads the stored game, skips
 * games already installed and downloads the image. Success then passes from DMHandler to
 * mainHandler on the caller's thread. That path may wait out a start delay through
 * delayShowHandler before displayFullScreen adds the view. The view is removed by closeFullScreen,
 * after a timeout or the back key, and that also drops the singleton so the next call starts
 * fresh.
 */
package com.doodlemobile.gamecenter.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.event.DHandlerThread;
import com.doodlemobile.gamecenter.featuregames.DFeatureGamesFactory;
import com.doodlemobile.gamecenter.net.DNetworkStatus;
import com.doodlemobile.gamecenter.utils.DGlobalParams;
import com.doodlemobile.gamecenter.utils.DGlobalPrefences;

import java.util.Random;

public class FullScreen {

	/**
	 * Message sent when the user dismisses with the back key; MSG_CLOSE is the timed auto-close.
	 */
	public static final int MSG = 12321;
	private static final String TAG = "FullScreen";
	private static final int DEFAULT_SHOWTIME = 10;
	private static final int SHOWMAXNUM=3;
	/**
	 * Time of the last showFullScreen call, used by mainHandler to subtract the time already spent
	 * downloading from the requested delay.
	 */
	private static long startShowFullScreenTime = 0;

	private static boolean mIsShowing = false;
	private static FullScreen gInstance = null;
	private static final int MSG_CLOSE = 12322;
	/**
	 * Created when the class loads, so it runs on that thread's looper. Any message closes the
	 * screen; a back-key MSG first cancels the pending MSG_CLOSE so a later timeout cannot fire.
	 */
	public static Handler dismissHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG:
				removeMessages(MSG_CLOSE);
				break;

			default:
				break;
			}
			closeFullScreen();
		};
	};
	private int mShowTime = DEFAULT_SHOWTIME;
	private Activity mActivity = null;
	private DDownFullScreenImage mDownloadImage = null;
	private DFullScreenGame mFSGame = null;
	private DFullScreenLayout mFSLayout = null;
	private DisplayMetrics mMetrics = null;

	private int mDelayTime = 5;
	private boolean mIsDelay = false;
	private boolean mIsRequestConnServer = true;
	private boolean mIsLandscape = false;
	private int  fscreenGameListIndex = 0;
	private int  fscreenGameListIndexTimes = 0;
	/**
	 * Persisted as "index=times" and parsed back by splitting at "=", so both parts must stay
	 * plain integers with no extra "=".
	 */
	private String fscreenGameListIndexStr = fscreenGameListIndex+"="+fscreenGameListIndexTimes;

	public static boolean isShowing() {
		return mIsShowing;
	}

	/**
	 * Before any show, stored value 0 means landscape and anything else, including the unset -1,
	 * means portrait.
	 */
	public static boolean isLandscape() {
		// 还没有调用显示FS的方法
		if (gInstance == null) {
			if (DGlobalPrefences.getFullScreenIsLandscape() == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return gInstance.mIsLandscape;
		}
	}

	/**
	 * Both short overloads delay display by one second after the call.
	 */
	public static void showFullScreen(Context context) {
		showFullScreen(context, DEFAULT_SHOWTIME, true, 1);
	}

	public static void showFullScreen(Context context, int showTime) {
		showFullScreen(context, showTime, true, 1);
	}

	public static void showFullScreen(Context context, int showTime, boolean isDelay, int delayTime) {
		if (!DNetworkStatus.isNetworkAvailable(context)) {
			Log.w(TAG, "no network to download fullscreen image");
			return;
		}
		startShowFullScreenTime = System.currentTimeMillis();
		// Cleared here so an earlier setInactiveThisTime blocks only the previous request.
		mIsShowing = false;
		try {
			if (gInstance == null) {
				gInstance = new FullScreen();
				gInstance.mDownloadImage = new DDownFullScreenImage(context);
			}

			if (gInstance != null) {
				// A stored string without "=" or with non-numeric parts throws here, and the catch
				// below aborts the whole show.
				gInstance.fscreenGameListIndexStr = DGlobalPrefences.getFullScreenGameListIndex();
				if (gInstance.fscreenGameListIndexStr!=null) {
					
					gInstance.fscreenGameListIndex = Integer.valueOf(gInstance.fscreenGameListIndexStr.split("=")[0]);
					gInstance.fscreenGameListIndexTimes = Integer.valueOf(gInstance.fscreenGameListIndexStr.split("=")[1]);
					
				}
				
				gInstance.mShowTime = showTime;
				gInstance.mIsDelay = isDelay;
				gInstance.mDelayTime = delayTime > 0 ? delayTime : 0;
				gInstance.mIsRequestConnServer = true;

				// The context must be an Activity; the cast fails otherwise and nothing is shown.
				gInstance.mActivity = (Activity) context;
				gInstance.adjustScreenOrientation(gInstance.mActivity);

				DHandlerThread dmHandlerThread = DHandlerThread.getInstance();
				// The download handler runs on the shared DHandlerThread looper, off the caller's
				// thread, so network work does not block the UI.
				gInstance.dmHandler = gInstance.new DMHandler(dmHandlerThread.getLooper());
				gInstance.dmHandler.post(gInstance.new DownRunnale());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored value -1 means undecided: a random 0 or 1 is drawn and saved, so the device keeps the
	 * same orientation later. Other unknown values fall back to the display shape, e.g. 1280x720
	 * gives landscape.
	 */
	private void adjustScreenOrientation(Activity activity) {
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int intIsLandscape = DGlobalPrefences.getFullScreenIsLandscape();
			if (intIsLandscape==-1) {
				int randNum  = new Random().nextInt(2);
				Log.i("fsorient", "intIsLandscape = "+intIsLandscape +"; randNum = "+randNum);
				intIsLandscape = randNum; 				
				DGlobalPrefences.setFullScreenIsLandscape(randNum);
			}
			
			if (intIsLandscape==0) {  //0代表横着
				mIsLandscape=true;
			}else if (intIsLandscape==1) { //1代表竖着
				mIsLandscape=false;
			}else {
				if (metrics.widthPixels>metrics.heightPixels) {
					mIsLandscape = true;
				}
			}
			Log.i("fsorient", "mIsLandscape = "+mIsLandscape);

			gInstance.mMetrics = metrics;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends a pending delay at once; delayShowHandler then displays the image, or keeps retrying
	 * every 50 ms while something is marked as showing.
	 */
	public static void setActiveFromDelay() {
		try {
			if (gInstance != null) {
				gInstance.mIsDelay = false;
				gInstance.delayShowHandler.sendEmptyMessageDelayed(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks a screen as showing, which stops DMHandler from forwarding a finished download for
	 * this request.
	 */
	public static void setInactiveThisTime() {
		mIsShowing = true;
	}

	private static void displayFullScreen() {
		try {
			// The download may have failed or found nothing, so all pieces are checked before
			// touching the Activity.
			if (gInstance != null && gInstance.mActivity != null && gInstance.mFSGame != null
					&& gInstance.mDownloadImage.getFullScreenPic() != null) {

				gInstance.mFSLayout = new DFullScreenLayout(gInstance.mActivity, null, gInstance.mMetrics);
				gInstance.mFSLayout.setFeatureGame(gInstance.mFSGame);
				gInstance.mFSLayout.setVisibility(View.VISIBLE);
				gInstance.mActivity.addContentView(gInstance.mFSLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				ImageView imgView = new ImageView(gInstance.mActivity);
				imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				imgView.setBackgroundDrawable(new BitmapDrawable(gInstance.mDownloadImage.getFullScreenPic()));
				gInstance.mFSLayout.addView(imgView);

				mIsShowing = true;
				AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
				alphaAnim.setInterpolator(new AccelerateInterpolator());
				alphaAnim.setDuration(250);
				imgView.startAnimation(alphaAnim);

			  if (gInstance.mIsLandscape) {				
					DoodleMobileAnaylise.logEvent(2, gInstance.mFSGame.getMarketURI().split("=")[1], "Appear", "FullScreen_l", false);
				} else {
					DoodleMobileAnaylise.logEvent(2, gInstance.mFSGame.getMarketURI().split("=")[1], "Appear", "FullScreen_p", false);
				}	
			  // Each actual appearance raises the times counter and saves the pair at once, so the
			  // count survives a restart.
			  gInstance.fscreenGameListIndexTimes++;
			  gInstance.fscreenGameListIndexStr = gInstance.fscreenGameListIndex
						+ "=" + gInstance.fscreenGameListIndexTimes;
			  Log.e("fsindex", "fscreenGameListIndexStr when begin to show is: "+gInstance.fscreenGameListIndexStr);
			  DGlobalPrefences.setFullScreenGameListIndex(gInstance.fscreenGameListIndexStr);
				// A non-positive show time falls back to 10 seconds, e.g. 0 schedules the close
				// after 10000 ms.
				gInstance.mShowTime = gInstance.mShowTime > 0 ? gInstance.mShowTime : DEFAULT_SHOWTIME;
				dismissHandler.sendEmptyMessageDelayed(MSG_CLOSE, gInstance.mShowTime * 1000L);
			}
		} catch (OutOfMemoryError e) {
			// If the bitmap cannot be allocated, the half-built layout is hidden rather than left
			// blank on screen.
			gInstance.mFSLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the back key closed a visible full screen, so the Activity should
	 * then skip its own handling.
	 */
	public static boolean onFullScreenKeyDown(int keyCode, KeyEvent event) {
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (gInstance != null && gInstance.mFSLayout != null && gInstance.mFSLayout.getVisibility()==View.VISIBLE ) {
					dismissHandler.sendEmptyMessage(MSG);
					
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void closeFullScreen() {
		try {
			mIsShowing = false;

			// Any attached layout is removed from its parent view; in every case the singleton is
			// dropped, so later calls such as clickTimePlus need a new showFullScreen first.
			if (gInstance != null && gInstance.mFSLayout != null && gInstance.mFSLayout.getVisibility() == View.VISIBLE) {
				gInstance.mFSLayout.setVisibility(View.GONE);
				((ViewGroup) gInstance.mFSLayout.getParent()).removeView(gInstance.mFSLayout);
				gInstance = null;
				System.gc();
			} else if (gInstance != null && gInstance.mFSLayout != null) {
				gInstance.mFSLayout.setVisibility(View.GONE);
				((ViewGroup) gInstance.mFSLayout.getParent()).removeView(gInstance.mFSLayout);
				gInstance = null;
				System.gc();
			} else if (gInstance != null) {
				gInstance = null;
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created with the instance, so it runs on the thread that called showFullScreen, which may
	 * touch the Activity's views.
	 */
	private Handler mainHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			try {
				if (msg.what == 2) {
					if (gInstance != null && gInstance.mIsDelay) {
						// Waits only the rest of the delay, e.g. delay 5 and 2.7 s already spent
						// gives 5 - 2 = 3 seconds; a negative result becomes 0.
						int realDelayTime = gInstance.mDelayTime
								- (int) ((System.currentTimeMillis() - startShowFullScreenTime) / 1000);
						realDelayTime = realDelayTime > 0 ? realDelayTime : 0;
						gInstance.mIsDelay = false;
						gInstance.delayShowHandler.sendEmptyMessageDelayed(0, realDelayTime * 1000L);
					} else {
						displayFullScreen();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private Handler delayShowHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			try {
				// Displays once the delay is over and nothing is showing; while showing it retries
				// every 50 ms; while still delayed it does nothing and waits for
				// setActiveFromDelay.
				if (gInstance != null && !gInstance.mIsDelay && !mIsShowing) {
					displayFullScreen();
				} else if (gInstance != null && !gInstance.mIsDelay) {
					sendEmptyMessageDelayed(0, 50);
				} else if (gInstance != null && mIsShowing) {
					gInstance.mIsDelay = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	DMHandler dmHandler = null;
	/**
	 * Result code of the last download attempt; it stays at the error value until DownRunnale
	 * succeeds.
	 */
	int res = DGlobalParams.Client_ERROR;

	private class DMHandler extends Handler {

		public DMHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Runs on the background looper and only forwards success, so a request that was set
		 * inactive meanwhile is never shown.
		 */
		public void handleMessage(android.os.Message msg) {
			try {
				if (msg.what == DGlobalParams.Client_SUCCESS) {
					if (gInstance != null && !mIsShowing) {
						mainHandler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class DownRunnale implements Runnable {

		@Override
		public void run() {
			try {

				// connect server when no connect,and get FullScreenInfo finish
				if (mIsRequestConnServer) {
					mIsRequestConnServer = false;
					DDownFullScreenImage.connectServer(gInstance.mActivity);
				}

				// get FullScreenInfo
				gInstance.mFSGame = DGlobalPrefences.getFullScreenGame();

				if (gInstance.mFSGame == null ) {
					mIsRequestConnServer = true;
					return;
				}
					
				// The package name comes from the same "=" split as in displayFullScreen; an
				// installed game ends the request with no message sent.
				if (!DFeatureGamesFactory.isPackageUnInstall(gInstance.mActivity, gInstance.mFSGame.getMarketURI().split("=")[1])) {
					//如果安装过直接返回
					return;
				}
				
				//没有安装过下载图片--
				// The image of the game just read is loaded each time, from storage when it was saved before.
				if (!gInstance.mDownloadImage.DownFullScreenPic(gInstance.mActivity, gInstance.mFSGame.getFullScreenImageURI())) {
					Log.w(TAG, "fullscreen download fail!");
					return;
				}


			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			// Reached only when every check passed and the image is ready.
			res = DGlobalParams.Client_SUCCESS;
			dmHandler.sendEmptyMessage(res);
			Log.i(TAG, "FullScreen is ready !");
		}
	}
	
	Context context = null;
	
	/**
	 * Saves the current "index=times" pair without changing it; it reads gInstance, so it must be
	 * called while a full screen instance exists.
	 */
	public static void clickTimePlus() {
		gInstance.fscreenGameListIndexStr = gInstance.fscreenGameListIndex
				+ "=" + gInstance.fscreenGameListIndexTimes;
		Log.e("fsindex", "fscreenGameListIndexStr is: "+gInstance.fscreenGameListIndexStr);
		DGlobalPrefences.setFullScreenGameListIndex(gInstance.fscreenGameListIndexStr);
	}
	/**
	 * Also reads gInstance, so it needs an active instance.
	 */
	public static String getFullScreenGameListIndexStr() {
		return gInstance.fscreenGameListIndexStr;
	}
}

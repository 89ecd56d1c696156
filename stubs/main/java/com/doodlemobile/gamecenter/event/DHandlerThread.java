// Stand-in for the ad SDK's worker thread: one started HandlerThread whose looper runs the SDK's
// network work off the main thread.
package com.doodlemobile.gamecenter.event;

import android.os.HandlerThread;

public class DHandlerThread extends HandlerThread {
	private static DHandlerThread gInstance = null;

	private DHandlerThread() {
		super("DHandlerThread");
	}

	public static synchronized DHandlerThread getInstance() {
		if (gInstance == null) {
			gInstance = new DHandlerThread();
			gInstance.start();
		}
		return gInstance;
	}
}

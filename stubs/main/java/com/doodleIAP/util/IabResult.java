// Stand-in for the in-app billing helper's result of one billing call.
package com.doodleIAP.util;

public class IabResult {
	private final boolean mSuccess;

	/**
	 * Only success is kept here; the helper's IabResult also holds a response code and message.
	 */
	IabResult(boolean success) {
		mSuccess = success;
	}

	public boolean isSuccess() {
		return mSuccess;
	}

	public boolean isFailure() {
		return !mSuccess;
	}
}

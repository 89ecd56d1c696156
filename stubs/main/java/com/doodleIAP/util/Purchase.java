// Stand-in for the in-app billing helper's record of one purchase.
package com.doodleIAP.util;

public class Purchase {
	private final String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}

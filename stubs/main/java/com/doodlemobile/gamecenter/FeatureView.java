// Stand-in for the ad SDK's view of featured games: no ad is fetched, so it stays empty.
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FeatureView extends View {

	public FeatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void reset() {
		invalidate();
	}
}

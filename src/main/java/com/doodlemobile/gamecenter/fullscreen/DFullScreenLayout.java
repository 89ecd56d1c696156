/*
 * A RelativeLayout for the full-screen feature that acts only when a touch is lifted, choosing a
 * region from the DisplayMetrics given at construction and from FullScreen.isLandscape. One corner
 * sends FullScreen.MSG to FullScreen.dismissHandler. A second region opens the market URI of the
 * game passed to setFeatureGame, hides the view and logs a click, so setFeatureGame must come
 * before such a tap. The one-argument constructor leaves context null and metrics empty.
 */
package com.doodlemobile.gamecenter.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;

/**
 * 
 * @FUNCTION FULLSCREEN VIEW IMPLETMENTED!
 * 
 *
 */
public class DFullScreenLayout extends RelativeLayout {

	private Context context;
	private DisplayMetrics metrics = new DisplayMetrics();
	private DFullScreenGame fsg = null;
	
	public DFullScreenLayout(Context context) {
		super(context);
	}

	public DFullScreenLayout(Context context,AttributeSet attrs,DisplayMetrics m) {
		super(context,attrs);
		try {
			this.context = context; 
			metrics = m;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(event.getAction() == MotionEvent.ACTION_UP){
			if(FullScreen.isLandscape()){
			   // Landscape dismiss region: right tenth and top fifth, so on 800x480 that is x >
			   // 720 and y < 96.
			   if(event.getX() > metrics.widthPixels * 9/(10f)
				      && event.getY() < metrics.heightPixels / 5f){
					FullScreen.dismissHandler.sendEmptyMessage(FullScreen.MSG);
				}else if(event.getX() < (metrics.widthPixels/ 2f) && 
						event.getX() > (metrics.widthPixels / 6f) && 
						event.getY() > metrics.heightPixels * 2 / 3f){ 	
					// Landscape market region: x between 1/6 and 1/2 of the width and the bottom
					// third, so on 800x480 that is 133.3 < x < 400 and y > 320.
					try {
						Uri uri = Uri.parse(fsg.getMarketURI());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
						setVisibility(View.GONE);
					} catch (Exception e) {
						Toast.makeText(context, "Open Android Market Failed ... ", Toast.LENGTH_SHORT).show();	
						e.printStackTrace();
					}
					// The click is counted and logged even when opening the market failed.
					FullScreen.clickTimePlus();
					// The log uses the text after the first "=" in the market URI, so that URI
					// must contain "=".
					DoodleMobileAnaylise.logEvent(2, fsg.getMarketURI().split("=")[1], 
							"Clicks", "FullScreen_l_" + FullScreen.getFullScreenGameListIndexStr(), false);
				}
			}else{
				// Portrait dismiss region: left fifth and top sixth of the screen.
				if(event.getX() < metrics.widthPixels * 1/5f 
						 && event.getY() < metrics.heightPixels * 1/6f){
					FullScreen.dismissHandler.sendEmptyMessage(FullScreen.MSG);
				}else if(event.getX() > metrics.widthPixels * 4/5f 
						&& event.getY() > metrics.heightPixels * 1/2f) { 	
					// Portrait market region: right fifth and bottom half of the screen.
					try {
						Uri uri = Uri.parse(fsg.getMarketURI());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
						setVisibility(View.GONE);
					} catch (Exception e) {
						Toast.makeText(context, "Open Android Market Failed ... ", Toast.LENGTH_SHORT).show();	
						e.printStackTrace();
					}
					FullScreen.clickTimePlus();
					DoodleMobileAnaylise.logEvent(2, fsg.getMarketURI().split("=")[1],
							"Clicks", "FullScreen_p_" + FullScreen.getFullScreenGameListIndexStr(), false);
				}
			}
		}

		// Always returns true, so every touch is consumed here, including touches outside both
		// regions.
		return true;
	}
	
	
	public void setFeatureGame(DFullScreenGame g) {
		fsg = g;
	}
	
}

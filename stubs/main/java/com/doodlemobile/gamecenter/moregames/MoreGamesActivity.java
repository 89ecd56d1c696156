// Stand-in for the ad SDK's "more games" screen: a plain, empty activity.
package com.doodlemobile.gamecenter.moregames;

import android.app.Activity;

public class MoreGamesActivity extends Activity {
}

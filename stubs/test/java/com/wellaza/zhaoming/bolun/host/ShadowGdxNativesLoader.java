// Stand-in for libGDX's native-library loader: the natives the game reaches are the Robolectric shadows beside this class,
// so there is no library to load.
package com.wellaza.zhaoming.bolun.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.utils.GdxNativesLoader")
public class ShadowGdxNativesLoader {
	/**
	 * Empty; libGDX's loads the gdx native library.
	 */
	@Implementation
	protected static void load () {
	}
}

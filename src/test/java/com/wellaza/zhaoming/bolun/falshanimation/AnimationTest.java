/*
 * Loads the rock movie resource under Robolectric, which supplies the Context and raw resources,
 * and checks every value the loader read: movie size, layer and frame counts, frame end times, and
 * each element's region name and corners.
 */
package com.wellaza.zhaoming.bolun.falshanimation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.wellaza.zhaoming.bolun.flash.FlashElements;
import com.wellaza.zhaoming.bolun.flash.Frame;
import com.wellaza.zhaoming.bolun.flash.Vertex4;
import com.wellaza.zhaoming.bolun.game.R;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

	@Test
	public void rockMovieHoldsTheLayersFramesAndElementsOfItsResource() {
		FlashElements flash = Animation.createAnimationFromResouce(R.drawable.rock, RuntimeEnvironment.getApplication()).flashElement;
		assertEquals(1, flash.layersNumer);
		assertEquals(120f, flash.width, 0);
		assertEquals(150f, flash.height, 0);
		assertEquals(4, flash.layers[0].framesNumber);
		for (int i = 0; i < 4; i++) {
			Frame frame = flash.layers[0].frames[i];
			// Frames end at 0.2, 0.4, 0.6 and 0.8 s; the tolerance absorbs float rounding of the
			// products.
			assertEquals(0.2f * (i + 1), frame.endTime, 1e-6f);
			assertEquals(1, frame.elements.length);
			assertEquals("rock" + (i + 1), frame.elements[0].textureName);
			Vertex4 v = frame.elements[0].vertex4;
			// Each element's corners run bottom-left, top-left, top-right, bottom-right over the
			// whole 120 by 150 movie.
			assertArrayEquals(new float[] {0, 0, 0, 150, 120, 150, 120, 0}, new float[] {v.x0, v.y0, v.x1, v.y1, v.x2, v.y2, v.x3, v.y3}, 0);
		}
	}
}

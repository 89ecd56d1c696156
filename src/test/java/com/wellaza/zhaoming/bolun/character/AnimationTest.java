/*
 * Checks character.Animation with plain TextureRegions at 0.1 s a frame: when the listened-frame
 * flag is raised, and how a change in frame duration changes the frame chosen.
 */
package com.wellaza.zhaoming.bolun.character;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationTest {

	@Test
	public void listenerFrameIsHeardOnceEachTimeTheAnimationMovesOntoIt() {
		Animation animation = new Animation(0.1f, new TextureRegion(), new TextureRegion(), new TextureRegion());
		animation.setListenerFrame(1);
		animation.getKeyFrame(0.05f, true);
		assertFalse(animation.FrameListened());
		animation.getKeyFrame(0.15f, true);
		assertTrue(animation.FrameListened());
		animation.getKeyFrame(0.25f, true);
		assertTrue(animation.FrameListened());
		animation.ResetFramelistened();
		// 0.42 s is index 4, which wraps to 1 of three frames; the last lookup showed frame 2, so
		// this counts as moving onto frame 1 again.
		animation.getKeyFrame(0.42f, true);
		assertTrue(animation.FrameListened());
		animation.ResetFramelistened();
		// 0.48 s is still index 4, so staying on frame 1 does not raise the flag after the reset.
		animation.getKeyFrame(0.48f, true);
		assertFalse(animation.FrameListened());
	}

	@Test
	public void frameDurationChangesTheFrameShownAtATime() {
		TextureRegion first = new TextureRegion(), second = new TextureRegion();
		Animation animation = new Animation(0.1f, first, second);
		assertSame(second, animation.getKeyFrame(0.15f, true));
		animation.setFrameDuration(0.2f);
		// At 0.2 s a frame, 0.15 s gives index 0.
		assertSame(first, animation.getKeyFrame(0.15f, true));
	}
}

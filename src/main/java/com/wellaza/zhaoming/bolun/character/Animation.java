/*
 * Maps an elapsed state time to one of the monster's texture regions by dividing it by the current
 * frame duration and wrapping or clamping the index, and records whether that lookup moved onto
 * the listened frame. getKeyFrame is the only place that sets the flag, so the flag changes only
 * when frames are fetched, and only ResetFramelistened clears it.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Key-frame animation of the monsters. Its frame duration can be changed while it runs (thunder
 * slows monsters down), and it can listen for one key frame: FrameListened() turns true when the
 * animation moves onto that frame and stays true until ResetFramelistened().
 */
public class Animation {

	private final TextureRegion[] keyFrames;
	private float frameDuration;			//每帧时间
	private int listenerFrame = -1;			//监听的帧
	private int lastFrame = -1;			//上次显示的帧
	private boolean framelistened;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		int frameNumber = (int) (stateTime / frameDuration);
		// Example: 0.1 s a frame, three frames, time 0.42 gives index 4, which wraps to 1 when
		// looping and clamps to 2 when not.
		frameNumber = looping ? frameNumber % keyFrames.length : Math.min(keyFrames.length - 1, frameNumber);
		// Only moving onto the listened frame counts; staying on it does not.
		if (frameNumber == listenerFrame && lastFrame != listenerFrame) framelistened = true;
		lastFrame = frameNumber;
		return keyFrames[frameNumber];
	}

	public TextureRegion getKeyFrame(float stateTime) {
		return getKeyFrame(stateTime, false);
	}

	public boolean isAnimationFinished(float stateTime) {
		// True once the raw index passes the last frame: with three frames at 0.1 s, 0.35 s gives
		// 3 > 2.
		return (int) (stateTime / frameDuration) > keyFrames.length - 1;
	}

	public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
	}

	public void setListenerFrame(int listenerFrame) {
		this.listenerFrame = listenerFrame;
	}

	public boolean FrameListened() {
		return framelistened;
	}

	public void ResetFramelistened() {
		framelistened = false;
	}
}

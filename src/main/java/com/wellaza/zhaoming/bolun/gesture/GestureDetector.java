/*
 * Adapts libGDX gesture detection to the game's own GestureListener interface. The constructor
 * wraps the given listener in an anonymous libGDX listener that forwards each callback with its
 * arguments and result unchanged, while the superclass does all the touch tracking. panStop has no
 * counterpart in the game's interface, so it is answered false without reaching the listener. The
 * long-press delay is set on each new detector right after construction.
 */
package com.wellaza.zhaoming.bolun.gesture;

import com.badlogic.gdx.math.Vector2;
import com.wellaza.zhaoming.bolun.game.config.GameData;

/**
 * libGDX's gesture detector, handing its gestures on to a GestureListener of the game. The long
 * press is the bullet charge, so it fires after GameData.CHARGINGTIME.
 */
public class GestureDetector extends com.badlogic.gdx.input.GestureDetector {

	/**
	 * The game's subset of libGDX's gesture callbacks, without panStop; each result goes back to
	 * libGDX as the handled flag for that event.
	 */
	public interface GestureListener {
		public boolean touchDown(float x, float y, int pointer, int button);
		public boolean tap(float x, float y, int count, int button);
		public boolean longPress(float x, float y);
		public boolean fling(float velocityX, float velocityY, int button);
		public boolean pan(float x, float y, float deltaX, float deltaY);
		public boolean zoom(float initialDistance, float distance);
		public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);
	}

	public GestureDetector(final GestureListener listener) {
		super(new com.badlogic.gdx.input.GestureDetector.GestureListener() {
			public boolean touchDown(float x, float y, int pointer, int button) { return listener.touchDown(x, y, pointer, button); }
			public boolean tap(float x, float y, int count, int button) { return listener.tap(x, y, count, button); }
			public boolean longPress(float x, float y) { return listener.longPress(x, y); }
			public boolean fling(float velocityX, float velocityY, int button) { return listener.fling(velocityX, velocityY, button); }
			public boolean pan(float x, float y, float deltaX, float deltaY) { return listener.pan(x, y, deltaX, deltaY); }
			// The end of a pan is never passed on and is always reported as not handled.
			public boolean panStop(float x, float y, int pointer, int button) { return false; }
			public boolean zoom(float initialDistance, float distance) { return listener.zoom(initialDistance, distance); }
			public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
				return listener.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
			}
		});
		// The game screen builds a new detector each time it is shown, after the shop.
		setLongPressSeconds(GameData.CHARGINGTIME);
	}
}

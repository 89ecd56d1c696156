// Stand-in for the phone and its GL thread, under Robolectric: an 800x480 landscape screen whose GL surface is brought up
// without EGL (a GL10 that draws nothing), a frame drawn at every 1/60 s of Robolectric's clock with the main looper idled,
// touches and keys delivered as the phone delivers them, and media info for Music. Touch points are window pixels, x to the
// right and y DOWN from the top-left corner (stage point (sx, sy) is touch (sx, 480 - sy)). Never destroy the activity: the
// game's onDestroy ends the VM.
package com.wellaza.zhaoming.bolun.host;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public final class Device {
	public static final int WIDTH = 800, HEIGHT = 480;
	/** The length the media player gives every piece of music. */
	private static final int MUSIC_MILLIS = 60000;

	private final ActivityController<? extends AndroidApplication> controller;
	private final AndroidGraphics graphics;
	private final GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class},
		new java.lang.reflect.InvocationHandler() {
			int textureNames;

			public Object invoke (Object proxy, Method method, Object[] args) {
				// Only the IntBuffer form hands out names (1, 2, 3 and on across all calls); the
				// int[] form leaves the array unchanged, where a real driver fills either form
				// with unused names.
				if (method.getName().equals("glGenTextures") && args[1] instanceof IntBuffer) {
					IntBuffer names = (IntBuffer)args[1];
					for (int i = 0; i < (Integer)args[0]; i++)
						names.put(names.position() + i, ++textureNames);
				}
				// Every other call gives 0, false or null, so glGetError never reports an error
				// and glGetString gives null, unlike a real driver.
				Class<?> type = method.getReturnType();
				return type.isPrimitive() && type != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(
					type, 1), 0) : null;
			}
		});
	private final long startMillis;
	private int frames;
	private long downTime;

	private Device (ActivityController<? extends AndroidApplication> controller) throws Exception {
		this.controller = controller;
		graphics = (AndroidGraphics)controller.get().getGraphics();
		// Only the setupGL step of onSurfaceCreated runs, since that method takes an EGLConfig; a
		// phone runs all of onSurfaceCreated before onSurfaceChanged.
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		startMillis = SystemClock.uptimeMillis();
	}

	/** Launches the activity on an 800x480 landscape screen, brings its GL surface up (create and resize run) and draws the
	 * first frame. */
	public static Device start (Class<? extends AndroidApplication> activity) throws Exception {
		// The game's onDestroy ends its process, so each start is a new one: no screen built, no slot open, no purchase waiting.
		NewMagicDefence.screen_main = null;
		NewMagicDefence.screen_dataselect = null;
		NewMagicDefence.screen_shop = null;
		NewMagicDefence.screen_game = null;
		GameData.dataselect = null;
		NewMagicDefenceActivity.setPurchaseCallBack(null);
		RuntimeEnvironment.setQualifiers("w800dp-h480dp-land-mdpi");
		// Every source lasts 60 s and prepares at once, where a real MediaPlayer takes the file's
		// own length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MUSIC_MILLIS, 0));
		Device device = new Device(Robolectric.buildActivity(activity).setup().windowFocusChanged(true));
		device.frame();
		return device;
	}

	@SuppressWarnings("unchecked")
	public <T extends AndroidApplication> T activity () {
		return (T)controller.get();
	}

	/** Lets 1/60 s pass on the clock (the main looper runs what falls due), fires due libGDX timers, draws one frame, then lets
	 * the main looper handle what the frame posted. */
	public void frame () throws Exception {
		frames++;
		ShadowLooper.idleMainLooper(Math.max(0, startMillis + frames * 1000L / 60 - SystemClock.uptimeMillis()), MILLISECONDS);
		fireTimers();
		graphics.onDrawFrame(gl);
		ShadowLooper.idleMainLooper();
	}

	public void frames (int count) throws Exception {
		for (int i = 0; i < count; i++)
			frame();
	}

	public void seconds (float seconds) throws Exception {
		frames(Math.round(seconds * 60));
	}

	/** libGDX's timer thread waits in real time; on the phone it wakes when the clock reaches a task. */
	@SuppressWarnings("unchecked")
	private static void fireTimers () throws Exception {
		Field field = Timer.class.getDeclaredField("instances");
		field.setAccessible(true);
		Array<Timer> timers = (Array<Timer>)field.get(null);
		Method update = Timer.class.getDeclaredMethod("update", long.class, long.class);
		update.setAccessible(true);
		synchronized (timers) {
			for (Timer timer : timers)
				update.invoke(timer, TimeUtils.nanoTime() / 1000000, 5000L);
		}
	}

	/** Delivers one touch-screen event (MotionEvent.ACTION_DOWN, ACTION_MOVE or ACTION_UP) at window pixel (x, y), then a frame. */
	public void touch (int action, float x, float y) throws Exception {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		controller.get().getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	public void tap (float x, float y) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Puts a finger down on the first point, moves it through the others, one frame each, and lifts it on the last. */
	public void drag (float... points) throws Exception {
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2)
			touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
		touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
	}

	/** A quick swipe from (x1, y1) to (x2, y2) in four moves, lifted 5/60 s after it began. */
	public void fling (float x1, float y1, float x2, float y2) throws Exception {
		float[] points = new float[10];
		for (int i = 0; i < 5; i++) {
			points[i * 2] = x1 + (x2 - x1) * i / 4;
			points[i * 2 + 1] = y1 + (y2 - y1) * i / 4;
		}
		drag(points);
	}

	/** Holds a finger still on (x, y) for the given seconds, then lifts it. */
	public void longPress (float x, float y, float seconds) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x, y);
		seconds(seconds);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses and releases a key (a KeyEvent.KEYCODE_...), as the phone's input system sends it to the activity, then a frame. */
	public void key (int keyCode) throws Exception {
		// Down and event times are 0 here, where the phone's key events carry the uptime of the
		// press.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	public void back () throws Exception {
		key(KeyEvent.KEYCODE_BACK);
	}

	/** The player leaves the app (home button): onPause, which waits for the GL thread to take the pause (drawn here on a
	 * thread of its own, as on the phone), then the focus goes and onStop. */
	public void pause () throws Exception {
		Field pausing = AndroidGraphics.class.getDeclaredField("pause");
		pausing.setAccessible(true);
		AtomicBoolean paused = new AtomicBoolean();
		Throwable[] failure = {null};
		Thread glThread = new Thread(() -> {
			try {
				while (!paused.get())
					if (pausing.getBoolean(graphics)) {
						graphics.onDrawFrame(gl);
						return;
					}
			} catch (Throwable t) {
				failure[0] = t;
			}
		}, "GLThread");
		glThread.start();
		controller.pause();
		paused.set(true);
		glThread.join();
		if (failure[0] != null) throw new IllegalStateException("the GL thread failed", failure[0]);
		controller.windowFocusChanged(false).stop();
	}

	/** The player comes back: onRestart, onStart, onResume, focus, then a frame (libGDX resumes the game in it). */
	public void resume () throws Exception {
		// No onSurfaceChanged runs again here, where a phone rebuilds the window surface after
		// onStop and calls it on the GL thread.
		controller.restart().resume().windowFocusChanged(true);
		frame();
	}
}

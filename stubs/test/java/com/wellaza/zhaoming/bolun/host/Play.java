// The start: runs the game on the device stand-in (Device) as a phone would, plays an input script and prints what a
// player would notice: each screen as it shows, each dialog and toast, each activity or intent started, and at the end the
// stored settings. The ad server stand-in (AdServer) answers the game's ads meanwhile. Run as `mvn -q test -Dtest=Play -Dscript=start/example.txt`. A script line is one of
//   wait SECONDS | tap X Y | fling X1 Y1 X2 Y2 | drag X1 Y1 X2 Y2 ... (a slow stroke through the points: a drawn
//   gesture) | hold X Y SECONDS | back | button TEXT (a button of the dialog shown) | pause | resume
//   | repeat N (the lines up to the next 'end', N times)
// with touch points in 800x480 window pixels, y down; '#' starts a comment.
package com.wellaza.zhaoming.bolun.host;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.doodlemobile.gamecenter.fullscreen.FullScreen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;

@RunWith(RobolectricTestRunner.class)
public class Play {
	private Device device;
	private String screen;
	private AlertDialog dialog;
	private String toast;

	@Test
	public void play () throws Exception {
		String script = System.getProperty("script", "start/example.txt");
		AdServer server = AdServer.start();
		device = Device.start(NewMagicDefenceActivity.class);
		notice();
		run(Files.readAllLines(Paths.get(script)));
		server.stop();
		if (device.activity().isFinishing()) System.out.println("the activity has finished");
		System.out.println("stored settings:");
		for (String name : new String[] {"data_common.prefs", "data1.prefs", "data2.prefs", "data3.prefs"}) {
			Map<String, ?> values = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
			System.out.println("  " + name + " " + new TreeMap<String, Object>(values));
		}
	}

	private void run (List<String> lines) throws Exception {
		for (int n = 0; n < lines.size(); n++) {
			String line = lines.get(n);
			String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
			if (w[0].isEmpty()) continue;
			System.out.println("> " + line.trim());
			switch (w[0]) {
			case "repeat":
				int end = n + 1;
				while (!lines.get(end).trim().startsWith("end")) end++;
				for (int i = Integer.parseInt(w[1]); i > 0; i--)
					run(lines.subList(n + 1, end));
				n = end;
				continue;
			case "wait":
				// At the phone's pace, so that what runs on real threads (the ad's download) keeps up with the game.
				long next = System.nanoTime();
				for (int i = Math.round(Float.parseFloat(w[1]) * 60); i > 0; i--) {
					device.frame();
					notice();
					next += 1000000000 / 60;
					Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1000000));
				}
				break;
			// Unlike wait, these commands run their frames back to back with no real-time pause,
			// so the ad's download thread can fall behind the game as it would not on a phone.
			case "tap": device.tap(f(w[1]), f(w[2])); break;
			case "fling": device.fling(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
			case "drag":
				device.touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
				for (int i = 3; i + 1 < w.length; i += 2) {
					// Six frames pass between moves with no event between them, where a finger
					// moving on a phone sends a move at about every frame.
					device.seconds(0.1f);
					device.touch(MotionEvent.ACTION_MOVE, f(w[i]), f(w[i + 1]));
				}
				device.seconds(0.2f);
				device.touch(MotionEvent.ACTION_UP, f(w[w.length - 2]), f(w[w.length - 1]));
				break;
			case "hold": device.longPress(f(w[1]), f(w[2]), f(w[3])); break;
			case "back": device.back(); break;
			case "pause": device.pause(); break;
			case "resume": device.resume(); break;
			case "button": button(line.trim().substring(7).trim()); break;
			default: throw new IllegalArgumentException("unknown script line: " + line);
			}
			notice();
		}
	}

	private static float f (String s) {
		return Float.parseFloat(s);
	}

	/** The screen, the menus it shows (its stages that are visible), the full-screen ad and the banners. */
	private static String shown () throws Exception {
		Screen now = ((Game)Gdx.app.getApplicationListener()).getScreen();
		String shown = now == null ? "none" : now.getClass().getSimpleName();
		for (Field field : now == null ? new Field[0] : now.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			Object menu = field.get(now);
			try {
				if (menu instanceof Stage && (Boolean)menu.getClass().getMethod("isVisible").invoke(menu))
					shown += ", " + menu.getClass().getSimpleName();
			} catch (NoSuchMethodException e) {
			}
		}
		NewMagicDefenceActivity activity = (NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity;
		if (FullScreen.isShowing()) shown += ", full-screen ad";
		if (activity.ads_view != null && activity.ads_view.getVisibility() == View.VISIBLE) shown += ", banner at the bottom";
		if (activity.ads_view2 != null && activity.ads_view2.getVisibility() == View.VISIBLE) shown += ", banner at the top";
		return shown;
	}

	/** Presses the button of the shown dialog whose text is the given one. */
	private void button (String text) throws Exception {
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			Button button = dialog == null ? null : dialog.getButton(which);
			if (button != null && text.contentEquals(button.getText())) {
				// Clicks with no touch events, where a tap on a phone reaches the button through
				// its touch handling.
				button.performClick();
				device.frame();
				return;
			}
		}
		throw new IllegalStateException("no dialog button " + text);
	}

	/** Prints what changed since the last look: the screen and the menus shown on it, the full-screen ad, the banners, a
	 * dialog, a toast, an activity started. */
	private void notice () throws Exception {
		String now = shown();
		if (!now.equals(screen)) System.out.println("screen: " + now);
		screen = now;
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		boolean showing = latest != null && latest.isShowing();
		if (showing && latest != dialog) System.out.println("dialog: " + shadowOf(latest).getTitle());
		if (!showing && dialog != null) System.out.println("dialog closed");
		dialog = showing ? latest : null;
		String text = ShadowToast.getTextOfLatestToast();
		if (text != null && !text.equals(toast)) System.out.println("toast: " + text);
		toast = text;
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			System.out.println("started: " + (intent.getComponent() != null ? intent.getComponent().getClassName()
				: intent.getAction() + " " + intent.getData()));
	}
}

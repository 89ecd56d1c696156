// The start: runs the game on the device stand-in (Device) as a phone would, plays an input script and prints what a
// player would notice: each screen as it shows, each dialog and toast, each activity or intent started, and at the end the
// stored settings. Run as `mvn -q test -Dtest=Play -Dscript=start/example.txt`. A script line is one of
//   wait SECONDS | tap X Y | fling X1 Y1 X2 Y2 | hold X Y SECONDS | back | button TEXT (a button of the dialog shown)
//   | pause | resume
// with touch points in 800x480 window pixels, y down; '#' starts a comment.
package com.wellaza.zhaoming.bolun.host;

import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Paths;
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
import android.widget.Button;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;

@RunWith(RobolectricTestRunner.class)
public class Play {
	private Device device;
	private Screen screen;
	private AlertDialog dialog;
	private String toast;

	@Test
	public void play () throws Exception {
		String script = System.getProperty("script", "start/example.txt");
		device = Device.start(NewMagicDefenceActivity.class);
		notice();
		for (String line : Files.readAllLines(Paths.get(script))) {
			String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
			if (w[0].isEmpty()) continue;
			System.out.println("> " + line.trim());
			switch (w[0]) {
			case "wait":
				for (int i = Math.round(Float.parseFloat(w[1]) * 60); i > 0; i--) {
					device.frame();
					notice();
				}
				break;
			case "tap": device.tap(f(w[1]), f(w[2])); break;
			case "fling": device.fling(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
			case "hold": device.longPress(f(w[1]), f(w[2]), f(w[3])); break;
			case "back": device.back(); break;
			case "pause": device.pause(); break;
			case "resume": device.resume(); break;
			case "button": button(line.trim().substring(7).trim()); break;
			default: throw new IllegalArgumentException("unknown script line: " + line);
			}
			notice();
		}
		if (device.activity().isFinishing()) System.out.println("the activity has finished");
		System.out.println("stored settings:");
		for (String name : new String[] {"data_common.prefs", "data1.prefs", "data2.prefs", "data3.prefs"}) {
			Map<String, ?> values = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
			System.out.println("  " + name + " " + new TreeMap<String, Object>(values));
		}
	}

	private static float f (String s) {
		return Float.parseFloat(s);
	}

	/** Presses the button of the shown dialog whose text is the given one. */
	private void button (String text) throws Exception {
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			Button button = dialog == null ? null : dialog.getButton(which);
			if (button != null && text.contentEquals(button.getText())) {
				button.performClick();
				device.frame();
				return;
			}
		}
		throw new IllegalStateException("no dialog button " + text);
	}

	/** Prints what changed since the last look: the screen, a dialog, a toast, an activity started. */
	private void notice () {
		Screen now = ((Game)Gdx.app.getApplicationListener()).getScreen();
		if (now != screen) System.out.println("screen: " + (now == null ? "none" : now.getClass().getSimpleName()));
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

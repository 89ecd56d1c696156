package com.wellaza.zhaoming.bolun.stage;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.wellaza.zhaoming.bolun.character.MonsterCharacter;
import com.wellaza.zhaoming.bolun.character.MonsterManager;
import com.wellaza.zhaoming.bolun.game.NewGameScreen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.host.Device;

/** Brings a game stage up as a player does, from a slot prepared in the game's own Preferences files. */
final class Play {
	/** Writes keys and values (Integer or Boolean) into a Preferences file. */
	static SharedPreferences prefs (String name, Object... keysAndValues) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < keysAndValues.length; i += 2)
			if (keysAndValues[i + 1] instanceof Boolean) editor.putBoolean((String)keysAndValues[i], (Boolean)keysAndValues[i + 1]);
			else editor.putInt((String)keysAndValues[i], (Integer)keysAndValues[i + 1]);
		editor.commit();
		return prefs;
	}

	/** Starts the app with slot 1 at the given stage (the stage-1 and shop tutorials done, plus the given keys) and plays into that stage. */
	static Device stage (int level, Object... slot) throws Exception {
		prefs("data1.prefs", "level", level, "tutorialmodestage1", false, "tutorialmodeshop1", false, "tutorialmodeshop2", false);
		prefs("data1.prefs", slot);
		Device device = start();
		enter(device, 210);
		return device;
	}

	/** Starts the app and waits for the main menu. */
	static Device start () throws Exception {
		// A new process on the phone: no game screens kept from an earlier start in this VM.
		NewMagicDefence.screen_main = null;
		NewMagicDefence.screen_dataselect = null;
		NewMagicDefence.screen_shop = null;
		NewMagicDefence.screen_game = null;
		Device device = Device.start(NewMagicDefenceActivity.class);
		device.seconds(5.5f);
		return device;
	}

	/** From the main menu: Start, the Level button of the slot row at touch y, the achievements' Next, the shop's Next. */
	static void enter (Device device, int y) throws Exception {
		device.tap(580, 220);
		device.seconds(2.5f);
		device.tap(190, y);
		device.seconds(1.5f);
		device.tap(680, 432);
		device.seconds(2.5f);
		device.tap(620, 430);
		device.seconds(2.5f);
	}

	static Object screen () {
		return ((Game)Gdx.app.getApplicationListener()).getScreen();
	}

	static NewGameScreen game () {
		return (NewGameScreen)screen();
	}

	@SuppressWarnings("unchecked")
	static <T> T actor (String name) {
		return (T)game().GetGameStage().getRoot().findActor(name);
	}

	static Group monsters () throws Exception {
		return ((MonsterManager)get(actor("collision"), "monstermanager")).getGroup();
	}

	/** The monster walking towards the wall that is nearest to it. */
	static MonsterCharacter walker () throws Exception {
		MonsterCharacter walker = null;
		for (Actor monster : monsters().getChildren())
			if (((MonsterCharacter)monster).GetMonsterAction() == 0 && (walker == null || monster.getX() < walker.getX()))
				walker = (MonsterCharacter)monster;
		return walker;
	}

	static float field (Object object, String name) throws Exception {
		return ((Number)get(object, name)).floatValue();
	}

	static Object get (Object object, String name) throws Exception {
		for (Class<?> type = object.getClass();; type = type.getSuperclass())
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				if (type == Object.class) throw e;
			}
	}

	/** A quick swipe from the magic ball (stage (100,260)) towards the centre of a rectangle. */
	static void fireAt (Device device, Rectangle target) throws Exception {
		float dx = target.x + target.width / 2 - 100, dy = target.y + target.height / 2 - 260, scale = 300 / (float)Math.hypot(dx, dy);
		device.fling(100, 220, 100 + dx * scale, 220 - dy * scale);
	}
}

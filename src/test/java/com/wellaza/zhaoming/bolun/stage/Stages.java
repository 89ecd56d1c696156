/*
 * Static helpers for tests that play only through touches at fixed window pixels and timed waits.
 * prefs and slot write the game's Preferences files and are called before start in every test;
 * stage chains them with start and enter, always on slot 1. enter and leave walk the menus by tap
 * positions and fixed waits, so a change to a screen's layout or transition time breaks them.
 * game, actor, monsters and nearest read the live NewGameScreen, and get reaches private fields by
 * reflection.
 */
package com.wellaza.zhaoming.bolun.stage;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.wellaza.zhaoming.bolun.character.MonsterCharacter;
import com.wellaza.zhaoming.bolun.character.MonsterManager;
import com.wellaza.zhaoming.bolun.game.NewGameScreen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.host.Device;

/** Plays as a player does, from slots prepared in the game's own Preferences files. */
public final class Stages {
	/** Writes keys with Integer or Boolean values into a Preferences file. */
	public static SharedPreferences prefs (String name, Object... values) {
		// values alternate key and value. An odd count throws ArrayIndexOutOfBoundsException, and
		// a value that is neither Boolean nor Integer throws ClassCastException. With no values,
		// an empty edit is committed and the file is just returned.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < values.length; i += 2)
			if (values[i + 1] instanceof Boolean) editor.putBoolean((String)values[i], (Boolean)values[i + 1]);
			else editor.putInt((String)values[i], (Integer)values[i + 1]);
		// commit writes synchronously, so an app started afterwards reads the keys.
		editor.commit();
		return prefs;
	}

	/** Saves slot n at a stage, past the stage-1 and shop tutorials, with the given keys. */
	static void slot (int n, int level, Object... values) {
		// The tutorial flags are committed first and the caller's keys second, so a caller can
		// override any of them.
		prefs("data" + n + ".prefs", "level", level, "tutorialmodestage1", false, "tutorialmodeshop1", false, "tutorialmodeshop2", false);
		prefs("data" + n + ".prefs", values);
	}

	/** Starts the app with slot 1 saved at a stage and plays into that stage. */
	static Device stage (int level, Object... values) throws Exception {
		slot(1, level, values);
		Device device = start();
		// The row at touch y 210 is slot 1's.
		enter(device, 210);
		return device;
	}

	/** Starts the app and waits for the main menu. */
	static Device start () throws Exception {
		Device device = Device.start(NewMagicDefenceActivity.class);
		// A fixed 5.5 s, with no check that the main menu is actually shown.
		device.seconds(5.5f);
		return device;
	}

	/** From the main menu: Start, the Level button of the slot row at touch y, the achievements' Next, the shop's Next. */
	static void enter (Device device, int y) throws Exception {
		// Each tap lands only if the previous screen has come up within its fixed wait: 2.5 s for
		// the slot list, 1.5 s for the milestones, and 2.5 s each for the shop and the stage.
		device.tap(580, 220);
		device.seconds(2.5f);
		device.tap(190, y);
		device.seconds(1.5f);
		device.tap(680, 432);
		device.seconds(2.5f);
		device.tap(620, 430);
		device.seconds(2.5f);
	}

	/** Pauses the stage and takes the pause menu's Menu to the slot list. */
	static void leave (Device device) throws Exception {
		// Pause at (750,40) and the pause menu's Menu at (540,200), with no wait between the two
		// taps.
		device.tap(750, 40);
		device.tap(540, 200);
		device.seconds(2.5f);
	}

	/** Lets the game play, for three minutes at most, until the condition holds. */
	static void until (Device device, BooleanSupplier condition) throws Exception {
		// Returns quietly when time runs out, so callers must assert the condition themselves.
		for (int i = 0; i < 180 && !condition.getAsBoolean(); i++)
			device.seconds(1);
	}

	public static Object screen () {
		// Reads Gdx.app, so the app must have been started.
		return ((Game)Gdx.app.getApplicationListener()).getScreen();
	}

	static NewGameScreen game () {
		return (NewGameScreen)screen();
	}

	@SuppressWarnings("unchecked")
	static <T> T actor (String name) {
		// The cast is unchecked, so a wrong type fails where the caller uses the result; a missing
		// name gives null.
		return (T)game().GetGameStage().getRoot().findActor(name);
	}

	static Group monsters () throws Exception {
		return ((MonsterManager)get(actor("collision"), "monstermanager")).getGroup();
	}

	/** The monster that is walking towards the wall and is nearest to it (with walking false: of them all). */
	static MonsterCharacter nearest (boolean walking) throws Exception {
		MonsterCharacter nearest = null;
		// The smallest x wins, and ties keep the first found. With walking true, only monsters
		// whose GetMonsterAction() is 0 count, and the result is null when none qualifies. The
		// cast assumes every child of the group is a MonsterCharacter.
		for (Actor monster : monsters().getChildren())
			if ((!walking || ((MonsterCharacter)monster).GetMonsterAction() == 0) && (nearest == null || monster.getX() < nearest.getX()))
				nearest = (MonsterCharacter)monster;
		return nearest;
	}

	public static Object get (Object object, String name) throws Exception {
		// Walks up from the object's class, so private fields of superclasses are found too. The
		// first class declaring the name wins, and NoSuchFieldException is rethrown once Object
		// has none.
		for (Class<?> type = object.getClass();; type = type.getSuperclass())
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				if (type == Object.class) throw e;
			}
	}
}

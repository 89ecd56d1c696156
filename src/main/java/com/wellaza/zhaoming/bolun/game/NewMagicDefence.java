/*
 * Entry point for the libGDX game. It keeps the Android context and the screen instances in static
 * fields for access elsewhere. create initialises settings, then assets, then saved data, then
 * starts on a LoadingScreen that goes on to the main menu.
 */
package com.wellaza.zhaoming.bolun.game;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.wellaza.zhaoming.bolun.data.StageData;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.game.config.GameSettings;

public class NewMagicDefence extends Game
{
	public static Context context;
	
	public static int WHICHSCREEN;
	
	public static LoadingScreen screen_loading;
	public static MainmenuScreen screen_main;	
	public static ShopScreen screen_shop;
	public static DataScreen screen_dataselect;
	public static NewGameScreen screen_game;
	
	public NewMagicDefence(Context context)
	{
		NewMagicDefence.context=context;
	}
	
	@Override
	public void create()
	{	
		GameSettings.Initialize();
		GameAssets.initGameAssets();
		GameData.LoadData();
		
		// The target screen is set before the LoadingScreen is built and shown.
		LoadingScreen.SetNextScreen(LoadingScreen.MAINMENU_SCREEN);
		screen_loading=new LoadingScreen(this);
		setScreen(screen_loading);
		
		// Runs after the loading screen is set, but still inside create, before any frame renders.
		StageData.init();
	}
	
	@Override
	public void resume()
	{
		super.resume();
	}
}

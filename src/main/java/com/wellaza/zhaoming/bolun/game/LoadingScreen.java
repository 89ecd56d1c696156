/*
 * Transition screen that shows the loading stage while GameAssets loads assets for the screen
 * named by the static NEXTSCREEN. It switches screens only when the asset manager reports it is
 * done and at least MINLOADINGTIME seconds (5 by default) have passed. Target screens are created
 * lazily and cached in static fields of NewMagicDefence. The menu, data-select and shop screens
 * get main background music, while the game screen gets game music instead. NEXTSCREEN must be
 * set, through SetNextScreen or the constructor, before show() runs, because show() queues loading
 * based on its value.
 */
package com.wellaza.zhaoming.bolun.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.stage.LoadingStage;

public class LoadingScreen implements Screen{
	public static final int MAINMENU_SCREEN = 0;
	public static final int DATASELECT_SCREEN = 1;
	public static final int SHOP_SCREEN = 2;
	public static final int GAME_SCREEN = 3;
	
	/**
	 * Static, so it is shared by every LoadingScreen instance; the latest SetNextScreen or
	 * constructor call wins.
	 */
	private static int NEXTSCREEN = MAINMENU_SCREEN;	
	private NewMagicDefence game;
	private SpriteBatch batch;
    private LoadingStage stage;
    /**
     * Public and static, so other code can lower or raise the minimum display time for all loading
     * screens.
     */
    public static float MINLOADINGTIME = 5.0f;
    private float loadingtime = 0.0f;
    private boolean isFullScreenShown;
	
	public LoadingScreen(NewMagicDefence game, int whichscreen) {
		this.game = game;
		batch = new SpriteBatch();
		NEXTSCREEN = whichscreen;
		stage = new LoadingStage(800, 480, false, batch, this);
		isFullScreenShown = false;
	}
	
	/**
	 * Keeps whatever target NEXTSCREEN already holds.
	 */
	public LoadingScreen(NewMagicDefence game) {
		this(game, NEXTSCREEN);
	}
	
	public static void SetNextScreen(int nextScreen) {
		NEXTSCREEN = nextScreen;
	}
	
	/**
	 * Queues the asset group for the current target; a value outside the four constants queues
	 * nothing.
	 */
	public static void LoadResource(){
		switch (NEXTSCREEN) {
		case MAINMENU_SCREEN:
			GameAssets.load_menu();
			break;
		case DATASELECT_SCREEN:
			GameAssets.load_dataselect();
			break;
		case SHOP_SCREEN:
			GameAssets.load_shop();
			break;
		case GAME_SCREEN:
			GameAssets.load_game();
			break;
		}		
	}
	
	private boolean isLoadingComplete(){
		return (loadingtime >= MINLOADINGTIME);
	}
	
	private void resetLoadingTime(){
		loadingtime = 0;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
		// GameAssets.update() is the left operand of each && below, so loading advances every
		// frame even while the minimum time has not yet passed.
		loadingtime += delta;
		switch (NEXTSCREEN) {
		case MAINMENU_SCREEN:
			if(GameAssets.update() && isLoadingComplete()){
				// Resetting here makes the next visit to this screen wait the full minimum time
				// again.
				resetLoadingTime();
				if(NewMagicDefence.screen_main == null){
					NewMagicDefence.screen_main = new MainmenuScreen(game);
				}
				game.setScreen(NewMagicDefence.screen_main);
				if (GameData.MUSIC) {
					if (GameAssets.mainbgMusic != null && !GameAssets.mainbgMusic.isPlaying()) {
				        GameAssets.mainbgMusic.play(); 
					}
					if (GameAssets.gamebgMusic != null && GameAssets.gamebgMusic.isPlaying()) {
						GameAssets.gamebgMusic.stop();
					}
				}
			}
			break;		
		case DATASELECT_SCREEN:
			if(GameAssets.update() && isLoadingComplete()){
				resetLoadingTime();
				if(NewMagicDefence.screen_dataselect == null){
					NewMagicDefence.screen_dataselect = new DataScreen(game);
				}
				game.setScreen(NewMagicDefence.screen_dataselect);
				if (GameData.MUSIC) {
					if (GameAssets.mainbgMusic != null && !GameAssets.mainbgMusic.isPlaying()) {
				        GameAssets.mainbgMusic.play(); 
					}
					if (GameAssets.gamebgMusic != null && GameAssets.gamebgMusic.isPlaying()) {
						GameAssets.gamebgMusic.stop();
					}
				}
			}
			break;
		case SHOP_SCREEN:
			if(GameAssets.update() && isLoadingComplete()){
				resetLoadingTime();
				if(NewMagicDefence.screen_shop == null){
					NewMagicDefence.screen_shop = new ShopScreen(game);
				}
				game.setScreen(NewMagicDefence.screen_shop);
				if (GameData.MUSIC) {
					if (GameAssets.mainbgMusic != null && !GameAssets.mainbgMusic.isPlaying()) {
				        GameAssets.mainbgMusic.play(); 
					}
					if (GameAssets.gamebgMusic != null && GameAssets.gamebgMusic.isPlaying()) {
						GameAssets.gamebgMusic.stop();
					}
				}
			}
			break;
		case GAME_SCREEN:
			if(GameAssets.update() && isLoadingComplete()){
				resetLoadingTime();
				// Runs after loading finishes and before the game screen is built, so the game
				// screen only sees initialised assets.
				GameAssets.init_game();
				if(NewMagicDefence.screen_game == null){
					NewMagicDefence.screen_game = new NewGameScreen(game);
				}
				game.setScreen(NewMagicDefence.screen_game);
				if (GameData.MUSIC) {
					// Entering the game stops main music and starts game music; the other three
					// targets do the reverse.
					if (GameAssets.mainbgMusic != null && GameAssets.mainbgMusic.isPlaying()) {
				        GameAssets.mainbgMusic.stop(); 
					}
					if (GameAssets.gamebgMusic != null && !GameAssets.gamebgMusic.isPlaying()) {
						GameAssets.gamebgMusic.play();
					}
				}
			}
			break;
		}
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
		stage.drawTime = 0;
		// The activity handler receives message 2 only on the first show of this instance.
		if (!isFullScreenShown) {
			isFullScreenShown = true;
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(2);
		}
		// Loading is queued on every show, so returning to this screen with a different NEXTSCREEN
		// loads that screen's assets.
		LoadResource();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		stage.dispose();
		batch.dispose();
	}
}

/*
 * Screen for the save-slot menus. Each frame it draws a fixed 800×480 background and then acts and
 * draws whichever of the two menus is visible, with the data menu taking priority. show() flushes
 * and drops any previously selected save, reads the level of each of the three save slots (default
 * 1), reloads textures and opens the data menu. hide() unloads the data-select assets and both
 * menus. render depends on resize having created the camera first.
 */
package com.wellaza.zhaoming.bolun.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.stage.AchivementMenu;
import com.wellaza.zhaoming.bolun.stage.DataMenu;

public class DataScreen implements Screen {
	private OrthographicCamera guiCam;
	private NewMagicDefence game;
	private SpriteBatch batch;
	private DataMenu dataMenu;
	private AchivementMenu achivementMenu;
	private Texture drawTexture;
	private TextureRegion drawRegion;
	private InputMultiplexer inputmultiplexer;
	
	public DataScreen(NewMagicDefence game) {
		this.game = game;
		// This one batch is shared by the background and both menus.
		batch = new SpriteBatch();
		dataMenu = new DataMenu(800, 480, false, batch, this);
		achivementMenu = new AchivementMenu(800, 480, false, batch, this);
		drawTexture = GameAssets.getTexture("databack.jpg");
		drawRegion = new TextureRegion(drawTexture, 800, 480);
		inputmultiplexer = new InputMultiplexer();
		Gdx.input.setInputProcessor(inputmultiplexer);
	}
	
	/**
	 * Fetches the background again because hide() unloads the data-select assets; the existing
	 * region keeps its 800×480 size and takes the new texture.
	 */
	private void ReloadResource() {
		drawTexture = GameAssets.getTexture("databack.jpg");
		drawRegion.setTexture(drawTexture);
		dataMenu.ReloadResource();
		achivementMenu.ReloadResource();
	};
	
	public NewMagicDefence GetGame() {
        return game;
	}
	
	public InputMultiplexer GetInputMultiplexer(){
		return inputmultiplexer;
	}
	
	public DataMenu GetDataMenu() {
		return dataMenu;
	}
	
	public AchivementMenu GetAchivementMenu() {
		return achivementMenu;
	}
	
	@Override
	public void render(float delta) {
		// focus
		if (GameData.FOCUS) {
			GameData.FOCUS = false;
			if (GameData.MUSIC
					&& GameAssets.mainbgMusic != null
					&& !GameAssets.mainbgMusic.isPlaying()) {
				GameAssets.mainbgMusic.play();
			}
		}
		
		guiCam.update();
		batch.setProjectionMatrix(guiCam.combined);
        batch.begin();
        batch.draw(drawRegion, 0, 0);
        batch.end();
		
		// Only one menu acts and draws per frame; when both are visible, the achievement menu is
		// neither updated nor drawn.
		if (dataMenu.isVisible()) {
			dataMenu.act(delta);
			dataMenu.draw();
		} else if (achivementMenu.isVisible()) {
			achivementMenu.act();
			achivementMenu.draw();
		} 
	} 

	@Override
	public void resize(int width, int height) {
		// The camera is built only on the first resize. Later resizes keep the same 800×480 view
		// centred at (400, 240), so the virtual resolution never follows the window size.
		if (guiCam == null) {
            guiCam = new OrthographicCamera(800, 480);
            guiCam.position.set(400, 240, 0);
		}
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(inputmultiplexer);
		// Clearing on every show drops the input processors left from a previous visit to this
		// screen.
		inputmultiplexer.clear();
		Gdx.input.setCatchBackKey(true);
		
		// Writes out any pending changes of the previously selected save before dropping the
		// reference.
		if (GameData.dataselect != null) {
			GameData.dataselect.flush();
			GameData.dataselect = null;
		}
		GameData.level1 = GameData.data1.getInteger("level", 1);
		GameData.level2 = GameData.data2.getInteger("level", 1);
		GameData.level3 = GameData.data3.getInteger("level", 1);
		
		ReloadResource();
		
		// Garbage collection is requested after the textures are reloaded, and again in hide()
		// after unloading.
		System.gc();
		dataMenu.setVisiable(true);
		achivementMenu.setVisiable(false);
		dataMenu.UpdateState();
	}

	@Override
	public void hide() {
		GameAssets.unload_dataselect();
		dataMenu.unload();
		achivementMenu.unload();
		System.gc();
	}

	@Override
	public void pause() {
		// Only main background music is paused; nothing resumes it in resume(), and FOCUS handling
		// in render restarts it.
		if (GameData.MUSIC && GameAssets.mainbgMusic != null
				&& GameAssets.mainbgMusic.isPlaying()) {
			GameAssets.mainbgMusic.pause();
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		dataMenu.dispose();
		achivementMenu.dispose();
		batch.dispose();
	}
}

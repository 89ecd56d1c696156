/*
 * Draws the libGDX shop: a fixed 800x480 background, the ShopMenu stage, and a PurchaseMenu over a
 * dimmed layer while that menu is visible. Both stages share one SpriteBatch and are built once.
 * Resources are dropped in hide and reloaded in show, so textures are valid only between the two
 * calls. Input starts with the shop menu alone, and the multiplexer is exposed so other code can
 * change its processors.
 */
package com.wellaza.zhaoming.bolun.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.wellaza.zhaoming.bolun.character.ShopTabCharacter;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.stage.PurchaseMenu;
import com.wellaza.zhaoming.bolun.stage.ShopMenu;

public class ShopScreen implements Screen {
	
	private NewMagicDefence game;
	private OrthographicCamera guiCam;
	private SpriteBatch batch;
	private Texture drawTexture;
	private TextureRegion drawRegion;
	
	private ShopMenu shopMenu;
	private PurchaseMenu purchaseMenu;
	
	private ShapeRenderer shaperenderer;
	private InputMultiplexer inputmultiplexer;
	
	
	public ShopScreen(NewMagicDefence game) {
		this.game = game;
		
		batch = new SpriteBatch();
		
		// Both stages use an 800x480 world that matches the camera and background, and they share
		// the batch, which dispose frees after them.
		shopMenu = new ShopMenu(800, 480, false, batch, this);
		purchaseMenu = new PurchaseMenu(800, 480, false, batch, this);
		
		drawTexture = GameAssets.getTexture("shopbackground.jpg");
		drawRegion = new TextureRegion(drawTexture, 800, 480);
		
		shaperenderer = new ShapeRenderer();
		
		// At first only the shop menu receives input; GetInputMultiplexer lets other code change
		// that.
		inputmultiplexer= new InputMultiplexer();
		
		inputmultiplexer.addProcessor(shopMenu);
		
		Gdx.input.setInputProcessor(inputmultiplexer);
	}

	@Override
    public void resize(int width, int height) {
        // The camera is built only on the first resize and centred at (400,240) so the 800x480
        // world fills the view; render uses it, so resize must run first.
        if (guiCam == null) {
            guiCam = new OrthographicCamera(800, 480);
            guiCam.position.set(800 / 2, 480 / 2, 0);
        }
    }
	
	/**
	 * Reloads textures that hide unloaded; the region keeps its 800x480 size and only gets the new
	 * texture.
	 */
	private void ReloadResource(){
		drawTexture = GameAssets.getTexture("shopbackground.jpg");
		drawRegion.setTexture(drawTexture);
		
		shopMenu.ReloadResource();
		purchaseMenu.ReloadResource();
	}
	
	public NewMagicDefence GetGame(){
		return game;
	}
	public InputMultiplexer GetInputMultiplexer(){
		return inputmultiplexer;
	}
	
	public PurchaseMenu GetPurchaseMenu(){
		return purchaseMenu;
	}
	
	public ShopMenu GetShopMenu(){
		return shopMenu;
	}
	
	@Override
    public void render(float delta) {
		
		// Set true when the window regains focus and cleared here, so music restarts at most once
		// per regain, and only if it is enabled and stopped.
		if(GameData.FOCUS)
		{
			GameData.FOCUS = false;
			if(GameData.MUSIC && GameAssets.mainbgMusic != null && !GameAssets.mainbgMusic.isPlaying())
			{
				GameAssets.mainbgMusic.play();
			}
		}
		
        guiCam.update();       
        batch.setProjectionMatrix(guiCam.combined);
        batch.begin();
        batch.draw(drawRegion, 0, 0);
        batch.end();
		
        shopMenu.act(delta);
        shopMenu.draw();
        
        // The 70% black rectangle needs blending turned on to dim the shop; the purchase menu
        // updates and draws only while visible, after the overlay so it sits on top.
        if(purchaseMenu.isVisible()){
        
        	// dim the shop behind the purchase menu
        	GLCommon glc = Gdx.graphics.getGLCommon();
        	glc.glEnable(GL10.GL_BLEND);
        	glc.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        	
            shaperenderer.setProjectionMatrix(guiCam.combined);
            
            shaperenderer.begin(ShapeRenderer.ShapeType.Filled);
            shaperenderer.setColor(0,0,0,0.7f);
            shaperenderer.rect(0, 0, 800, 480);
            shaperenderer.end();
            
            glc.glDisable(GL10.GL_BLEND);
        	
        	purchaseMenu.act(delta);
            purchaseMenu.draw();  
        }
    }
	
	@Override
	public void show(){
		// Resources come back here because hide unloaded them; the tab resets to basic, and the
		// two tutorial flags choose which shop tutorial step, if any, runs.
		ReloadResource();
		System.gc();		
		Gdx.input.setInputProcessor(inputmultiplexer);
		Gdx.input.setCatchBackKey(true);
		
		shopMenu.UpdateState();
		shopMenu.GetTitle().setTab(ShopTabCharacter.BASICSELECT);
		shopMenu.cleanState();
		
		if(GameData.GameTutorialModeShop1 && GameData.GameTutorialInShopTwo){
			shopMenu.TutorialInShopOne();
		}else if(GameData.GameTutorialModeShop1 && !GameData.GameTutorialInShopTwo){
			shopMenu.TutorialInShopThree();
		}
			
	}
	
	@Override
	public void hide(){
		// Data is saved before assets are unloaded; the stages themselves stay alive so show can
		// reload them.
		GameData.save();
		
		GameAssets.unload_shop();
		
		shopMenu.unload();
		purchaseMenu.unload();
		System.gc();
	}
	
	@Override
	public void pause(){
		// Music paused here is restarted by render when focus returns.
		if(GameData.MUSIC && GameAssets.mainbgMusic != null && GameAssets.mainbgMusic.isPlaying()){
			GameAssets.mainbgMusic.pause();
		}
	}
	
	@Override
	public void resume(){
	}
	
	@Override
	public void dispose(){
		shopMenu.dispose();
		purchaseMenu.dispose();
		shaperenderer.dispose();
		batch.dispose();
	}
}

/*
 * Runs one level. It draws a background chosen by GameAssets.stageIndex, then a NewMagicStage for
 * play, then pause, win and loss overlay stages when they are visible. The static camera and batch
 * are shared by every stage. resize creates the camera, and render depends on it. show picks the
 * background and calls reset, which rebuilds all four stages and the input chain. hide unloads the
 * game assets and saves GameData. ShowText sets a string that every frame draws on top of
 * everything.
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
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.game.config.GameSettings;
import com.wellaza.zhaoming.bolun.gesture.GestureDetector;
import com.wellaza.zhaoming.bolun.gesture.MagicDefenceGestureListener;
import com.wellaza.zhaoming.bolun.stage.LossMenu;
import com.wellaza.zhaoming.bolun.stage.NewMagicStage;
import com.wellaza.zhaoming.bolun.stage.PauseMenu;
import com.wellaza.zhaoming.bolun.stage.WinMenu;

import java.util.ArrayList;

public class NewGameScreen implements Screen
{
	private NewMagicDefence game;
	
	public static OrthographicCamera guiCam;
	/**
	 * Static, so it is created once and shared by all instances and every stage they build.
	 */
	public static SpriteBatch batch=new SpriteBatch();
	private Texture texture;
	private TextureRegion textureregion;
	
	private MagicDefenceGestureListener gesturelistener;
	private GestureDetector gesturedetector;
	private InputMultiplexer inputmultiplexer;
	
	private NewMagicStage gamestage;
	private PauseMenu pausestage;
	private WinMenu winstage;
	private LossMenu lossstage;
	
	/**
	 * Holds every stage so that rebuilding and dispose can release them all together.
	 */
	private ArrayList<Stage> stage_list=new ArrayList<Stage>();
	private ShapeRenderer shaperenderer;
	private String showtext;
	private int text_x,text_y;
	
	public NewGameScreen(NewMagicDefence game)
	{
		this.game=game;
		reset();
		
		shaperenderer=new ShapeRenderer();
	}
	
	private void initStage()
	{
		// The stages of the last game are let go.
		for(Stage stage:stage_list)stage.dispose();
		stage_list.clear();
		gamestage=new NewMagicStage(800,480,false,batch,this);
		pausestage=new PauseMenu(800,480,false,batch,this);
		winstage=new WinMenu(800,480,false,batch,this);
		lossstage=new LossMenu(800,480,false,batch,this);
		
		addStage(gamestage);
		addStage(pausestage);
		addStage(winstage);
		addStage(lossstage);
	}
	
	private void addStage(Stage stage){stage_list.add(stage);}
	public NewMagicDefence GetGame(){return game;}
	
	public InputMultiplexer GetInputMultiplexer(){return inputmultiplexer;}
	public NewMagicStage GetGameStage(){return gamestage;}
	public PauseMenu GetPauseMenu(){return pausestage;}
	public WinMenu GetWinMenu(){return winstage;}
	public LossMenu GetLossMenu(){return lossstage;}
	public GestureDetector GetGesture(){return gesturedetector;}
	
	/**
	 * The text stays on screen every frame until it is replaced. reset sets it to the empty
	 * string.
	 */
	public void ShowText(String text,int x,int y){showtext=text;text_x=x;text_y=y;}
	
	public void reset()
	{
		// The listener below must be built after this, because it needs the new gamestage.
		initStage();
		
		gesturelistener=new MagicDefenceGestureListener(gamestage);
		gesturedetector=new GestureDetector(gesturelistener);
		inputmultiplexer=new InputMultiplexer();
		
		inputmultiplexer.clear();
		// The gesture detector comes first, so it sees each event before gamestage.
		// InputMultiplexer stops at the first processor that returns true.
		inputmultiplexer.addProcessor(gesturedetector);
		inputmultiplexer.addProcessor(gamestage);
		Gdx.input.setInputProcessor(inputmultiplexer);
		// The back key is caught, so it goes to the game's input instead of leaving the app.
		Gdx.input.setCatchBackKey(true);
		
		GameSettings.resetGameState();
		pausestage.setVisiable(false);
		
		showtext="";
		text_x=0;
		text_y=0;
	}

	@Override
	public void render(float delta)
	{	
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
		
		guiCam.update();
		batch.setProjectionMatrix(guiCam.combined);
		
		batch.begin();
		batch.draw(textureregion, 0, 0);
		batch.end();
		
		// A paused game is still drawn, so the frozen scene stays visible under the overlays.
		if(!GameSettings.isPaused())gamestage.act();
		gamestage.draw();
		
		if(pausestage.isVisible())
		{
			GLCommon glc=Gdx.graphics.getGLCommon();
			// Blending is needed for the 0.7 alpha fill to dim the scene, and it is turned off
			// again before the stages draw.
			glc.glEnable(GL10.GL_BLEND);
			glc.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			shaperenderer.setProjectionMatrix(guiCam.combined);
			shaperenderer.begin(ShapeType.Filled);
			shaperenderer.setColor(0, 0, 0, 0.7f);
			shaperenderer.rect(0, 0, 800, 480);
			shaperenderer.end();
			glc.glDisable(GL10.GL_BLEND);
			
			pausestage.act();
			pausestage.draw();
		}
			
		// Drawn after the pause overlay, so win and loss show above it if both are visible.
		if(winstage.isVisible())
		{
			winstage.act();
			winstage.draw();
		}
		
		if(lossstage.isVisible())
		{
			lossstage.act();
			lossstage.draw();
		}
		
		//draw text
		batch.begin();
		// Drawn last, so the text sits above every stage.
		GameAssets.font1.draw(batch,showtext,text_x,text_y);
		batch.end();
	}

	@Override
	public void resize(int width, int height)
	{
		// Created only once. Later resizes keep the 800x480 view centred at (400, 240).
		if (guiCam == null) 
		{
			guiCam = new OrthographicCamera(800, 480);
			guiCam.position.set(800 / 2, 480 / 2, 0);
		}
	}

	@Override
	public void show()
	{
		Gdx.input.setInputProcessor(inputmultiplexer);
		Gdx.input.setCatchBackKey(true);
		if(gamestage!=null&&gamestage.money!=null)gamestage.money.setNumber(GameData.MONEY);
		// An index outside 0–2 keeps the texture from the previous show.
		switch(GameAssets.stageIndex)
		{
		case 0:texture=GameAssets.getTexture("stage1.jpg");break;
		case 1:texture=GameAssets.getTexture("stage2.jpg");break;
		case 2:texture=GameAssets.getTexture("stage3.jpg");break;
		}
		textureregion=new TextureRegion(texture,800,480);
		
		// Every show starts a new round: fresh stages, fresh input and a reset game state.
		this.reset();
	}

	@Override
	public void hide()
	{	
		GameAssets.unload_game();
		GameData.save();
		System.gc();
	}

	@Override
	public void pause()
	{
		// The pause menu opens only if the game isn't already paused, and never in
		// GameData.GameTutorialModeStage1.
		if(!GameSettings.isPaused()&&!GameData.GameTutorialModeStage1)pausestage.setVisiable(true);
	}

	@Override
	public void resume()
	{
		
	}

	@Override
	public void dispose()
	{
		batch.dispose();
		for(Stage stage:stage_list)stage.dispose();
		shaperenderer.dispose();
		Gdx.app.log("123", "dispose in NewGameScreen");
	}
}

/*
 * Shows the main menu: a full-screen background, a four-frame panel animation drawn over it, and a
 * MainMenu stage drawn on top that also takes input. The constructor sets up textures, the stage
 * and looping menu music. show points input back at the stage, gets the textures again and resets
 * the stage. hide unloads the menu assets. Music starts in render only after GameData.FOCUS has
 * been raised.
 */
package com.wellaza.zhaoming.bolun.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.stage.MainMenu;

public class MainmenuScreen implements Screen
{
	private MainMenu mainstage;
	private NewMagicDefence game;
	private SpriteBatch batch;
	private Texture texture;
	private Texture texture1;
	private Texture texture2;
	private Texture texture3;
	/**
	 * Frames in play order texture1, texture2, texture3, texture2, so the loop swings forward and
	 * back instead of jumping from the last frame to the first.
	 */
	private TextureRegion[] textureregionUI;
	private TextureRegion textureregion;
	private Animation animation;
	private TextureRegion drawFrame;
	private float drawloop;
	
	public MainmenuScreen(NewMagicDefence game)
	{	
		this.game=game;
		batch=new SpriteBatch();
		texture=GameAssets.getTexture("mainmenu.jpg");
		texture1=GameAssets.getTexture("mainui1.jpg");
		texture2=GameAssets.getTexture("mainui2.jpg");
		texture3=GameAssets.getTexture("mainui3.jpg");
		
		textureregionUI=new TextureRegion[4];
		// Takes the 800x480 area from the texture's origin, the same size as the stage.
		textureregion=new TextureRegion(texture,800,480);
		textureregionUI[0]=new TextureRegion(texture1, 436,383);
		textureregionUI[1]=new TextureRegion(texture2, 436,383);
		textureregionUI[2]=new TextureRegion(texture3, 436,383);
		textureregionUI[3]=new TextureRegion(texture2, 436,383);
		// 0.2 s per frame over four frames gives a 0.8 s cycle.
		animation=new Animation(0.2f,textureregionUI);
		drawloop=0f;
		
		// The stage shares this batch, so all menu drawing goes through one SpriteBatch.
		mainstage=new MainMenu(800,480,false,batch,this);
		Gdx.input.setInputProcessor(mainstage);
		
		GameAssets.mainbgMusic=GameAssets.getMusic("sound/music_caidanyinyue.ogg");
		if(GameAssets.mainbgMusic!=null)
		{
			GameAssets.mainbgMusic.setLooping(true);
			GameAssets.mainbgMusic.setVolume(0.5f);
		}
	}
	
	public NewMagicDefence GetGame(){return game;}
	
	/**
	 * hide calls GameAssets.unload_menu, so show repoints the existing regions at textures fetched
	 * again. The animation keeps its same region objects and picks up the new textures.
	 */
	private void ReloadResource()
	{
		texture=GameAssets.getTexture("mainmenu.jpg");
		texture1=GameAssets.getTexture("mainui1.jpg");
		texture2=GameAssets.getTexture("mainui2.jpg");
		texture3=GameAssets.getTexture("mainui3.jpg");
		
		textureregion.setTexture(texture);
		textureregionUI[0].setTexture(texture1);
		textureregionUI[1].setTexture(texture2);
		textureregionUI[2].setTexture(texture3);
		textureregionUI[3].setTexture(texture2);
	}
	
	@Override
	public void render(float delta)
	{
		// FOCUS is used once: it is cleared here, so the music check runs only once per time it is
		// set.
		if(GameData.FOCUS)
		{
			GameData.FOCUS=false;
			if(GameData.MUSIC&&GameAssets.mainbgMusic!=null&&!GameAssets.mainbgMusic.isPlaying())
				GameAssets.mainbgMusic.play();
		}
		
		drawloop+=delta;
		
		batch.begin();
		batch.draw(textureregion, 0, 0);
		// With looping on, the frame is (int)(drawloop / 0.2) modulo 4. For example, drawloop 0.5
		// gives index 2, which is texture3.
		drawFrame=animation.getKeyFrame(drawloop, true);
		// Drawn before the stage so that stage actors appear above both images.
		batch.draw(drawFrame,0,97);
		batch.end();
		
		mainstage.act();
		mainstage.draw();
	}

	@Override
	public void resize(int width, int height)
	{
		
	}

	@Override
	public void show()
	{
		Gdx.input.setInputProcessor(mainstage);
		Gdx.input.setCatchBackKey(false);
		
		((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(7);
		
		LoadingScreen.MINLOADINGTIME=2;
		ReloadResource();
		mainstage.unload();
		mainstage.reset();
		
		// Asks the JVM to collect the menu resources that were just released.
		System.gc();
	}

	@Override
	public void hide()
	{	
		GameAssets.unload_menu();
		mainstage.unload();
	}

	@Override
	public void pause()
	{
		// Playback comes back only through the FOCUS branch in render, because resume does
		// nothing.
		if(GameData.MUSIC&&GameAssets.mainbgMusic!=null&&GameAssets.mainbgMusic.isPlaying())
			GameAssets.mainbgMusic.pause();
	}

	@Override
	public void resume()
	{
		
	}

	@Override
	public void dispose()
	{
		// Only the batch belongs to this screen. The textures and music are held through
		// GameAssets.
		batch.dispose();
	}
}

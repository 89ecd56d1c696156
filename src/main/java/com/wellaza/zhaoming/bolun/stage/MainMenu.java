/*
 * Main menu stage: a stone panel of buttons that drops in from above with a short bounce, with
 * paired toggle buttons for music, sound and vibration. ReloadResource() rebuilds every actor from
 * the skin and shows one button of each pair according to the current GameData flags. reset()
 * calls it and replays the drop animation. draw() polls the buttons each frame and handles at most
 * one click per frame. A click updates the flag, saves it and swaps which button of the pair is
 * visible.
 */
package com.wellaza.zhaoming.bolun.stage;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.wellaza.zhaoming.bolun.game.LoadingScreen;
import com.wellaza.zhaoming.bolun.game.MainmenuScreen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class MainMenu extends MyStage{

	private Skin skin;
	private TextureAtlas atlas;
	
	private Image stone;
	
	private ImageButton btn_start;
	private ImageButton btn_musicOn;
	private ImageButton btn_musicOff;
	private ImageButton btn_soundOn;
	private ImageButton btn_soundOff;
	private ImageButton btn_viOn;
	private ImageButton btn_viOff;
	private ImageButton btn_rate;
	private ImageButton btn_more;
	private Sound sound_stonedrop;
	
	public MainMenu(float width, float height, boolean stretch,
			SpriteBatch batch, Screen mScreen) {
		super(width, height, stretch, batch, mScreen);
		
		//init sound
		GameAssets.sound_button_with_trycatch=GameAssets.getSound("sound/sound_anniu2.ogg");
		sound_stonedrop=GameAssets.getSound("sound/sound_shibanxialuo.ogg");
		
		// Builds the actors and starts the drop-in animation at once.
		reset();
	}
	
	public void reset(){
		ReloadResource();
		// Snaps the root to y 480, one screen height up, slides it to 0 in 0.4 s, then bounces 20
		// up and back in 0.05 s each, 0.5 s in all.
		getRoot().addAction(sequence(moveTo(0, 480),moveTo(0, 0, 0.4f),moveTo(0,20,0.05f),moveTo(0,0,0.05f)));
		if(GameData.SOUND&&sound_stonedrop!=null)
			sound_stonedrop.play();
	}
	
	public void unload(){
		// Stops pending animation and removes every actor, so a later reset() starts from an empty
		// root instead of adding a second set of buttons.
		getRoot().clearActions();
		getRoot().clear();
	}
	
	public void ReloadResource(){
		//init UI
		atlas=GameAssets.getTextureAtlas("mainmenu.atlas");
		// A new Skin is built from the mainmenu atlas on every reload.
		skin=new Skin(Gdx.files.internal("skin/mainmenu.json"),atlas);
		
		//init UI stone
		stone=new Image(skin,"stone");
		stone.setPosition(500, 0);
		
		//init buttons
		btn_start=new ImageButton(skin,"start");
		btn_start.setPosition(570, 250);
		btn_musicOn=new ImageButton(skin,"music");
		// Each on/off pair shares one position; the flags below decide which one shows, so the
		// pair looks like a single toggle.
		btn_musicOn.setPosition(550, 110);
		btn_musicOff=new ImageButton(skin,"music1");
		btn_musicOff.setPosition(550, 110);
		btn_soundOn=new ImageButton(skin,"sound");
		btn_soundOn.setPosition(620, 110);
		btn_soundOff=new ImageButton(skin,"sound1");
		btn_soundOff.setPosition(620, 110);
		btn_viOn=new ImageButton(skin,"vibon");
		btn_viOn.setPosition(690, 110);
		btn_viOff=new ImageButton(skin,"viboff");
		btn_viOff.setPosition(690, 110);
		btn_rate=new ImageButton(skin,"rate");
		btn_rate.setPosition(625, 60);
		btn_more=new ImageButton(skin,"more");
		btn_more.setPosition(535, 190);
		
		//init setups
		if(GameData.MUSIC){
			btn_musicOn.setVisible(true);
			btn_musicOff.setVisible(false);
		}else{
			btn_musicOn.setVisible(false);
			btn_musicOff.setVisible(true);
		}
		
		if(GameData.SOUND){
			btn_soundOn.setVisible(true);
			btn_soundOff.setVisible(false);
		}else{
			btn_soundOn.setVisible(false);
			btn_soundOff.setVisible(true);
		}
		
		if(GameData.VIB){
			btn_viOn.setVisible(true);
			btn_viOff.setVisible(false);
		}else{
			btn_viOn.setVisible(false);
			btn_viOff.setVisible(true);
		}
		
		//add actor
		addActor(stone);
		addActor(btn_musicOn);
		addActor(btn_musicOff);
		addActor(btn_soundOn);
		addActor(btn_soundOff);
		addActor(btn_viOn);
		addActor(btn_viOff);
		addActor(btn_start);
		addActor(btn_rate);
		addActor(btn_more);
	}
	
	public void draw(){
		super.draw();
		
		// The else-if chain handles just one checked button per frame; toggle() unchecks it so the
		// same click is not handled again on the next frame.
		if(btn_start.isChecked()){
			btn_start.toggle();
			if(GameData.SOUND)
				GameAssets.PlayButtonSound();
			LoadingScreen.SetNextScreen(LoadingScreen.DATASELECT_SCREEN);
			((MainmenuScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);
		}else if (btn_musicOn.isChecked()){
			btn_musicOn.toggle();
			if(GameData.SOUND)
				GameAssets.PlayButtonSound();
			// Turning music off stops the menu music at once, stores the flag under "music" and
			// flushes it, then swaps to the off button.
			GameData.MUSIC=false;
			if(GameAssets.mainbgMusic!=null)
				GameAssets.mainbgMusic.stop();
			
			GameData.data_common.putBoolean("music",GameData.MUSIC);
			GameData.data_common.flush();
			
			btn_musicOn.setVisible(false);
			btn_musicOff.setVisible(true);
		}else if(btn_musicOff.isChecked()){
			btn_musicOff.toggle();	
			if(GameData.SOUND)
				GameAssets.PlayButtonSound();
			GameData.MUSIC=true;
			if(GameAssets.mainbgMusic!=null)
				GameAssets.mainbgMusic.play();
			
			GameData.data_common.putBoolean("music",GameData.MUSIC);
			GameData.data_common.flush();
			
			btn_musicOff.setVisible(false);
			btn_musicOn.setVisible(true);
		}else if(btn_soundOn.isChecked()){
			btn_soundOn.toggle();
			// No click sound here, because sound is already off when it would play.
			GameData.SOUND=false;
			
			GameData.data_common.putBoolean("sound",GameData.SOUND);
			GameData.data_common.flush();
			
			btn_soundOn.setVisible(false);
			btn_soundOff.setVisible(true);
		}else if(btn_soundOff.isChecked()){
			btn_soundOff.toggle();	
			GameData.SOUND=true;
			
			GameData.data_common.putBoolean("sound",GameData.SOUND);
			GameData.data_common.flush();
			
			// Played without checking the flag, since sound has just been switched on.
			GameAssets.PlayButtonSound();
			btn_soundOff.setVisible(false);
			btn_soundOn.setVisible(true);
		}else if(btn_viOn.isChecked()){
			btn_viOn.toggle();	
			if(GameData.SOUND)
				GameAssets.PlayButtonSound();
			GameData.VIB=false;
			
			GameData.data_common.putBoolean("vib",GameData.VIB);
			GameData.data_common.flush();
			
			btn_viOff.setVisible(true);
			btn_viOn.setVisible(false);
		}else if(btn_viOff.isChecked()){
			btn_viOff.toggle();	
			if(GameData.SOUND)
				GameAssets.PlayButtonSound();
			GameData.VIB=true;
			
			GameData.data_common.putBoolean("vib",GameData.VIB);
			GameData.data_common.flush();
			
			btn_viOff.setVisible(false);
			btn_viOn.setVisible(true);
		}else if(btn_rate.isChecked()){
			// Rate and more only pass message codes 3 and 4 to the activity's handler.
			btn_rate.toggle();
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(3);
		}else if(btn_more.isChecked()){
			btn_more.toggle();
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(4);
		}
	}

}

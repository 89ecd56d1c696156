/*
 * Builds the defeat overlay shown over a lost game and runs what follows. setVisible(true) pauses
 * the game and sends all input to this stage. It plays the loss music and checks whether the
 * player's money covers a revival price that rises with each loss, then animates in either the
 * save-me and skip buttons or the retry and menu buttons. draw() paints the background, then polls
 * each button once per frame to pay for a revival, skip to the retry/menu choice, or leave the
 * game. setVisible(false) resumes play and gives input back to the game screen's gesture handler
 * and game stage.
 */
package com.wellaza.zhaoming.bolun.stage;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.wellaza.zhaoming.bolun.base.Base;
import com.wellaza.zhaoming.bolun.character.numberCharacter;
import com.wellaza.zhaoming.bolun.game.LoadingScreen;
import com.wellaza.zhaoming.bolun.game.NewGameScreen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.game.config.GameSettings;

public class LossMenu extends MyStage{

	/**
	 * Counts losses since the last skip; the revival price is this times 2000, so it grows each
	 * time the player pays to continue.
	 */
	private int losstimes=0;
	
	private Texture texture;
	private TextureRegion region;
	
	private TextureAtlas atlas;
	private Skin skin;

	private Group group1;
	private Group group2;
	private Group group3;
	private Group group4;
	
	private numberCharacter recovermoney;
	
	private Image defeat;
	private Image retry;
	private Image menu;
	private Image skip;
	
	private ImageButton btn_saveme;
	private ImageButton btn_skip;
	private ImageButton btn_retry;
	private ImageButton btn_menu;
	
	private boolean isVisible;
	
	public LossMenu(float width, float height, boolean stretch,
			SpriteBatch batch, Screen mScreen) {
		super(width, height, stretch, batch, mScreen);
		
		//init resource and group
		texture=GameAssets.getTexture("lossbackground.jpg");
		// Takes the 800 by 480 area from the texture's corner and draws it at the stage origin as
		// the full background.
		region=new TextureRegion(texture,800,480);
		atlas=GameAssets.getTextureAtlas("gameui.atlas");
		skin=new Skin(Gdx.files.internal("skin/gameUI.json"),atlas);
		group1=new Group();
		group2=new Group();
		group3=new Group();
		group4=new Group();
		recovermoney=new numberCharacter("number1.atlas", "n");
		// Overwritten by setVisible(true) with losstimes times 2000 before group4 is ever scaled
		// up.
		recovermoney.setNumber(1000);
		recovermoney.setTouchable(Touchable.disabled);
		defeat=new Image(skin,"defeat");
		// Centres the banner at x 400 and y 550; when retry and menu are offered it slides down
		// 250, which puts its centre at y 300.
		defeat.setPosition(400-defeat.getWidth()/2, 550-defeat.getHeight()/2);
		retry=new Image(skin,"dfretry");
		// Origin at the centre so the 1.2 hover scale in draw() grows the label evenly around its
		// middle.
		retry.setOrigin(retry.getWidth()/2, retry.getHeight()/2);
		retry.setTouchable(Touchable.disabled);
		menu=new Image(skin,"dfmenu");
		menu.setOrigin(menu.getWidth()/2, menu.getHeight()/2);
		menu.setTouchable(Touchable.disabled); 
		skip=new Image(skin,"skip");
		skip.setOrigin(skip.getWidth()/2, skip.getHeight()/2);
		skip.setTouchable(Touchable.disabled); 
		
		//init buttons
		btn_saveme=new ImageButton(skin,"saveme");
		btn_skip=new ImageButton(skin,"buttonunder");
		// Centres the button on its label image; both are added to the same group, so this works
		// in group-local coordinates.
		btn_skip.setPosition(skip.getX()+skip.getWidth()/2-btn_skip.getWidth()/2,
				skip.getY()+skip.getHeight()/2-btn_skip.getHeight()/2);
		btn_retry=new ImageButton(skin,"buttonunder");
		btn_retry.setPosition(retry.getX()+retry.getWidth()/2-btn_retry.getWidth()/2,
				retry.getY()+retry.getHeight()/2-btn_retry.getHeight()/2);
		btn_menu=new ImageButton(skin,"buttonunder");
		btn_menu.setPosition(menu.getX()+menu.getWidth()/2-btn_menu.getWidth()/2,
				menu.getY()+menu.getHeight()/2-btn_menu.getHeight()/2);
		
		//set up group1
		group1.setPosition(170, 140);
		group1.setWidth(btn_retry.getWidth());
		group1.setHeight(btn_retry.getHeight());
		group1.setOrigin(group1.getWidth()/2, group1.getHeight()/2);
		// Each group starts at scale 0 and appears only when an action in setVisible or draw()
		// scales it to 1.
		group1.setScale(0f);
		
		//set up group2
		group2.setPosition(520, 140);
		group2.setWidth(btn_menu.getWidth());
		group2.setHeight(btn_menu.getHeight());
		group2.setOrigin(group2.getWidth()/2, group2.getHeight()/2);
		group2.setScale(0f);
		
		//set up group3
		group3.setPosition(360, 130);
		group3.setWidth(btn_skip.getWidth());
		group3.setHeight(btn_skip.getHeight());
		group3.setOrigin(group3.getWidth()/2, group3.getHeight()/2);
		group3.setScale(0f);
		
		//set up group4
		group4.setPosition(400-btn_saveme.getWidth()/2, 280-btn_saveme.getHeight()/2);
		group4.setWidth(btn_saveme.getWidth());
		group4.setHeight(btn_saveme.getHeight());
		group4.setOrigin(group4.getWidth()/2, group4.getHeight()/2);
		group4.setScale(0f);
		
		//set up the recovercount
		recovermoney.setPosition(btn_saveme.getWidth()/2-55, btn_saveme.getHeight()/2-50);
		
		//add actor to stage
		addActor(defeat);
		group1.addActor(btn_retry);
		group1.addActor(retry);
		group2.addActor(btn_menu);
		group2.addActor(menu);
		group3.addActor(btn_skip);
		group3.addActor(skip);
		group4.addActor(btn_saveme);
		group4.addActor(recovermoney);
		addActor(group1);
		addActor(group2);
		addActor(group3);
		addActor(group4);
		
		isVisible=false;
	}
	
	public boolean isVisible(){
		return isVisible;
	}
	
	public void setVisible(boolean b){
		isVisible=b;
		if(isVisible==true){
			// Counted on every show, so the first loss asks 2000 and the second 4000, until a skip
			// resets the count.
			losstimes++;
			recovermoney.setNumber(losstimes*2000);
			// If the price is within the game stage's money, offer revival (group4) and skip
			// (group3); otherwise go straight to the defeat slide and the retry/menu buttons.
			if(recovermoney.getNumber()<=((NewGameScreen)screen).GetGameStage().money.getNumber()){
				group4.addAction(delay(0.2f,scaleTo(1f, 1f, 0.3f)));
				group3.addAction(delay(0.2f, scaleTo(1f, 1f, 0.3f)));
			}else{
				defeat.addAction(delay(0.5f,moveTo(defeat.getX(), defeat.getY()-250, 1f)));
				group1.addAction(delay(0.7f, scaleTo(1f, 1f, 0.5f)));
				group2.addAction(delay(0.7f, scaleTo(1f, 1f, 0.5f)));
			}
			// Pauses the game and makes this stage the only input processor, so touches no longer
			// reach the game underneath.
			GameSettings.pause();
			((NewGameScreen)screen).GetInputMultiplexer().clear();
			((NewGameScreen)screen).GetInputMultiplexer().addProcessor(this);
			
			// Loads the loss music lazily into the shared GameAssets field; if getMusic returns
			// null, no loss music is played.
			if(GameAssets.gameLossMusic==null){
			GameAssets.gameLossMusic=GameAssets.getMusic("sound/music_shibaiyinyue.ogg");
			if(GameAssets.gameLossMusic!=null){
				GameAssets.gameLossMusic.setLooping(false);
				GameAssets.gameLossMusic.setVolume(1.0f);
			}
			}
			// Only with music enabled: stops the game background music and plays the loss track.
			if(GameData.MUSIC){
			if(GameAssets.gamebgMusic!=null){
				GameAssets.gamebgMusic.stop();
			}
			if(GameAssets.gameLossMusic!=null){
				GameAssets.gameLossMusic.play();
			}
			}
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(0);
		}else{
			// Restores the game's input order: the gesture handler first, then the game stage.
			GameSettings.resume();
			((NewGameScreen)screen).GetInputMultiplexer().clear();
			((NewGameScreen)screen).GetInputMultiplexer().addProcessor(((NewGameScreen)screen).GetGesture());
			((NewGameScreen)screen).GetInputMultiplexer().addProcessor(((NewGameScreen)screen).GetGameStage());
			if(GameAssets.gameLossMusic==null){
				GameAssets.gameLossMusic=GameAssets.getMusic("sound/music_shibaiyinyue.ogg");
				if(GameAssets.gameLossMusic!=null){
					GameAssets.gameLossMusic.setLooping(false);
					GameAssets.gameLossMusic.setVolume(0.5f);
				}
			}
			if(GameData.MUSIC&&GameAssets.gameLossMusic!=null){
				GameAssets.gameLossMusic.stop();
			}
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(1);
		}
	}
	
	public numberCharacter getRecoverMoney(){
		return recovermoney;
	}

	/**
	 * Draws the background with the shared batch first so the stage's actors render on top, then
	 * handles clicks by polling.
	 */
	@Override
	public void draw() {
		super.getSpriteBatch().begin();
		super.getSpriteBatch().draw(region, 0, 0);
		super.getSpriteBatch().end();
		super.draw();
		// Buttons are polled instead of using listeners; toggle() clears the checked state so each
		// click is handled only once.
		if(btn_saveme.isChecked()){
			btn_saveme.toggle();
			group4.clearActions();
			group4.setScale(0f);
			group3.clearActions();
			group3.setScale(0f);
			// Deducts the revival price; for example, 5000 money and a 2000 price leave 3000,
			// stored in both GameData.MONEY and the stage's counter.
			GameData.MONEY=(int)(((NewGameScreen)screen).GetGameStage().money.getNumber()-recovermoney.getNumber());
			((NewGameScreen)screen).GetGameStage().money.setNumber(GameData.MONEY);
			Base base = (Base)((NewGameScreen)screen).GetGameStage().getRoot().findActor("base");
			// Refills the base found under the actor name "base", then setVisible(false) resumes
			// play; losstimes is kept, so the next revival costs more.
			base.recoverHp();
			base.recoverMp();
			((NewGameScreen)screen).GetGameStage().GameFillFull();
			if(GameData.SOUND)
				GameAssets.PlayButtonSound();
			setVisible(false);
		}
		
		if(btn_skip.isChecked()){
			// Declining revival resets the price counter, shrinks groups 3 and 4, and runs the
			// same slide-down and retry/menu animation used when money is short.
			losstimes=0;
			btn_skip.toggle();
			group4.addAction(delay(0.2f,scaleTo(0f, 0f, 0.3f)));
			group3.addAction(delay(0.2f, scaleTo(0f, 0f, 0.3f)));
			defeat.addAction(delay(0.5f,moveTo(defeat.getX(), defeat.getY()-250, 1f)));
			group1.addAction(delay(0.7f, scaleTo(1f, 1f, 0.5f)));
			group2.addAction(delay(0.7f, scaleTo(1f, 1f, 0.5f)));
			if(GameData.SOUND)
				GameAssets.PlayButtonSound();
		}else if(btn_skip.isOver()){
			// Hover feedback: the label grows to 1.2 while the pointer is over its button and
			// returns to 1 otherwise.
			skip.setScale(1.2f);
		}else{
			skip.setScale(1f);
		}
		
		if(btn_menu.isChecked()){
			btn_menu.toggle();
			if(GameData.SOUND)
				GameAssets.PlayButtonSound();
			// Hides the overlay and resumes first, then resets the game screen and goes through
			// the loading screen to the data-select screen.
			setVisible(false);
			((NewGameScreen)screen).reset();
			LoadingScreen.SetNextScreen(LoadingScreen.DATASELECT_SCREEN);
			((NewGameScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);
		}else if(btn_menu.isOver()){
			menu.setScale(1.2f);
		}else{
			menu.setScale(1.0f);
		}
		
		if(btn_retry.isChecked()){
			btn_retry.toggle();
			if(GameData.SOUND)
				GameAssets.PlayButtonSound();
			setVisible(false);
			((NewGameScreen)screen).reset();
			// Past stage 1, retry goes through the loading screen to the shop; otherwise the reset
			// game screen stays in place.
			if(GameData.STAGE>1){
				LoadingScreen.SetNextScreen(LoadingScreen.SHOP_SCREEN);
				((NewGameScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);
			}
		}else if(btn_retry.isOver()){
			retry.setScale(1.2f);
		}else{
			retry.setScale(1.0f);
		}
	}
}

/*
 * Shows a shop overlay that offers six coin-pack buttons inside a group that pops in and shrinks
 * out. The constructor only registers this stage as the purchase callback, so ReloadResource must
 * run before any other method touches group or purchaseButton. setVisiable(true) plays the pop-in,
 * takes all shop input and sends message 262. BACK starts a shrink, and draw hides the menu once
 * it ends. Hiding, whether after the shrink or after purchaseSuccess, gives input back to the shop
 * menu and refreshes its money display.
 */
package com.wellaza.zhaoming.bolun.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.PurchaseCallBack;
import com.wellaza.zhaoming.bolun.game.ShopScreen;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class PurchaseMenu extends MyStage implements PurchaseCallBack{


	private Skin skin;
	
	private TextureAtlas atlas;
	
	private Image frame;
	private Image treasure;
	
	private ImageButton[] purchaseButton;


	
	/**
	 * This is set by Action_back_btn, and draw clears it once the group has no actions left.
	 */
	private boolean isBackButtonAnimationIsPlaying;
	private boolean isVisible;

	
	private Group group;

	
	public PurchaseMenu(float width, float height, boolean keepAspectRatio,
			SpriteBatch batch, Screen screen) {
		super(width, height, keepAspectRatio, batch, screen);
		// The constructor registers this stage with NewMagicDefenceActivity as its
		// PurchaseCallBack; the actors are built later, in ReloadResource.
		NewMagicDefenceActivity.setPurchaseCallBack(this);
	
	}
	
	public void ReloadResource() {
		atlas = GameAssets.getTextureAtlas("purchase.atlas");
		skin = new Skin(Gdx.files.internal("skin/purchaseUI.json"), atlas);
		group=new Group();
		// The frame is centered on (400, 240), so the group scales about the frame's center.
		group.setOrigin(400f, 240f);

		frame=new Image(skin, "frame");
		frame.setPosition(400-frame.getWidth()/2, 240-frame.getHeight()/2);
		
		treasure = new Image(skin, "treasure");
		treasure.setPosition(10, 380);
		
		// The buttons form a 3x2 grid: indexes 0 to 2 sit on the row at y=300 and indexes 3 to 5
		// on the row at y=155, each row at x 180, 400 and 620.
		purchaseButton=new ImageButton[6];
		
		purchaseButton[0] = new ImageButton(skin, "buycoinnew1");
		purchaseButton[0].setPosition(180f -purchaseButton[0].getWidth()/2, 300f-purchaseButton[0].getHeight()/2 );
		
		purchaseButton[1] = new ImageButton(skin, "buycoinnew2");
		purchaseButton[1].setPosition(400f -purchaseButton[1].getWidth()/2, 300f-purchaseButton[1].getHeight()/2 );
		
		purchaseButton[2] = new ImageButton(skin, "buycoinnew3");
		purchaseButton[2].setPosition(620f -purchaseButton[2].getWidth()/2, 300f-purchaseButton[2].getHeight()/2 );
		
		
		purchaseButton[3] = new ImageButton(skin, "buycoinnew4");
		purchaseButton[3].setPosition(180f -purchaseButton[3].getWidth()/2, 155f-purchaseButton[3].getHeight()/2 );
		
		purchaseButton[4] = new ImageButton(skin, "buycoinnew5");
		purchaseButton[4].setPosition(400f -purchaseButton[4].getWidth()/2, 155f-purchaseButton[4].getHeight()/2 );
		
		purchaseButton[5] = new ImageButton(skin, "buycoinnew6");
		purchaseButton[5].setPosition(620f -purchaseButton[5].getWidth()/2, 155f-purchaseButton[5].getHeight()/2 );
		

		group.addActor(frame);
		group.addActor(treasure);
		for(int i=0;i<6;i++)group.addActor(purchaseButton[i]);
		addActor(group);
		
		isBackButtonAnimationIsPlaying=false;
	}

	public void unload() {
		// This removes every actor from the root; ReloadResource builds new ones.
		getRoot().clear();
	}
	

	
	public void Action_show(){
		group.clearActions();
		// The group starts at scale 0 and, after a 0.2 s delay, grows to full size over 0.3 s, so
		// the pop-in ends 0.5 s after the call.
		group.setScale(0);
		group.addAction(Actions.delay(0.2f, Actions.scaleTo(1, 1, 0.3f)));
		for(int i=0;i<6;i++){
		}
	}
	
	public void Action_back_btn(){
		group.clearActions();
		group.setScale(1);
		// The group shrinks from full size to 0 with the same 0.2 s + 0.3 s timing; another BACK
		// press restarts the shrink from full size.
		group.addAction(Actions.delay(0.2f, Actions.scaleTo(0, 0, 0.3f)));
		
		isBackButtonAnimationIsPlaying=true;
	}
	
	public void Action_clean(){
		group.clearActions();
		for(int i=0;i<6;i++){
			purchaseButton[i].clearActions();
		}
	}
	
	public boolean isVisible() {
		return isVisible;
	}

	public void setVisiable(boolean visiable) {
		isVisible=visiable;
		if(visiable){
			Action_show();
			((ShopScreen)screen).GetInputMultiplexer().clear();
			((ShopScreen)screen).GetInputMultiplexer().addProcessor(this);
			// show banner in shop
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(262);
		}else{
			// Hiding cancels the animations, sends input only to the shop menu, and shows
			// GameData.MONEY as the shop's total.
			Action_clean();
			((ShopScreen)screen).GetInputMultiplexer().clear();
			((ShopScreen)screen).GetInputMultiplexer().addProcessor(((ShopScreen)screen).GetShopMenu());
			((ShopScreen)screen).GetShopMenu().getTotalMoney().setNumber(GameData.MONEY);
		}
	}
	
	@Override
	public void draw() {
		// The delay action wraps the scale action, so the group keeps one action until the shrink
		// ends, about 0.5 s after BACK.
		super.draw();
		// hide once the closing animation has finished
		if (isBackButtonAnimationIsPlaying && group.getActions().size==0) {
			isBackButtonAnimationIsPlaying=false;
			this.setVisiable(false);
		}

		// messages 256..261 request the purchase of coin pack 1..6
		if(purchaseButton[0].isChecked()){
			// The else-if chain handles at most one button per frame, and any other checked button
			// waits for a later frame; toggle clears the checked state so that each click sends
			// one message.
			purchaseButton[0].toggle();
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(256);
		}else if(purchaseButton[1].isChecked()){
			purchaseButton[1].toggle();
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(257);
		}else if(purchaseButton[2].isChecked()){
			purchaseButton[2].toggle();
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(258);
		}else if(purchaseButton[3].isChecked()){
			purchaseButton[3].toggle();
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(259);
		}else if(purchaseButton[4].isChecked()){
			purchaseButton[4].toggle();
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(260);
		}else if(purchaseButton[5].isChecked()){
			purchaseButton[5].toggle();
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(261);
		}

	}


	@Override
	public boolean keyDown(int keyCode){
		super.keyDown(keyCode);
		// BACK is always consumed, even while the shrink is already running.
		if(keyCode==Keys.BACK){
			Action_back_btn();
			return true;
		}
		return false;
	}

	@Override
	public void purchaseSuccess() {
		// This hides the menu at once, with no shrink animation.
		this.setVisiable(false);
	}
}

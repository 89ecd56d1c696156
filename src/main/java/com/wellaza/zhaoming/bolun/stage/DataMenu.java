/*
 * Builds and runs a save-slot menu for three slots. ReloadResource creates the actors from the
 * "dataselect" atlas and skin. For each slot whose GameData level is 1 it shows a new-game button;
 * for any other level it shows a level button, the level number and a delete button. draw polls
 * the buttons every frame and toggles each pressed one back, so a click acts once; a click can
 * start a new game, open the slot in the achievement menu, or ask for a delete through a yes/no
 * group. deleteIndex carries the slot chosen for deletion from the delete click to the yes, no or
 * BACK handling, and setVisiable connects or disconnects the stage from the DataScreen input
 * multiplexer.
 */
package com.wellaza.zhaoming.bolun.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.wellaza.zhaoming.bolun.character.numberCharacter;
import com.wellaza.zhaoming.bolun.game.DataScreen;
import com.wellaza.zhaoming.bolun.game.LoadingScreen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class DataMenu extends MyStage{
	private TextureAtlas atlas;
	private Skin skin;
	private Image title;
	private Image frame;
	private Image deleteframe;
	private ImageButton btn1_newgame;
	private ImageButton btn2_newgame;
	private ImageButton btn3_newgame;
	private ImageButton btn1_level;
	private ImageButton btn2_level;
	private ImageButton btn3_level;
	
	private ImageButton btn1_delete;
	private ImageButton btn2_delete;
	private ImageButton btn3_delete;
	
	private ImageButton btn_yes;
	private ImageButton btn_no;
	
	/**
	 * Confirmation dialog holding deleteframe, btn_yes and btn_no. The children are positioned
	 * relative to the group, so btn_yes at (30,10) sits near the dialog's bottom-left corner.
	 */
	private Group group;
	
	private numberCharacter number1;
	private numberCharacter number2;
	private numberCharacter number3;

	/**
	 * Slot 1–3 whose delete is waiting for confirmation. UpdateState resets it to 0, and the
	 * yes/no switches then match no case.
	 */
	private int deleteIndex;
	
	/**
	 * Records the last value passed to setVisiable; it is separate from the visibility of the
	 * actors.
	 */
	private boolean isVisible;
	
	public DataMenu(float width, float height, boolean keepAspectRatio,
			SpriteBatch batch, Screen screen) {
		super(width, height, keepAspectRatio, batch, screen);
	}

	public void ReloadResource(){
		atlas=GameAssets.getTextureAtlas("dataselect.atlas");
		skin=new Skin(Gdx.files.internal("skin/dataselectUI.json"),atlas);
		
		title=new Image(skin,"savechoose");
		title.setPosition(140, 380);
		
		frame=new Image(skin,"data");
		// Centres the frame on (400,220); for example, a frame 500 wide gets x = 400 - 250 = 150.
		frame.setPosition(400-frame.getWidth()/2,220-frame.getHeight()/2);
		
		deleteframe=new Image(skin,"delete");
		
		btn1_newgame=new ImageButton(skin,"newgame");
		btn1_newgame.setPosition(300, 280);
		btn2_newgame=new ImageButton(skin,"newgame");
		btn2_newgame.setPosition(300, 190);
		btn3_newgame=new ImageButton(skin,"newgame");
		btn3_newgame.setPosition(300, 100);
		
		btn_yes=new ImageButton(skin,"yes");
		btn_yes.setPosition(30,10);
		btn_no=new ImageButton(skin,"no");
		btn_no.setPosition(150,10);
	
		btn1_delete=new ImageButton(skin,"delete");
		btn1_delete.setPosition(650, 280);
		btn2_delete=new ImageButton(skin,"delete");
		btn2_delete.setPosition(650, 190);
		btn3_delete=new ImageButton(skin,"delete");
		btn3_delete.setPosition(650, 100);
		
		btn1_level=new ImageButton(skin,"level");
		// The level button is made 1.5 times wider; its left edge stays at x=180, so the extra
		// width extends to the right.
		btn1_level.setWidth(btn1_level.getWidth()*1.5f);
		btn1_level.setPosition(180, 260);
		btn2_level=new ImageButton(skin,"level");
		btn2_level.setWidth(btn2_level.getWidth()*1.5f);
		btn2_level.setPosition(180, 170);
		btn3_level=new ImageButton(skin,"level");
		btn3_level.setWidth(btn3_level.getWidth()*1.5f);
		btn3_level.setPosition(180, 80);
		
		number1=new numberCharacter("number2.atlas","numb");
		number1.setPosition(450, 270);
		number1.setNumber(GameData.level1);
		number2=new numberCharacter("number2.atlas","numb");
		number2.setPosition(450, 180);
		number2.setNumber(GameData.level2);
		number3=new numberCharacter("number2.atlas","numb");
		number3.setPosition(450, 90);
		number3.setNumber(GameData.level3);
		
		group=new Group();
		group.setWidth(deleteframe.getWidth());
		group.setHeight(deleteframe.getHeight());
		// Centres the dialog on (400,240) using deleteframe's size, so the dialog matches its
		// background image.
		group.setPosition(400 - group.getWidth()/2, 
				240 - group.getHeight()/2);
		
		addActor(title);
		addActor(frame);
		
		addActor(btn1_newgame);
		addActor(btn1_delete);
		addActor(btn1_level);
		addActor(number1);
		
		addActor(btn2_newgame);
		addActor(btn2_delete);
		addActor(btn2_level);
		addActor(number2);
		
		addActor(btn3_newgame);
		addActor(btn3_delete);
		addActor(btn3_level);
		addActor(number3);
		
		group.addActor(deleteframe);
		group.addActor(btn_yes);
		group.addActor(btn_no);
		group.setVisible(false);
		addActor(group);
		
		//初始化按钮状态
		btn1_newgame.setVisible(true);
		btn1_delete.setVisible(false);
		btn1_level.setVisible(false);
		number1.setVisible(false);
		
		btn2_newgame.setVisible(true);
		btn2_delete.setVisible(false);
		btn2_level.setVisible(false);
		number2.setVisible(false);
		
		btn3_newgame.setVisible(true);
		btn3_delete.setVisible(false);
		btn3_level.setVisible(false);
		number3.setVisible(false);
		
		// A level other than 1 marks the slot as used, so the new-game button is swapped for the
		// level, delete and number actors.
		if(GameData.level1 != 1){
			btn1_newgame.setVisible(false);
			btn1_level.setVisible(true);
			btn1_delete.setVisible(true);
			number1.setVisible(true);
		}
		if(GameData.level2 != 1){
			btn2_newgame.setVisible(false);
			btn2_level.setVisible(true);
			btn2_delete.setVisible(true);
			number2.setVisible(true);
		}
		if(GameData.level3 != 1){
			btn3_newgame.setVisible(false);
			btn3_level.setVisible(true);
			btn3_delete.setVisible(true);
			number3.setVisible(true);
		}
		
		
	}
	
	/**
	 * Removes every actor from the root. The fields still hold the detached actors, so
	 * ReloadResource has to run again before the menu is usable.
	 */
	public void unload(){
		getRoot().clear();
	}
	
	/**
	 * Switches slots only from the empty layout to the used layout; a slot whose level has gone
	 * back to 1 keeps the buttons it already shows. The numbers are refreshed in both cases.
	 */
	public void UpdateState(){
		deleteIndex = 0;
		if(GameData.level1 != 1){
			btn1_newgame.setVisible(false);
			btn1_level.setVisible(true);
			btn1_delete.setVisible(true);
			number1.setVisible(true);
		}
		number1.setNumber(GameData.level1);
		if(GameData.level2 != 1){
			btn2_newgame.setVisible(false);
			btn2_level.setVisible(true);
			btn2_delete.setVisible(true);
			number2.setVisible(true);
		}
		number2.setNumber(GameData.level2);
		if(GameData.level3 != 1){
			btn3_newgame.setVisible(false);
			btn3_level.setVisible(true);
			btn3_delete.setVisible(true);
			number3.setVisible(true);
		}
		number3.setNumber(GameData.level3);
	}
	
	public boolean isVisible(){
		return isVisible;
	}
	
	/**
	 * 设置可见,启用,反之关闭
	 * @param visible
	 */
	public void setVisiable(boolean visible){
		isVisible = visible;
		// Adding this stage to the multiplexer is what lets it receive touches and BACK. The
		// activity handler gets message 0 when the menu is shown and 1 when it is hidden.
		if(visible){
			((DataScreen)screen).GetInputMultiplexer().addProcessor(this);
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(0);
		}
		else{
			((DataScreen)screen).GetInputMultiplexer().removeProcessor(this);
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Runs while the delete dialog is open: the nine slot buttons stop taking touches and fade to
	 * half alpha, so only yes and no can be pressed. EnableBtn undoes this.
	 */
	private void DisableBtn(){
		btn1_newgame.setTouchable(Touchable.disabled);
		btn1_newgame.setColor(1,1,1,0.5f);
		btn1_delete.setTouchable(Touchable.disabled);
		btn1_delete.setColor(1,1,1,0.5f);
		btn1_level.setTouchable(Touchable.disabled);
		btn1_level.setColor(1,1,1,0.5f);
		
		btn2_newgame.setTouchable(Touchable.disabled);
		btn2_newgame.setColor(1,1,1,0.5f);
		btn2_delete.setTouchable(Touchable.disabled);
		btn2_delete.setColor(1,1,1,0.5f);
		btn2_level.setTouchable(Touchable.disabled);
		btn2_level.setColor(1,1,1,0.5f);
		
		btn3_newgame.setTouchable(Touchable.disabled);
		btn3_newgame.setColor(1,1,1,0.5f);
		btn3_delete.setTouchable(Touchable.disabled);
		btn3_delete.setColor(1,1,1,0.5f);
		btn3_level.setTouchable(Touchable.disabled);
		btn3_level.setColor(1,1,1,0.5f);
	}
	
	private void EnableBtn(){
		btn1_newgame.setTouchable(Touchable.enabled);
		btn1_newgame.setColor(1,1,1,1);
		btn1_delete.setTouchable(Touchable.enabled);
		btn1_delete.setColor(1,1,1,1);
		btn1_level.setTouchable(Touchable.enabled);
		btn1_level.setColor(1,1,1,1);
		
		btn2_newgame.setTouchable(Touchable.enabled);
		btn2_newgame.setColor(1,1,1,1);
		btn2_delete.setTouchable(Touchable.enabled);
		btn2_delete.setColor(1,1,1,1);
		btn2_level.setTouchable(Touchable.enabled);
		btn2_level.setColor(1,1,1,1);
		
		btn3_newgame.setTouchable(Touchable.enabled);
		btn3_newgame.setColor(1,1,1,1);
		btn3_delete.setTouchable(Touchable.enabled);
		btn3_delete.setColor(1,1,1,1);
		btn3_level.setTouchable(Touchable.enabled);
		btn3_level.setColor(1,1,1,1);
	}
	
	/**
	 * Button actions are handled here, after drawing, by reading each button's checked state
	 * rather than through listeners.
	 */
	public void draw(){
		super.draw();

		if(btn1_newgame.isChecked()){
			btn1_newgame.toggle();
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			// Saves the current slot before switching; this is skipped when no slot is selected,
			// such as after a confirmed delete.
			if(GameData.dataselect != null)
			GameData.SaveBeforeInit();
			// Starting a new game wipes slot 1, selects and initialises it, hides this menu, and
			// sends the player through the loading screen to the game screen.
			GameData.ClearData(GameData.data1);
			GameData.dataselect= GameData.data1;
			GameData.Initialize(GameData.dataselect);
			setVisiable(false);
			LoadingScreen.SetNextScreen(LoadingScreen.GAME_SCREEN);
			((DataScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);
		}
		if(btn2_newgame.isChecked()){
			btn2_newgame.toggle();
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			if(GameData.dataselect != null)
			GameData.SaveBeforeInit();
			GameData.ClearData(GameData.data2);
			GameData.dataselect= GameData.data2;
			GameData.Initialize(GameData.dataselect);
			setVisiable(false);
			LoadingScreen.SetNextScreen(LoadingScreen.GAME_SCREEN);
			((DataScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);
		}
		if(btn3_newgame.isChecked()){
			btn3_newgame.toggle();
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			if(GameData.dataselect != null)
			GameData.SaveBeforeInit();
			GameData.ClearData(GameData.data3);
			GameData.dataselect= GameData.data3;
			GameData.Initialize(GameData.dataselect);
			setVisiable(false);
			LoadingScreen.SetNextScreen(LoadingScreen.GAME_SCREEN);
			((DataScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);
		}
		
		// Hides the row, opens the dialog, and records slot 1 as the one to delete.
		if(btn1_delete.isChecked()){
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			btn1_newgame.setVisible(false);
			btn1_delete.setVisible(false);
			btn1_level.setVisible(false);
			number1.setVisible(false);
			
			group.setVisible(true);
			deleteIndex = 1;
			btn1_delete.toggle();
			DisableBtn();
		}
		if(btn2_delete.isChecked()){
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			btn2_newgame.setVisible(false);
			btn2_delete.setVisible(false);
			btn2_level.setVisible(false);
			number2.setVisible(false);
			
			group.setVisible(true);
			deleteIndex = 2;
			btn2_delete.toggle();
			DisableBtn();
		}
		if(btn3_delete.isChecked()){
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			btn3_newgame.setVisible(false);
			btn3_delete.setVisible(false);
			btn3_level.setVisible(false);
			number3.setVisible(false);
			
			group.setVisible(true);
			deleteIndex = 3;
			btn3_delete.toggle();
			DisableBtn();
		}
		// Cancelling brings back the used-slot layout of the recorded row; the new-game button
		// stays hidden because only used slots show delete.
		if(btn_no.isChecked()){
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			group.setVisible(false);
			switch(deleteIndex){
			case 1:btn1_delete.setVisible(true);
				   btn1_level.setVisible(true);
				   number1.setVisible(true);
				   break;
			case 2:btn2_delete.setVisible(true);
				   btn2_level.setVisible(true);
				   number2.setVisible(true);
				   break;
			case 3:btn3_delete.setVisible(true);
				   btn3_level.setVisible(true);
				   number3.setVisible(true);
				   break;
			}
			EnableBtn();
			btn_no.toggle();
		}
		// Confirming clears the slot's data and returns the row to the new-game layout.
		if(btn_yes.isChecked()){
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			group.setVisible(false);
			switch(deleteIndex){
			case 1:btn1_delete.setVisible(false);
				   btn1_level.setVisible(false);
				   number1.setVisible(false);
				   btn1_newgame.setVisible(true);
				   GameData.ClearData(GameData.data1);
				   break;
			case 2:btn2_delete.setVisible(false);
				   btn2_level.setVisible(false);
				   number2.setVisible(false);
				   btn2_newgame.setVisible(true);
				   GameData.ClearData(GameData.data2);
				   break;
			case 3:btn3_delete.setVisible(false);
				   btn3_level.setVisible(false);
				   number3.setVisible(false);
				   btn3_newgame.setVisible(true);
				   GameData.ClearData(GameData.data3);
				   break;
			}
			// Clears the selection whichever slot was deleted, so the next slot choice skips
			// SaveBeforeInit.
			GameData.dataselect = null;
			EnableBtn();
			btn_yes.toggle();
		}
		
		// Opens slot 1 in the achievement menu without starting the game, after saving any
		// previously selected slot.
		if(btn1_level.isChecked()){
			btn1_level.toggle();
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			number1.setScale(1f);
			if(GameData.dataselect != null)
			GameData.SaveBeforeInit();
			GameData.dataselect=GameData.data1;
			GameData.Initialize(GameData.data1);
			setVisiable(false);
			((DataScreen)screen).GetAchivementMenu().setVisiable(true);
		}else{
			// While the pointer is over the level button, the level number is enlarged to 1.2
			// times as a hover cue.
			if(btn1_level.isOver()){
				number1.setScale(1.2f);
			}else{
				number1.setScale(1f);
			}
		}
		
		if(btn2_level.isChecked()){
			btn2_level.toggle();
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			number2.setScale(1f);
			if(GameData.dataselect != null)
			GameData.SaveBeforeInit();
			GameData.dataselect=GameData.data2;
			GameData.Initialize(GameData.data2);
			setVisiable(false);
			((DataScreen)screen).GetAchivementMenu().setVisiable(true);
		}else{
			if(btn2_level.isOver()){
				number2.setScale(1.2f);
			}else{
				number2.setScale(1f);
			}
		}
		
		if(btn3_level.isChecked()){
			btn3_level.toggle();
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			number3.setScale(1f);
			if(GameData.dataselect != null)
			GameData.SaveBeforeInit();
			GameData.dataselect=GameData.data3;
			GameData.Initialize(GameData.data3);
			setVisiable(false);
			((DataScreen)screen).GetAchivementMenu().setVisiable(true);
		}else{
			if(btn3_level.isOver()){
				number3.setScale(1.2f);
			}else{
				number3.setScale(1f);
			}
		}
	}
	
	/**
	 * BACK with the dialog open acts like "no", but plays no sound and leaves btn_no unchecked.
	 * Otherwise BACK hides the menu and returns to the main menu through the loading screen. Only
	 * BACK is reported as handled.
	 */
	public boolean keyDown(int keyCode){
		super.keyDown(keyCode);
		if(keyCode == Keys.BACK){
			if(group.isVisible()){
				group.setVisible(false);
				switch(deleteIndex){
				case 1:btn1_delete.setVisible(true);
					   btn1_level.setVisible(true);
					   number1.setVisible(true);
					   break;
				case 2:btn2_delete.setVisible(true);
					   btn2_level.setVisible(true);
					   number2.setVisible(true);
					   break;
				case 3:btn3_delete.setVisible(true);
					   btn3_level.setVisible(true);
					   number3.setVisible(true);
					   break;
				}
				EnableBtn();
			}else{
			setVisiable(false);
			LoadingScreen.SetNextScreen(LoadingScreen.MAINMENU_SCREEN);
			((DataScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);
			}
			return true;
		}
		return false;
	}
}

/*
 * Builds the pause overlay: a frame, a tip image, three stone images over three buttons, and five
 * pairs of shadow images. setVisiable(true) hides some shadow pairs based on GameData flags,
 * pauses the game, routes all input to this stage and sends message 0 to the activity handler.
 * setVisiable(false) resumes the game and gives input back to the gesture processor and the game
 * stage. Each draw() reads the buttons after rendering: resume closes the menu, retry saves money
 * and resets the screen, and menu saves money and switches to the loading screen.
 */
package com.wellaza.zhaoming.bolun.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.wellaza.zhaoming.bolun.game.LoadingScreen;
import com.wellaza.zhaoming.bolun.game.NewGameScreen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.game.config.GameSettings;

public class PauseMenu extends MyStage {

	TextureAtlas atlas = GameAssets.getTextureAtlas("gameui.atlas");

	Skin skin = new Skin(Gdx.files.internal("skin/gameUI.json"), atlas);
	
	Image frame = new Image(skin, "pausenew");

	/**
	 * The iconshadow and iconshadowbig111 arrays hold five pairs at matching indexes, and each
	 * pair is shown or hidden together.
	 */
	Image tips, stone1, stone2, stone3, iconshadow[], iconshadowbig111[];

	private ImageButton btn_resume, btn_retry, btn_menu;
	/**
	 * Set by setVisiable and read by keyDown to tell whether the menu is open.
	 */
	private boolean isVisible;

	public PauseMenu(float width, float height, boolean keepAspectRatio,
			SpriteBatch batch, NewGameScreen screen) {
		super(width, height, keepAspectRatio, batch, screen);

		// Subtracting half the size centers an image on a point; for example, the stones center at
		// (260, 280), (400, 280) and (540, 280), 140 units apart.
		frame.setPosition(400 - frame.getWidth() / 2, 300 - frame.getHeight()
				/ 2);

		tips = new Image(skin, "magictip");
		tips.setPosition(400 - tips.getWidth() / 2, 170 - tips.getHeight() / 2);

		stone1 = new Image(skin, "dfresume");
		stone1.setPosition(260 - stone1.getWidth() / 2, 280
				- stone1.getHeight() / 2);
		// With the origin at the center, setScale grows and shrinks the stone about its middle.
		stone1.setOrigin(stone1.getWidth() / 2, stone1.getHeight() / 2);
		// Clicks pass through the stone to the button placed beneath it.
		stone1.setTouchable(Touchable.disabled);

		stone2 = new Image(skin, "dfretry");
		stone2.setPosition(400 - stone2.getWidth() / 2, 280
				- stone2.getHeight() / 2);
		stone2.setOrigin(stone2.getWidth() / 2, stone2.getHeight() / 2);
		stone2.setTouchable(Touchable.disabled);

		stone3 = new Image(skin, "dfmenu");
		stone3.setPosition(540 - stone3.getWidth() / 2, 280
				- stone3.getHeight() / 2);
		stone3.setOrigin(stone3.getWidth() / 2, stone3.getHeight() / 2);
		stone3.setTouchable(Touchable.disabled);

		
		iconshadow = new Image[5];
		iconshadowbig111 = new Image[5];
		
		for (int i = 0; i < 5; i++) {
			iconshadow[i] = new Image(skin, "iconshadow");
			iconshadowbig111[i] = new Image(skin, "iconshadowbig111");
		}

		// Each big shadow sits 7 units left of and 37 units above its small one; pairs 0 to 3 step
		// 55 units apart, and pair 4 sits 115 units after pair 3.
		iconshadow[0].setPosition(272, 118);
		iconshadowbig111[0].setPosition(265, 155);
		
		iconshadow[1].setPosition(327, 118);
		iconshadowbig111[1].setPosition(320, 155);
		
		iconshadow[2].setPosition(382, 118);
		iconshadowbig111[2].setPosition(375, 155);
		
		iconshadow[3].setPosition(437, 118);
		iconshadowbig111[3].setPosition(430, 155);
		
		iconshadow[4].setPosition(552, 118);
		iconshadowbig111[4].setPosition(545, 155);
		
		
		btn_resume = new ImageButton(skin, "buttonunder");
		// The button is centered on stone1's center, which uses stone1's unscaled size.
		btn_resume.setPosition((stone1.getX() + stone1.getWidth() / 2)
				- btn_resume.getWidth() / 2,
				(stone1.getY() + stone1.getHeight() / 2)
						- btn_resume.getHeight() / 2);
		btn_resume.setOrigin(btn_resume.getWidth() / 2,
				btn_resume.getHeight() / 2);

		btn_retry = new ImageButton(skin, "buttonunder");
		btn_retry
				.setPosition((stone2.getX() + stone2.getWidth() / 2)
						- btn_retry.getWidth() / 2,
						(stone2.getY() + stone2.getHeight() / 2)
								- btn_retry.getHeight() / 2);
		btn_retry.setOrigin(btn_retry.getWidth() / 2,
				btn_retry.getHeight() / 2);

		btn_menu = new ImageButton(skin, "buttonunder");
		btn_menu
				.setPosition((stone3.getX() + stone3.getWidth() / 2)
						- btn_menu.getWidth() / 2,
						(stone3.getY() + stone3.getHeight() / 2)
								- btn_menu.getHeight() / 2);
		btn_menu.setOrigin(btn_menu.getWidth() / 2, btn_menu.getHeight() / 2);

		btn_resume.setScale(0.8f);
		btn_retry.setScale(0.8f);
		btn_menu.setScale(0.8f);
		
		stone1.setScale(0.8f);
		stone2.setScale(0.8f);
		stone3.setScale(0.8f);

		addActor(frame);
		addActor(tips);
		addActor(btn_menu);
		addActor(btn_resume);
		addActor(btn_retry);
		// Stones are added after the buttons, so they are drawn on top; because they are
		// untouchable, the buttons still get the clicks.
		addActor(stone1);
		addActor(stone2);
		addActor(stone3);
		
		for (int i = 0; i < 5; i++) {
			addActor(iconshadow[i]);
			addActor(iconshadowbig111[i]);
		}

		isVisible = false;
	}

	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * Opening hides each shadow pair whose boolean_magic_cover flag is false, checking indexes 2,
	 * 4, 6, 8 and 11 for pairs 0 to 4; nothing in this class shows a pair again.
	 */
	public void setVisiable(boolean visiable) {
		isVisible = visiable;
		if (visiable) {

			if (!GameData.boolean_magic_cover[2]) {
				iconshadow[0].setVisible(false);
				iconshadowbig111[0].setVisible(false);
			}

			if (!GameData.boolean_magic_cover[4]) {
				iconshadow[1].setVisible(false);
				iconshadowbig111[1].setVisible(false);
			}
		
			if (!GameData.boolean_magic_cover[6]) {
				iconshadow[2].setVisible(false);
				iconshadowbig111[2].setVisible(false);
			}
			
			if (!GameData.boolean_magic_cover[8]) {
				iconshadow[3].setVisible(false);
				iconshadowbig111[3].setVisible(false);
			}
			
			
			if (!GameData.boolean_magic_cover[11]) {
				iconshadow[4].setVisible(false);
				iconshadowbig111[4].setVisible(false);
			}
			
			

			// With only this stage left in the multiplexer, no gesture or game-stage input gets
			// through while the menu is open.
			GameSettings.pause();
			((NewGameScreen) screen).GetInputMultiplexer().clear();
			((NewGameScreen) screen).GetInputMultiplexer().addProcessor(this);

			// show banner
			((NewMagicDefenceActivity) NewMagicDefenceActivity.current_activity).handler
					.sendEmptyMessage(0);
		} else {
			// The multiplexer is rebuilt with the gesture processor first and the game stage
			// second, which is the order in which they receive events.
			GameSettings.resume();
			((NewGameScreen) screen).GetInputMultiplexer().clear();
			((NewGameScreen) screen).GetInputMultiplexer().addProcessor(
					((NewGameScreen) screen).GetGesture());
			((NewGameScreen) screen).GetInputMultiplexer().addProcessor(
					((NewGameScreen) screen).GetGameStage());
			// close banner
			((NewMagicDefenceActivity) NewMagicDefenceActivity.current_activity).handler
					.sendEmptyMessage(1);
		}
	}

	@Override
	public void draw() {
		// A click leaves an ImageButton checked, and toggle() clears it, so each click acts once;
		// hovering grows the stone from 0.8 to 0.96.
		super.draw();
		
		if (btn_resume.isChecked()) {
			btn_resume.toggle();
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			setVisiable(false);
		} else if (btn_resume.isOver()) {
			stone1.setScale(0.96f);
		}else{
			stone1.setScale(0.8f);
		}

		if (btn_retry.isChecked()) {
			btn_retry.toggle();
			// The stage's money count is cast to int and copied into GameData.MONEY before the
			// reset.
			GameData.MONEY = (int) ((NewGameScreen) screen).GetGameStage().money
					.getNumber();
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			((NewGameScreen) screen).reset();

		} else if (btn_retry.isOver()) {
			stone2.setScale(0.96f);
		}else{
			stone2.setScale(0.8f);
		}

		if (btn_menu.isChecked()) {
			btn_menu.toggle();

			GameData.MONEY = (int) ((NewGameScreen) screen).GetGameStage().money
					.getNumber();
			if(GameData.SOUND){
				GameAssets.PlayButtonSound();
			}
			if(GameData.MUSIC){
				GameAssets.gamebgMusic.stop();
			}
			// Hiding first restores the input and the pause state before the loading screen takes
			// over.
			setVisiable(false);
			// next screen: menu
			LoadingScreen.SetNextScreen(LoadingScreen.DATASELECT_SCREEN);
			((NewGameScreen) screen).GetGame().setScreen(NewMagicDefence.screen_loading);

		} else if (btn_menu.isOver()) {
			stone3.setScale(0.96f);
		}else{
			stone3.setScale(0.8f);
		}
	}
	
	@Override
	public boolean keyDown(int keyCode) {
		super.keyDown(keyCode);
		// BACK closes the menu and returns true only while it is open and tutorial stage 1 is off;
		// every other case returns false.
		if (keyCode == Keys.BACK) {
			if (isVisible() && !GameData.GameTutorialModeStage1) {
				setVisiable(false);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
}

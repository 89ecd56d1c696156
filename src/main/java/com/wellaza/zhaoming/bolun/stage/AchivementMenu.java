/*
 * Builds and runs the achievement menu stage, where each of five achievements shows its level,
 * goal, reward and progress. ReloadResource must run first: it creates every actor and text array
 * the other methods use, and it places the two button groups below the screen. setVisiable(true)
 * promotes finished achievements through UpdateState, plays the entry animation and registers the
 * stage for input, while setVisiable(false) clears the text and actions and unregisters it. Each
 * frame, draw polls the checked state of the icons and buttons, reacts to it, and then draws the
 * selected achievement's text with the sprite batch. The back button or the BACK key starts the
 * exit animation; once the central group has no actions left, draw hides this menu and shows the
 * data menu.
 */
package com.wellaza.zhaoming.bolun.stage;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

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
import com.wellaza.zhaoming.bolun.character.UpgradeExp;
import com.wellaza.zhaoming.bolun.game.DataScreen;
import com.wellaza.zhaoming.bolun.game.LoadingScreen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

/**
 * 里程碑菜单界面
 */
public class AchivementMenu extends MyStage {
	/**
	 * The skin is built over this atlas and is used again in draw to swap the big icon's drawable.
	 */
	private TextureAtlas atlas;
	private Skin skin;
	
	//组对象
	private Group group_btn1;
	/**
	 * group_btn1 carries the back button and group_btn2 the next button, so each arrow and its
	 * button slide as one unit.
	 */
	private Group group_btn2;
	private Group group;
	
	//文字显示
	private String text_title_show;
	/**
	 * The *_show strings are what draw renders every frame; they stay empty until an icon is
	 * picked.
	 */
	private String text_content_show;
	private String text_description_show;
	private String text_process_show;
	private String text_level_show;
	/**
	 * These four arrays run parallel to icon[], in the order passlevel, rmagic, killm, spendmoney,
	 * recover.
	 */
	private String[] text_drawable;
	private String[] text_title;
	private String[] text_content_lv;
	private String[] text_description;
	
	//UI上的对象
	private Image status;
	private Image frame;
	private UpgradeExp exp;
	private Image next;
	private Image back;
	private Image showicon;
	private ImageButton btn_next;
	private ImageButton btn_back;
	private ImageButton[] icon;
	
	private boolean isVisible;
	/**
	 * Set by Action_back_btn and polled in draw until the group's scale-out finishes.
	 */
	private boolean isBackButtonAnimationIsPlaying;
	
	public AchivementMenu(float width, float height, boolean keepAspectRatio,
			SpriteBatch batch, Screen screen) {
		super(width, height, keepAspectRatio, batch, screen);
	}

	public void ReloadResource() {
		
		//加载资源
		atlas = GameAssets.getTextureAtlas("dataselect.atlas");
		skin = new Skin(Gdx.files.internal("skin/dataselectUI.json"),atlas);
		
		//新建对象
		group = new Group();
		group_btn1 = new Group();
		group_btn2 = new Group();

		// With the origin at the screen centre (400,240), the scale animations grow and shrink the
		// panel around that point; the frame is centred there too.
		group.setOrigin(400, 240);
		status = new Image(skin,"status");
		status.setPosition(70,255);
		frame = new Image(skin,"frame");
		frame.setPosition(400-frame.getWidth()/2, 240-frame.getHeight()/2);
		exp = new UpgradeExp(atlas);
		exp.setPosition(400f, 120f);
		
		next = new Image(skin,"next");
		// A centred origin makes the 1.2 hover scale in draw enlarge the arrow in place. The arrow
		// is added above its button, so it is made untouchable to let touches reach the button
		// underneath.
		next.setOrigin(next.getWidth()/2,next.getHeight()/2);
		next.setTouchable(Touchable.disabled);
		back = new Image(skin,"back");
		back.setOrigin(back.getWidth()/2, back.getHeight()/2);
		back.setTouchable(Touchable.disabled);
		
		btn_next = new ImageButton(skin,"buttonunder");
		// next is still at 0,0 inside its group here, so this centres btn_next on the arrow's
		// centre.
		btn_next.setPosition(next.getX()+next.getWidth()/2-btn_next.getWidth()/2,
							next.getY()+next.getHeight()/2-btn_next.getHeight()/2);
		btn_back = new ImageButton(skin,"buttonunder");
		btn_back.setPosition(back.getX()+back.getWidth()/2-btn_back.getWidth()/2,
							back.getY()+back.getHeight()/2-btn_back.getHeight()/2);

		group_btn1.setWidth(btn_back.getWidth());
		group_btn1.setHeight(btn_back.getHeight());
		// y = -170 starts the group below the visible area; Action_show slides it up to y = 30.
		group_btn1.setPosition(70, -170);
		group_btn2.setWidth(btn_next.getWidth());
		group_btn2.setHeight(btn_next.getHeight());
		group_btn2.setPosition(630, -170);
		
		//五个 icon
		icon = new ImageButton[5];
		icon[0] = new ImageButton(skin,"passlevel");
		icon[0].setPosition(350, 260);
		icon[1] = new ImageButton(skin,"rmagic");
		icon[1].setPosition(430, 260);
		icon[2] = new ImageButton(skin,"killm");
		icon[2].setPosition(510, 260);
		icon[3] = new ImageButton(skin,"spendmoney");
		icon[3].setPosition(590, 260);
		icon[4] = new ImageButton(skin,"recover");
		icon[4].setPosition(670, 260);
		// showicon starts with the first big drawable, but cleanWord hides it until an icon is
		// clicked.
		showicon = new Image(skin,"passlevelbig");
		showicon.setPosition(90,125);
		
		
		//添加到相应区域
		group.addActor(frame);
		group.addActor(status);
		group.addActor(exp);
		for (int i = 0; i < 5; i++) {
			group.addActor(icon[i]);
		}
		this.addActor(group);
		
		group_btn1.addActor(btn_back);
		group_btn2.addActor(btn_next);
		group_btn1.addActor(back);
		group_btn2.addActor(next);
		this.addActor(group_btn1);
		this.addActor(group_btn2);
		
		this.addActor(showicon);
		
		
		
		//初始化文字信息
		text_drawable = new String[]{
				"passlevelbig",
				"rmagicbig",
				"killmbig",
				"spendmoneybig",
				"recoverbig"
				};
		text_title = new String[]{
				"Master",
				"Mage",
				"Butcher",
				"Spender",
				"Magic Tap"
				};
		
		//数据初始赋值
		text_content_lv = new String[]{
				"Finish stage "+GameData.data_content[0][GameData.level_achievement[0]],
				"Use magic spell "+GameData.data_content[1][GameData.level_achievement[1]]+" times",
				"Kill "+GameData.data_content[2][GameData.level_achievement[2]]+" monseters",
				"Spend "+GameData.data_content[3][GameData.level_achievement[3]]+" coins",
				"Use mana bottle "+GameData.data_content[4][GameData.level_achievement[4]]+" times"
				};
		text_description = new String[]{
				"+"+GameData.data_description[0][GameData.level_achievement[0]] +"% wall health",
				"+"+GameData.data_description[1][GameData.level_achievement[1]] +"% magic damage",
				"+"+GameData.data_description[2][GameData.level_achievement[2]] +"% basic attack damage",
				"+"+GameData.data_description[3][GameData.level_achievement[3]] +" extra coin each kill",
				"+"+GameData.data_description[4][GameData.level_achievement[4]] +"% mana recovering speed"
				};
	
		// Hides showicon and the progress bar so that no achievement is shown until one is chosen.
		cleanWord();
		
		//系统临时变量
		isBackButtonAnimationIsPlaying = false;
	}

	public void unload() {
		// Removes every actor, so ReloadResource has to run again before the menu can be shown.
		getRoot().clear();
	}
	
	public void cleanWord(){
		showicon.setVisible(false);
		exp.setVisible(false);
		text_title_show = "";
		text_content_show = "";
		text_description_show = "";
		text_process_show = "";
		text_level_show = "";
	}
	
	/**
	 * 显示主菜单，动作初始化
	 */
	public void Action_show(){
		
		// The panel grows from scale 0 starting at 0.2 s and reaches full size at 0.7 s. The icons
		// then fade in at 0.8, 0.9 … 1.2 s, each over 0.1 s.
		group.setScale(0);
		group.addAction(delay(0.2f,scaleTo(1, 1, 0.5f)));
		for (int i = 0; i < 5; i++) {
			icon[i].setColor(1, 1, 1, 0);
			icon[i].addAction(delay(0.8f + 0.1f * i,fadeIn(0.1f)));
		}
		
		group_btn1.setPosition(70, -170);
		// The group slides up to y = 30, dips 20 and comes back for a small bounce; the next group
		// follows 0.2 s later.
		group_btn1.addAction(delay(0.4f,sequence(
				moveTo(70, 30, 0.2f),
				moveBy(0, -20,0.05f),
				moveBy(0, 20, 0.05f)
				)));
		group_btn2.setPosition(630, -170);
		group_btn2.addAction(delay(0.6f,sequence(
				moveTo(630, 30, 0.2f),
				moveBy(0, -20,0.05f),
				moveBy(0, 20, 0.05f)
				)));
	}
	
	/**
	 * 动画播放主菜单返回按钮点击的动画
	 */
	public void Action_back_btn(){
		cleanWord();
		// Delays run from 0.1 s for icon 4 to 0.5 s for icon 0, so the icons fade out right to
		// left. The panel's shrink starts at 0.7 s, after the last fade ends at 0.6 s.
		for (int i = 4; i >=0; i--) {
			icon[i].addAction(delay(0.5f-0.1f*i,fadeOut(0.1f)));
		}
		group_btn1.addAction(delay(0.1f,moveTo(70, -170, 0.2f)));
		group_btn2.addAction(delay(0.3f,moveTo(630, -170, 0.2f)));
		group.addAction(delay(0.7f,scaleTo(0, 0, 0.2f)));
		
		// draw waits for group's action list to empty before switching to the data menu.
		isBackButtonAnimationIsPlaying = true;
	}
	
	/**
	 * 清楚所有的动作
	 */
	public void Action_clean(){
		group.clearActions();
		for (int i = 0; i < 5; i++) {
			icon[i].clearActions();
		}
	}
	

	
	public boolean isVisible() {
		return isVisible;
	}

	public void setVisiable(boolean b) {
		this.isVisible = b;
		
		// UpdateState runs before Action_show, so levels and strings are current when the panel
		// appears. The casts require the screen to be a DataScreen; message 5 is sent on show and
		// 6 on hide.
		if(isVisible == true){
			UpdateState();	
			
			//显示动作
			Action_show();
			
			((DataScreen)screen).GetInputMultiplexer().addProcessor(this);
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(5);
			
		}else{
			cleanWord();
			Action_clean();
			((DataScreen)screen).GetInputMultiplexer().removeProcessor(this);
			((NewMagicDefenceActivity)NewMagicDefenceActivity.current_activity).handler.sendEmptyMessage(6);
		}
	}
	

	
	public void UpdateState(){
		//每次调用界面都会重新初始化页面，时刻更新
		for (int i = 0; i	<5; i++) {
			// A level rises by at most one per call and is capped at 3. With achievement 50 and
			// goals 10, 30 and 60, level 0 becomes 1 on the first opening and 2 on the next.
			if(GameData.level_achievement[i] < 3  
					&& GameData.achievement[i] >= GameData.data_content[i][GameData.level_achievement[i]]){
				GameData.level_achievement[i] ++;
			}
			// All five strings are rebuilt on every pass, so the final pass reflects every
			// promotion. Level 3 displays "Achievement Complete" in place of a goal.
			if(GameData.level_achievement[0]==3) text_content_lv[0] = "Achievement Complete";
			else text_content_lv[0] = "Finish stage "+GameData.data_content[0][GameData.level_achievement[0]];
			text_description[0] = "+"+GameData.data_description[0][GameData.level_achievement[0]] +"% wall health";
			if(GameData.level_achievement[1]==3) text_content_lv[1] = "Achievement Complete";
			else text_content_lv[1] = "Use magic spell "+GameData.data_content[1][GameData.level_achievement[1]]+" times";
			text_description[1] = "+"+GameData.data_description[1][GameData.level_achievement[1]] +"% magic damage";
			if(GameData.level_achievement[2]==3) text_content_lv[2] = "Achievement Complete";
			else text_content_lv[2] = "Kill "+GameData.data_content[2][GameData.level_achievement[2]]+" monseters";
			text_description[2] = "+"+GameData.data_description[2][GameData.level_achievement[2]]+"% basic attack damage";
			if(GameData.level_achievement[3]==3) text_content_lv[3] = "Achievement Complete";
			else text_content_lv[3] = "Spend "+GameData.data_content[3][GameData.level_achievement[3]]+" coins";
			text_description[3] = "+"+GameData.data_description[3][GameData.level_achievement[3]] +" extra coin each kill";
			if(GameData.level_achievement[4]==3) text_content_lv[4] = "Achievement Complete";
			else text_content_lv[4] = "Use mana bottle "+GameData.data_content[4][GameData.level_achievement[4]]+" times";
			text_description[4] = "+"+GameData.data_description[4][GameData.level_achievement[4]] +"% mana recovering speed";
		}
		// The value is 2 scaled down by the mana reward percentage; a reward of 20 gives 2 × 0.8 =
		// 1.6.
		GameData.AUTORECOVERMANA = 2f * (1 - GameData.data_description[4][GameData.level_achievement[4]] / 100f);
	}
	
	@Override
	public void draw() {
		super.draw();
		
		// A checked icon is toggled back at once, so the click acts as a one-shot selection that
		// fills the shown fields.
		for (int i = 0; i < 5; i++) {
			if(icon[i].isChecked()){
				
				icon[i].toggle();
				
				showicon.setDrawable(skin.getDrawable(text_drawable[i]));
				showicon.setVisible(true);
				text_title_show = text_title[i];
				text_content_show = text_content_lv[i];
				text_description_show = text_description[i];
				text_level_show = "lv."+GameData.level_achievement[i];
				// At the top level the bar is full and no progress text is shown. Otherwise the
				// bar gets achievement / goal, so 15 of 30 gives 0.5.
				if(GameData.level_achievement[i] == 3){
					text_process_show = "";
					exp.SetExpRegion(1);
				}else{
					text_process_show = GameData.achievement[i] + "/" + GameData.data_content[i][GameData.level_achievement[i]];
					exp.SetExpRegion(GameData.achievement[i]*1f/GameData.data_content[i][GameData.level_achievement[i]]);
				}
				
				exp.setVisible(true);
				
			}
		}
		
		if(btn_next.isChecked()){
			//next 按钮
			btn_next.toggle();
			
			if(GameData.SOUND) GameAssets.PlayButtonSound();
			
			// Hiding first removes this stage from input before the screen changes. Stage 1 goes
			// to the game through the loading screen; any other stage goes to the shop.
			setVisiable(false);
			
			if(GameData.STAGE == 1){
				LoadingScreen.SetNextScreen(LoadingScreen.GAME_SCREEN);
				((DataScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);
			}
			else{
				LoadingScreen.SetNextScreen(LoadingScreen.SHOP_SCREEN);
				((DataScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);
			}
		}else{
			// While the pointer is over the button, the arrow drawn on top of it is enlarged.
			if(btn_next.isOver())
				next.setScale(1.2f);
			else next.setScale(1);
		}
		
		if(btn_back.isChecked()){
			//back 按钮
			btn_back.toggle();
			
			if(GameData.SOUND) GameAssets.PlayButtonSound();
			
			//返回动画播放
			Action_back_btn();
		}else {
			if(btn_back.isOver()){
				back.setScale(1.2f);
			}else{
				back.setScale(1);
			}
		}
		
		// When the panel's scale-out has finished, this menu is hidden and the data menu is shown.
		if(isBackButtonAnimationIsPlaying){
			if(group.getActions().size == 0){
				isBackButtonAnimationIsPlaying = false;
				setVisiable(false);
				((DataScreen)screen).GetDataMenu().setVisiable(true);
			}
		}
		
		// The text is drawn after the stage so it lies on top of the actors; the batch is opened
		// and closed here on its own.
		getSpriteBatch().begin();
		GameAssets.font1.draw(getSpriteBatch(), text_title_show, 180, 200);
		GameAssets.font.draw(getSpriteBatch(), text_content_show, 180, 170);
		GameAssets.font.draw(getSpriteBatch(), text_description_show, 480, 200);
		GameAssets.font2.draw(getSpriteBatch(), text_level_show, 320, 200);
		GameAssets.font2.draw(getSpriteBatch(), text_process_show, 530, 180);
		getSpriteBatch().end();
	}

	@Override
	public boolean keyDown(int keyCode) {
		// The parent's result is ignored; true is returned only for BACK.
		super.keyDown(keyCode);
		boolean result = false;
		// BACK plays the same exit animation as the back button, but without the button sound.
		if (keyCode == Keys.BACK) {
			Action_back_btn();
			result = true;
		}
		return result;
	}

}

/*
 * Runs the in-battle stage. It builds the HUD (money, bottle count, pause and bottle buttons,
 * progress track, warning and tutorial banners) and turns touch input into magic. A touch at x ≤
 * 190 can start a charge, which act() shows as a ring of circle2 images. drawNinePoint opens a
 * five-point gesture grid; touchDown and touchDragged record its outer points in the order they
 * are touched, and touchUp matches that string against GESTURE_LIST and asks CollisionDetection to
 * cast the magic. draw() polls both buttons every frame, and the Tutorial* methods drive a hand
 * pointer and hint text using GameData flags.
 */
package com.wellaza.zhaoming.bolun.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.wellaza.zhaoming.bolun.base.Base;
import com.wellaza.zhaoming.bolun.character.MonsterCharacter;
import com.wellaza.zhaoming.bolun.character.TextureLine;
import com.wellaza.zhaoming.bolun.character.numberCharacter;
import com.wellaza.zhaoming.bolun.data.StageData;
import com.wellaza.zhaoming.bolun.game.CollisionDetection;
import com.wellaza.zhaoming.bolun.game.NewGameScreen;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.game.config.GameSettings;
import com.wellaza.zhaoming.bolun.magic.Magic;
import com.wellaza.zhaoming.bolun.magic.MagicBall;
import com.wellaza.zhaoming.bolun.magic.Shield;

public class NewMagicStage extends MyStage{
	/**
	 * Distance in stage units from the grid centre to each of the four outer gesture points.
	 */
	private static int DISTANCE=94;
	/**
	 * Entries come in pairs, a path and its reverse, for example "137" and "731". touchUp maps
	 * both members of a pair to the same magic type by their index.
	 */
	private static String[] GESTURE_LIST = {"315","513","137","731","375","573","17","71","35","53","157","751","1357","7531"};//包含的魔法手势
    private Vector2 drawVector=new Vector2(0,0);//拖动点
    /**
     * Holds the stage position of the touchDown that began connecting gesture points.
     */
    private Vector2 beginVector;
    private TextureAtlas atlas = GameAssets.getTextureAtlas("gameui.atlas");
    private Skin skin=new Skin(Gdx.files.internal("skin/gameUI.json"),atlas);
    public numberCharacter money=new numberCharacter("number1.atlas","n");
    public numberCharacter magicbottle;
    private Image coin;
    private Image process_bar;
    private Image process_icon;
    private Image warning;
    private Image tutorial;//开始Tutorial的对话框
    private CollisionDetection collision;
    private Shield shield;
    private ImageButton btn_pause,btn_bottle;
    private Image magicsign;//魔法手势画图投影
    private Image[] circle;//魔法手势画图图像投影
    private Image[] circle2;//魔法长按充能图像投影
    private float chargingTime;//魔法弹射充能时间
    private boolean beginCharging;//魔法充能开始
    private boolean bDrawPoint;
    private boolean bBeginConnect;
    private Vector2 pointVector;
    private Vector2 longPressVector;
    private TextureLine tutorialLine;// 引导线
    private TextureLine textureline;
    /**
     * Marks grid points that are already part of the current gesture, so a point is added only
     * once. Even indices are preset to true and only 1, 3, 5 and 7 are ever tested, so only those
     * four can be recorded.
     */
    private boolean[] touch;//魔法手势点是否被触碰到
    /**
     * Grid indices in the order they were touched; touchUp concatenates them into the gesture
     * string.
     */
    private Array<Integer> gestrue;
    private Image hand;
    /**
     * Stage position of the touch that started charging; it is set only when charging begins.
     */
    float touchDownx;
    float touchDowny;
    public  numberCharacter stageNumber;
    private Image level;
    public NewMagicStage(float width, float height, boolean keepAspectRatio,SpriteBatch batch,final NewGameScreen screen){
    	super(width,height,keepAspectRatio,batch,screen);
    	money.setPosition(340,425);
    	money.setNumber(GameData.MONEY);
    	this.magicbottle=new numberCharacter("number1.atlas","n");
    	magicbottle.setPosition(240,390);
    	magicbottle.setNumber(GameData.level_castle[3]);
    	coin=new Image(skin,"coin");
    	coin.setPosition(300,425);
    	process_bar=new Image(atlas.findRegion("guidao"));
    	process_bar.setPosition(500,420);
    	process_icon=new Image(atlas.findRegion("jindu"));
    	process_icon.setPosition(670,415);
    	warning=new Image(atlas.findRegion("warning"));
    	// Centres the warning on (400, 240) and sets its origin to its centre, so the pulsing
    	// scale below grows around the middle.
    	warning.setPosition(400-warning.getWidth()/2, 240-warning.getHeight()/2);
    	warning.setOrigin(warning.getWidth() / 2, warning.getHeight() / 2);
		warning.addAction(Actions.forever(Actions.parallel(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.5f),
			Actions.scaleTo(0.9f, 0.9f, 0.5f)), Actions.sequence(Actions.alpha(1f, 0.5f),	Actions.alpha(0.5f, 0.5f)))));
    	warning.setVisible(false);
    	tutorial=new Image(atlas.findRegion("tutorial"));
    	tutorial.setPosition(400-tutorial.getWidth()/2, 240-tutorial.getHeight()/2);
    	tutorial.setOrigin(tutorial.getWidth()/2, tutorial.getHeight()/2);
    	tutorial.setVisible(false);
    	collision=new CollisionDetection();
    	shield=new Shield();
    	btn_pause=new ImageButton(skin,"pause");
    	btn_pause.setPosition(750-btn_pause.getWidth()/2, 440-btn_pause.getHeight()/2);
    	btn_pause.setScale(1.1f);
    	btn_bottle=new ImageButton(skin,"bottle");
    	// Both buttons are only polled in draw(); no listeners are attached here.
    	btn_bottle.setPosition(185, 380);
    	addActor(collision);
    	addActor(shield);
    	addActor(btn_pause);
    	addActor(btn_bottle);
    	addActor(money);
    	addActor(this.magicbottle);
    	addActor(coin);
    	addActor(process_bar);
    	addActor(process_icon);
    	addActor(warning);
    	addActor(tutorial);
    	magicsign=new Image(skin,"magicsign");
    	magicsign.setOrigin(magicsign.getWidth()/2, magicsign.getHeight()/2);
    	magicsign.setScale(1.1f);
    	addActor(magicsign);
    	magicsign.setVisible(false);
    	circle=new Image[9];
    	for(int i=0;i<9;i++){
    		circle[i]=new Image(skin,"circle");
    		circle[i].setOrigin(circle[i].getWidth()/2, circle[i].getHeight()/2);
    		circle[i].addAction(Actions.forever(Actions.parallel(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f),
    			Actions.scaleTo(0.9f, 0.9f, 0.5f)), Actions.sequence(Actions.alpha(1f, 0.5f),	Actions.alpha(0.5f, 0.5f)))));
    		addActor(circle[i]);
    		circle[i].setVisible(false);
    	}
    	circle2=new Image[8];
    	for(int i=0;i<8;i++){
    		circle2[i]=new Image(skin,"circle");
    		circle2[i].setOrigin(circle2[i].getWidth()/2, circle2[i].getHeight()/2);
    		circle2[i].addAction(Actions.forever(Actions.parallel(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f),
    			Actions.scaleTo(0.9f, 0.9f, 0.5f)), Actions.sequence(Actions.alpha(1f, 0.5f),	Actions.alpha(0.5f, 0.5f)))));
    		addActor(circle2[i]);
    		circle2[i].setTouchable(Touchable.disabled);
    		circle2[i].setVisible(false);
    	}
    	// The eight charge markers lie on a circle of radius 70 around (70, 230), going clockwise
    	// from the top. act() reveals them in this order.
    	circle2[0].setPosition(70, 300);circle2[1].setPosition(119, 279);
    	circle2[2].setPosition(140, 230);circle2[3].setPosition(119, 181);
    	circle2[4].setPosition(70, 160);circle2[5].setPosition(21, 181);
    	circle2[6].setPosition(0, 230);circle2[7].setPosition(21, 279);
    	chargingTime=0;
		beginCharging=false;
		bDrawPoint=false;
		bBeginConnect=false;
		pointVector=new Vector2();
		longPressVector=new Vector2();
		tutorialLine=new TextureLine();
		tutorialLine.setVisible(false);
		addActor(tutorialLine);
		textureline=new TextureLine();
		addActor(textureline);
		touch=new boolean[9];
		gestrue=new Array<Integer>();
		// Resets the points so that only the odd indices (the outer points) can be recorded.
		// GameFillFull and touchUp repeat this same reset.
		for(int i=0;i<9;i++)touch[i]=false;
		touch[0]=true;touch[2]=true;touch[4]=true;touch[6]=true;touch[8]=true;
		// The music is loaded and set to loop here but is not started.
		GameAssets.gamebgMusic = GameAssets.getMusic("sound/music_youxiguochengyinyue.ogg");
		if(GameAssets.gamebgMusic!=null){
			GameAssets.gamebgMusic.setLooping(true);
			GameAssets.gamebgMusic.setVolume(0.8f);
		}
		hand=new Image(atlas.findRegion("hand"));
		addActor(hand);
		hand.setVisible(false);
		hand.setTouchable(Touchable.disabled);
		stageNumber=new numberCharacter("number2.atlas","numb");
		// stageNumber and level start to the right of the visible area; InitProcess slides them in
		// and then out.
		stageNumber.setPosition(1050, 240);
		stageNumber.setNumber(GameData.STAGE);
		addActor(stageNumber);
		level=new Image(GameAssets.getTextureAtlas("level.atlas").findRegion("lv"));
		level.setPosition(850, 230);
		addActor(level);
		// Tutorial stages show the tutorial banner and return before InitProcess, so the progress
		// icon and the level intro stay still until InitProcess is called later. In stage 1 that
		// call comes from the bottle step in draw().
		if((GameData.GameTutorialModeStage1&&GameData.STAGE==1)||
				(GameData.GameTutorialModeStage3&&GameData.STAGE==3)||
				(GameData.GameTutorialModeStage6&&GameData.STAGE==6)||
				(GameData.GameTutorialModeStage7&&GameData.STAGE==7)){
			ShowTutorial();
			return;
		}
		InitProcess();
    }
    /**
     * Moves the progress icon from (670,415) to (500,400) over the wave's totalTime in
     * milliseconds plus 10 seconds; a totalTime of 60000 gives 70 seconds. The level label and
     * stage number slide in for 0.5s, wait 1.5s, then leave to the left over 1s.
     */
    public void InitProcess(){
		process_icon.addAction(Actions.moveTo(500, 400, StageData.getMonstersEachScene().totalTime/1000f+10));
		level.addAction(Actions.sequence(Actions.moveTo(250, 230,.5f),Actions.delay(1.5f,Actions.moveTo(-500, 230, 1f))));
		stageNumber.addAction(Actions.sequence(Actions.moveTo(460, 240,.5f),Actions.delay(1.5f,Actions.moveTo(-300, 240, 1f))));
    }
    @Override
	public void act(float delta) {
		super.act(delta);
		// Reveals circle2[0..6] one by one as the charge time passes each eighth of
		// GameData.CHARGINGTIME. With a value of 8, circle2[0] appears after more than 1 second
		// and circle2[6] after more than 7. circle2[7] is shown only by longpress.
		if (beginCharging) {
			chargingTime += delta;
			for(int i=0;i<7;i++){
				if(chargingTime>(i+1)*GameData.CHARGINGTIME/8){
					circle2[i].setVisible(true);
				}
			}
		}
	}
	public void draw(){
		super.draw();
		// Buttons are polled instead of using listeners. Toggling a button back off makes each
		// press handled once, not on every frame.
		if(btn_pause.isChecked()){
			btn_pause.toggle();
			if(GameData.GameTutorialModeStage1){
				HideHand();
				magicbottle.setNumber(GameData.level_castle[3]);
			}
			if(GameData.SOUND) GameAssets.PlayButtonSound();
	    	GamePause();
		}
		if(btn_bottle.isChecked()){
			Base base=((Base)getRoot().findActor("base"));
			btn_bottle.toggle();
			// Bottle step of the stage-1 tutorial: uses a bottle without the needRecoverMp check
			// or the achievement count, then ends tutorial mode 1 and starts the progress
			// animation.
			if (GameData.GameTutorialModeStage1&&GameData.STAGE == 1&&GameData.GameTutorialInStageFour&&GameData.level_castle[3]>0) {
				GameData.level_castle[3]--;
				magicbottle.setNumber(GameData.level_castle[3]);
				base.recoverMp();
				HideTutorial();
				EnableBtns();
				HideHand();
				InitProcess();
				GameData.GameTutorialModeStage1=false;
				return;
			}
	    	// In normal play a bottle is spent only when the base actually needs mana and at least
	    	// one bottle is left.
	    	if(base.needRecoverMp()&&GameData.level_castle[3]>0){
	    		HideHand();
				GameData.achievement[4]++;
				GameData.level_castle[3]--;
				magicbottle.setNumber(GameData.level_castle[3]);
	    		base.recoverMp();
	    	}
		}
		getSpriteBatch().setColor(1, 1, 1, 1);
	}
	/**
	 * pointVector and magicsign follow every call, but the grid circles are placed and PreMagic is
	 * called only once per gesture, until touchUp or GameFillFull clears bDrawPoint. MagicExplore
	 * later uses the last pointVector.
	 */
	public void drawNinePoint(float beginx,float beginy){
		pointVector=new Vector2(beginx,beginy);
		magicsign.setPosition(pointVector.x-magicsign.getWidth()/2, pointVector.y-magicsign.getHeight()/2);
		magicsign.setVisible(true);
		if(!bDrawPoint){
			// Point 1 is above the centre, 3 to the left, 4 at the centre, 5 to the right and 7
			// below. Each image is shifted by 32 in both axes from its point.
			circle[1].setPosition(pointVector.x-32, pointVector.y+DISTANCE-32);
			circle[3].setPosition(pointVector.x-DISTANCE-32, pointVector.y-32);
			circle[4].setPosition(pointVector.x-32, pointVector.y-32);
			circle[5].setPosition(pointVector.x+DISTANCE-32, pointVector.y-32);
			circle[7].setPosition(pointVector.x-32, pointVector.y-DISTANCE-32);
			circle[1].setVisible(true); circle[3].setVisible(true);
			circle[4].setVisible(true);	circle[5].setVisible(true);	circle[7].setVisible(true);
			bDrawPoint=true;			
			((CollisionDetection)getRoot().findActor("collision")).PreMagic();
		}
	}
	public void longpress(float x,float y) {
		longPressVector=screenToStageCoordinates(new Vector2(x,y));
		// Only the left strip (x ≤ 190) charges the magic ball. The eighth ring marker is added
		// here when a charge started in touchDown is in progress.
		if(longPressVector.x<=190){
			((MagicBall)getRoot().findActor("magicball")).Charge();
			if(beginCharging){circle2[7].setVisible(true);}			
		}
	}
	public void FireBullet(float velocityX,float velocityY) {
		// Flings are ignored while a gesture grid is open, so drawing a gesture does not also
		// fire.
		if(!magicsign.isVisible()){
			((MagicBall)getRoot().findActor("magicball")).Fire(velocityX,velocityY);
		}
	}
	public void BonusForKillMonster(MonsterCharacter monster){
		// Adds the per-type reward and then the upgrade bonus taken from data_description[3] at
		// level_achievement[3]. A zombie gives 60 plus that bonus; a type not listed in the switch
		// gives only the bonus.
		long tmpmoney=money.getNumber();
		switch(monster.GetMonsterType()){
		case MonsterCharacter.MONSTER_TYPE_SKELETON:tmpmoney+=30;break;
		case MonsterCharacter.MONSTER_TYPE_GHOST:tmpmoney+=40;break;
		case MonsterCharacter.MONSTER_TYPE_ZOMBIE:tmpmoney+=60;break;
		case MonsterCharacter.MONSTER_TYPE_BABY:tmpmoney+=50;break;
		case MonsterCharacter.MONSTER_TYPE_EYEBALL:tmpmoney+=70;break;
		case MonsterCharacter.MONSTER_TYPE_BOSS1:tmpmoney+=1000;break;
		}
		tmpmoney+=GameData.data_description[3][GameData.level_achievement[3]];
		money.setNumber(tmpmoney);
	}
	public Image getWarning() {
		return warning;
	}
	public void GameWin(long killnum) {
		// Advances the stored stage and mirrors it into achievement[0] and the dataselect store
		// before showing the win menu with kills, base HP percentage and money.
		GameData.STAGE++;
		GameData.achievement[0]=GameData.STAGE;
		GameData.dataselect.putInteger("level", GameData.STAGE);
		GameData.dataselect.putInteger("achievement1",GameData.achievement[0]);
		((NewGameScreen)screen).GetWinMenu().setKillNum(killnum);
		((NewGameScreen)screen).GetWinMenu().setLifeNum(((Base)(this.getRoot().findActor("base"))).getHpPercentage());
		((NewGameScreen)screen).GetWinMenu().setMoney(money.getNumber());
		((NewGameScreen)screen).GetWinMenu().setVisible(true);
	}
	/**
	 * Taking this stage out of the input multiplexer stops gestures and touches from reaching the
	 * game while the pause menu is open.
	 */
	public void GamePause() {
		((NewGameScreen)screen).GetPauseMenu().setVisiable(true);
		((NewGameScreen)this.screen).GetInputMultiplexer().removeProcessor(this);
	}
	public void GameSaveMe() {
		if(!((NewGameScreen)screen).GetLossMenu().isVisible()){
			((NewGameScreen)screen).GetLossMenu().setVisible(true);
		}
		// Copies the money earned on this stage back to GameData, narrowed to int.
		GameData.MONEY=(int) money.getNumber();
	}
	/**
	 * Shows the shield actor and clears all charge and gesture state, with the same reset that
	 * touchUp performs.
	 */
	public void GameFillFull() {// 充满魔法槽
		this.getRoot().findActor("zhmingshield").setVisible(true);
		beginCharging=false;
		chargingTime=0;
		for(int i=0;i<8;i++){
			circle2[i].setVisible(false);
		}
		for(int i=0;i<9;i++){
			circle[i].setColor(1, 1, 1, 1);
			circle[i].setVisible(false);
			touch[i]=false;
		}
		touch[0]=true;touch[2]=true;touch[4]=true;touch[6]=true;touch[8]=true;
		magicsign.setVisible(false);
		gestrue.clear();
		bDrawPoint=false;
		bBeginConnect=false;
		drawVector.set(0, 0);
		textureline.clear();
	}
	public void GameLowMana() {
		hand.clearActions();
		hand.setPosition(215, 435);
		hand.setVisible(true);
		// Bobs the hand over the bottle button three times, then moves it up to y = 500; the hand
		// stays visible afterwards.
		hand.addAction(Actions.sequence(Actions.repeat(3,Actions.delay(0.3f,Actions.sequence(Actions.moveBy(0, -20, 0.33f),Actions.delay(0.33f,Actions.moveBy(0,20,0))))),
				Actions.moveTo(215, 500, 0.2f)));
	}
	public void TutorialOne() {
		hand.setPosition(100, 260);
		hand.setVisible(true);
		hand.addAction(Actions.forever(Actions.delay(0.25f, Actions.sequence(Actions.moveBy(160, 0, 0.5f),
				Actions.delay(0.4f,Actions.moveBy(-160,0,0))))));
		this.SetText("Slide here", 160, 260);
	}
	/**
	 * Stage-1 hint to tap: clears bullets, removes the guide line and sets GameTutorialInStageTwo.
	 */
	public void TutorialTwo() {
		((CollisionDetection)this.getRoot().findActor("collision")).ClearBullet();
		GameData.GameTutorialInStageTwo=true;
		tutorialLine.setVisible(false); tutorialLine.clear();
		hand.clearActions();hand.setVisible(true);
		hand.setPosition(550, 240);
		hand.addAction(Actions.forever(Actions.delay(0.3f,Actions.sequence(Actions.moveBy(0, -20, 0.33f),Actions.delay(0.33f,Actions.moveBy(0,20,0))))));
		this.SetText("Tap here", 550, 230);
	}
	public void TutorialThree() {
		GameData.GameTutorialInStageTwo=false;
		hand.clearActions();
		// The hand follows fixed coordinates, while the guide line below uses the circle positions
		// set by drawNinePoint. The line traces points 1, 3, 7, giving "137", which touchUp maps
		// to fire.
		hand.addAction(Actions.forever(Actions.sequence(Actions.delay(0.3f, Actions.moveTo(545, 325)),Actions.delay(1f, Actions.moveTo(460, 240,0.25f)),
				Actions.moveTo(545, 150, 0.25f),Actions.delay(0.3f))));
		this.SetText("Draw this Gesture", 500, 100);
		tutorialLine.setVisible(true); 
		tutorialLine.addPoint(circle[1].getX()+35, circle[1].getY()+33);
		tutorialLine.addPoint(circle[3].getX()+35, circle[3].getY()+33);
		tutorialLine.addPoint(circle[7].getX()+35, circle[7].getY()+33);
	}
	public void TutorialFour() {
		// GameTutorialInStageFour is the flag that draw() checks before the tutorial bottle step
		// runs. The bottle button is re-enabled here because ShowTutorial disabled it.
		GameData.GameTutorialInStageFour=true;
		hand.clearActions();hand.setVisible(true);
		hand.setPosition(215, 440);
		hand.addAction(Actions.forever(Actions.delay(0.3f,Actions.sequence(Actions.moveBy(0, -20, 0.33f),Actions.delay(0.33f,Actions.moveBy(0,20,0))))));
		this.SetText("Tap here to recover Magic", 120, 370);
		btn_bottle.setTouchable(Touchable.enabled);
	}
	public void TutorialSix() {
		hand.setPosition(100, 260);
		hand.setVisible(true);		
		hand.addAction(Actions.forever(Actions.delay(0.3f,Actions.sequence(Actions.moveBy(0, -20, 0.33f),Actions.delay(1.33f,Actions.moveBy(130,0,0.3f)),
				Actions.delay(0.3f,Actions.moveTo(100, 260))))));
		this.SetText("LongPress and slide", 100, 240);
	}
	public void TutorialSeven() {
		tutorialLine.setVisible(false); tutorialLine.clear();
		hand.clearActions();hand.setVisible(true);
		hand.setPosition(550, 240);
		hand.addAction(Actions.forever(Actions.delay(0.3f,Actions.sequence(Actions.moveBy(0, -20, 0.33f),Actions.delay(0.33f,Actions.moveBy(0,20,0))))));
		this.SetText("Tap here", 550, 230);
	}
	public void TutorialEight() {
		hand.clearActions();
		// The guide traces points 3, 1, 5, giving "315", which is the ice gesture that stage 3
		// expects.
		hand.addAction(Actions.forever(Actions.sequence(Actions.delay(0.3f, Actions.moveTo(460, 240)),Actions.delay(1f, Actions.moveTo(545, 325,0.25f)),
				Actions.moveTo(630, 240, 0.25f),Actions.delay(0.3f))));
		this.SetText("Draw this Gesture", 500, 100);
		tutorialLine.setVisible(true); 
		tutorialLine.addPoint(circle[3].getX()+35, circle[3].getY()+33);
		tutorialLine.addPoint(circle[1].getX()+35, circle[1].getY()+33);
		tutorialLine.addPoint(circle[5].getX()+35, circle[5].getY()+33);
	}
	public void TutorialNine() {
		tutorialLine.setVisible(false); tutorialLine.clear();
		hand.clearActions();hand.setVisible(true);
		hand.setPosition(550, 240);
		hand.addAction(Actions.forever(Actions.delay(0.3f,Actions.sequence(Actions.moveBy(0, -20, 0.33f),Actions.delay(0.33f,Actions.moveBy(0,20,0))))));
		this.SetText("Tap here", 550, 230);
	}
	public void TutorialTen() {
		hand.clearActions();
		// The guide traces points 3, 7, 5, giving "375", which is the thunder gesture that stage 6
		// expects.
		hand.addAction(Actions.forever(Actions.sequence(Actions.delay(0.3f, Actions.moveTo(460, 240)),Actions.delay(1f, Actions.moveTo(545, 150,0.25f)),
				Actions.moveTo(630, 240, 0.25f),Actions.delay(0.3f))));
		this.SetText("Draw this Gesture", 500, 100);
		tutorialLine.setVisible(true); 
		tutorialLine.addPoint(circle[3].getX()+35, circle[3].getY()+33);
		tutorialLine.addPoint(circle[7].getX()+35, circle[7].getY()+33);
		tutorialLine.addPoint(circle[5].getX()+35, circle[5].getY()+33);
	}
	public void HideHand() {
		hand.setVisible(false);hand.clearActions();
	}
	public void ShowTutorial() {
		// Both buttons stay untouchable during the tutorial until EnableBtns or a tutorial step
		// enables them again.
		btn_pause.setTouchable(Touchable.disabled);
		btn_bottle.setTouchable(Touchable.disabled);
		tutorial.setX(900);
		tutorial.setVisible(true);
		tutorial.addAction(Actions.delay(0.5f,Actions.sequence(Actions.moveTo(300, tutorial.getY(), 0.5f),Actions.delay(2f,Actions.moveTo(-300,tutorial.getY(), 0.5f)))));
	}
	public void HideTutorial() {
		tutorial.setVisible(false);	tutorial.clearActions();
		this.SetText("", 0, 0);
		Base base=((Base)getRoot().findActor("base"));
    	// Clearing the tutorial also restores the base's mana, if a base actor exists.
    	if(base!=null) base.recoverMp();
	}
	public void EnableBtns() {
		btn_pause.setTouchable(Touchable.enabled);
		btn_bottle.setTouchable(Touchable.enabled);
	}
	public void SetText(String text,int x,int y) {
		((NewGameScreen)screen).ShowText(text,x,y);
	}
    @Override
    public boolean keyDown(int keyCode) {
        super.keyDown(keyCode);
        boolean handled = false;
        if (keyCode == Keys.BACK && !GameSettings.isPaused()) {
        	// Back is ignored in tutorial stages 1, 3 and 6. Otherwise it toggles the pause menu,
        	// but unlike GamePause it leaves the input processor in place.
        	if ((GameData.GameTutorialModeStage1&&GameData.STAGE==1)||(GameData.GameTutorialModeStage3&&GameData.STAGE==3)||(GameData.GameTutorialModeStage6&&GameData.STAGE==6)){ handled=true; return handled;}
    		if(!((NewGameScreen)this.screen).GetPauseMenu().isVisible()){
    			((NewGameScreen)this.screen).GetPauseMenu().setVisiable(true);
    		}
    		else{
    			((NewGameScreen)this.screen).GetPauseMenu().setVisiable(false);
    		}
            handled = true;
        }
        return handled;
    }
    @Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    	Vector2 touchDownVector=screenToStageCoordinates(new Vector2(screenX,screenY));
    	if(touchDownVector.x<=190){
    		// Charging needs boolean_basic_cover[2] to be false and boolean_basic_cover[8] to be
    		// true.
    		if(!GameData.boolean_basic_cover[2]&&GameData.boolean_basic_cover[8]){
	    		beginCharging=true;
	    		touchDownx=touchDownVector.x;
	    		touchDowny=touchDownVector.y;
    		}
    	}
    	// Each outer point's hit zone is its box widened by 20 and left open away from the centre.
    	// Point 1 has no upper bound, point 3 no left bound, point 5 no right bound and point 7 no
    	// lower bound, so overshooting a point still counts.
    	if(bDrawPoint){//魔法手势
    		beginVector=screenToStageCoordinates(new Vector2(screenX,screenY));
    		drawVector=beginVector;
    		bBeginConnect=true;
    	for(int i=1;i<9;i+=2){
    		if((i==1&&drawVector.x>circle[i].getX()-20&&drawVector.x<circle[i].getX()+circle[i].getWidth()+20&&drawVector.y>circle[i].getY()-20)||
    				(i==3&&drawVector.x<circle[i].getX()+circle[i].getWidth()+20&&drawVector.y>circle[i].getY()-20&&drawVector.y<circle[i].getY()+circle[i].getHeight()+20)||
    				(i==5&&drawVector.x>circle[i].getX()-20&&drawVector.y>circle[i].getY()-20&&drawVector.y<circle[i].getY()+circle[i].getHeight()+20)||
    				(i==7&&drawVector.x>circle[i].getX()-20&&drawVector.x<circle[i].getX()+circle[i].getWidth()+20&&drawVector.y<circle[i].getY()+circle[i].getHeight()+20)){
    			if(!touch[i]){
    				textureline.addPoint(circle[i].getX()+35, circle[i].getY()+33);
    				gestrue.add(i);
            		circle[i].setColor(1,0,0,1); 
    			}
    			touch[i]=true;
    		}
    	}
    	}
    	return super.touchDown(screenX, screenY,pointer,button);
    }
    @Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
    	Vector2 tmpVector=screenToStageCoordinates(new Vector2(screenX,screenY));
    	// drawVector follows the finger only after a touchDown has begun connecting. Otherwise the
    	// hit test below uses its earlier value.
    	if(bBeginConnect) drawVector=tmpVector;
    	if(bDrawPoint){//魔法手势
    	for(int i=1;i<9;i+=2){
    		if((i==1&&drawVector.x>circle[i].getX()-20&&drawVector.x<circle[i].getX()+circle[i].getWidth()+20&&drawVector.y>circle[i].getY()-20)||
    				(i==3&&drawVector.x<circle[i].getX()+circle[i].getWidth()+20&&drawVector.y>circle[i].getY()-20&&drawVector.y<circle[i].getY()+circle[i].getHeight()+20)||
    				(i==5&&drawVector.x>circle[i].getX()-20&&drawVector.y>circle[i].getY()-20&&drawVector.y<circle[i].getY()+circle[i].getHeight()+20)||
    				(i==7&&drawVector.x>circle[i].getX()-20&&drawVector.x<circle[i].getX()+circle[i].getWidth()+20&&drawVector.y<circle[i].getY()+circle[i].getHeight()+20)){
    			if(!touch[i]){
    				textureline.addPoint(circle[i].getX()+35, circle[i].getY()+33);
    				gestrue.add(i);
    				if(i!=circle.length/2)circle[i].setColor(1,0,0,1); 
    			}
    			touch[i]=true;
    		}
    	}
    	}
    	
    	return super.touchDragged(screenX, screenY,pointer);
    }
    @Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    	beginCharging=false;
    	chargingTime=0;
    	for(int i=0;i<8;i++){
			circle2[i].setVisible(false);
		}
    	// Builds the gesture string from the touched indices in order (3, 1, 5 gives "315"), then
    	// clears the grid before matching, so a failed gesture also closes the grid.
    	if(bBeginConnect){
    		String drawnGesture=new String();
    		for(int i=0;i<gestrue.size;i++){
    			drawnGesture+=gestrue.get(i);
    		}
    		for(int i=0;i<9;i++){
    			circle[i].setColor(1, 1, 1, 1);
    			circle[i].setVisible(false);
    			touch[i]=false;
    		}
    		touch[0]=true;touch[2]=true;touch[4]=true;touch[6]=true;touch[8]=true;
    		magicsign.setVisible(false);
    		gestrue.clear();
    		bDrawPoint=false;
    		bBeginConnect=false;
    		drawVector.set(0, 0);
    		textureline.clear();
    		tutorialLine.setVisible(false); tutorialLine.clear();
    		for(int i=0;i<GESTURE_LIST.length;i++){
    			if(drawnGesture.equals(GESTURE_LIST[i])){
    				// 手势与其反向手势对应同一种魔法
    				int type=-1;
    				switch(i){
    				case 0:case 1:type=Magic.MAGIC_ICE;break;
    				case 2:case 3:type=Magic.MAGIC_FIRE;break;
    				case 4:case 5:type=Magic.MAGIC_THUNDER;break;
    				case 6:case 7:type=Magic.MAGIC_ROCK;break;
    				case 8:case 9:type=Magic.MAGIC_WATER;break;
    				case 10:case 11:type=Magic.MAGIC_SHIELD;break;
    				case 12:case 13:type=Magic.MAGIC_ULTIMATE;break;
    				}
    				// In tutorial stages only the taught gesture casts magic; any other recognised
    				// gesture sends the player back to the tap hint.
    				if((GameData.GameTutorialModeStage1&&GameData.STAGE==1)){
    					if(type!=Magic.MAGIC_FIRE) TutorialTwo();
    					else { HideHand();GameData.GameTutorialInStageThree=true; collision.MagicExplore(type, pointVector.x, pointVector.y);}
    				}else if((GameData.GameTutorialModeStage3&&GameData.STAGE==3)) {
    					if(type!=Magic.MAGIC_ICE) {TutorialSeven();}
    					else {HideHand();btn_pause.setTouchable(Touchable.enabled); collision.MagicExplore(type, pointVector.x, pointVector.y);}
    				}else if((GameData.GameTutorialModeStage6&&GameData.STAGE==6)) {
    					if(type!=Magic.MAGIC_THUNDER) {TutorialNine();}
    					else {HideHand();btn_pause.setTouchable(Touchable.enabled); collision.MagicExplore(type, pointVector.x, pointVector.y);}
    				}else if (type!=-1) collision.MagicExplore(type, pointVector.x, pointVector.y);
    			}
    		}
    		// In stage 1 the tap hint comes back unless fire was cast. In stages 3 and 6 the hint
    		// is shown again whenever their tutorial flag is still set after matching. PastMagic
    		// pairs with the PreMagic call in drawNinePoint.
    		if((GameData.GameTutorialModeStage1&&GameData.STAGE==1&&!GameData.GameTutorialInStageThree)) TutorialTwo();
    		else if((GameData.GameTutorialModeStage3&&GameData.STAGE==3)) TutorialSeven();
    		else if((GameData.GameTutorialModeStage6&&GameData.STAGE==6)) TutorialNine();
			((CollisionDetection)getRoot().findActor("collision")).PastMagic();
    	}
    	return super.touchUp(screenX, screenY,pointer,button);
    }
}

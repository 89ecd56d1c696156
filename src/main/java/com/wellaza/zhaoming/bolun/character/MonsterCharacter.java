/*
 * Drives one enemy on the stage: each act call runs queued actions, then a state machine over
 * alive, dying, burning, frozen, thunder-stunned and floating, in which each effect timer counts
 * down and returns the monster to alive. While alive, burning or stunned it walks left to a stop
 * line, snaps to it and switches to attacking. draw picks a frame by state and action and layers
 * the shadow, the MonsterHp bar and the effect overlays on top. hurt lowers life, flashes the tint
 * and, at zero life, enters dying; draw then plays the die animation and calls die, which reports
 * through the MonsterCallBack. init must run before use, after the subclass has built the walk and
 * attack animations, since it switches on the type to set speed and life.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Disposable;
import com.wellaza.zhaoming.bolun.game.config.GameData;

/**
 * Extending Actor lets the float, repel and color actions run through super.act in act.
 */
public class MonsterCharacter extends Actor implements Disposable,MonsterAction{

	public static final int MONSTER_TYPE_SKELETON            = 0;			//骷髅
	public static final int MONSTER_TYPE_GHOST               = 1;			//缥缈之厉鬼
	public static final int MONSTER_TYPE_ZOMBIE              = 2;			//不死尸鬼
	public static final int MONSTER_TYPE_BABY   = 3;
	public static final int MONSTER_TYPE_EYEBALL	         = 4;
	public static final int MONSTER_TYPE_BOSS1           = 5;
	public static final int MONSTER_TYPE_RANDOM      = -1;
	
	public static final int MONSTER_STATE_ALIVE      = 0;            //怪物状态 存活
	public static final int MONSTER_STATE_DYING      = 1;            //怪物状态 死亡
	public static final int MONSTER_STATE_BURN       = 2;            //怪物状态 燃烧
	public static final int MONSTER_STATE_FREEZE     = 3;            //怪物状态 被冻住
	public static final int MONSTER_STATE_THUNDER    = 4;           //怪物状态 被雷电击中
	/**
	 * Set by both FloatInAir and RepelMonster; act returns it to alive once float_time runs out.
	 */
	public static final int MONSTER_STATE_FLOAT    = 5;           //怪物状态 漂浮在空中
	
	public static final int MONSTER_ACTION_WALK      = 0;            //怪物动作 行走
	public static final int MONSTER_ACTION_ATTACK    = 1;            //怪物动作 攻击
	public static final int MONSTER_ACTION_DYING     = 2;            //怪物动作 死亡
	
	//baby
	public static final int MONSTER_BABY_WIDTH                   =	70;
	public static final int MONSTER_BABY_HEIGHT                  =	60;
	//eyeball
	public static final int MONSTER_EYEBALL_WIDTH                =	80;
	public static final int MONSTER_EYEBALL_HEIGHT               =	70;
	
	//zombie
	public static final int MONSTER_ZOMBIE_WIDTH                 = 80;
	public static final int MONSTER_ZOMBIE_HEIGHT                = 90;
	//ghost
	public static final int MONSTER_GHOST_WIDTH                  = 80;
	public static final int MONSTER_GHOST_HEIGHT                 = 90;
	//skull
	public static final int MONSTER_SKULL_WIDTH                  = 80;
	public static final int MONSTER_SKULL_HEIGHT                 = 90;
	//boss
	public static final int MONSTER_BOSS1_WIDTH =	150;
	public static final int MONSTER_BOSS1_HEIGHT =	115;
	
	//stop line for melee monsters
	protected static final float BASELINE                    = 190;
	//stop line for ranged (baby) monsters
	protected static final float BASELINE_FAR               =	BASELINE+260;
	//extra speed for baby monster's arrow
	protected final float MONSTER_BABYARROW_SPEED =(GameData.STAGE-1)*GameData.STEPSPEED*2+400;
	
	/**
	 * Set through SetMonsterCallBack; die calls it, so it has to be set before a monster can
	 * finish dying.
	 */
	private MonsterCallBack callback;//回调
	
	//monster data
	protected float speed;               //怪物移动速度
    protected int monsterState = MONSTER_STATE_ALIVE;  //怪物状态
    protected int monsterAction = MONSTER_ACTION_WALK; //怪物动作
    /**
     * The default -1 matches no case in ResetHp or ResetSpeed, so init with it leaves life and
     * speed as they were.
     */
    protected int monsterType   = MONSTER_TYPE_RANDOM; //怪物类型
    /**
     * Only read by walk during the tutorial stages, where it replaces the usual stop line.
     */
    private float tutorialPositionx = 0f;		//教学关卡 不同怪物 不同的初始化位置
    
    
    protected float maxlife;               //怪物最大生命
    protected float life;                  //怪物生命
    
    protected float attack_power;           //怪物攻击力
    protected float defence;                //怪物防御力

    protected boolean isBurn;            //是否被燃烧
    protected boolean isFreeze;          //是否被冻结     
    protected boolean isThunder;         //是否被雷电击中
    protected boolean isDead;            //是否死亡
    
    /**
     * Effect timers count down in act; init and each expiry refill them to 3 seconds.
     */
    protected float unfreeze_time;          //解冻，恢复正常状态时间
    protected float unthunder_time;         //解除雷电眩晕状态时间
    
    protected MonsterHp monsterhp;			//怪物血条表现
    protected MonsterShadow shadow;		    //怪物阴影表现
    protected IceFreeze icefreeze; 	        //怪物冰冻效果
    protected FireBurn fireburn;            //怪物燃烧效果
    protected ThunderLight thunderlight;    //怪物雷电效果

    //monster 动画资源
    protected TextureAtlas atlas;
    
    protected Sprite[] monster_walkframes;               //行走状态下需要显示的帧
    protected Sprite[] monster_attackframes;             //攻击状态下需要显示的帧
    protected Sprite[] monster_dieframes;                //死亡状态下需要显示的帧
    
    protected Animation monster_walkanimation;
    protected Animation monster_attackanimation;
    protected Animation monster_dieanimation;
    
    protected Sprite      draw_frame;                       //需要显示的帧
    
    /**
     * act copies the actor's x and y into it every frame; GetRectangle hands out this same
     * instance.
     */
    private Rectangle   monster_rectangle;					//怪物矩形
   
    /**
     * Example: with width 80 this holds while x is at most 760.
     */
    public boolean   isInViewPort()
    {
    	return this.getX() <= 800-this.getWidth()/2;
    }
    

    /**
     * Looping frame time for walk and attack; walk sets it to 0 on reaching the stop line so the
     * attack starts on its first frame.
     */
    protected float draw_loop;			 //帧编号
    /**
     * Elapsed time in the dying state, fed to the non-looping die animation; init sets it back to
     * 0.
     */
    protected float draw_normal;

    //set callback interface
    public void    SetMonsterCallBack(MonsterCallBack cb)
    {
    	callback = cb;
    }
    
    /**
     * One instance reused by ChangeColor_Action for every blue or red fade.
     */
    private ColorAction coloraction;
    /**
     * Holds the last hurt flash so the next hit can remove it before adding a new one.
     */
    private Action hurtaction;
    
    /**
     * Only the previous flash and any color fade are removed; a running float or repel move goes
     * on. The red and white flash lasts 0.04+0.04+0.04+0.1 = 0.22 seconds.
     */
    protected void    setHurtColor()
    {
    	removeAction(hurtaction);
    	removeAction(coloraction);
    	this.addAction(hurtaction = new SequenceAction(
				Actions.color(new Color(1,0,0,1),0.04f),
				Actions.color(new Color(1,1,1,1),0.04f),
				Actions.color(new Color(1,0,0,1),0.04f),
				Actions.color(new Color(1,1,1,1),0.1f)
    	));
    }
    
    protected void setMonsterBlue()
	{
    	// The tint takes effect at once, and ChangeColor_Action fades it back to white over one
    	// second.
    	setColor(0.13f,0.75f,0.75f,1.0f);
    	ChangeColor_Action();
	}

	protected void    setMonsterRed()
{
setColor(0.9f,0.4f,0.25f,1.0f);
ChangeColor_Action();
}

/**
 * The single ColorAction is reused, so actions are cleared first to keep it from being attached
 * twice, and it is restarted. It fades from the tint just set to white over 1 second.
 */
private void   ChangeColor_Action()
{
// This also removes a running float or repel move and any hurt flash, not only the old fade.
clearActions();
coloraction.restart();
coloraction.setDuration(1f);
coloraction.setEndColor(new Color(1,1,1,1));
this.addAction(coloraction);
}
	
	
    protected void   setMonsterViolet()
    {
    	// No fade follows, so this tint stays until another color call; init does not reset the
    	// color.
    	setColor(0.8f,0.4f,1f,1.0f);
    }
    
  /**
   * Burn damage is 30 per second for this long, so a full 3-second burn deals 90.
   */
  protected   float unburn_time;            //解除燃烧状态时间
    
    //使怪物脱离正常的行走状态在空中游走
   protected float   float_time;
   
    public void    FloatInAir()
    {
    	// While floating, further float or repel requests are ignored; the 1.0-second up and down
    	// move ends before the 1.1-second float_time returns the monster to alive.
    	if(monsterState!=MONSTER_STATE_FLOAT)
    	{
    		this.addAction(Actions.sequence(
        			Actions.moveBy(0,200,0.5f),
        			Actions.moveBy(0,-200,0.5f)
        			));
    		// Leaving the alive, burn, freeze or thunder state pauses walking and their timers;
    		// the isBurn, isFreeze and isThunder flags remain set, so the state is entered again
    		// on the next alive frame.
    		monsterState = MONSTER_STATE_FLOAT;
    	}
    	
    }
    
    
    /**
     * The monster travels 2*movex horizontally with a 30-unit hop over 0.6 seconds; a positive
     * movex raises x, away from the stop lines walk heads for, e.g. 50 gives 100.
     */
    public void    RepelMonster(float movex)
    {
    	if(monsterState!=MONSTER_STATE_FLOAT)
    	{
    		this.addAction(Actions.sequence(
        			Actions.moveBy(movex,30,0.3f),
        			Actions.moveBy(movex,-30,0.3f)
        			));
    		monsterState = MONSTER_STATE_FLOAT;
    	}
    }
    
    
    /**
     * Type, speed and life are left unset here, and unfreeze_time and unthunder_time start at 0;
     * init fills them.
     */
    public MonsterCharacter(String name, float x,float y, float width,float height)
    {
    	//初始化
    	setName(name);
    	setPosition(x,y);
    	setWidth(width);
    	setHeight(height);
    	
    	isDead               = false;
    	isBurn               = false;
    	isFreeze             = false;
    	isThunder            = false;
    	
        monsterhp            = new MonsterHp();
        shadow               = new MonsterShadow();
        icefreeze            = new IceFreeze();
        fireburn             = new FireBurn();
        thunderlight         = new ThunderLight();
        monster_rectangle    = new Rectangle(0,0,0,0);
        draw_loop            = 0f;
        draw_normal          = 0f;
    	coloraction          = new ColorAction();
    	
    	unburn_time          = 3;                                   //解除燃烧状态时间
    	
    	float_time           = 1.1f; //default
    }

    
/**
 * Resets a monster for reuse. The type must be stored before ResetSpeed and ResetHp, which switch
 * on it. draw_loop, isDead and the color keep their old values; the effect timers are refilled
 * and a move left from the last life is dropped.
 */
public    void init(String name,int type,float positionx,float positiony)
    {
    	// Concatenation gives a String even for a null name, which becomes "null".
    	setName(name+"");
    	
    	monsterType = type;
    	
    	monsterState=MONSTER_STATE_ALIVE;
        monsterAction=MONSTER_ACTION_WALK;
        unburn_time=unfreeze_time=unthunder_time=3f;
        float_time=1.1f;
        clearActions();
        
        // SetThunder(false) restores frame durations of 0.1 and 0.15 seconds and calls ResetSpeed,
        // so it reads both animations and the type stored just above.
        SetThunder(false);
        SetFreeze(false);
        SetBurn(false);
        
        ResetSpeed();
        
        ResetHp(type);

    	setPosition(positionx,positiony);
    	
    	// Selects the boss or the normal bar sprites and hides the bar until the first hit.
    	monsterhp.init(type);
    	shadow.init(type);
    	
    	draw_normal =0f;
     }
    
    
   public int GetMonsterType()
   {
   return monsterType;
   }
   
   public int GetMonsterState()
   {
	   return monsterState;
   }
   
   public int GetMonsterAction()
   {
	   return monsterAction;
   }
   
   public MonsterHp getMonsterHp()
   {
	   return monsterhp;
   }
   
   //attack
   public Animation GetMonsterAttackAnimation()
   {
	   return monster_attackanimation;
   }
   
   //monster attack get
   public float GetMonsterAttack()
   {
	   return attack_power;
   }
   

   
   /**
    * life = base + (STAGE-1)*step; the first four types share STEPLIFE while eyeball and boss have
    * their own step. Example: stage 3 with base 100 and step 20 gives 140. An unknown type leaves
    * life and maxlife unchanged.
    */
   private void ResetHp(int type)
   {
	   switch (type) {
		case MonsterCharacter.MONSTER_TYPE_SKELETON:
			life=maxlife=GameData.BASICLIFE_SKULL+(GameData.STAGE-1)*GameData.STEPLIFE;
			break;
		case MONSTER_TYPE_GHOST:
			life=maxlife=GameData.BASICLIFE_GHOST+(GameData.STAGE-1)*GameData.STEPLIFE;
			
			break;
		case MONSTER_TYPE_ZOMBIE:
			life=maxlife=GameData.BASICLIFE_ZOMBIE+(GameData.STAGE-1)*GameData.STEPLIFE;
			break;
		case MONSTER_TYPE_BABY:
			life=maxlife=GameData.BASICLIFE_BABY+(GameData.STAGE-1)*GameData.STEPLIFE;

			break;	
		case MONSTER_TYPE_EYEBALL:
			life=maxlife=GameData.BASICLIFE_EYEBALL+(GameData.STAGE-1)*GameData.STEPLIFE_EYEBALL;
			break;			
		case MONSTER_TYPE_BOSS1:
			life=maxlife=GameData.BASICLIFE_BOSS1+(GameData.STAGE-1)*GameData.STEPLIFE_BOSS1;
			break;	
		}
   }
   
   public float getMaxLife()
   {
   return maxlife;
   }
   
     public void act(float delta){
    	     	
    	// Actions run first so the rectangle and the state checks below see the position after
    	// this frame's moves.
    	super.act(delta);
    	shadow.act(delta);
    	
    	//monster血条数据更新
    	monsterhp.act(delta);
    	//update monster rectangle
    	monster_rectangle.setX(getX());
    	monster_rectangle.setY(getY());
  
    	switch(monsterState){
    	case MONSTER_STATE_ALIVE:
    		draw_loop+=delta;
    		switch(monsterAction){
    		case MONSTER_ACTION_WALK:
    			walk(delta);
    			break;
    		case MONSTER_ACTION_ATTACK:
    			attack(delta);
    			break;
    		}
    		                        
    		// Checked after walking, in this order, so thunder wins over freeze and freeze over
    		// burn when several flags are set; only one effect state runs at a time.
    		if(isBurn)
    			monsterState = MONSTER_STATE_BURN;
    		if(isFreeze)
    			monsterState = MONSTER_STATE_FREEZE;
    		if(isThunder)
    		{
    			monsterState = MONSTER_STATE_THUNDER;
    		}
    		
    		break;
    	case MONSTER_STATE_DYING:
    		// Only the die animation clock advances; draw calls die once the animation has
    		// finished.
    		draw_normal+=delta;
    		break;
    	case MONSTER_STATE_BURN:
    		fireburn.act(delta);
    		draw_loop+=delta;
    		//怪物燃烧后一直在燃烧，每秒30伤害，三秒后燃烧会消失
    		if(unburn_time>0)
    		{
    			unburn_time-=delta;
    			// Per-frame damage, e.g. 0.5 at a delta of 1/60; each call also restarts the hurt
    			// flash and the bar fade. If it kills, hurt sets dying and this case is not
    			// entered again.
    			hurt(30*delta);
    		}
    		else
    		{
    			// Clearing the flag keeps the alive case from switching straight back to burning.
    			SetBurn(false);
    			fireburn.resetDrawTime();
    			unburn_time=3f;
    			monsterState = MONSTER_STATE_ALIVE;
    		}
    		//燃烧以后仍然可以正常行走
    		switch(monsterAction){
    		case MONSTER_ACTION_WALK:
    			walk(delta);
    			break;
    		case MONSTER_ACTION_ATTACK:
    			attack(delta);
    			break;
    		}
    		break;
    	case MONSTER_STATE_FREEZE:
    		// No walk or attack runs and draw_loop stays still, so a frozen monster stands on the
    		// first walk frame.
    		icefreeze.act(delta);
    		if(unfreeze_time>0)
    		{
    			unfreeze_time -= delta;
    		}
    		else
    		{
    			SetFreeze(false);
    			icefreeze.resetDrawTime();
    			unfreeze_time=3f;
    			monsterState=MONSTER_STATE_ALIVE;
    		}
    		break;
    	case MONSTER_STATE_THUNDER:
    		// SetThunder(true) already halved the speed and slowed the frames, so walking below
    		// goes on at that reduced rate.
    		thunderlight.act(delta);
    		draw_loop+=delta;
    		if(unthunder_time>0)
    		{
    			unthunder_time-=delta;
    		}
    		else
    		{
    			// Restores full speed and the normal frame durations.
    			SetThunder(false);
    			unthunder_time=3f;
    			monsterState = MONSTER_STATE_ALIVE;
    		}
    		
    		//雷电击中后怪物仍然可以继续行走
    		switch(monsterAction){
    		case MONSTER_ACTION_WALK:
    			walk(delta);
    			break;
    		case MONSTER_ACTION_ATTACK:
    			attack(delta);
    			break;
    		}
    				
    		break;
        case MONSTER_STATE_FLOAT:
        	// No walk runs here, so the only movement is from the float or repel action.
        	draw_loop+=delta;
        	if(float_time>0)
        	{
        		float_time-=delta;
        	}
        	else
        	{
        		float_time=1.1f;
        		monsterState=MONSTER_STATE_ALIVE;
        	}
        	
       break;
    	}
     }
        
    
    public void draw(SpriteBatch batch, float parentAlpha){
    	super.draw(batch,parentAlpha);
    	
    	   shadow.draw(batch, parentAlpha);
    	 
    	   //part one 	draw Hp
    	    monsterhp.draw(batch, parentAlpha);
    	   //part two  draw
    	    batch.setColor(getColor());
    	   switch(monsterState){
    	   case MONSTER_STATE_ALIVE:
    	   case MONSTER_STATE_BURN:
    	   case MONSTER_STATE_THUNDER:
    		 // Both animations loop on draw_loop, so the attack keeps cycling while the monster
    		 // stays at its stop line.
    		 if(monsterAction==MONSTER_ACTION_ATTACK)
    		 draw_frame = (Sprite) monster_attackanimation.getKeyFrame(draw_loop, true);
    		 else
    			 if(monsterAction==MONSTER_ACTION_WALK)
    	    		 draw_frame = (Sprite) monster_walkanimation.getKeyFrame(draw_loop, true);
    		 
    		   draw_frame.setPosition(getX(), getY());
    		   // Tinting the sprite with the actor color is what makes the hurt flash and the blue
    		   // or red fades visible.
    		   draw_frame.setColor(getColor());
    		   draw_frame.draw(batch);
    		   break;
    	   case MONSTER_STATE_DYING:
    		   draw_frame = (Sprite) monster_dieanimation.getKeyFrame(draw_normal);
    		   draw_frame.setPosition(getX(), getY());
    		   draw_frame.setColor(getColor());
    		   draw_frame.draw(batch);
    		   // draw, not act, calls die here, once draw_normal passes the die animation's
    		   // length.
    		   if(monster_dieanimation.isAnimationFinished(draw_normal))
    		   die();
    		   break;
    	   case   MONSTER_STATE_FREEZE:
    		   // The first walk frame stays on screen for the whole freeze.
    		   draw_frame = (Sprite) monster_walkanimation.getKeyFrame(0f); //显示第一帧效果
    		   draw_frame.setPosition(getX(), getY());
    		   draw_frame.setColor(getColor());
    		   draw_frame.draw(batch);
    		   break;
    		   
    	   case MONSTER_STATE_FLOAT:
    		   draw_frame = (Sprite) monster_walkanimation.getKeyFrame(0f); //显示第一帧效果
    		   draw_frame.setPosition(getX(), getY());
    		   // No setColor call here, so the sprite keeps the color it was given on its last
    		   // draw.
    		   draw_frame.draw(batch);
    		   // walk normally places the bar, but it is not called while floating, so the bar
    		   // follows here.
    		   monsterhp.setPosition(getX()+10,getY()+getHeight());
    		   break;
    	   }
    	   
    	   // Reset so the overlays below are drawn untinted; they come after the body so they
    	   // appear on top of it.
    	   batch.setColor(1,1,1,1);
    	   
    	   if(monsterState==MONSTER_STATE_BURN)
    		   fireburn.draw(batch,parentAlpha);
    	   if(monsterState==MONSTER_STATE_FREEZE)
    		   icefreeze.draw(batch,parentAlpha);
    	   if(monsterState==MONSTER_STATE_THUNDER)
    		   thunderlight.draw(batch,parentAlpha);
    	   
    	
    }
    
    @Override
	public void dispose() {
    	if(atlas!=null)
			atlas.dispose();
    	monsterhp.dispose();
    	shadow.dispose();
    	icefreeze.dispose();
	}
    
      
    /**
     * Takes the uncapped speed base + (STAGE-1)*step and halves either the cap, when that speed is
     * above the cap, or the speed itself. Example: base 60, step 10, stage 5 gives 100; with a cap
     * of 90 the result is 45. The boss uses STEPSPEED_BOSS1.
     */
    public void    SetSpeedhalf()
    {
    	 switch(monsterType)
    	 {
    	 case MonsterCharacter.MONSTER_TYPE_SKELETON:
    		 speed = GameData.BASICSPEED_SKULL+(GameData.STAGE-1)*GameData.STEPSPEED>GameData.MAXSPEED_SKULL?GameData.MAXSPEED_SKULL/2:(GameData.BASICSPEED_SKULL+(GameData.STAGE-1)*GameData.STEPSPEED)/2;
    		 break;
    	 case MonsterCharacter.MONSTER_TYPE_GHOST:
        	 speed = GameData.BASICSPEED_GHOST+(GameData.STAGE-1)*GameData.STEPSPEED>GameData.MAXSPEED_GHOST?GameData.MAXSPEED_GHOST/2:(GameData.BASICSPEED_GHOST+(GameData.STAGE-1)*GameData.STEPSPEED)/2;
        	 break;
    	 case MonsterCharacter.MONSTER_TYPE_ZOMBIE:
    		 speed = GameData.BASICSPEED_ZOMBIE+(GameData.STAGE-1)*GameData.STEPSPEED>GameData.MAXSPEED_ZOMBIE?GameData.MAXSPEED_ZOMBIE/2:(GameData.BASICSPEED_ZOMBIE+(GameData.STAGE-1)*GameData.STEPSPEED)/2; 
    		 break;
    	 case MonsterCharacter.MONSTER_TYPE_BABY:
    		 speed = GameData.BASICSPEED_BABY+(GameData.STAGE-1)*GameData.STEPSPEED>GameData.MAXSPEED_BABY?GameData.MAXSPEED_BABY/2:(GameData.BASICSPEED_BABY+(GameData.STAGE-1)*GameData.STEPSPEED)/2; 
    		 break;
    	 case MonsterCharacter.MONSTER_TYPE_EYEBALL:
    		 speed = GameData.BASICSPEED_EYEBALL+(GameData.STAGE-1)*GameData.STEPSPEED>GameData.MAXSPEED_EYEBALL?GameData.MAXSPEED_EYEBALL/2:(GameData.BASICSPEED_EYEBALL+(GameData.STAGE-1)*GameData.STEPSPEED)/2;
    		 break;
    	 case MonsterCharacter.MONSTER_TYPE_BOSS1:
    		 speed = GameData.BASICSPEED_BOSS1+(GameData.STAGE-1)*GameData.STEPSPEED_BOSS1>GameData.MAXSPEED_BOSS1?GameData.MAXSPEED_BOSS1/2:(GameData.BASICSPEED_BOSS1+(GameData.STAGE-1)*GameData.STEPSPEED_BOSS1)/2;
    		 break;
    	 }
    }
    
    /**
     * Same capped formula as SetSpeedhalf without halving; with the numbers there the result is
     * 90.
     */
    public void ResetSpeed()
    {
    	 switch(monsterType)
    	 {
    	 case MonsterCharacter.MONSTER_TYPE_SKELETON:
    		 speed = GameData.BASICSPEED_SKULL+(GameData.STAGE-1)*GameData.STEPSPEED>GameData.MAXSPEED_SKULL?GameData.MAXSPEED_SKULL:(GameData.BASICSPEED_SKULL+(GameData.STAGE-1)*GameData.STEPSPEED);
    		 break;
    	 case MonsterCharacter.MONSTER_TYPE_GHOST:
        	 speed = GameData.BASICSPEED_GHOST+(GameData.STAGE-1)*GameData.STEPSPEED>GameData.MAXSPEED_GHOST?GameData.MAXSPEED_GHOST:(GameData.BASICSPEED_GHOST+(GameData.STAGE-1)*GameData.STEPSPEED);
        	 break;
    	 case MonsterCharacter.MONSTER_TYPE_ZOMBIE:
    		 speed = GameData.BASICSPEED_ZOMBIE+(GameData.STAGE-1)*GameData.STEPSPEED>GameData.MAXSPEED_ZOMBIE?GameData.MAXSPEED_ZOMBIE:(GameData.BASICSPEED_ZOMBIE+(GameData.STAGE-1)*GameData.STEPSPEED); 
    		 break;
    	 case MonsterCharacter.MONSTER_TYPE_BABY:
    		 speed = GameData.BASICSPEED_BABY+(GameData.STAGE-1)*GameData.STEPSPEED>GameData.MAXSPEED_BABY?GameData.MAXSPEED_BABY:(GameData.BASICSPEED_BABY+(GameData.STAGE-1)*GameData.STEPSPEED); 
    		 break;
    	 case MonsterCharacter.MONSTER_TYPE_EYEBALL:
    		 speed = GameData.BASICSPEED_EYEBALL+(GameData.STAGE-1)*GameData.STEPSPEED>GameData.MAXSPEED_EYEBALL?GameData.MAXSPEED_EYEBALL:(GameData.BASICSPEED_EYEBALL+(GameData.STAGE-1)*GameData.STEPSPEED);
    		 break;
    	 case MonsterCharacter.MONSTER_TYPE_BOSS1:
    		 speed = GameData.BASICSPEED_BOSS1+(GameData.STAGE-1)*GameData.STEPSPEED_BOSS1>GameData.MAXSPEED_BOSS1?GameData.MAXSPEED_BOSS1:(GameData.BASICSPEED_BOSS1+(GameData.STAGE-1)*GameData.STEPSPEED_BOSS1);
    		 break;
    	 }
    }
    
    
    public void    SetBurn(boolean burn)
    {
    	// Only the flag changes here; act moves to the burn state on the next alive frame.
    	isBurn = burn; 	
    }
    
    public void    SetFreeze(boolean freeze)
    {
    	isFreeze=freeze;
    }
    
    /**
     * Unlike burn and freeze, this takes effect at once: frames slow to 0.2 and 0.3 seconds, twice
     * the normal durations, and the speed is halved.
     */
    public void    SetThunder(boolean thunder)
    {
    	isThunder = thunder;
    	if(isThunder)
    	{
    		monster_walkanimation.setFrameDuration(0.2f);                           //加长播放时间
    		monster_attackanimation.setFrameDuration(0.3f);                          //  加长播放时间
    		SetSpeedhalf();                                                    //减速
    	}
    	else
    	{
    		monster_walkanimation.setFrameDuration(0.1f);                           //恢复播放时间
    		monster_attackanimation.setFrameDuration(0.15f);                          //  恢复播放时间
    		ResetSpeed();                                                    //恢复速度
    	}
    }
    
    
    public Rectangle     GetRectangle()
    {
    	return monster_rectangle;
    }
    
    //设置教学关卡停止坐标
    public void    setTutorialPosition(float Positionx)
    {
    	tutorialPositionx= Positionx;
    }
    
    /**
     * Call after init, because init's ResetHp would overwrite both values.
     */
    public void setTutorialHp(float HP)
    {
    maxlife = HP;
    life = maxlife;
    }
    
    //--------------------------------
    //----------怪物自身行为函数-----------
    //--------------------------------
    
    //函数 走  //怪物碰撞在此函数内
    public  void walk(float delta)
    {	   	
    	//血条
    	monsterhp.setPosition(this.getX()+10, this.getY()+this.getHeight()); 
    	//效果	燃烧与冰冻
    	fireburn.setPosition(this.getX()+30,this.getY()+20);
    	icefreeze.setPosition(this.getX()-40, this.getY()-30);
    	// walk is the only place that positions the overlays and the bar, so they stay where the
    	// last walk put them during freeze and float.
    	thunderlight.setPosition(getX()+15, getY()+this.getHeight()-5);
        	
    	//碰撞
    	if(((GameData.GameTutorialModeStage1&&GameData.STAGE==1)
    			||(GameData.GameTutorialModeStage3&&GameData.STAGE==3)
    			||(GameData.GameTutorialModeStage6&&GameData.STAGE==6)
    			||(GameData.GameTutorialModeStage7&&GameData.STAGE==7)))
    	{
    		// In the tutorial stages 1, 3, 6 and 7 the monster stops at tutorialPositionx and
    		// never switches to attacking.
    		shadow.setPosition(getX()+10, getY()-10);
    		
    		if(getX()>tutorialPositionx)
    		{
    			// Moves left by speed*delta, e.g. 30 units at speed 60 and a delta of 0.5.
    			setPosition(getX()-speed*delta,getY());
    		}
    		else
    			setX(tutorialPositionx);
    	}
    	else
    	{
    		// Baby stops at BASELINE_FAR, 450, instead of 190.
    		if(this instanceof Baby)
    		{
    			//小怪远程怪物
    			shadow.setPosition(getX()+10, getY()-30);
    			if(getX()>BASELINE_FAR)
        			setPosition(getX()-speed*delta,getY());
        		else//avoid shake
            	{
        			// Example: at x 452 with a step of 5 it moves to 447; on the next frame 447 is
        			// not above 450, so x snaps back to 450 and the attack begins from frame 0.
        			monsterAction = MONSTER_ACTION_ATTACK;
        			draw_loop = 0f;
        			setX(BASELINE_FAR);
            	}
    			
    		}else
    		{
    			shadow.setPosition(getX()+10, getY()-10);
        			// Every other monster stops at 190 with the same snap.
        			if(getX()>BASELINE)
        			setPosition(getX()-speed*delta,getY());
        		else
            	{
        			monsterAction = MONSTER_ACTION_ATTACK;
        			draw_loop = 0f;
        			setX(BASELINE);
            	}
    		}
    	}
    }
    
    
    //函数 攻击
    public void attack(float delta)
    {
    	//离开攻击位置后恢复行走
    	if(this instanceof Baby)
    	{
    		// Only a push back past the stop line, such as a repel, returns the monster to
    		// walking.
    		if(getX()>BASELINE_FAR)
    			monsterAction = MONSTER_ACTION_WALK;
    	}
    	else
    	if(getX()>BASELINE)
			monsterAction = MONSTER_ACTION_WALK;
    }
    
    
   /**
    * The MonsterCallBack must already be set, since the monster is handed to it.
    */
   public   void die()
   {
   isDead = true;
   callback.MonsterDie(this);
   }
    
    
    public void hurt(float Attack)
    {
    	// The value is subtracted as given.
    	life -= Attack;
    	//血量表现
    	monsterhp.setColor(1,1,1,1);
    	monsterhp.Fadeout_Action();
    	
    	//触发受击时怪物变红
    	setHurtColor();
    	
    	// Once dying, further hits still lower life and flash the tint but do not restart the
    	// death.
    	if(monsterState==MONSTER_STATE_DYING)
    	{
    		//正在死亡 不再改变动画
    	}
    	else
    	if(life<=0)
    	{
    		// Otherwise the bar shows life/maxlife, e.g. 50 of 200 gives 0.25, a 15-unit fill.
    		monsterhp.SetHpRegion(0f);
    		monsterState = MONSTER_STATE_DYING;
    		// Shifts an eyeball 40 left and down and a Baby 20 down at the moment dying begins.
    		if(this instanceof eyeball)
    			this.setPosition(this.getX()-40, this.getY()-40);
    		if(this instanceof Baby)
    			this.setPosition(this.getX(), this.getY()-20);
    	}else
    		monsterhp.SetHpRegion(life/maxlife);
    }
	
}

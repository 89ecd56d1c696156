/*
 * Base bullet actor shared by the bullet levels. It flies in a straight line at its angle and
 * velocity, keeps a collision rectangle in step with its position, and on a hit freezes at the hit
 * point in the explosion state. Subclasses load the frames, attack and sound, and drive the
 * animations. The base records each monster hit so a bullet can check it has not already hurt that
 * monster. Death is reported to the BulletCallBack given to SetBulletCallBack, which must be set
 * before the bullet can leave the screen or finish exploding.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.wellaza.zhaoming.bolun.character.MonsterCharacter;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class Bullet extends Actor implements Disposable,BulletAction{
	
	
	/**
	 * Type codes read back through GetBulletType; BulletLevel1 uses LEVEL22 to pick a higher
	 * attack.
	 */
	public static final int BULLET_TYPE_LEVEL1 = 0;                //普通种类的子弹
	public static final int BULLET_TYPE_LEVEL21 = 1;               //穿透力较低的穿透弹
	public static final int BULLET_TYPE_LEVEL22 = 2;				//穿透力较高的穿透弹
	public static final int BULLET_TYPE_LEVEL23 = 3;                //第三层1级穿透子弹
	public static final int BULLET_TYPE_LEVEL31 = 4;               //爆炸弹药，穿透力较低
	public static final int BULLET_TYPE_LEVEL32 = 5; 	           //爆炸弹药，威力较大
	public static final int BULLET_TYPE_TOWER = 6;
	
	protected static final float BULLETLEVEL1_WIDTH = 64f;
	protected static final float BULLETLEVEL1_HEIGHT = 64f;
	protected static final float BULLETLEVEL2_WIDTH = 64f;
	protected static final float BULLETLEVEL2_HEIGHT = 64f;
	protected static final float BULLETTOWER_WIDTH = 64f;
	protected static final float BULLETTOWER_HEIGHT = 64f;
	
	protected int bulletType = 0;
	
	//子弹图像集合
	protected TextureAtlas bulletatlas;
	
	protected TextureRegion[] bullet_moveframes;                //子弹移动Frames Element
	protected Animation bullet_moveanimation;                   //子弹移动Animation
	
	
	protected TextureRegion[] bullet_exploreframes;  			//子弹爆炸Frames Element
	protected Animation bullet_exploreanimation;                 //子弹爆炸Animation
	
	protected TextureRegion draw_frame;                 //相当于Draw函数，获取子弹的Key Frame
	
	protected float explore_x,explore_y;          //控制爆炸效果位置
	
	

	private Rectangle bullet_rectangle = new Rectangle(0,0,0,0);
	
	/**
	 * Computed once from GameData when the bullet is made; SetVelocity overrides it.
	 */
	private float velocity = GameData.BASICBULLETSPEED + GameData.level_basic[1]*GameData.STEPBULLETSPEED;                     //速度
	/**
	 * In radians, since move passes it straight to Math.cos and Math.sin; 0 flies to the right.
	 */
	private float angle = 0;                             //移动的角度
	
	private boolean isDead = false;
	protected boolean isExplore = false;
	
	private BulletCallBack callback = null;
	
	//子弹攻击力
	protected float bullet_attack;
	//爆炸声音
	protected Sound sound_bullet;
	
	
	//描述怪兽是否受伤，这里是为了限制：每个爆炸弹药对于同样这个怪物仅仅引起一次伤害，而不是多次伤害
	protected Array<MonsterCharacter> monsters;
	
	//绘图时间
	protected float drawtime_loop;
	protected float drawtime_normal;
	
	public Bullet() {
		isDead = false;
		isExplore = false;
		drawtime_loop = 0;
		drawtime_normal = 0;
		monsters = new Array<MonsterCharacter>();
	}
	
	/**
	 * Resets the state a reused bullet carries, including the monsters already hit; position,
	 * angle and velocity are left as they were.
	 */
	public void initial() {
		isDead = false;
		isExplore = false;
		drawtime_loop = 0;
		drawtime_normal = 0;
		monsters.clear();
	}
	
	
	public void SetBulletCallBack(BulletCallBack cb) {
		callback = cb;
	}
	
	public void SetVelocity(float v) {
		velocity = v;
	}
	
	public void SetAngle(float a) {
		angle = a;
	}
	
	public float GetAngle() {
		return angle;
	}
	
	
	public Rectangle GetRectangle() {
		return bullet_rectangle;
	}
	
	public float GetBulletAttack() {
		return bullet_attack;
	}
	
	public int GetBulletType() {
		return bulletType;
	}
	
	/**
	 * The flag is set before the callback runs, so the callback already sees isDead true.
	 */
	public void Die() {
		this.isDead = true;
		callback.BulletDie(this);
	}
	
	public boolean isDead() {
		return isDead;
	}
	
	public boolean isExplore() {
		return isExplore;
	}
	
	
	public boolean isHurtMonster(MonsterCharacter monster) {
		// Uses identity comparison, so only this exact monster object counts as hit.
		return monsters.contains(monster,true);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// An exploding bullet stays where it hit.
		if(!isExplore)
			move(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	/**
	 * The rectangle is synced before the bounds test and again after the step, so collision checks
	 * use the current position. A bullet outside x 0 to 800 or y -10 to 480 dies instead of
	 * moving. Example: velocity 300, angle 0 and delta 0.02 move x by 6.
	 */
	@Override
	public void move(float delta) {
		bullet_rectangle.setX(getX());
		bullet_rectangle.setY(getY());
		if(getX() > 800 || getX() < 0 
				|| getY() > 480 || getY() < -10) {
			Die();
		}else {
			setPosition(getX() + velocity * (float)Math.cos((angle))*delta,
					getY() + velocity * (float)Math.sin(angle)*delta);
			bullet_rectangle.setX(getX());
			bullet_rectangle.setY(getY());
		}
	}

	@Override
	public void explore(MonsterCharacter monster,boolean bSoundPlayed) {
		if(GameData.SOUND && !bSoundPlayed && (sound_bullet != null)) {
			sound_bullet.play();
		}
		isExplore = true;
		monsters.add(monster);
		explore_x = getX();
		explore_y = getY();
	}
	

	@Override
	public void dispose() {
		if(bulletatlas != null) {
			bulletatlas.dispose();
		}
		
	}

}

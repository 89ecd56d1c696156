/*
 * Base actor for a spell effect driven by a timed flash animation. Play sets the type and a start
 * delay and rearms the flash, and a subclass counts that delay down and sets magic_explore. The
 * base act then starts the flash once and marks the attack READY. When the flash reports STOP,
 * MagicExplore flags isExplore and hands the spell to the registered MagicCallBack. reset clears
 * the hit rectangle, flags, timer and attack state for reuse.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.wellaza.zhaoming.bolun.flash.FlashElements;

/**
 * description：魔法
 */

public class Magic extends Actor implements Disposable{

    // 魔法能量
    public static final int ROCK_ENERGY = 25;
    public static final int WATER_ENERGY = 20;
    public static final int FIRE_ENERGY = 30;
    public static final int ICE_ENERGY = 20;
    public static final int THUNDER_ENERGY = 20;
    public static final int SHIELD_ENERGY = 20;
    public static final int ULTIMATE_ENERGY = 80;

    // 魔法种类
    public static final int MAGIC_ROCK = 0;
    /**
     * Type codes stored by setMagicType and Play and returned by getMagicType; IceMagic uses
     * MAGIC_ICE.
     */
    public static final int MAGIC_WATER = 1;
    public static final int MAGIC_FIRE = 2;
    public static final int MAGIC_ICE = 3;
    public static final int MAGIC_THUNDER = 4;
    public static final int MAGIC_SHIELD = 5;
    public static final int MAGIC_ULTIMATE = 6;

    // 火魔法速度
    public static final float FIRE_VELOCITY = 700f;

    // 魔法攻击状态
    public static final int MAGICATTACK_INVALID = 0;
    /**
     * READY is set by act when the flash starts, and reset returns to INVALID; ATTACKED is not set
     * anywhere in this class.
     */
    public static final int MAGICATTACK_READY = 1;
    public static final int MAGICATTACK_ATTACKED = 2;

    //************************************************************************************
    // 魔法水晶闪屏静止时间
    private static final float ROCK_FLASH_TIME = 1.0f;
    protected static final float ROCK_EXPLOREWIDTH = 120f;
    protected static final float ROCK_EXPLOREHEIGHT = 150f;
    // 水焰闪屏状态时间
    private static final float WATER_FLASH_TIME = 0.8f;
    protected static final float WATER_EXPLOREWIDTH = 120f;
    protected static final float WATER_EXPLOREHEIGHT = 70f;
    // 火焰魔法尺寸
    protected static final float FIRE_WIDTH = 108f;
    protected static final float FIRE_HEIGHT = 250f;
    protected static final float FIRE_EXPLOREWIDTH = 130f;
    protected static final float FIRE_EXPLOREHEIGHT = 100f;
    // 冰魔法爆炸范围
    protected static final float ICE_EXPLOREWIDTH = 120f;
    protected static final float ICE_EXPLOREHEIGHT = 100f;
    // 雷魔法爆炸范围
    protected static final float THUNDER_EXPLOREWIDTH = 120f;
    protected static final float THUNDER_EXPLOREHEIGHT = 100f;

    protected float flashtime_span=0;
    protected float target_x,target_y;
    //画的时间
    protected float draw_loop = 0;
    //画的时间间隔
    protected float magic_interval = 0;
    //画的标志位
    protected boolean  magic_explore = false;
    /**
     * Countdown in seconds until magic_explore is set; Play loads it with magic_interval, and a
     * subclass decrements it.
     */
    protected float drawTime = 0;
    protected boolean isExplore = false;
    //魔法攻击可用状态
    protected boolean isAttacked=false;
    protected int attackState = MAGICATTACK_INVALID;
    private Rectangle magic_rectangle;

    protected Vector2 magicpositon;
    protected TextureAtlas magicatlas;
    protected TextureRegion[] magicregion;
    protected Animation magicanimation;
    protected FlashElements magicflash;
    private int MAGIC_TYPE;

    //音效
    protected Sound sound_explore;

    // 魔法爆炸回调接口
    private MagicCallBack magicCallback;

    /**
     * Leaves magicpositon and magic_rectangle null, so reset and setTarget need the (x, y)
     * constructor.
     */
    public Magic() {

    }

    /**
     * Touch is disabled so the spell actor never receives input events; magicflash must still be
     * created by the subclass before Play, setTarget, act or draw.
     */
    public Magic(float x, float y)
    {
        magicpositon = new Vector2(x,y);
        magic_rectangle = new Rectangle(0,0,0,0);
        setTouchable(Touchable.disabled);
    }

    public void reset() {
        magic_rectangle.set(0, 0, 0, 0);
        isExplore = false;
        isAttacked = false;
        drawTime = 0f;
        attackState = MAGICATTACK_INVALID;
    }

    /**
     * The start value becomes both the reusable interval and the current countdown; clearing
     * magic_explore and the played flag lets the same flash run again.
     */
    public void Play(int magicType, float start)
    {
        MAGIC_TYPE = magicType;
        magic_interval = start;
        drawTime = magic_interval;
        magic_explore = false;
        magicflash.setPlayed(false);
    }

    /**
     * Moves the spell and its flash to the target point; the target fields keep the last point
     * passed.
     */
    public void setTarget(float x,float y)
    {
        target_x=x;
        target_y=y;
        magicpositon.set(x,y);
        magicflash.setPosition(magicpositon);
    }

    public void setMagicCallBack(MagicCallBack cb) {
        magicCallback = cb;
    }

    /**
     * Calls the callback without a null check, so setMagicCallBack must run before the flash can
     * finish.
     */
    public void MagicExplore()
    {
        isExplore = true;
        magicCallback.onMagicExplored(this);
    }

    public void setAttackedState(int state ) {
        attackState = state;
    }

    public int getAttackedState() {
        return attackState;
    }

    public boolean isAttacked() {
        return isAttacked;
    }

    public void setAttacked(boolean attack) {
        isAttacked = attack;
    }

    public int getMagicType() {
        return MAGIC_TYPE;
    }

    public void setMagicType(int type) {
        MAGIC_TYPE = type;
    }

    public Rectangle getRectangle() {
        return magic_rectangle;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        if (magic_explore)
        {
            // The played flag is set here and cleared in this class only by Play, so play() and
            // the READY state happen once per Play.
            if (!magicflash.isPlayed()) {
                magicflash.setPlayed(true);
                magicflash.play();
                setAttackedState(MAGICATTACK_READY);
            }
            // 闪屏播放结束
            if (magicflash.GetState() == FlashElements.STOP) {
                // magic_explore stays true after the explosion; only Play clears it.
                MagicExplore();
                magicflash.ready();
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch,float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        magicflash.drawFlash(batch);
    }
    @Override
    public void dispose() {
        if(magicflash != null)
            magicflash.dispose();
    }
}

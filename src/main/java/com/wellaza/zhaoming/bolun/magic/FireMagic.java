/*
 * Fire spell: a fireball appears, waits, then falls diagonally onto its target and explodes.
 * setTarget places it above and to the left of the target and positions the rising flash. Play
 * shows it and plays the flying sound. act then counts drawTime down before the fall and moves the
 * fireball until it reaches the target, where it hides and sets magic_explore. reset clears the
 * two flags so the instance can be played again.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.wellaza.zhaoming.bolun.flash.FlashElements;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class FireMagic extends Magic{

	/**
	 * fire_show means the fireball is visible and active; fire_drop means the wait is over and it
	 * is falling.
	 */
	private boolean fire_show;
	
	private boolean fire_drop;
	
	private Sound sound_firefly;
	
	public FireMagic(float x,float y) {
		super(x,y);
		setMagicType(MAGIC_FIRE);
		fire_show = false;
		fire_drop = false;
		
		//法阵升腾flash
		GameAssets.fanimation_fire.setTexture(GameAssets.getTextureAtlas("flash/magicflash"));
		magicflash = new FlashElements(GameAssets.fanimation_fire.flashElement,super.magicpositon);
		magicflash.setLooping(false);
    	//设置加载火焰魔法集合
    	magicatlas = GameAssets.magicfire_atlas;
    	
    	//设置Magic Region
    	magicregion = new TextureRegion[4];
    	//FIRE 总共有4帧图像,代码为 firem1 - firem4
    	for(int i = 0;i < 4;i ++) {
    		magicregion[i] = magicatlas.findRegion("firem" + (i + 1));
    	}
    	//加载Magic Animation
    	magicanimation = new Animation(0.15f,magicregion);
    	
    	setWidth(FIRE_WIDTH);
    	setHeight(FIRE_HEIGHT);
    	
    	//设置角度
    	setRotation(45);
    	
    	//设置升腾和爆炸的音效
    	sound_firefly = GameAssets.getSound("sound/sound_huoqiufeixing.ogg");
    	sound_explore = GameAssets.getSound("sound/sound_huoqiubaozha2.ogg");
	}

	@Override
	public void reset() {
		super.reset();
		fire_show = false;
		fire_drop = false;
	}

	@Override
	public void Play(int magicType, float start) {
		super.Play(magicType, start);
		fire_show = true;
		if(GameData.SOUND && sound_firefly != null) {
			sound_firefly.play();
		}
	}

	@Override
	public void setTarget(float x, float y) {
		super.setTarget(x, y);
		// Equal offsets on both axes put the start on a 45 degree line from the target, matching
		// the rotation; a target of (500, 200) starts at (33.33, 666.67).
		setPosition(x - 466.66666f, 466.66666f + y);
		magicflash.setPosition(new Vector2(x - 20,y - 20));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(fire_show && !magic_explore) {
			draw_loop += Gdx.graphics.getDeltaTime();
		}
		if(fire_drop && fire_show) {
			// Both axes move at FIRE_VELOCITY per second, so they close the equal gaps together;
			// each axis stops on its own once past the target, and the explosion waits for both.
			if(getX() >= target_x && getY() <= target_y ){
				fire_show = false;
				magic_explore = true;
				//播放爆炸音效
				if(GameData.SOUND && sound_explore != null) {
					sound_explore.play();
				}
			}else {
				if(getX() < target_x) {
					setX(getX() + (FIRE_VELOCITY * delta));
				}
				if(getY() > target_y) {
					setY(getY() - (FIRE_VELOCITY * delta));
				}
			}
		}else if(!fire_drop && fire_show){
			// drawTime is refilled with magic_interval when the wait ends.
			drawTime -= delta;
			if(drawTime <= 0) {
				fire_drop = true;
				drawTime = magic_interval;
			}
		}
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(fire_show && !magic_explore) {
			TextureRegion draw_frame;
			draw_frame = magicanimation.getKeyFrame(draw_loop, true);
			// 54, 120 is the rotation pivot within the sprite.
			batch.draw(draw_frame,getX(),getY(),					//The position
					54,120,                                          //The origin for rotation
					getWidth(), getHeight(),                      //The width,height of the element							
					1,1,                                                      //The scale of x and y
					getRotation()                                  //the rotation
					);
		}
		
	}

}

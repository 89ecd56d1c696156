/*
 * Explosive bullet with the same flight-then-explosion cycle as BulletLevel1. It uses the bullet2
 * and explore2 frames, 0.05 s flight frames, its own hit sound and 40% more attack. The explosion
 * is drawn at the position saved on the hit, and Die is called from draw when the 0.4 s animation
 * ends.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class BulletLevel3 extends Bullet{
	

	public BulletLevel3(int BulletType) {
		super();
		this.bulletType = BulletType;
		//设置加载子弹图像集合
		bulletatlas = GameAssets.getTextureAtlas("bullet.atlas");
		
		//设置子弹移动图像
		bullet_moveframes = new TextureRegion[4];
		for(int i = 0 ;i < 4;i ++) {
			bullet_moveframes[i] = bulletatlas.findRegion("bullet2-" + (i + 1));
		}
		//加载子弹移动Animation
		bullet_moveanimation = new Animation(0.05f,bullet_moveframes);
		
		//设置子弹爆炸图像
		bullet_exploreframes = new TextureRegion[4];
		for(int i = 0 ;i < 4; i ++) {
			bullet_exploreframes[i] = bulletatlas.findRegion("explore2-" + (i + 1));
		}
		//加载子弹爆炸Animation
		bullet_exploreanimation = new Animation(0.1f,bullet_exploreframes);
		
		// Uses the level 2 size constants, which are also 64 by 64; the collision rectangle
		// matches.
		setWidth(BULLETLEVEL2_WIDTH);
		setHeight(BULLETLEVEL2_HEIGHT);
		
		GetRectangle().set(0, 0, BULLETLEVEL2_WIDTH, BULLETLEVEL2_HEIGHT);
		
		//设置攻击力
        bullet_attack = (GameData.BASICBULLETATTACK + GameData.level_basic[0] * GameData.STEPBULLETATTACK) * (1.0f + GameData.data_description[2][GameData.level_achievement[2]]/100.0f) * 1.4f;
        //设置爆炸音效
    	sound_bullet = GameAssets.getSound("sound/sound_baozhazidanjizhong.ogg");
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(isDead()) {
			return;
		}
		if(!isExplore()) {
			// Flight and explosion use separate clocks, so the explosion always starts at its
			// first frame.
			drawtime_loop += Gdx.graphics.getDeltaTime();
		}else {
			drawtime_normal += Gdx.graphics.getDeltaTime();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(isDead()) {
			return;
		}
		if(!isExplore()) {
			draw_frame = bullet_moveanimation.getKeyFrame(drawtime_loop, true);
			// Rotation is about the lower-left corner, not the centre as in BulletLevel1.
			batch.draw(draw_frame,getX(),getY(),					//The position
					0,0,                                          //The origin for rotation
					getWidth(), getHeight(),                      //The width,height of the element							
					1,1,                                                      //The scale of x and y
					getRotation()                                  //the rotation
					);
		}else {
			draw_frame = bullet_exploreanimation.getKeyFrame(drawtime_normal);
			batch.draw(draw_frame, explore_x, explore_y,0,0,getWidth(),getHeight(),
					1, 1, getRotation());
			if(bullet_exploreanimation.isAnimationFinished(drawtime_normal)) {
				Die();
			}
		}
	}

}

/*
 * Standard bullet. It loads the bullet1 flight frames and explore1 explosion frames and sets its
 * attack from upgrade data. It plays a looping flight animation until a hit, then a one-shot
 * explosion at the hit point that ends in Die.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class BulletLevel1 extends Bullet{
	public BulletLevel1(int BulletType) {
		super();
		this.bulletType = BulletType;
		//设置加载子弹图像集合
		bulletatlas = GameAssets.getTextureAtlas("bullet.atlas");
		
		//设置子弹移动图像
		bullet_moveframes = new TextureRegion[4];
		// Frames are looked up by name, bullet1-1 to bullet1-4, and each plays for 0.04 s.
		for(int i = 0 ;i < 4;i ++) {
			bullet_moveframes[i] = bulletatlas.findRegion("bullet1-" + (i + 1));
		}
		//加载子弹移动Animation
		bullet_moveanimation = new Animation(0.04f,bullet_moveframes);
		
		//设置子弹爆炸图像
		bullet_exploreframes = new TextureRegion[4];
		// Four 0.1 s explosion frames, so an explosion lasts 0.4 s before Die.
		for(int i = 0 ;i < 4; i ++) {
			bullet_exploreframes[i] = bulletatlas.findRegion("explore1-" + (i + 1));
		}
		//加载子弹爆炸Animation
		bullet_exploreanimation = new Animation(0.1f,bullet_exploreframes);
		
		//设置长宽
		setWidth(BULLETLEVEL1_WIDTH);
		setHeight(BULLETLEVEL1_HEIGHT);
		
		// Centre of the 64 by 64 sprite, so rotation turns the bullet about its middle.
		setOrigin(32, 32);
		
		GetRectangle().set(0, 0, BULLETLEVEL1_WIDTH, BULLETLEVEL1_HEIGHT);
		
		// Attack is the base plus level_basic[0] steps, raised by the percentage in
		// data_description; LEVEL22 adds a further 30%. Example: base 10, level 2 and step 5 give
		// 20; a 10 percent bonus makes 22, or 28.6 for LEVEL22.
		if(bulletType == Bullet.BULLET_TYPE_LEVEL22) {
			bullet_attack = (GameData.BASICBULLETATTACK + GameData.level_basic[0] * GameData.STEPBULLETATTACK)
					* (1.0f + GameData.data_description[2][GameData.level_achievement[2]] / 100.0f) * 1.3f;
		}else {
			//设置攻击力
			bullet_attack = (GameData.BASICBULLETATTACK + GameData.level_basic[0] * GameData.STEPBULLETATTACK)
					* (1.0f + GameData.data_description[2][GameData.level_achievement[2]] / 100.0f);
		}
		
		//设置爆炸音效
    	sound_bullet = GameAssets.getSound("sound/sound_putongzidanjizhong.ogg");
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(isDead()) {
			return;
		}
		if(!isExplore()) {
			// The clocks advance with the frame time from Gdx.graphics rather than delta; the
			// flight clock stops once the bullet explodes.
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
			batch.draw(draw_frame,getX(),getY(),getOriginX(),getOriginY(),
					getWidth(),getHeight(), 1,1,getRotation());
		}else {
			draw_frame = bullet_exploreanimation.getKeyFrame(drawtime_normal);
			batch.draw(draw_frame, explore_x, explore_y,getOriginX(),getOriginY(),getWidth(),getHeight(),
					1, 1, getRotation());
			// Die is called from draw when the explosion finishes, so a bullet that is not drawn
			// never dies this way.
			if(bullet_exploreanimation.isAnimationFinished(drawtime_normal)) {
				Die();
			}
		}
	}
}

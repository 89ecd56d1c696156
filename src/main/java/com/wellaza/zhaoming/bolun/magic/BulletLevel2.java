/*
 * Piercing bullet that can hit several monsters before it stops. Each hit through explore uses up
 * one pierce, starts its own explosion timer and stores the hit point. The bullet keeps flying and
 * drawing its flight frames until no pierces remain. Once none remain, isExplore is set and the
 * base stops moving it. It dies after the explosion of its last hit has finished.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.wellaza.zhaoming.bolun.character.MonsterCharacter;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class BulletLevel2 extends Bullet{

	/**
	 * Pierces per bullet, level_basic[3] + 2, which also sizes draw_normal and explore;
	 * puncture_num counts the pierces left.
	 */
	private int bulletNum;
	private int puncture_num;
	private float[] draw_normal;
	
	private Vector2[] explore;
	
	public BulletLevel2(int BulletType) {
		super();
		bulletNum = GameData.level_basic[3] + 2; //穿透个数
		puncture_num = bulletNum;
		draw_normal = new float[bulletNum];
		
		this.bulletType = BulletType;
		//设置加载子弹图像集合
		bulletatlas = GameAssets.getTextureAtlas("bullet.atlas");
		
		//设置子弹移动图像
		bullet_moveframes = new TextureRegion[4];
		for(int i = 0 ;i < 4;i ++) {
			bullet_moveframes[i] = bulletatlas.findRegion("bullet3-" + (i + 1));
		}
		//加载子弹移动Animation
		bullet_moveanimation = new Animation(0.05f,bullet_moveframes);
		
		//设置子弹爆炸图像
		bullet_exploreframes = new TextureRegion[4];
		for(int i = 0 ;i < 4; i ++) {
			bullet_exploreframes[i] = bulletatlas.findRegion("explore3-" + (i + 1));
		}
		//加载子弹爆炸Animation
		bullet_exploreanimation = new Animation(0.1f,bullet_exploreframes);
		
		setWidth(BULLETLEVEL2_WIDTH);
		setHeight(BULLETLEVEL2_HEIGHT);
		
		GetRectangle().set(0, 0, BULLETLEVEL2_WIDTH, BULLETLEVEL2_HEIGHT);
		
		//设置攻击力
        bullet_attack = (GameData.BASICBULLETATTACK + GameData.level_basic[0] * GameData.STEPBULLETATTACK) * (1.0f + GameData.data_description[2][GameData.level_achievement[2]]/100.0f) * 1.3f;
        
        
        explore = new Vector2[bulletNum];
        for(int i=0; i < bulletNum;i ++) {
        	explore[i] = new Vector2(0,0);
        }
		// Must run after draw_normal is allocated, since initial writes into it.
		initial();
		
		//设置爆炸音效
    	sound_bullet = GameAssets.getSound("sound/sound_chuantouzidanjizhong.ogg");
	}
	
	public void initial() {
		super.initial();
		this.puncture_num = bulletNum;
		for(int i = 0; i < this.bulletNum ;i ++) {
			draw_normal[i] = 0;
		}
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isDead()) {
			return;
		}
		// Explosions start in hit order, so the first bulletNum - puncture_num timers are exactly
		// those already started. Example: with 3 pierces and one hit, only timer 0 runs.
		if(puncture_num > 0) {
			drawtime_loop += Gdx.graphics.getDeltaTime();
		}
		if(puncture_num < bulletNum) {
			for(int i = 0;i < (bulletNum - puncture_num); i ++) {
				draw_normal[i] += Gdx.graphics.getDeltaTime();
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(isDead()) {
			return;
		}
		if(puncture_num > 0) {
			draw_frame = bullet_moveanimation.getKeyFrame(drawtime_loop, true);
			// The flight frame is drawn once per remaining pierce, all at the bullet's position.
			for(int i = 0;i < puncture_num;i ++) {
				batch.draw(draw_frame, getX(), getY(),0,0,getWidth(),getHeight(),
						  1,1,getRotation()); 
			}
			for(int i = 0;i < (bulletNum - puncture_num);i ++) {
				if(!bullet_exploreanimation.isAnimationFinished(draw_normal[i])) {
					draw_frame = bullet_exploreanimation.getKeyFrame(draw_normal[i]);
					batch.draw(draw_frame, explore[i].x , explore[i].y,0,0,getWidth(),getHeight(),
							  1,1,getRotation());
				}
			}
		}else {
			for(int i = 0; i < this.bulletNum; i ++) {
				if(bullet_exploreanimation.isAnimationFinished(draw_normal[i])) {
					continue;
				}else {
					draw_frame = bullet_exploreanimation.getKeyFrame(draw_normal[i]);
					batch.draw(draw_frame, explore[i].x , explore[i].y,0,0,getWidth(),getHeight(),
							  1,1,getRotation());
				}
			}
			// The last hit's explosion started last and all explosions share one length, so when
			// it ends every explosion has ended.
			if(bullet_exploreanimation.isAnimationFinished(draw_normal[bulletNum - 1])) {
				Die();
			}
		}
	}

	@Override
	public void explore(MonsterCharacter monster,boolean bSoundPlayed) {
		if(GameData.SOUND && !bSoundPlayed) {
			sound_bullet.play();
		}
		monsters.add(monster);
		// After the decrement, slot bulletNum - 1 - puncture_num equals hits so far minus one.
		// With 3 pierces the hits fill slots 0, 1 and 2, and the third hit also sets isExplore.
		puncture_num --;
		if(puncture_num == 0) {
			isExplore = true;
		}
		explore[bulletNum - 1 - puncture_num].x = getX();
		explore[bulletNum - 1 - puncture_num].y = getY();
	}
	
	
}

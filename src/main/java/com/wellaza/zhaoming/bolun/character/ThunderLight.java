/*
 * Plays a looping four-frame stun animation from GameAssets.magicthunder_atlas at the actor's
 * position. act accumulates time and draw picks the frame for that time, so each frame shows for
 * 0.2 s and the loop repeats every 0.8 s.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;

/**
 * 魔法镭射CHARACTER
 */
public class ThunderLight extends Actor implements Disposable{
	private TextureAtlas thunder_atlas;
	private TextureRegion[] thunder_frames;
	private TextureRegion thunder_frame;
	private Animation thunder_animation;
	private float draw_time;
	
	public ThunderLight(){
		draw_time=0;
		thunder_atlas=GameAssets.magicthunder_atlas;
	
		thunder_frames=new TextureRegion[4];
		for(int i=0;i<4;i++){
			thunder_frames[i]=thunder_atlas.findRegion("stun"+(i+1));
		}
		thunder_animation=new Animation(0.2f,thunder_frames);
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Time comes from the global frame delta, not from the delta passed to act.
		draw_time += Gdx.graphics.getDeltaTime();	//刷新动画的时间量
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The looping lookup wraps draw_time, so it can keep growing without a reset.
		thunder_frame=thunder_animation.getKeyFrame(draw_time,true);
		
		batch.draw(thunder_frame, getX(), getY());
	}

	@Override
	public void dispose() {
		if(thunder_atlas!=null){
			thunder_atlas.dispose();
		}
	}
	
}

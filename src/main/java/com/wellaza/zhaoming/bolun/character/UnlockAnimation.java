/*
 * Plays a one-shot four-frame unlock effect centered on a point. setDraw stores the point and
 * starts playback, and act advances time only while it plays. draw shows the frame for that time
 * and stops itself once the 0.6 s animation has ended.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;

/*
 * 魔法解锁后的动画效果
 */
public class UnlockAnimation extends Actor{
	private TextureRegion drawRegion; 
	private TextureAtlas atlas;
	private TextureRegion[] lockRegion;
	private Animation unlockAnimation;
	private float drawTime;
	private float drawx;
	private float drawy;
	private boolean bShouldDraw;
	public UnlockAnimation(){
		atlas=GameAssets.getTextureAtlas("shop.atlas");
		lockRegion=new TextureRegion[4];
		for(int i=0;i<4;i++){
			lockRegion[i]=atlas.findRegion("locka"+(i+1));
		}
		unlockAnimation=new Animation(0.15f,lockRegion);
		this.drawTime=0;
		drawx=0;
		drawy=0;
		bShouldDraw=false;
	}
	public void setDraw(float x,float y){
		drawx=x;
		drawy=y;
		ShouldDraw();
	}
	public void ShouldDraw(){
		bShouldDraw=true;
		// Resetting the time restarts the effect even if it is already running.
		drawTime=0;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(bShouldDraw){
			drawTime += delta;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(bShouldDraw){
			drawRegion=unlockAnimation.getKeyFrame(drawTime,false);
			// Subtracting half the frame's size centers it on drawx, drawy.
			batch.draw(drawRegion, drawx-drawRegion.getRegionWidth()/2, drawy-drawRegion.getRegionHeight()/2);
			// The final frame is still drawn on the pass that detects the end, and is hidden from
			// then on.
			if(unlockAnimation.isAnimationFinished(drawTime)){
				bShouldDraw=false;
			}
		}
	}
}

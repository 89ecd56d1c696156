/*
 * Shows a loading screen: a fixed "loading" image at (300,200) beside a looping three-frame dot
 * animation at (480,200). act adds each frame's delta to drawTime, and draw picks the dot frame
 * from it. BACK is handed to FullScreen.onFullScreenKeyDown.
 */
package com.wellaza.zhaoming.bolun.stage;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.doodlemobile.gamecenter.fullscreen.FullScreen;

public class LoadingStage extends MyStage{
	private TextureAtlas atlas;
	private TextureRegion drawRegion;
	private TextureRegion drawFrame;
	private TextureRegion[] dot;
	private Animation loadingAnimation;
	public float drawTime;

	public LoadingStage(float width, float height, boolean keepAspectRatio,
			SpriteBatch batch, Screen screen) {
		super(width, height, keepAspectRatio, batch, screen);
		
		//loading atlas
		atlas = GameAssets.loading;
		drawRegion = atlas.findRegion("loading");
		dot = new TextureRegion[3];
		for(int i=0;i<dot.length;i++){
			dot[i]=atlas.findRegion("dian"+(i+1));
		}
		// Each dot lasts 0.8 s and the animation loops; at drawTime 2.0 s, 2.0/0.8 = 2.5 gives
		// frame 2, which is dian3.
		loadingAnimation=new Animation(0.8f,dot);
		
		drawTime = 0;
	}
	
	public void act(float delta){
		super.act(delta);
		drawTime+=delta;
	}
	
	public void draw(){
		// The stage actors are drawn first, then the loading graphics on top inside their own
		// begin/end pair.
		super.draw();
		getSpriteBatch().begin();
		drawFrame = loadingAnimation.getKeyFrame(drawTime, true);
		getSpriteBatch().draw(drawRegion, 300, 200);
		getSpriteBatch().draw(drawFrame, 480, 200);
		getSpriteBatch().end();
	}
	
	public boolean keyDown(int keyCode){
		super.keyDown(keyCode);
		if(keyCode == Keys.BACK){
			return FullScreen.onFullScreenKeyDown(keyCode, null);
		}
		return false;
	}

}

/*
 * Stage base that keeps the owning screen for subclasses to cast and reports every key as
 * unhandled.
 */
package com.wellaza.zhaoming.bolun.stage;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class MyStage extends Stage{

	protected Screen screen;
	
	public MyStage(float width, float height, boolean stretch,
			SpriteBatch batch, Screen mScreen) {
		super(width, height, stretch, batch);
		screen=mScreen;
	}
	
	@Override
	public boolean keyDown(int keyCode) {
		// Returning false lets later input processors see the key too.
		super.keyDown(keyCode);
		return false;
	}

}

/*
 * Draws an experience bar: the expunder background, with the exp fill inset 7 px right and 8 px
 * up.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

/**
 * 升级的经验条
 */

public class UpgradeExp extends Actor implements Disposable{

	private TextureRegion exp_bar;
	private TextureRegion exp;
	
	public UpgradeExp(TextureAtlas atlas){
		this.exp_bar=atlas.findRegion("expunder");
		this.exp=atlas.findRegion("exp");
	}
	
	public void SetExpRegion(float region){
		// A fraction from 0 to 1 maps onto a fill up to 301 px wide, so 0.5 gives 150 px; this
		// resizes the atlas region itself, so any other user of that region sees the new width.
		exp.setRegionWidth((int)(301*region));
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(exp_bar, getX(), getY());
		batch.draw(exp, getX()+7, getY()+8);
	}
	@Override
	public void dispose() {
	}
}

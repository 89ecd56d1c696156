/*
 * Shows the shop's three-way tab strip and keeps the ShopMenu's basic, magic and castle groups in
 * step with it. A touch release picks a tab from which third of the actor's width it lands in.
 * setTab then makes the matching group visible, hides the other two and asks the stage to clean
 * its state. draw paints the selected tab image and, for the basic and magic tabs, connector lines
 * whose colored or gray version follows the lock and cover flags in GameData.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.stage.ShopMenu;

/*
shop tab
 */
public class ShopTabCharacter extends Actor{
	public static final int BASICSELECT=0;
	public static final int MAGICSELECT=1;
	public static final int CASTLESELECT=2;
	private ShopMenu stage;
	private Sound sound_changeTab;
	/**
	 * Current tab, one of the three SELECT constants; setTab compares against it, so selecting the
	 * tab already shown does nothing.
	 */
	private int index; //ids have been selected
	
	private TextureRegion basicSelect;
	private TextureRegion basic_line1;
	private TextureRegion basic_line2;
	private TextureRegion basic_line3;
	private TextureRegion basic_line1_gray;
	private TextureRegion basic_line2_gray;
	private TextureRegion basic_line3_gray;
	private TextureRegion drawBasicLine1;
	private TextureRegion drawBasicLine2;
	private TextureRegion drawBasicLine3;
	private TextureRegion drawBasicLine4;
	
	private TextureRegion magicSelect;
	private TextureRegion magic_line1;
	private TextureRegion magic_line2;
	private TextureRegion magic_line1_gray;
	private TextureRegion magic_line2_gray;
	/**
	 * One entry per connector line on the magic tab; draw refills all five every frame from the
	 * lock flags.
	 */
	private TextureRegion[] drawMagicLines;
	private TextureRegion drawMagicLine1;
	
	private TextureRegion castleSelect;
	
	private TextureRegion drawTitleRegion;
	
	public ShopTabCharacter(ShopMenu stage){
		this.stage=stage;
		
		this.sound_changeTab=GameAssets.getSound("sound/sound_xuanxiangka.ogg");
		
		this.basicSelect=GameAssets.getTextureAtlas("shop.atlas").findRegion("basic");
		this.basic_line1=GameAssets.getTextureAtlas("shop.atlas").findRegion("basiclineleft");
		this.basic_line2=GameAssets.getTextureAtlas("shop.atlas").findRegion("basiclineright");
		this.basic_line3=GameAssets.getTextureAtlas("shop.atlas").findRegion("basiclineright1");
		this.basic_line1_gray=GameAssets.getTextureAtlas("shop.atlas").findRegion("basiclineleftgray");
		this.basic_line2_gray=GameAssets.getTextureAtlas("shop.atlas").findRegion("basiclinerightgray");
		this.drawBasicLine1=basic_line1_gray;
		this.drawBasicLine2=basic_line2_gray;
		// Copies of basiclineright1 are made so that flipping one does not change the atlas region
		// itself; the flipped copy is drawn higher up when only slot 6 is unlocked, the unflipped
		// one when only slot 7 is.
		this.drawBasicLine3=new TextureRegion(basic_line3);
		this.drawBasicLine3.flip(false, true);
		this.drawBasicLine4=new TextureRegion(basic_line3);
		
		this.magicSelect=GameAssets.getTextureAtlas("shop.atlas").findRegion("magic");
		this.magic_line1=GameAssets.getTextureAtlas("shop.atlas").findRegion("magiclineult");
		this.magic_line2=GameAssets.getTextureAtlas("shop.atlas").findRegion("magicline");
		this.magic_line1_gray=GameAssets.getTextureAtlas("shop.atlas").findRegion("magiclineultgray");
		this.magic_line2_gray=GameAssets.getTextureAtlas("shop.atlas").findRegion("magiclinegray");
		this.drawMagicLines=new TextureRegion[5];
		this.drawMagicLine1=magic_line1_gray;
		for(int i=0;i<5;i++){
			this.drawMagicLines[i]=magic_line2_gray;
		}
		
		this.castleSelect=GameAssets.getTextureAtlas("shop.atlas").findRegion("castle");
		
		this.drawTitleRegion=basicSelect;
		// The hit area takes the basic title image's size, and touches are split into thirds of
		// this width.
		this.setWidth(drawTitleRegion.getRegionWidth());
		this.setHeight(drawTitleRegion.getRegionHeight());
		
		this.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true claims the touch so that touchUp is delivered to this listener.
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// x is local to the actor; with a width of 300, x of 200 or more picks the castle
				// tab, under 100 the basic tab, and anything between the magic tab. The sound
				// plays on every release, even when the tab stays the same.
				if(x>=getWidth()*2/3){
					setTab(CASTLESELECT);
				}
				else if(x<getWidth()*1/3){
					setTab(BASICSELECT);
				}
				else{
					setTab(MAGICSELECT);
				}
				//play sound
				if(GameData.SOUND&&sound_changeTab != null) sound_changeTab.play();
			}
		});
		
		this.setTab(BASICSELECT);
	}
	
	/*
	 * start at 0
	 */
	public void setTab(int tabid){
		if(index!=tabid){
			index=tabid;
			// Entering the castle tab during the fourth shop tutorial step advances the tutorial
			// before the groups are switched.
			if(index==CASTLESELECT){
				if(GameData.GameTutorialModeShop4){
					stage.TutorialInShopTen();
				}
				stage.castle_group.setVisible(true);
				stage.basic_group.setVisible(false);
				stage.magic_group.setVisible(false);
			}
			else if(index==BASICSELECT){
				stage.basic_group.setVisible(true);
				stage.magic_group.setVisible(false);
				stage.castle_group.setVisible(false);
			}
			else{
				stage.magic_group.setVisible(true);
				stage.basic_group.setVisible(false);
				stage.castle_group.setVisible(false);
			}
			// Reached only after an actual change, once the new group is visible.
			stage.cleanState();
		}
	}
	public int getTab(){
		return index;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The castle tab draws only its title image, with no connector lines.
		if(index==CASTLESELECT){
			batch.draw(castleSelect, getX(), getY());
		}
		else if(index==MAGICSELECT){
			// Magic line i is colored when magic slot i*2+1 is unlocked, so slots 1, 3, 5, 7 and 9
			// drive the five lines at fixed positions from x 115 to 377.
			for(int i=0;i<5;i++){
				if(GameData.boolean_magic_lock[i*2+1]==false){
					drawMagicLines[i]=magic_line2;
				}
				else{
					drawMagicLines[i]=magic_line2_gray;
				}
			}
			batch.draw(drawMagicLines[0], 115, 225);
			batch.draw(drawMagicLines[1], 180, 225);
			batch.draw(drawMagicLines[2], 245, 225);
			batch.draw(drawMagicLines[3], 312, 225);
			batch.draw(drawMagicLines[4], 377, 225);
			
			// The lower, separate line follows magic slot 11.
			if(GameData.boolean_magic_lock[11]==false){
				drawMagicLine1=magic_line1;
			}
			else{
				drawMagicLine1=magic_line1_gray;
			}
			batch.draw(drawMagicLine1, 115, 155);
			// The tab image is drawn after the lines, so it covers them where they overlap.
			batch.draw(magicSelect, getX(), getY());
		}
		else{
			// The left basic line is colored once basic cover slot 2 is false.
			if(GameData.boolean_basic_cover[2]==false){
				drawBasicLine1=basic_line1;
			}
			else{
				drawBasicLine1=basic_line1_gray;
			}
			batch.draw(drawBasicLine1, 200, 168);
			// The right line is colored only when slots 6 and 7 are both unlocked; when exactly
			// one of them is unlocked, an extra line is drawn as well: the flipped one at y 236
			// for slot 6, the unflipped one at y 168 for slot 7.
			if(GameData.boolean_basic_lock[6]==false&&GameData.boolean_basic_lock[7]==false){
				drawBasicLine2=basic_line2;
			}
			else{
				drawBasicLine2=basic_line2_gray;
			}
			batch.draw(drawBasicLine2,295,168);
			if(GameData.boolean_basic_lock[6]==false&&GameData.boolean_basic_lock[7]==true){
				batch.draw(drawBasicLine3,295,236);
			}
			if(GameData.boolean_basic_lock[6]==true&&GameData.boolean_basic_lock[7]==false){
				batch.draw(drawBasicLine4,295,168);
			}
			batch.draw(basicSelect, getX(), getY());
		}
	}
}

/*
 * Sets up the skeleton monster by filling the walk, attack and death animations that
 * MonsterCharacter declares with frames from the shared monster atlas. It then sets its type,
 * collision box and combat values, which grow with GameData.STAGE.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

/**
 * 骷髅CHARACTER
 */
public class Skull extends MonsterCharacter{

	public Skull(String name, float x, float y, float initWidth,
			float initHeight) {
		super(name, x, y, initWidth, initHeight);
		atlas=GameAssets.getTextureAtlas("monster/monster.atlas");
		//walking images
		monster_walkframes = new Sprite[5];
		for (int i = 0; i < 5; i++) {
			monster_walkframes[i] = atlas.createSprite("skullmove" + (i + 1));
		}
		monster_walkanimation = new Animation(0.1f, monster_walkframes);
		//attacking images
		monster_attackframes = new Sprite[10];
		for (int i = 0; i < 10; i++) {
			if (i < 5) {
				monster_attackframes[i] = atlas.createSprite("skullattack" + (i + 1));
			} else {
				monster_attackframes[i] = atlas.createSprite("skullattack" + 1);
			}
		}
		monster_attackanimation = new Animation(0.15f, monster_attackframes);
		// attack animation's listener frame
		monster_attackanimation.setListenerFrame(4);
		//set die animation
		monster_dieframes = new Sprite[5];
		for (int i = 0; i < 5; i++) {
			monster_dieframes[i] = atlas.createSprite("skulldead" + (i + 1));
		}
		monster_dieanimation = new Animation(0.1f, monster_dieframes);
		
		this.monsterType=MONSTER_TYPE_SKELETON;
		 
		this.monsterState=MONSTER_STATE_ALIVE;
		this.monsterAction=MONSTER_ACTION_WALK;
		
		//reset width and height
		this.GetRectangle().set(0, 0, 80, 90);
		
		// These init calls come after monsterType is set, because both take it.
		this.monsterhp.init(monsterType);
		this.shadow.init(monsterType);

		this.maxlife=GameData.BASICLIFE_SKULL+(GameData.STAGE-1)*GameData.STEPLIFE;
		this.life=maxlife;
		this.attack_power=GameData.BASICATTACK_SKULL+(GameData.STAGE-1)*GameData.STEPATTACK;
		this.defence=100;
		// Speed is the base value plus one step per stage past the first, capped at
		// MAXSPEED_SKULL; at stage 1 it is just the base value.
		this.speed=GameData.BASICSPEED_SKULL+(GameData.STAGE-1)*GameData.STEPSPEED>GameData.MAXSPEED_SKULL?GameData.MAXSPEED_SKULL:GameData.BASICSPEED_SKULL+(GameData.STAGE-1)*GameData.STEPSPEED;

		this.unfreeze_time=3;
		this.unthunder_time=3;
	}
	
}

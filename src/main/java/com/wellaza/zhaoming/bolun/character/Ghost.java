/*
 * Builds the ghost monster. The constructor loads walk, attack and die sprites from the monster
 * atlas, sets an 80 by 90 hit rectangle and derives stats from GameData.STAGE. It overrides
 * nothing from MonsterCharacter.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

/**
 * 游魂
 */
public class Ghost extends MonsterCharacter {

    public Ghost(String name, float x, float y, float width, float height) {
        super(name, x, y, width, height);

        atlas = GameAssets.getTextureAtlas("monster/monster.atlas");

        //行走动画
        monster_walkframes = new Sprite[6];
        for (int i = 0; i < 6; i++) {
            monster_walkframes[i] = atlas.createSprite("ghostmove" + (i + 1));
        }
        monster_walkanimation = new Animation(0.1F, monster_walkframes);

        //攻击动画
        monster_attackframes = new Sprite[10];
        // The array holds 10 frames: "ghostattack1" to 5, then "ghostattack1" for the last five.
        for (int i = 0; i < 10; i++) {
            if (i < 5) {
                monster_attackframes[i] = atlas.createSprite("ghostattack" + (i + 1));
            } else {
                monster_attackframes[i] = atlas.createSprite("ghostattack" + 1);
            }
        }
        monster_attackanimation = new Animation(0.15F, monster_attackframes);
        // Index 4 holds "ghostattack5".
        monster_attackanimation.setListenerFrame(4);

        //死亡动画
        monster_dieframes = new Sprite[5];
        for (int i = 0; i < 5; i++) {
            monster_dieframes[i] = atlas.createSprite("ghostdead" + (i + 1));
        }
        monster_dieanimation = new Animation(0.1F, monster_dieframes);

        this.monsterType = MONSTER_TYPE_GHOST;
        this.monsterState = MONSTER_STATE_ALIVE;
        this.monsterAction = MONSTER_ACTION_WALK;
        GetRectangle().set(0, 0, 80, 90);
        monsterhp.init(monsterType);
        shadow.init(monsterType);

        // Stage 1 uses the base values, and each later stage adds one step. Speed is capped, so at
        // stage 3 it is the smaller of BASICSPEED_GHOST + 2 × STEPSPEED and MAXSPEED_GHOST.
        maxlife = GameData.BASICLIFE_GHOST + (GameData.STAGE - 1) * GameData.STEPLIFE;
        this.life = maxlife;
        this.attack_power = GameData.BASICATTACK_GHOST + (GameData.STAGE - 1) * GameData.STEPATTACK;
        this.defence = 100;
        this.speed = (GameData.BASICSPEED_GHOST + (GameData.STAGE - 1) * GameData.STEPSPEED > GameData.MAXSPEED_GHOST) ? GameData.MAXSPEED_GHOST : (GameData.BASICSPEED_GHOST + (GameData.STAGE - 1) * GameData.STEPSPEED);

        this.unfreeze_time = 3;
        this.unthunder_time = 3;
    }
}

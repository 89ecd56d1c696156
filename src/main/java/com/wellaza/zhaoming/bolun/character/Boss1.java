/*
 * Builds the first boss. It loads walk, attack and die sprites and sets life, attack and speed
 * that grow per stage with boss-specific steps, plus a defence of 200. It overrides walk so that
 * its effect actors follow it with offsets of its own.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

/**
 * 路盘之 妖王
 */
public class Boss1 extends MonsterCharacter {

    public Boss1(String name, float x, float y, float width, float height) {
        super(name, x, y, width, height);

        atlas = GameAssets.getTextureAtlas("monster/boss1.atlas");

        //行走动画
        monster_walkframes = new Sprite[7];
        for (int i = 0; i < 7; i++) {
            monster_walkframes[i] = atlas.createSprite("demonmove" + (i + 1));
        }
        monster_walkanimation = new Animation(0.1F, monster_walkframes);

        //攻击动画
        monster_attackframes = new Sprite[12];
        // The array holds 12 frames: "demonattack1" to 7, then "demonattack1" for the remaining
        // five.
        for (int i = 0; i < 12; i++) {
            if (i < 7) {
                monster_attackframes[i] = atlas.createSprite("demonattack" + (i + 1));
            } else {
                monster_attackframes[i] = atlas.createSprite("demonattack" + 1);
            }
        }
        monster_attackanimation = new Animation(0.15F, monster_attackframes);
        // Index 6 holds "demonattack7", the last distinct attack sprite.
        monster_attackanimation.setListenerFrame(6);

        //死亡动画
        monster_dieframes = new Sprite[9];
        for (int i = 0; i < 9; i++) {
            monster_dieframes[i] = atlas.createSprite("demon dead" + (i + 1));
        }
        monster_dieanimation = new Animation(0.1F, monster_dieframes);

        this.monsterType = MONSTER_TYPE_BOSS1;
        this.monsterState = MONSTER_STATE_ALIVE;
        this.monsterAction = MONSTER_ACTION_WALK;
        GetRectangle().set(0, 0, 80, 90);
        monsterhp.init(monsterType);
        shadow.init(monsterType);

        // Stage 1 gives the base values, and each later stage adds one boss step. Speed is capped
        // at MAXSPEED_BOSS1.
        maxlife = GameData.BASICLIFE_BOSS1 + (GameData.STAGE - 1) * GameData.STEPLIFE_BOSS1;
        this.life = maxlife;
        this.attack_power = GameData.BASICATTACK_BOSS1 + (GameData.STAGE - 1) * GameData.STEPATTACK_BOSS1;
        this.defence = 200;
        this.speed = (GameData.BASICSPEED_BOSS1 + (GameData.STAGE - 1) * GameData.STEPSPEED_BOSS1 > GameData.MAXSPEED_BOSS1) ? GameData.MAXSPEED_BOSS1 : (GameData.BASICSPEED_BOSS1 + (GameData.STAGE - 1) * GameData.STEPSPEED_BOSS1);

        // These are shorter than the 3 used by Baby and Ghost.
        this.unfreeze_time = 2;
        this.unthunder_time = 2;
    }

    @Override
    public void walk(float delta) {
        // The shadow, life bar and fire, ice and thunder effects are placed from the position
        // before this call's move. As a result they reflect where the boss stood at the start of
        // the step.
        shadow.setPosition(getX() + 10.0F, getY() - 10.0F);
        this.monsterhp.setPosition(getX() + 30.0F, getY() + getHeight());
        this.fireburn.setPosition(getX() + 50.0F, getY() + 20.0F);
        this.icefreeze.setPosition(getX() - 30.0F, getY() - 30.0F);
        this.thunderlight.setPosition(getX() + 25.0F, getY() + getHeight() - 5.0F);

        // Walks left until x 190, then switches to attacking and restarts draw_loop. The snap to
        // 190 undoes any overshoot from a large delta.
        if (getX() > BASELINE) {
            setPosition(getX() - (speed * delta), getY());
        } else {
            monsterAction = MONSTER_ACTION_ATTACK;
            draw_loop = 0;
            setX(BASELINE);
        }
    }
}

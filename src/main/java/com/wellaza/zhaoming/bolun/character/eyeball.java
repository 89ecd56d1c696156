/*
 * Defines an eyeball monster that walks left toward a baseline, then plays a one-shot attack
 * animation and dies, with burn, freeze, thunder and float states layered on top. The constructor
 * builds the walk, attack and die animations from the monster atlas and scales life, attack and
 * speed by the current stage. act() runs each tick: it drains the scene2d actions, then branches
 * on monsterState, moving the sprite through walk() or attack() and counting down status timers.
 * draw() reads the draw_loop and draw_normal clocks that act() advances, and it is draw() that
 * moves the monster from attacking to dying when the attack animation ends.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class eyeball extends MonsterCharacter{
    public eyeball(String name, float x, float y, float width, float height) {
        super(name, x, y, width, height);
        atlas= GameAssets.getTextureAtlas("monster/monster.atlas");

        // Each animation has five frames at 0.1 s apiece, so one non-looping pass lasts 0.5 s; the
        // region names are the prefix followed by 1 to 5.
        monster_walkframes=new Sprite[5];
        for(int i=0;i<5;i++){
            monster_walkframes[i]=atlas.createSprite("eyeballmove"+(i+1));

        }
        monster_walkanimation=new Animation(0.1f,monster_walkframes);

        monster_attackframes=new Sprite[5];
        for(int i=0;i<5;i++){
            monster_attackframes[i]=atlas.createSprite("eyeballdead"+(i+1));

        }
        monster_attackanimation=new Animation(0.1f,monster_attackframes);
        // Passes frame index 4, the last of the five attack frames, to the animation's listener
        // setting.
        monster_attackanimation.setListenerFrame(4);

        monster_dieframes=new Sprite[5];
        for(int i=0;i<5;i++){
            monster_dieframes[i]=atlas.createSprite("eyeballdead"+(i+1));

        }
        monster_dieanimation=new Animation(0.1f,monster_dieframes);

        monsterType=MONSTER_TYPE_EYEBALL;
        monsterState=MONSTER_STATE_ALIVE;
        monsterAction=MONSTER_ACTION_WALK;

        // The collision box is 80 by 70; act() moves it to follow the sprite, 10 below the
        // sprite's y in most states.
        GetRectangle().set(0,0,80,70);
        monsterhp.init(monsterType);
        shadow.init(monsterType);
        // Life grows linearly with the stage: stage 1 gets the base value and each later stage
        // adds one step, so stage 3 gets the base plus two steps.
        maxlife= GameData.BASICLIFE_EYEBALL+(GameData.STAGE-1)*GameData.STEPLIFE_EYEBALL;
        life=maxlife;
        attack_power=GameData.BASICATTACK_EYEBALL+(GameData.STAGE-1)*GameData.STEPATTACK;
        defence=100;
        // Speed follows the same stage formula but is clamped to MAXSPEED_EYEBALL once the formula
        // would exceed it.
        speed=GameData.BASICSPEED_EYEBALL+(GameData.STAGE-1)*GameData.STEPSPEED>
                GameData.MAXSPEED_EYEBALL?GameData.MAXSPEED_EYEBALL:GameData.BASICSPEED_EYEBALL+(GameData.STAGE-1)*GameData.STEPSPEED;

        // Freeze and thunder last 3 seconds; act() counts them down and restores 3 when the status
        // ends.
        unfreeze_time=3;
        unthunder_time=3;

    }

    @Override
    public void walk(float delta){
        // The shadow, health bar and status effects are placed at fixed offsets from the sprite on
        // each step, so they follow it while it walks.
        shadow.setPosition(getX()-5,getY()-35);
        monsterhp.setPosition(getX()+10,getY()+getHeight());

        fireburn.setPosition(getX()+20,getY()+10);
        icefreeze.setPosition(getX()-40,getY()-30);
        thunderlight.setPosition(getX()+15,getY()+getHeight()-5);

        // Moves left by speed times delta per step, e.g. speed 100 and delta 0.016 gives 1.6 px;
        // once x is at or left of BASELINE the monster switches to attacking.
        if(getX()>BASELINE)
            setPosition(getX()-speed*delta,getY());
        else{
            monsterAction=MONSTER_ACTION_ATTACK;
            // Resetting draw_loop makes the attack animation start from its first frame, and the
            // sprite snaps to x 140 and drops by 40.
            draw_loop=0;
            setPosition(140f,getY()-40f);
        }
    }
    @Override
    public void act(float delta){
        // Runs each attached action and removes those that report completion; i and n are
        // decremented so the element shifted into slot i is not skipped.
        Array<Action> actions = getActions();
        int n = actions.size;
        for (int i = 0; i < n; i++) {
            Action action = actions.get(i);
            if (action.act(delta)) {
                actions.removeIndex(i);
                action.setActor(null);
                i--;
                n--;
            }
        }
        shadow.act(delta);
        monsterhp.act(delta);

        switch (monsterState){
            case MONSTER_STATE_ALIVE:
                GetRectangle().setX(getX());
                GetRectangle().setY(getY()-10);

                draw_loop+=Gdx.graphics.getDeltaTime();
                switch (monsterAction){
                    case MONSTER_ACTION_WALK:
                        walk(delta);
                        break;
                    case MONSTER_ACTION_ATTACK:
                        attack(delta);
                        break;
                }

                // The status flags are checked in this order, so if several are set the last one
                // checked, thunder, decides the state; each status state then holds until its
                // timer runs out.
                if(isBurn){
                    monsterState=MONSTER_STATE_BURN;
                }
                if(isFreeze){
                    monsterState=MONSTER_STATE_FREEZE;
                }
                if(isThunder){
                    monsterState=MONSTER_STATE_THUNDER;
                }

                break;
            case MONSTER_STATE_DYING:
                draw_normal+=Gdx.graphics.getDeltaTime();
                break;
            case MONSTER_STATE_BURN:
                fireburn.act(delta);
                draw_loop+=delta;
                // Burn deals 30 damage per second while its timer runs; with the timer at 3 s that
                // is about 90 damage, after which the flag clears, the timer returns to 3 and the
                // monster is alive again.
                if(unburn_time>0){
                    unburn_time-=delta;
                    hurt(30*delta);
                }else {
                    SetBurn(false);
                    fireburn.resetDrawTime();
                    unburn_time=3;
                    monsterState=MONSTER_STATE_ALIVE;
                }

                // Unlike freeze, burn keeps the monster moving and keeps its collision box in
                // step.
                GetRectangle().setX(getX());
                GetRectangle().setY(getY()-10);

                switch (monsterAction){
                    case MONSTER_ACTION_WALK:
                        walk(delta);
                        break;
                    case MONSTER_ACTION_ATTACK:
                        attack(delta);
                        break;
                }

                break;
            case MONSTER_STATE_FREEZE:
                // Freeze skips walk(), attack() and the box update, so the monster holds its place
                // until the 3 s timer expires.
                icefreeze.act(delta);

                if(unfreeze_time>0){
                    unfreeze_time-= Gdx.graphics.getDeltaTime();
                }else {
                    SetFreeze(false);
                    icefreeze.resetDrawTime();
                    unfreeze_time=3;
                    monsterState=MONSTER_STATE_ALIVE;
                }
                break;
            case MONSTER_STATE_THUNDER:
                thunderlight.act(delta);
                draw_loop+=Gdx.graphics.getDeltaTime();
                // Thunder counts down like freeze but, as with burn, the monster still walks or
                // attacks meanwhile.
                if(unthunder_time>0){
                    unthunder_time-=Gdx.graphics.getDeltaTime();
                }else {
                    SetThunder(false);
                    unthunder_time=3;
                    monsterState=MONSTER_STATE_ALIVE;
                }

                GetRectangle().setX(getX());
                GetRectangle().setY(getY()-10);

                switch (monsterAction){
                    case MONSTER_ACTION_WALK:
                        walk(delta);
                        break;
                    case MONSTER_ACTION_ATTACK:
                        attack(delta);
                        break;
                }

                break;
            case MONSTER_STATE_FLOAT:
                // Float keeps the box level with the sprite rather than 10 below it, does not move
                // the monster, and lasts until float_time runs out, which then resets it to 1.1 s.
                GetRectangle().setX(getX());
                GetRectangle().setY(getY());
                draw_loop+=delta;
                if(float_time>0)
                    float_time-=delta;
                else{
                    float_time=1.1f;
                    monsterState=MONSTER_STATE_ALIVE;
                }
                break;
        }

    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha){
        shadow.draw(batch,parentAlpha);
        monsterhp.draw(batch,parentAlpha);
        switch (monsterState){
            case MONSTER_STATE_ALIVE:
            case MONSTER_STATE_BURN:
            case MONSTER_STATE_THUNDER:
                // The attack animation does not loop; once it has finished, draw() itself moves
                // the monster to dying and calls die().
                if(monsterAction==MONSTER_ACTION_ATTACK){
                    draw_frame=(Sprite) monster_attackanimation.getKeyFrame(draw_loop,false);
                    if(monster_attackanimation.isAnimationFinished(draw_loop)){
                        monsterState=MONSTER_STATE_DYING;
                        die();
                    }
                }else if(monsterAction==MONSTER_ACTION_WALK){
                    draw_frame=(Sprite) monster_walkanimation.getKeyFrame(draw_loop,true);
                }
                draw_frame.setPosition(getX(),getY());
                draw_frame.draw(batch);
                break;
            case MONSTER_STATE_DYING:
                // The dying animation runs on its own clock, draw_normal, which act() advances
                // only in the dying state; die() is called when it finishes.
                draw_frame=(Sprite)monster_dieanimation.getKeyFrame(draw_normal);
                draw_frame.setPosition(getX(),getY());
                draw_frame.draw(batch);
                if(monster_dieanimation.isAnimationFinished(draw_normal)){
                    die();
                }
                break;
            case MONSTER_STATE_FREEZE:
                // A frozen monster shows the first walk frame as a still pose.
                draw_frame=(Sprite)monster_walkanimation.getKeyFrame(0);
                draw_frame.setPosition(getX(),getY());
                draw_frame.draw(batch);
                break;
            case MONSTER_STATE_FLOAT:
                draw_frame=(Sprite)monster_walkanimation.getKeyFrame(0);
                draw_frame.setPosition(getX(),getY());
                draw_frame.draw(batch);
                monsterhp.setPosition(getX()+10,getY()+getHeight());
                break;
        }

        // Status overlays are drawn after the body so they appear on top of it.
        if(monsterState==MONSTER_STATE_BURN){
            fireburn.draw(batch,parentAlpha);
        }
        if(monsterState==MONSTER_STATE_FREEZE){
            icefreeze.draw(batch,parentAlpha);
        }
        if(monsterState==MONSTER_STATE_THUNDER){
            thunderlight.draw(batch,parentAlpha);
        }

    }
}

/*
 * Builds the small monster that shoots arrows. The constructor loads walk, attack and die sprites
 * and sets stats that grow with GameData.STAGE, and an arrow is launched each time the attack
 * animation passes its listened frame. Arrows are pooled between arrows and arrows_recycles. draw
 * both moves them leftward and recycles any that reach x 180, so arrows advance only while the
 * monster is being drawn.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

/**
 * 小怪兽
 */
public class Baby extends MonsterCharacter {

    private Array<Image> arrows = null;           //工作状态
    private Array<Image> arrows_recycles = null;  //回收状态

    public Baby(String name, float x, float y, float width, float height) {
        super(name, x, y, width, height);

        atlas = GameAssets.getTextureAtlas("monster/monster.atlas");
        arrows = new Array<>();
        arrows_recycles = new Array<>();

        //行走动画
        monster_walkframes = new Sprite[5];
        for (int i = 0; i < 5; i++) {
            monster_walkframes[i] = atlas.createSprite("baby move" + (i + 1));
        }
        monster_walkanimation = new Animation(0.1F, monster_walkframes);

        //攻击动画
        monster_attackframes = new Sprite[15];
        // The array holds 15 frames: "baby attack1" to 5, then "baby move1" to 5 twice, because i
        // - 4 and i - 9 both map back to 1.
        for (int i = 0; i < 15; i++) {
            if (i < 5) {
                monster_attackframes[i] = atlas.createSprite("baby attack" + (i + 1));
            } else if (i < 10) {
                monster_attackframes[i] = atlas.createSprite("baby move" + (i - 4));
            } else {
                monster_attackframes[i] = atlas.createSprite("baby move" + (i - 9));
            }
        }
        monster_attackanimation = new Animation(0.15F, monster_attackframes);
        // Index 4 holds "baby attack5".
        monster_attackanimation.setListenerFrame(4);

        //死亡动画
        monster_dieframes = new Sprite[8];
        for (int i = 0; i < 8; i++) {
            monster_dieframes[i] = atlas.createSprite("baby dead" + (i + 1));
        }
        monster_dieanimation = new Animation(0.1F, monster_dieframes);

        this.monsterType = MONSTER_TYPE_BABY;
        this.monsterState = MONSTER_STATE_ALIVE;
        this.monsterAction = MONSTER_ACTION_WALK;
        GetRectangle().set(0, 0, 70, 60);
        monsterhp.init(monsterType);
        shadow.init(monsterType);

        // Stage 1 uses the base values, and each later stage adds one step. Speed is the same kind
        // of sum, capped at MAXSPEED_BABY.
        maxlife = GameData.BASICLIFE_BABY + (GameData.STAGE - 1) * GameData.STEPLIFE;
        this.life = maxlife;
        this.attack_power = GameData.BASICATTACK_BABY + (GameData.STAGE - 1) * GameData.STEPATTACK;
        this.defence = 100;
        this.speed = (GameData.BASICSPEED_BABY + (GameData.STAGE - 1) * GameData.STEPSPEED > GameData.MAXSPEED_BABY) ? GameData.MAXSPEED_BABY : (GameData.BASICSPEED_BABY + (GameData.STAGE - 1) * GameData.STEPSPEED);

        this.unfreeze_time = 3;
        this.unthunder_time = 3;
    }

    /**
     * A recycled arrow is reused before a new one is made. Either kind starts 30 above the
     * monster's position.
     */
    public void AddArrow() {
        Image arrow = FindArrow();
        if (arrow == null) {
            arrow = CreateArrow();
        }
        arrow.setPosition(getX(), getY() + 30.0F);
        arrows.add(arrow);
    }

    public Image CreateArrow() {
        return new Image(atlas.findRegion("weapon"));
    }

    public Array<Image> GetArrows() {
        return arrows;
    }

    public Image FindArrow() {
        Image arrow = null;
        if (arrows_recycles.size > 0) {
            arrow = arrows_recycles.pop();
            // Recycled arrows were hidden when they reached x 180.
            arrow.setVisible(true);
        }
        return arrow;
    }

    @Override
    public void attack(float delta) {
        // The flag is cleared at once, so one pass of the listened frame fires exactly one arrow.
        if (GetMonsterAttackAnimation().FrameListened()) {
            GetMonsterAttackAnimation().ResetFramelistened();
            AddArrow();
        }
        // Past x 450 the monster goes back to walking.
        if (getX() > BASELINE_FAR) {
            monsterAction = MONSTER_ACTION_WALK;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        for (int i = 0; i < arrows.size; i++) {
            // Arrows move by the frame time from Gdx.graphics rather than by an act delta.
            arrows.get(i).setX(arrows.get(i).getX() - MONSTER_BABYARROW_SPEED * Gdx.graphics.getDeltaTime());
            if (arrows.get(i).getX() <= 180.0F) {
                arrows.get(i).setVisible(false);
                arrows_recycles.add(arrows.get(i));
                // The i-- keeps the loop on the element that shifted into this index after the
                // removal.
                arrows.removeIndex(i);
                i--;
            }
        }

        for (int i = 0; i < arrows.size; i++) {
            arrows.get(i).draw(batch, parentAlpha);
        }
    }
}

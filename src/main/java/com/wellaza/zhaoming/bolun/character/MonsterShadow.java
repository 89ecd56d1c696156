/*
 * Draws a monster's ground shadow as an actor, using the boss shadow sprite or the shared one
 * chosen when init is called.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;

/**
 * 怪物影子
 */

public class MonsterShadow extends Actor implements Disposable {

    private Sprite sprite1;
    private Sprite sprite2;
    private Sprite shadow;

    public MonsterShadow() {
        sprite1 = GameAssets.getTextureAtlas("monster/boss1.atlas").createSprite("shadow");
        sprite2 = GameAssets.getTextureAtlas("monster/monster.atlas").createSprite("shadow");
    }

    /**
     * Picks the sprite by type and parks the actor at x=1000; draw needs init first, since shadow
     * starts null.
     */
    public void init(int MonsterType) {
        if (MonsterType == MonsterCharacter.MONSTER_TYPE_BOSS1)
            shadow = sprite1;
        else
            shadow = sprite2;
        setX(1000);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(shadow, getX(), getY());
    }

    @Override
    public void dispose() {
    }
}

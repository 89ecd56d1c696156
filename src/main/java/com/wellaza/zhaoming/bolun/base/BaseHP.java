/*
 * Draws the castle's life and mana bars. Each bar shrinks by cutting its atlas region to a
 * fraction of full width, and the frame is drawn over both.
 */
package com.wellaza.zhaoming.bolun.base;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;

/**
 * 魂城  生命魔法
 */
public class BaseHP extends Actor implements Disposable {

    private static final int MAXHPWIDTH = 168;
    private static final int MAXMPWIDTH = 120;
    private TextureAtlas atlas;
    private TextureRegion castlehp;
    private TextureRegion castlemp;
    private TextureRegion castlehp_bar;

    public BaseHP() {
        atlas = GameAssets.getTextureAtlas("gameui.atlas");
        castlehp_bar = atlas.findRegion("basebar");
        castlehp = atlas.findRegion("basehp");
        castlemp = atlas.findRegion("basemp");

        SetHpRegion(1.0F);
        SetMpRegion(1.0F);
    }

    /**
     * The width is truncated: 168 px at 1.0, 84 at 0.5, 167 at 0.999. findRegion returns the
     * atlas's own region object, so the cut affects everything that draws "basehp".
     */
    public void SetHpRegion(float region) {
        castlehp.setRegionWidth((int) (MAXHPWIDTH * region));
    }

    public void SetMpRegion(float region) {
        castlemp.setRegionWidth((int) (MAXMPWIDTH * region));
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The width is passed explicitly so the cropped region is not stretched back to full size.
        batch.draw(castlehp, 76, 438, castlehp.getRegionWidth(), castlehp.getRegionHeight());
        batch.draw(castlemp, 76, 418, castlemp.getRegionWidth(), castlemp.getRegionHeight());
        batch.draw(castlehp_bar, 20, 390);
    }

    @Override
    public void dispose() {
        if (atlas != null) {
            atlas.dispose();
        }
    }
}

/*
 * Non-looping five-frame freeze effect, drawn at its own position. After resetDrawTime it plays
 * once and then holds its last frame.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;

public class IceFreeze extends Actor implements Disposable {

    private float draw_time;
    private TextureRegion ice_frame;
    private Animation ice_animation;

    private TextureAtlas ice_atlas;
    private TextureRegion[] ice_frames;

    public IceFreeze() {
        draw_time = 0;
        ice_frames = new TextureRegion[5];
        ice_atlas = GameAssets.magicice_atlas;
        for (int i = 0; i < 5; i++) {
            ice_frames[i] = ice_atlas.findRegion("freeze" + (i + 1));
        }
        ice_animation = new Animation(0.2F, ice_frames);
    }

    public void resetDrawTime() {
        draw_time = 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Frame time comes from Gdx.graphics, not from the delta argument.
        draw_time += Gdx.graphics.getDeltaTime();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // At 0.2 per frame, a time of 0.5 shows index 2, "freeze3", and a time of 1.0 or more
        // stays on "freeze5".
        ice_frame = ice_animation.getKeyFrame(draw_time, false);
        batch.draw(ice_frame, getX(), getY());
    }

    @Override
    public void dispose() {
        if (ice_atlas != null) {
            ice_atlas.dispose();
        }
    }
}

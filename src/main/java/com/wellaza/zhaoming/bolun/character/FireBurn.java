/*
 * Looping two-frame fire effect, drawn at its own position. Its clock runs on global frame time,
 * and resetDrawTime restarts it from the first frame.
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

public class FireBurn extends Actor implements Disposable {

    private float draw_time;
    private TextureRegion burn_frame;
    private Animation burn_animation;

    private TextureAtlas burn_atlas;
    private TextureRegion[] burn_frames;

    public FireBurn() {
        draw_time = 0;
        burn_frames = new TextureRegion[2];
        burn_atlas = GameAssets.magicfire_atlas;
        for (int i = 0; i < 2; i++) {
            burn_frames[i] = burn_atlas.findRegion("littlefire" + (i + 1));
        }
        burn_animation = new Animation(0.5F, burn_frames);
    }

    public void resetDrawTime() {
        draw_time = 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // This uses Gdx.graphics.getDeltaTime instead of delta, so the clock ignores any delta the
        // stage passes in.
        draw_time += Gdx.graphics.getDeltaTime();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The animation loops at 0.5 per frame. A time of 1.2 gives frame 2 mod 2, which is
        // "littlefire1".
        burn_frame = burn_animation.getKeyFrame(draw_time, true);
        batch.draw(burn_frame, getX(), getY());
    }

    @Override
    public void dispose() {
        if (burn_atlas != null) {
            burn_atlas.dispose();
        }
    }
}

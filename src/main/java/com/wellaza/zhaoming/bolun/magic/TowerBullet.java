/*
 * Bullet fired by the tower and animated in two phases: a looping four-frame flight at 0.05
 * seconds per frame, then a one-shot four-frame explosion at 0.1 seconds per frame. While the
 * bullet is alive, act advances the timer for the current phase, and draw picks the matching frame
 * and calls Die once the explosion finishes.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class TowerBullet extends Bullet
{

    public TowerBullet()
    {
        bulletType=BULLET_TYPE_TOWER;
        bulletatlas = GameAssets.getTextureAtlas("bullet.atlas");
        bullet_moveframes = new TextureRegion[4];
        int i;
        for (i = 0;i < 4;i ++)
        {
            bullet_moveframes[i] = bulletatlas.findRegion("bb"+(i+1));
        }
        this.bullet_moveanimation = new Animation(0.05f,bullet_moveframes);
        this.bullet_exploreframes = new TextureRegion[4];
        for(i=0;i<4;i++)
        {
            this.bullet_exploreframes[i]=bulletatlas.findRegion("explore1-"+(i+1));
        }
        this.bullet_exploreanimation = new Animation(0.1f,bullet_exploreframes);

        setWidth(BULLETTOWER_WIDTH);
        setHeight(BULLETTOWER_HEIGHT);
        // The point 32,32 is the rotation pivot in both phases.
        setOrigin(32,32);
        this.GetRectangle().set(0,0,BULLETTOWER_WIDTH,BULLETTOWER_HEIGHT);

        // Damage scales with castle upgrade index 2: at level 3 it is BASICBASEDEFENCE plus three
        // times STEPBASEDEFENCE.
        this.bullet_attack = GameData.BASICBASEDEFENCE+GameData.level_castle[2]*GameData.STEPBASEDEFENCE;

        this.sound_bullet = GameAssets.getSound("sound/sound_putongzidanjizhong.ogg");
        this.SetVelocity(800);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(!isDead())
        {
            // Reads the global frame time instead of delta, so any scaling of the delta passed to
            // act does not change the animation speed.
            if(!isExplore())drawtime_loop+=Gdx.graphics.getDeltaTime();
            else drawtime_normal+= Gdx.graphics.getDeltaTime();
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
        if(!isDead())
        {
            if(!isExplore())
            {
                draw_frame =bullet_moveanimation.getKeyFrame(drawtime_loop,true);
                batch.draw(draw_frame,getX(),getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),1,1,getRotation());
            }
            else
            {
                // Without the looping flag, the explosion holds its last frame instead of
                // wrapping.
                draw_frame=bullet_exploreanimation.getKeyFrame(drawtime_normal);
                batch.draw(draw_frame,explore_x,explore_y,getOriginX(),getOriginY(),getWidth(),getHeight(),1,1,getRotation());
                // The explosion ends after 0.4 seconds of drawtime_normal. Because this check sits
                // in draw, the bullet dies only while it is being drawn.
                if(bullet_exploreanimation.isAnimationFinished(drawtime_normal))
                {
                    Die();
                    return;
                }
            }
        }
    }
}

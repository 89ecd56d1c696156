/*
 * Timed shield effect that stays hidden until it is found by name and shown. While visible it
 * loops regions td1 to td4 from the ultimate atlas at 0.15 seconds each, and act counts shieldTime
 * down, hiding the shield once the time is spent. Every show restarts the full duration.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class Shield extends Actor{
    private TextureRegion drawFrame;
    private TextureAtlas atlas;
    private TextureRegion[] shield;
    private Animation shieldAnimation;

    private float drawTime;
    public float shieldTime;
    public Shield()
    {
        // MagicManager finds this actor by this exact name when the shield is cast.
        setName("zhmingshield");
        setVisible(false);
        atlas = GameAssets.getTextureAtlas("flash/ultimate");
        shield =new TextureRegion[4];
        for(int i=0;i<4;i++){
            shield[i]=atlas.findRegion("td"+(i+1));
        }
        setPosition(0,0);

        shieldAnimation=new Animation(0.15f,shield);
        drawTime=0;
        // The duration grows by 3 seconds for each level in level_magic[10]: a level of 2 gives
        // SHIELD_TIME plus 6.
        shieldTime = GameData.SHIELD_TIME+GameData.level_magic[10]*3;
    }
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if(visible){
            shieldTime = GameData.SHIELD_TIME+GameData.level_magic[10]*3;
        }
    }
    @Override
    public void act(float delta)
    {
        super.act(delta);
        // drawTime keeps running while the shield is hidden, so a new shield starts mid-cycle
        // rather than on td1.
        drawTime+=delta;
        if(isVisible())
        {
            // The shield hides on the first act after shieldTime reaches zero or below.
            if(shieldTime>0)
            {
                shieldTime-=delta;
            }
            else
            {
                setVisible(false);
                shieldTime = GameData.SHIELD_TIME+GameData.level_magic[10]*3;
            }
        }
    }
    @Override
    public void draw(SpriteBatch batch,float parentAlpha)
    {
        super.draw(batch,parentAlpha);
        if(isVisible())
        {
            drawFrame = shieldAnimation.getKeyFrame(drawTime,true);
            batch.draw(drawFrame,getX(),getY());
        }
    }
}

/*
 * Water spell that binds the shared water animation to the magicflash atlas, plays it once at the
 * inherited magicpositon, fixes the width at 120 and loads the water sound. Each frame, act counts
 * drawTime down; when it expires, act flags the explosion, plays the sound if enabled and rearms
 * the timer with magic_interval.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.wellaza.zhaoming.bolun.flash.FlashElements;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class WaterMagic extends Magic

{

    public WaterMagic(float x, float y)
    {
        super(x,y);

        GameAssets.fanimation_water.setTexture(GameAssets.getTextureAtlas("flash/magicflash"));
        magicflash = new FlashElements(GameAssets.fanimation_water.flashElement,magicpositon);
        magicflash.setLooping(false);
        setWidth(120);
        sound_explore= GameAssets.getSound("sound/sound_shuimofa.ogg");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(!magic_explore)
        {
            drawTime-=delta;
            if(drawTime<=0){
                magic_explore=true;
                if(GameData.SOUND)
                    if(sound_explore!=null)sound_explore.play();
                drawTime=magic_interval;
            }
        }
    }
}

/*
 * Rock spell whose constructor binds the shared rock flash animation to the magicflash atlas,
 * builds a non-looping effect at the inherited magicpositon, fixes the width at 120 and loads the
 * rock sound. Each frame, act counts the inherited drawTime down, then flags magic_explore, plays
 * the sound if enabled and rearms the timer with magic_interval.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.wellaza.zhaoming.bolun.flash.FlashElements;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class RockMagic extends Magic
{

    public RockMagic(float x, float y)
    {
        super(x,y);
        GameAssets.fanimation_rock.setTexture(GameAssets.getTextureAtlas("flash/magicflash"));
        magicflash = new FlashElements(GameAssets.fanimation_rock.flashElement,magicpositon);
        magicflash.setLooping(false);

        setWidth(120);
        sound_explore= GameAssets.getSound("sound/sound_dimofa.ogg");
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

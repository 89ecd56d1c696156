/*
 * Thunder spell built like the other flash-based magics: it binds the shared thunder animation to
 * the magicflash atlas, plays it once at the inherited magicpositon, fixes the width at 120 and
 * loads the lightning sound. act counts drawTime down, then flags the explosion and plays the
 * sound if enabled.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.wellaza.zhaoming.bolun.flash.FlashElements;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class ThunderMagic extends Magic
{

    public ThunderMagic(float x, float y)
    {
        super(x,y);
        // Tagging the type lets MagicManager.onMagicExplored put this instance back into the
        // thunder pool.
        setMagicType(MAGIC_THUNDER);

        GameAssets.fanimation_thunder.setTexture(GameAssets.getTextureAtlas("flash/magicflash"));
        magicflash = new FlashElements(GameAssets.fanimation_thunder.flashElement, magicpositon);
        magicflash.setLooping(false);
        setWidth(120);
        sound_explore= GameAssets.getSound("sound/sound_shandian.ogg");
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

/*
 * Ultimate spell piece; MagicManager places three of them across the screen. The constructor binds
 * the shared ultimate animation to the ultimate atlas, plays it once at the inherited magicpositon
 * and loads its sound; unlike the other spells it sets no width. act counts drawTime down, then
 * flags the explosion, plays the sound if enabled and rearms the timer with magic_interval.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.wellaza.zhaoming.bolun.flash.FlashElements;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

public class Ultimate extends Magic {


    public Ultimate(float x, float y)
    {
        super(x,y);
        setName("ultimate");
        // MAGIC_ULTIMATE has no case in MagicManager.onMagicExplored, so an ultimate is never re-added to
        // a pool.
        setMagicType(MAGIC_ULTIMATE);

        GameAssets.fanimation_ultimate.setTexture(GameAssets.getTextureAtlas("flash/ultimate"));

        magicflash = new FlashElements(GameAssets.fanimation_ultimate.flashElement,magicpositon);
        magicflash.setLooping(false);
        sound_explore= GameAssets.getSound("sound/sound_guangzhu1.ogg");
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

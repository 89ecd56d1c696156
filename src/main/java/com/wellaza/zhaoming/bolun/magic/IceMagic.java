/*
 * Ice spell: builds a non-looping ice flash at the spell position and loads its sound, then waits
 * out the delay given to Play before switching into the exploding phase that the base class plays
 * out.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.wellaza.zhaoming.bolun.flash.FlashElements;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

/**
 * 冰魔法
 */

public class IceMagic extends Magic {

    public IceMagic(float x, float y) {
        super(x, y);
        setMagicType(MAGIC_ICE);
        GameAssets.fanimation_ice.setTexture(GameAssets.getTextureAtlas("flash/magicflash"));
        magicflash = new FlashElements(GameAssets.fanimation_ice.flashElement, magicpositon);
        magicflash.setLooping(false);
        sound_explore = GameAssets.getSound("sound/sound_bingmofa2.ogg");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!magic_explore) {
            drawTime -= delta;
            // Base act already ran this tick, so the flash starts on the next act call; drawTime
            // is refilled with the interval.
            if (drawTime <= 0) {
                magic_explore = true;
                if (GameData.SOUND && sound_explore != null)
                    sound_explore.play();
                drawTime = magic_interval;
            }
        }
    }
}

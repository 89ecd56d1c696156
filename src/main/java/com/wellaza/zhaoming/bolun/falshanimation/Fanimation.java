/*
 * Wraps one FlashElements movie; setTexture writes the atlas into that shared object, so every
 * holder of the same FlashElements sees it.
 */
package com.wellaza.zhaoming.bolun.falshanimation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.wellaza.zhaoming.bolun.flash.FlashElements;

/**
 * A movie read by Animation.createAnimationFromResouce. Magics copy its flashElement, atlas
 * included, into their own FlashElements.
 */
public class Fanimation
{
    public FlashElements flashElement;

    public Fanimation(FlashElements flashElement)
    {
        this.flashElement = flashElement;
    }

    public void setTexture(TextureAtlas texture)
    {
        flashElement.texture = texture;
    }
}

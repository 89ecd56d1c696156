/*
 * Holds one key frame of a layer: the time it ends and the elements drawn for it. drawFrame draws
 * every element in array order with the same atlas and movie position, so later elements are drawn
 * over earlier ones.
 */
package com.wellaza.zhaoming.bolun.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class Frame
{
    public float endTime;                           //该帧结束的时间（相对于动画开始）

    public Element[] elements;                      //每帧由许多元素组成

    public Frame(float endTime, int elementsNumber)
    {
                this.endTime = endTime;
                this.elements = new Element[elementsNumber];
    }

    public void drawFrame(SpriteBatch batcher, TextureAtlas texture, Vector2 position)
    {
        for (Element element : elements)
        {
            element.drawElement(batcher, texture, position);
        }
    }
}

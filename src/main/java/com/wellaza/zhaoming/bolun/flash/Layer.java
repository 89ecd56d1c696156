/*
 * Picks and draws the current frame of one animation layer from the elapsed time it is given.
 * Frames advance at most one per call, when runTime reaches the current frame's endTime, and a
 * runTime of exactly 0 rewinds to the first frame.
 */
package com.wellaza.zhaoming.bolun.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class Layer
{
    //  图层可以理解为位于游戏元件里的子元件

    public String layerName;                        //图层的名字

    public int framesNumber;                        //图层包含的帧数

    public int frameindex = 0;                      //表示当前需要画的帧

    private float endTime = 0;                      //该图层运行结束的时间

    public Frame[] frames;                          //每个图层由许多帧组成

    public Layer(String layerName, int framesNumber)
    {
                this.layerName = layerName;
                this.framesNumber = framesNumber;
                this.frames = new Frame[framesNumber];
                frameindex = 0;
    }

    public void drawLayer(SpriteBatch batcher, TextureAtlas texture, Vector2 position, float runTime)
    {
        if(runTime == 0)
        {
            frameindex = 0;
        }
        if(frameindex < framesNumber)
        {
            // Only one step per call: with frame endTimes 0.1 and 0.2, a runTime of 0.25 moves
            // from frame 0 to frame 1, not to frame 2.
            if(runTime >= frames[frameindex].endTime) frameindex++;
        }
        // After the last frame's endTime the index equals framesNumber, and nothing is drawn until
        // a runTime of 0 rewinds it.
        if(frameindex < framesNumber)
        {
            frames[frameindex].drawFrame(batcher, texture, position);
        }
    }
}

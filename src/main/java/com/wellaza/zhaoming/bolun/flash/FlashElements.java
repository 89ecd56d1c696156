/*
 * Plays a layered frame animation at a position, with states PLAY, PAUSE, STOP and READY.
 * drawFlash draws each layer and passes it the shared runTime, so the layer picks its own frame.
 * While playing, it then advances runTime by the frame delta; once runTime passes endTime it wraps
 * to 0, and unless looping the state becomes STOP. The second constructor makes a copy with its
 * own layer objects and position that shares the template's frames and atlas.
 */
package com.wellaza.zhaoming.bolun.flash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

public class FlashElements implements Disposable
{
    public int layersNumer;                                        //动画组成的层数

    public float width;                                                  //动画元件的宽度

    public float height;                                                 //动画元件的高度

    private float endTime;                                     //结束时间

    public float runTime;                                      //已运行的时间

    public Vector2 position;

    public Layer[] layers;

    public TextureAtlas texture;

    /**
     * Starts at the int default 0, which is PLAY, for objects made with the first constructor;
     * copies start at READY.
     */
    public int state;
    public static final int PLAY = 0;                                   // 播放电影
    public static final int PAUSE = 1;                                  // 暂停播放
    public static final int STOP = 2;                                   // 停止
    public static final int READY = 3;

    private boolean isLooping;                                  //是否为循环播放
    /**
     * Set and read only through setPlayed and isPlayed; drawing ignores it.
     */
    private boolean isplayed;

    /**
     * Allocates an empty layer array of the given size and leaves texture and position unset.
     */
    public FlashElements(int layersNumer, float width, float height, float endTime)
    {
            this.layersNumer = 0;
            this.width = 0;
            this.height = 0;
            this.endTime = 0;
            this.runTime = 0;

            this.layersNumer = layersNumer;
            this.layers = new Layer[layersNumer];
            this.width = width;
            this.height = height;
            this.endTime = endTime;
    }

    // we only give the pointer of the raw packer to duplicate object.
    //除了Vector2 除了初始状态STATE都是复用的
    //传入为对象传入的都是引用
    public FlashElements(FlashElements flash, Vector2 position)
    {

        this.layersNumer = flash.layersNumer;
        this.layers = new Layer[flash.layersNumer];

        for(int i=0; i<layersNumer; ++i)
        {
            // Each copy gets its own Layer because frameindex is per-layer playback state, while
            // the frames array itself is shared.
            this.layers[i] = new Layer("1", flash.layers[i].framesNumber);
            this.layers[i].framesNumber = flash.layers[i].framesNumber;
            this.layers[i].frames = flash.layers[i].frames;
            this.layers[i].frameindex = flash.layers[i].frameindex;
        }
        this.texture = flash.texture;
        this.isLooping = flash.isLooping;
        this.state = READY;
        // The position is copied, so moving this instance leaves the caller's vector alone.
        this.position = new Vector2(position);
        this.endTime = flash.endTime;
        this.isplayed = false;
    }

    public void drawFlash(SpriteBatch batcher)
    {
        if(state == PLAY || state == PAUSE)
        {
            // Layers are drawn from the last index to the first, so layer 0 is drawn last and ends
            // up on top.
            for (int i=layersNumer-1; i>=0; --i)
            {
                layers[i].drawLayer(batcher, this.texture, this.position, runTime);
            }
        }
        // Time advances after drawing, so a PLAY draw that starts from runTime 0 rewinds every
        // layer to frame 0.
        if(state == PLAY) updateRunTime();
    }

    public void updateRunTime()
    {
        runTime += Gdx.graphics.getDeltaTime();
        if(runTime > endTime)
        {
            // A runTime of 0 is also the signal that Layer uses to rewind to its first frame.
            runTime = 0;
            if(!isLooping)
            {
                state = STOP;
            }
        }
    }

    public void play()
    {
        state = PLAY;
    }

    public void setLooping(boolean isLooping)
    {
        this.isLooping =  isLooping;
    }

    public boolean isLooping()
    {
        return this.isLooping;
    }

    public void setPlayed(boolean isplayed)
    {
        this.isplayed =  isplayed;
    }

    public boolean isPlayed()
    {
        return this.isplayed;
    }

    public void pause()
    {
        // Only a playing animation can pause; play resumes from the kept runTime.
        if( state == PLAY) state = PAUSE;
    }

    /**
     * stop and ready both reset runTime, so the next drawn pass starts from frame 0; in STOP and
     * READY nothing is drawn.
     */
    public void stop()
    {
        state = STOP;
        runTime = 0;
    }

    public void ready()
    {
        state = READY;
        runTime = 0;
    }

    public int GetState()
    {
        return state;
    }

    public void setPosition(Vector2 position)
    {
        // Copies the values into the existing vector instead of keeping the caller's.
        this.position.set(position);
    }

    public Vector2 getPosition()
    {
        // Returns the live vector, so changing it moves the animation.
        return this.position;
    }

    @Override
    public void dispose()
    {
        // Copies share this atlas reference, so disposing any one of them disposes it for the
        // template and every other copy.
        if(texture != null)
        {
            texture.dispose();
        }
    }

}

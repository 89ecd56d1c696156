/*
 * Draws one texture-atlas region as a four-cornered quad whose corners are stored offsets added to
 * a draw position, so the quad need not be an upright rectangle. The region is looked up by name
 * on the first draw and again whenever a different atlas object is passed in.
 */
package com.wellaza.zhaoming.bolun.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Element                                        //动画的基本元素：一块纹理和它的四个顶点
{
    public String textureName;                              //元素的key
    public Vertex4 vertex4;

    private TextureRegion textureRegion;
    private TextureAtlas drawtextureatlas;

    public Element(String textureName, Vertex4 vertex4)
    {
        this.textureName = textureName;
        this.vertex4 = vertex4;
        this.textureRegion = null;
        this.drawtextureatlas = null;
    }

    //调用spritebatch画图，顶点坐标相对于传入的位置
    public void drawElement(SpriteBatch batcher, TextureAtlas textureatlas, Vector2 position)
    {
        // On the first draw both branches run, so the region is looked up twice.
        if(textureRegion == null)
        {
            textureRegion = new TextureRegion(textureatlas.findRegion(textureName));
        }
        if(drawtextureatlas != textureatlas)
        {
            drawtextureatlas = textureatlas;            //atlases are compared by reference; reload the region when a different atlas is passed in
            textureRegion.setRegion(drawtextureatlas.findRegion(textureName));
        }
        // Each corner takes the batch's current tint and one region corner: corner 0 gets (u, v2),
        // 1 gets (u, v), 2 gets (u2, v) and 3 gets (u2, v2); four corners of five floats (x, y,
        // colour, u, v) make the 20 values passed to draw.
        float c = batcher.getColor().toFloatBits(), u = textureRegion.getU(), v = textureRegion.getV(), u2 = textureRegion.getU2(), v2 = textureRegion.getV2();
        batcher.draw(textureRegion.getTexture(), new float[] {vertex4.x0+ position.x, vertex4.y0+ position.y, c, u, v2, vertex4.x1+ position.x, vertex4.y1+ position.y, c, u, v,
                                    vertex4.x2+ position.x, vertex4.y2+ position.y, c, u2, v, vertex4.x3+ position.x, vertex4.y3+ position.y, c, u2, v2}, 0, 20);
    }
}

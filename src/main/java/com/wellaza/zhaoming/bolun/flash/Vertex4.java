/*
 * Holds the four corners of one element as eight plain floats, offsets from the movie's position,
 * filled in file order x0 y0 through x3 y3.
 */
package com.wellaza.zhaoming.bolun.flash;

public class Vertex4                                        //元素的四个顶点，相对于动画的位置
{
    // Corners in drawing order: bottom-left, top-left, top-right, bottom-right of the region.
    public float x0, y0, x1, y1, x2, y2, x3, y3;

    public Vertex4(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3)
    {
        this.x0 = x0; this.y0 = y0;
        this.x1 = x1; this.y1 = y1;
        this.x2 = x2; this.y2 = y2;
        this.x3 = x3; this.y3 = y3;
    }
}

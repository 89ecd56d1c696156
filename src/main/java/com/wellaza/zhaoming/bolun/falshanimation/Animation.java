/*
 * Builds a Fanimation from a raw Android resource by reading tokens with one Scanner in nested
 * layer, frame and element loops. Each level's array is allocated from a count just read, and the
 * loops then fill exactly that many entries. If a count in the file does not match the entries
 * that follow, every later read goes out of step.
 */
package com.wellaza.zhaoming.bolun.falshanimation;

import java.util.Scanner;

import android.content.Context;

import com.wellaza.zhaoming.bolun.flash.Element;
import com.wellaza.zhaoming.bolun.flash.FlashElements;
import com.wellaza.zhaoming.bolun.flash.Frame;
import com.wellaza.zhaoming.bolun.flash.Layer;
import com.wellaza.zhaoming.bolun.flash.Vertex4;

public class Animation
{
    /**
     * Reads a movie from a text resource of whitespace-separated fields:
     * <pre>
     * width height endTime layers
     * layer name frames                          (for each layer)
     * frame endTime elements                     (for each frame of the layer)
     * regionName x0 y0 x1 y1 x2 y2 x3 y3         (for each element of the frame)
     * </pre>
     * Times are in seconds; the corners are relative to the movie's position (see Vertex4).
     */
    public static Fanimation createAnimationFromResouce(int resId, Context context)
    {
        Scanner in = new Scanner(context.getResources().openRawResource(resId), "UTF-8");
        float width = nextFloat(in), height = nextFloat(in), endTime = nextFloat(in);
        // The layer count is the fourth number, read after width, height and endTime.
        FlashElements flash = new FlashElements(in.nextInt(), width, height, endTime);
        for (int i = 0; i < flash.layersNumer; i++)
        {
            // Skips the layer's label token; its text is not checked.
            in.next();
            Layer layer = flash.layers[i] = new Layer(in.next(), in.nextInt());
            for (int j = 0; j < layer.framesNumber; j++)
            {
                // Skips the frame's label token the same way.
                in.next();
                Frame frame = layer.frames[j] = new Frame(nextFloat(in), in.nextInt());
                for (int k = 0; k < frame.elements.length; k++)
                {
                    frame.elements[k] = new Element(in.next(), new Vertex4(nextFloat(in), nextFloat(in), nextFloat(in), nextFloat(in),
                                                                            nextFloat(in), nextFloat(in), nextFloat(in), nextFloat(in)));
                }
            }
        }
        // Closing the Scanner also closes the resource stream it reads.
        in.close();
        return new Fanimation(flash);
    }

    private static float nextFloat(Scanner in)                  //not Scanner.nextFloat, which reads by the device's locale
    {
        return Float.parseFloat(in.next());
    }
}

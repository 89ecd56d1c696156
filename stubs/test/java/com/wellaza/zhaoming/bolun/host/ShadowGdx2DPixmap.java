// Stand-in for libGDX's native image decoder (Gdx2DPixmap): PNG and JPEG files are decoded with javax.imageio into
// RGBA8888 pixels.
package com.wellaza.zhaoming.bolun.host;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.graphics.g2d.Gdx2DPixmap")
public class ShadowGdx2DPixmap {
	static final int FORMAT_RGBA8888 = 4;

	/** Decodes the image and fills nativeData with {address, width, height, format}; the address stays 0, as the pixels live
	 * in the returned buffer. */
	@Implementation
	protected static ByteBuffer load (long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) throws IOException {
		// requestedFormat is ignored, so the pixels are always RGBA8888; libGDX's stb_image
		// decoder returns a non-zero requested format instead.
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		if (image == null) throw new IOException("not a PNG or JPEG image");
		int width = image.getWidth(), height = image.getHeight();
		int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
		ByteBuffer pixels = ByteBuffer.allocateDirect(argb.length * 4);
		for (int pixel : argb)
			pixels.putInt(pixel << 8 | pixel >>> 24);
		pixels.flip();
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = FORMAT_RGBA8888;
		return pixels;
	}
}

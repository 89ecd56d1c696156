// Stand-in for the native memory helpers of libGDX's BufferUtils that its meshes and immediate-mode renderer reach: the
// "native" buffers are direct ByteBuffers, which the garbage collector frees (Robolectric makes freeMemory a no-op).
package com.wellaza.zhaoming.bolun.host;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.utils.BufferUtils")
public class ShadowBufferUtils {
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer (int numBytes) {
		return ByteBuffer.allocateDirect(numBytes);
	}

	/** Copies numFloats floats from src[offset] to the start of dst (a ByteBuffer or a FloatBuffer), whatever its position. */
	@Implementation
	protected static void copyJni (float[] src, Buffer dst, int numFloats, int offset) {
		// Any other Buffer type throws ClassCastException here; libGDX's native copy fills any
		// direct buffer.
		FloatBuffer floats = dst instanceof ByteBuffer ? ((ByteBuffer)dst).duplicate().order(ByteOrder.nativeOrder()).clear()
			.asFloatBuffer() : ((FloatBuffer)dst).duplicate().clear();
		floats.put(src, offset, numFloats);
	}
}

// Stand-in for the phone's frame time as libGDX's asset loader thread sees it: frames here take about a millisecond, so a
// frame that asks whether a loading step on that thread is done waits for it, as a phone's 1/60 s frame gives it time.
package com.wellaza.zhaoming.bolun.host;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.badlogic.gdx.utils.async.AsyncResult")
public class ShadowAsyncResult {
	@RealObject
	Object result;

	@Implementation
	protected boolean isDone () throws Exception {
		// Waits for the task, then always gives true; libGDX's isDone only polls future.isDone().
		Field field = result.getClass().getDeclaredField("future");
		field.setAccessible(true);
		try {
			((Future<?>)field.get(result)).get();
		} catch (ExecutionException failed) {
			// get() reports it to the loader
		}
		return true;
	}
}

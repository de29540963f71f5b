package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's RenderSurfaceView, the game view. It draws nothing, as there is no
 * renderer; it takes every touch and hands it to the engine in camera units.
 */
public class RenderSurfaceView extends View {

	private final Engine mEngine;

	public RenderSurfaceView(Context pContext, Engine pEngine) {
		super(pContext);
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		float x = pMotionEvent.getX(), y = pMotionEvent.getY();
		if (getWidth() > 0 && getHeight() > 0) {
			x = x * mEngine.getCamera().getWidth() / getWidth();
			y = y * mEngine.getCamera().getHeight() / getHeight();
		}
		mEngine.onTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), x, y));
		return true;
	}
}

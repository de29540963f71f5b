package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's ITouchArea: a part of the scene that may take touches.
 */
public interface ITouchArea {

	/**
	 * Whether the point, in scene units, lies on the area.
	 */
	boolean contains(float pX, float pY);

	/**
	 * Returns whether the area took the touch.
	 */
	boolean onAreaTouched(TouchEvent pSceneTouchEvent);
}

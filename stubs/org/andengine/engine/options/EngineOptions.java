package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;

/**
 * Stand-in for AndEngine's EngineOptions: what the engine is built with.
 */
public class EngineOptions {

	private final Camera mCamera;

	public EngineOptions(Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}
}

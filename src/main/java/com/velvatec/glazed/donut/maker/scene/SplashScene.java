/*
 * Shows one full-screen splash image and, three seconds after createScene, switches to the menu
 * scene. createResource must run first, because it sets the activity that the image and the scene
 * switch use.
 */
package com.velvatec.glazed.donut.maker.scene;

import com.velvatec.glazed.donut.maker.Game;
import com.velvatec.glazed.donut.maker.manager.SceneManager;
import com.velvatec.glazed.donut.maker.spritetouch.GameSprite;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;

public class SplashScene extends Scene {

	/******************
	 *COMMON VARIABLES*
	 ******************/

	private Game activity;
	private static SplashScene instance;
	private GameSprite splashBg;

	public static SplashScene getSplashSceneInstance() {
		return instance;
	}

	public void createResource() {

		instance = this;
		activity = Game.getGameInstance();
	}

	public void createScene() {

		reset();
		setCullingEnabled(true);
		splashBg();
		moveToMenuScreen();
	};

	private void moveToMenuScreen() {

		
		// The callback unregisters its own handler so that it fires once. It clears this scene and
		// rebuilds the menu before showing it.
		TimerHandler menuTimerHandler = new TimerHandler(3f,
				new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						unregisterUpdateHandler(pTimerHandler);

						getSceneManager().clearCurrentScene(SplashScene.this);
						activity.getMenuScene().createScene();
						getSceneManager().setScene(activity.getMenuScene());
					}
				});
		registerUpdateHandler(menuTimerHandler);
	}

	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	private void splashBg() {
		splashBg = activity.getSimpleSprite(0, 0, 100, 100, activity.getSplashResourceRegion()[0]);
		attachChild(splashBg);
	}
}

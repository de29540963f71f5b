package com.velvatec.glazed.donut.maker.manager;

import com.velvatec.glazed.donut.maker.Game;

import org.andengine.entity.scene.Scene;

/**
 * Switches the scene the engine shows.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public void setScene(Scene scene) {
		Game.getGameInstance().getEngine().setScene(scene);
	}

	public Scene getCurrentScene() {
		return Game.getGameInstance().getEngine().getScene();
	}

	/**
	 * Empties a scene that is left, so that its createScene can build it again: its children, its
	 * touch areas, its update handlers and its modifiers go.
	 */
	public void clearCurrentScene(Scene scene) {
		scene.detachChildren();
		scene.clearTouchAreas();
		scene.clearUpdateHandlers();
		scene.clearEntityModifiers();
	}
}

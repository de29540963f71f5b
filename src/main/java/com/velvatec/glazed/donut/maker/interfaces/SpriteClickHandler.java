package com.velvatec.glazed.donut.maker.interfaces;

import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;
import com.velvatec.glazed.donut.maker.spritetouch.GameSprite;

import org.andengine.input.touch.TouchEvent;

/**
 * Receives the touches of the sprites a scene hands itself to; currentObject is the name the
 * sprite was given with updateCurrentObject.
 */
public interface SpriteClickHandler {

	/**
	 * A finger went down on the sprite.
	 */
	void identifyClickButton(TouchEvent pSceneTouchEvent, String currentObject);

	/**
	 * A finger that went down on the sprite moved.
	 */
	void moveParticularSprite(TouchEvent pSceneTouchEvent, GameSprite gameSprite, String currentObject);

	void moveParticularSprite(TouchEvent pSceneTouchEvent, GameAnimatedSprite gameAnimatedSprite,
			String currentObject);

	/**
	 * A finger that went down on the sprite was lifted.
	 */
	void stopDesireFunction(String currentObject);
}

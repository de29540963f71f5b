/*
 * Wraps AndEngine's AnimatedSprite so that a scene can name a sprite and get its touches back. The
 * scene gives the sprite a name with updateCurrentObject and a handler with setClickHandler, then
 * registers it as a touch area. After that, onAreaTouched sends down, move and up, each with that
 * name, to the handler's matching method.
 */
package com.velvatec.glazed.donut.maker.spritetouch;

import com.velvatec.glazed.donut.maker.interfaces.SpriteClickHandler;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * An animated sprite that, once registered as a touch area, hands its touches to its click
 * handler under its name: down, move and up.
 */
public class GameAnimatedSprite extends AnimatedSprite {

	/**
	 * The name passed to the handler on each touch; it stays null until updateCurrentObject is
	 * called.
	 */
	private String currentObject;
	/**
	 * Must be set before the first touch reaches the sprite, because onAreaTouched calls it with
	 * no null check.
	 */
	private SpriteClickHandler clickHandler;

	public GameAnimatedSprite(float pX, float pY, float pWidth, float pHeight,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	public void updateCurrentObject(String currentObject) {
		this.currentObject = currentObject;
	}

	public void setClickHandler(SpriteClickHandler clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent) {
		// The three branches exclude one another; any other action, such as a cancel, reaches no
		// handler but is still reported as handled.
		if (pSceneTouchEvent.isActionDown()) {
			clickHandler.identifyClickButton(pSceneTouchEvent, currentObject);
		} else if (pSceneTouchEvent.isActionMove()) {
			clickHandler.moveParticularSprite(pSceneTouchEvent, this, currentObject);
		} else if (pSceneTouchEvent.isActionUp()) {
			clickHandler.stopDesireFunction(currentObject);
		}
		// True for every action, so the scene treats each touch on this sprite as handled.
		return true;
	}
}

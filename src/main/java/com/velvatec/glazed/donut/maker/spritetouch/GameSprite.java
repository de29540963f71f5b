/*
 * A plain AndEngine Sprite showing one still region at a given position and size, with no touch
 * handling of its own.
 */
package com.velvatec.glazed.donut.maker.spritetouch;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite of one still image.
 */
public class GameSprite extends Sprite {

	public GameSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}
}

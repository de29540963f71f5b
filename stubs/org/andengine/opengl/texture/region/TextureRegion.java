package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's TextureRegion: a rectangle of a texture, in pixels.
 */
public class TextureRegion {

	private final float mX, mY, mWidth, mHeight;

	public TextureRegion(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}

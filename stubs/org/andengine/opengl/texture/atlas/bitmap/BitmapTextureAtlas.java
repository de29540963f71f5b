package org.andengine.opengl.texture.atlas.bitmap;

/**
 * Stand-in for AndEngine's BitmapTextureAtlas: the size of a texture that images are placed in.
 * Without a GPU nothing is uploaded.
 */
public class BitmapTextureAtlas {

	private final int mWidth, mHeight;

	public BitmapTextureAtlas(int pWidth, int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}

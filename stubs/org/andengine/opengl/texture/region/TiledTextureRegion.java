package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's TiledTextureRegion: the tiles an animated sprite shows, by index. Its
 * size is that of its first tile.
 */
public class TiledTextureRegion {

	private final TextureRegion[] mTextureRegions;

	public TiledTextureRegion(TextureRegion... pTextureRegions) {
		mTextureRegions = pTextureRegions;
	}

	public TextureRegion getTextureRegion(int pTileIndex) {
		return mTextureRegions[pTileIndex];
	}

	public float getWidth() {
		return mTextureRegions[0].getWidth();
	}

	public float getHeight() {
		return mTextureRegions[0].getHeight();
	}
}

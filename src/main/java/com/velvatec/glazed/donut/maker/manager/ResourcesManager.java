package com.velvatec.glazed.donut.maker.manager;

import com.velvatec.glazed.donut.maker.Game;

import org.andengine.extension.texturepacker.TexturePackLoader;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Loads the game's images from the assets.
 */
public class ResourcesManager {

	private static final ResourcesManager INSTANCE = new ResourcesManager();

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The TexturePacker sheet sheetXml in folder, as a tiled region of frames regions, the first
	 * of them the one with id firstId[0].
	 */
	public TiledTextureRegion getAnimatedRegion(String folder, String sheetXml, int[] firstId, int frames) {
		TexturePackLoader.TexturePack texturePack = new TexturePackLoader(
				Game.getGameInstance().getAssets(), folder).loadFromAsset(sheetXml);
		TextureRegion[] regions = new TextureRegion[frames];
		for (int i = 0; i < frames; i++) {
			regions[i] = texturePack.get(firstId[0] + i);
		}
		return new TiledTextureRegion(regions);
	}

	/**
	 * The image at path, in an atlas of width x height.
	 */
	public TextureRegion getSimpleRegion(int width, int height, String path) {
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				new BitmapTextureAtlas(width, height), Game.getGameInstance(), path, 0, 0);
	}

	/**
	 * The image at path, in an atlas of width x height, cut into columns x rows equal tiles.
	 */
	public TiledTextureRegion getTiledRegion(int width, int height, String path, int columns, int rows) {
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				new BitmapTextureAtlas(width, height), Game.getGameInstance(), path, 0, 0, columns, rows);
	}
}

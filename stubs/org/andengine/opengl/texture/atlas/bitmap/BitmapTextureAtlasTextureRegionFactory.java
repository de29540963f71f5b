package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: reads an image from the assets
 * and places it in an atlas at the given point, as one region or as a grid of equal tiles. A
 * missing or unreadable image, or one that does not fit, fails at once.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext,
			String pAssetPath, int pX, int pY) {
		int[] size = readImageSize(pContext.getAssets(), pAssetPath);
		if (pX + size[0] > pAtlas.getWidth() || pY + size[1] > pAtlas.getHeight()) {
			throw new IllegalArgumentException(pAssetPath + " does not fit its atlas");
		}
		return new TextureRegion(pX, pY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext,
			String pAssetPath, int pX, int pY, int pColumns, int pRows) {
		TextureRegion image = createFromAsset(pAtlas, pContext, pAssetPath, pX, pY);
		float tileWidth = image.getWidth() / pColumns, tileHeight = image.getHeight() / pRows;
		TextureRegion[] tiles = new TextureRegion[pColumns * pRows];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new TextureRegion(pX + i % pColumns * tileWidth, pY + i / pColumns * tileHeight,
					tileWidth, tileHeight);
		}
		return new TiledTextureRegion(tiles);
	}

	/**
	 * Width and height of an image in the assets.
	 */
	public static int[] readImageSize(AssetManager pAssetManager, String pAssetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read the asset " + pAssetPath, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException(pAssetPath + " is not an image");
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}

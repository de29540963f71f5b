package org.andengine.extension.texturepacker;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for AndEngine's TexturePacker extension loader. It reads a sheet's XML from a folder
 * of the assets: a texture element naming the sheet's image, with one textureregion element per
 * region (id, x, y, width, height in pixels). The image must be there and hold every region; a
 * sheet that breaks either fails at once.
 */
public class TexturePackLoader {

	private final AssetManager mAssetManager;
	private final String mAssetBasePath;

	public TexturePackLoader(AssetManager pAssetManager, String pAssetBasePath) {
		mAssetManager = pAssetManager;
		mAssetBasePath = pAssetBasePath;
	}

	public TexturePack loadFromAsset(String pAssetPath) {
		Element texture;
		try (InputStream in = mAssetManager.open(mAssetBasePath + pAssetPath)) {
			texture = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read the sheet " + mAssetBasePath + pAssetPath, e);
		}
		int[] size = BitmapTextureAtlasTextureRegionFactory.readImageSize(mAssetManager,
				mAssetBasePath + texture.getAttribute("file"));
		Map<Integer, TextureRegion> regions = new HashMap<Integer, TextureRegion>();
		NodeList elements = texture.getElementsByTagName("textureregion");
		for (int i = 0; i < elements.getLength(); i++) {
			Element region = (Element) elements.item(i);
			int x = Integer.parseInt(region.getAttribute("x")), y = Integer.parseInt(region.getAttribute("y"));
			int width = Integer.parseInt(region.getAttribute("width"));
			int height = Integer.parseInt(region.getAttribute("height"));
			if (x + width > size[0] || y + height > size[1]) {
				throw new IllegalArgumentException("A region lies outside the sheet " + pAssetPath);
			}
			regions.put(Integer.parseInt(region.getAttribute("id")), new TextureRegion(x, y, width, height));
		}
		return new TexturePack(regions);
	}

	/**
	 * The regions of one sheet, by id.
	 */
	public static class TexturePack {

		private final Map<Integer, TextureRegion> mTextureRegions;

		TexturePack(Map<Integer, TextureRegion> pTextureRegions) {
			mTextureRegions = pTextureRegions;
		}

		public TextureRegion get(int pId) {
			TextureRegion region = mTextureRegions.get(pId);
			if (region == null) {
				throw new IllegalArgumentException("The sheet has no region " + pId);
			}
			return region;
		}
	}
}

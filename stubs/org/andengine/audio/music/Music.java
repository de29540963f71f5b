package org.andengine.audio.music;

import android.content.res.AssetManager;

import org.andengine.audio.BaseAudioEntity;

/**
 * Stand-in for AndEngine's Music: a long track from the assets.
 */
public class Music extends BaseAudioEntity {

	public Music(AssetManager pAssetManager, String pAssetPath) {
		super(pAssetManager, pAssetPath);
	}
}

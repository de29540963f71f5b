package org.andengine.audio.sound;

import android.content.res.AssetManager;

import org.andengine.audio.BaseAudioEntity;

/**
 * Stand-in for AndEngine's Sound: a short effect from the assets.
 */
public class Sound extends BaseAudioEntity {

	public Sound(AssetManager pAssetManager, String pAssetPath) {
		super(pAssetManager, pAssetPath);
	}
}

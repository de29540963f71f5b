package org.andengine.audio;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Stand-in for AndEngine's audio entities. There is no mixer: the file must be in the assets,
 * and what was asked of it is kept, whether it plays, its volume and its loop count.
 */
public abstract class BaseAudioEntity {

	private boolean mPlaying;
	private float mVolume = 1;
	private int mLoopCount;

	protected BaseAudioEntity(AssetManager pAssetManager, String pAssetPath) {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			if (in.read() < 0) {
				throw new IOException("The file is empty");
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot open the sound " + pAssetPath, e);
		}
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public float getVolume() {
		return mVolume;
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
	}

	public int getLoopCount() {
		return mLoopCount;
	}

	public void setLoopCount(int pLoopCount) {
		mLoopCount = pLoopCount;
	}
}

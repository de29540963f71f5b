package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's AnimatedSprite: shows one tile of a tiled region, and steps through
 * frames, each for its duration in milliseconds, forever or for a number of passes, ending on the
 * last frame. The listener hears when an animation starts and when it finishes.
 */
public class AnimatedSprite extends Sprite {

	private static final int LOOP_CONTINUOUS = -1;

	private final TiledTextureRegion mTiledTextureRegion;
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private long mPassMillis;
	private float mAnimationMillis;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, float pWidth, float pHeight,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion.getTextureRegion(0));
		mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(int pTileIndex) {
		mTextureRegion = mTiledTextureRegion.getTextureRegion(pTileIndex);
		mCurrentTileIndex = pTileIndex;
	}

	public void animate(long[] pFrameDurations, int[] pFrames) {
		animate(pFrameDurations, pFrames, LOOP_CONTINUOUS, null);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, boolean pLoop,
			IAnimationListener pAnimationListener) {
		animate(pFrameDurations, pFrames, pLoop ? LOOP_CONTINUOUS : 1, pAnimationListener);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount,
			IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mPassMillis = 0;
		for (long duration : pFrameDurations) {
			mPassMillis += duration;
		}
		mAnimationMillis = 0;
		mAnimationListener = pAnimationListener;
		setCurrentTileIndex(pFrames[0]);
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoopCount);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mFrames == null) {
			return;
		}
		mAnimationMillis += pSecondsElapsed * 1000;
		if (mLoopCount == LOOP_CONTINUOUS) {
			mAnimationMillis %= mPassMillis;
		} else if (mAnimationMillis >= mPassMillis * mLoopCount) {
			setCurrentTileIndex(mFrames[mFrames.length - 1]);
			mFrames = null;
			if (mAnimationListener != null) {
				mAnimationListener.onAnimationFinished(this);
			}
			return;
		}
		float millis = mAnimationMillis % mPassMillis;
		int frame = 0;
		while (millis >= mFrameDurations[frame]) {
			millis -= mFrameDurations[frame++];
		}
		setCurrentTileIndex(mFrames[frame]);
	}

	/**
	 * This stub calls only onAnimationStarted and onAnimationFinished, and never
	 * onAnimationFrameChanged or onAnimationLoopFinished, unlike AndEngine, whose AnimatedSprite
	 * also reports each change of frame and each finished pass.
	 */
	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
				int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}

package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's LoopModifier: runs its modifier again and again, forever or for a
 * number of passes, telling the listener when each pass (numbered from 0) starts and finishes.
 */
public class LoopModifier<T> extends BaseModifier<T> {

	public static final int LOOP_CONTINUOUS = -1;

	private final IModifier<T> mModifier;
	private final int mLoopCount;
	private final ILoopModifierListener<T> mLoopModifierListener;
	private int mLoop;
	private boolean mLoopStarted;

	public LoopModifier(IModifier<T> pModifier, int pLoopCount,
			ILoopModifierListener<T> pLoopModifierListener) {
		super(null);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
		mLoopModifierListener = pLoopModifierListener;
	}

	@Override
	protected float onStep(float pSecondsElapsed, T pItem) {
		float used = 0;
		while (used < pSecondsElapsed) {
			if (!mLoopStarted) {
				mLoopStarted = true;
				if (mLoopModifierListener != null) {
					mLoopModifierListener.onLoopStarted(this, mLoop, mLoopCount);
				}
			}
			used += mModifier.onUpdate(pSecondsElapsed - used, pItem);
			if (!mModifier.isFinished()) {
				break;
			}
			if (mLoopModifierListener != null) {
				mLoopModifierListener.onLoopFinished(this, mLoop, mLoopCount);
			}
			mLoopStarted = false;
			if (++mLoop == mLoopCount) {
				mFinished = true;
				break;
			}
			mModifier.reset();
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mLoop = 0;
		mLoopStarted = false;
		mModifier.reset();
	}

	public interface ILoopModifierListener<T> {
		void onLoopStarted(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);

		void onLoopFinished(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);
	}
}

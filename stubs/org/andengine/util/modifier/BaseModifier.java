package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's BaseModifier: calls the listener when the first update starts the
 * modifier and when an update finishes it; subclasses spend the time in onStep.
 */
public abstract class BaseModifier<T> implements IModifier<T> {

	protected boolean mFinished;
	private boolean mStarted;
	private boolean mAutoUnregisterWhenFinished = true;
	private final IModifierListener<T> mModifierListener;

	protected BaseModifier(IModifierListener<T> pModifierListener) {
		mModifierListener = pModifierListener;
	}

	@Override
	public final float onUpdate(float pSecondsElapsed, T pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			if (mModifierListener != null) {
				mModifierListener.onModifierStarted(this, pItem);
			}
		}
		float used = onStep(pSecondsElapsed, pItem);
		if (mFinished && mModifierListener != null) {
			mModifierListener.onModifierFinished(this, pItem);
		}
		return used;
	}

	/**
	 * Spends up to pSecondsElapsed, sets mFinished when done and returns the seconds used.
	 */
	protected abstract float onStep(float pSecondsElapsed, T pItem);

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mFinished = false;
		mStarted = false;
	}

	@Override
	public void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished) {
		mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return mAutoUnregisterWhenFinished;
	}
}

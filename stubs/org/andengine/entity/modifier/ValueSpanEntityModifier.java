package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's value span modifiers: over its duration it takes one or two values
 * from their start to their end along an ease function, and sets the end values exactly when it
 * finishes.
 */
public abstract class ValueSpanEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {

	private final float mDuration, mFromA, mToA, mFromB, mToB;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;

	protected ValueSpanEntityModifier(float pDuration, float pFromA, float pToA, float pFromB,
			float pToB, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
		super(pListener);
		mDuration = pDuration;
		mFromA = pFromA;
		mToA = pToA;
		mFromB = pFromB;
		mToB = pToB;
		mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	protected float onStep(float pSecondsElapsed, IEntity pItem) {
		float left = mDuration - mSecondsElapsed;
		float used = Math.min(pSecondsElapsed, left);
		mSecondsElapsed = pSecondsElapsed < left ? mSecondsElapsed + pSecondsElapsed : mDuration;
		mFinished = mSecondsElapsed >= mDuration;
		float p = mFinished ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
		onSetValues(pItem, mFromA + (mToA - mFromA) * p, mFromB + (mToB - mFromB) * p);
		return used;
	}

	protected abstract void onSetValues(IEntity pItem, float pValueA, float pValueB);

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}
}

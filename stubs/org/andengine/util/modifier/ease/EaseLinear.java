package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseLinear: an even change over the whole time.
 */
public class EaseLinear implements IEaseFunction {

	private static final EaseLinear INSTANCE = new EaseLinear();

	public static EaseLinear getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float p = pSecondsElapsed / pDuration;
		return p;
	}
}

package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseExponentialOut: a fast start that slows exponentially.
 */
public class EaseExponentialOut implements IEaseFunction {

	private static final EaseExponentialOut INSTANCE = new EaseExponentialOut();

	public static EaseExponentialOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float p = pSecondsElapsed / pDuration;
		return p >= 1 ? 1 : (float) (1 - Math.pow(2, -10 * p));
	}
}

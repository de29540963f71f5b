package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseElasticIn: winds up around the start before springing to the end.
 */
public class EaseElasticIn implements IEaseFunction {

	private static final EaseElasticIn INSTANCE = new EaseElasticIn();

	public static EaseElasticIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float p = pSecondsElapsed / pDuration;
		if (p <= 0 || p >= 1) {
			return p <= 0 ? 0 : 1;
		}
		return (float) (-Math.pow(2, 10 * (p - 1)) * Math.sin((p - 1.075) * 2 * Math.PI / 0.3));
	}
}

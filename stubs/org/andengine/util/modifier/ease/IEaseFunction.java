package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's IEaseFunction: maps the time spent to the share of the change made,
 * 0 at the start and 1 at the end.
 */
public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}

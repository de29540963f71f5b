package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's IModifier: something that changes an item over time, one update at a
 * time, and tells a listener when it starts and finishes.
 */
public interface IModifier<T> {

	/**
	 * Spends up to pSecondsElapsed on pItem and returns the seconds it used, less once it
	 * finishes.
	 */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();

	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

	boolean isAutoUnregisterWhenFinished();

	public interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}

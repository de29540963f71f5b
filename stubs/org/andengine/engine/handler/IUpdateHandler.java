package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler: work that the entity it is registered on runs on each
 * update.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}

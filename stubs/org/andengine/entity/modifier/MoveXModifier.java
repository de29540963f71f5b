/*
 * Sets x from the span's first value only.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's MoveXModifier: moves the entity along x.
 */
public class MoveXModifier extends ValueSpanEntityModifier {

	public MoveXModifier(float pDuration, float pFromX, float pToX) {
		this(pDuration, pFromX, pToX, null);
	}

	public MoveXModifier(float pDuration, float pFromX, float pToX, IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, 0, 0, null, pEaseFunction);
	}

	@Override
	protected void onSetValues(IEntity pItem, float pValueA, float pValueB) {
		pItem.setX(pValueA);
	}
}

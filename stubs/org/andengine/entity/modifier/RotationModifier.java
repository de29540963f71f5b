/*
 * Sets rotation from the span's first value only.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's RotationModifier: turns the entity, in degrees.
 */
public class RotationModifier extends ValueSpanEntityModifier {

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		this(pDuration, pFromRotation, pToRotation, null);
	}

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation,
			IEntityModifierListener pListener) {
		super(pDuration, pFromRotation, pToRotation, 0, 0, pListener, null);
	}

	@Override
	protected void onSetValues(IEntity pItem, float pValueA, float pValueB) {
		pItem.setRotation(pValueA);
	}
}

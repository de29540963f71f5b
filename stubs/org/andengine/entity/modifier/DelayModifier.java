package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's DelayModifier: lets time pass and changes nothing.
 */
public class DelayModifier extends ValueSpanEntityModifier {

	public DelayModifier(float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(float pDuration, IEntityModifierListener pListener) {
		super(pDuration, 0, 0, 0, 0, pListener, null);
	}

	@Override
	protected void onSetValues(IEntity pItem, float pValueA, float pValueB) {
	}
}

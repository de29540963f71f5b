/*
 * Sets alpha from the span's first value only.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's AlphaModifier: fades the entity's alpha.
 */
public class AlphaModifier extends ValueSpanEntityModifier {

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null);
	}

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha, IEaseFunction pEaseFunction) {
		super(pDuration, pFromAlpha, pToAlpha, 0, 0, null, pEaseFunction);
	}

	@Override
	protected void onSetValues(IEntity pItem, float pValueA, float pValueB) {
		pItem.setAlpha(pValueA);
	}
}

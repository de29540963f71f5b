/*
 * Scales x by the first span value, y by the second.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's ScaleModifier: scales the entity, evenly or x and y apart.
 */
public class ScaleModifier extends ValueSpanEntityModifier {

	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		this(pDuration, pFromScale, pToScale, null);
	}

	public ScaleModifier(float pDuration, float pFromScale, float pToScale, IEaseFunction pEaseFunction) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale, pEaseFunction);
	}

	public ScaleModifier(float pDuration, float pFromScaleX, float pToScaleX, float pFromScaleY,
			float pToScaleY, IEaseFunction pEaseFunction) {
		super(pDuration, pFromScaleX, pToScaleX, pFromScaleY, pToScaleY, null, pEaseFunction);
	}

	@Override
	protected void onSetValues(IEntity pItem, float pValueA, float pValueB) {
		pItem.setScale(pValueA, pValueB);
	}
}

/*
 * Wraps an entity modifier in LoopModifier; one argument loops it with LOOP_CONTINUOUS.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.LoopModifier;

/**
 * Stand-in for AndEngine's LoopEntityModifier: a LoopModifier on an entity.
 */
public class LoopEntityModifier extends LoopModifier<IEntity> implements IEntityModifier {

	public LoopEntityModifier(IEntityModifier pEntityModifier) {
		this(pEntityModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(IEntityModifier pEntityModifier, int pLoopCount) {
		this(pEntityModifier, pLoopCount, null);
	}

	public LoopEntityModifier(IEntityModifier pEntityModifier, int pLoopCount,
			ILoopEntityModifierListener pLoopEntityModifierListener) {
		super(pEntityModifier, pLoopCount, pLoopEntityModifierListener);
	}

	public interface ILoopEntityModifierListener extends LoopModifier.ILoopModifierListener<IEntity> {
	}
}

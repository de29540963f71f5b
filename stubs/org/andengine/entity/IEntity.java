package org.andengine.entity;

/**
 * Stand-in for AndEngine's IEntity: what listeners and modifiers change on the item they run on.
 */
public interface IEntity {
	void setX(float pX);

	void setY(float pY);

	void setAlpha(float pAlpha);

	void setRotation(float pRotation);

	void setScale(float pScaleX, float pScaleY);

	void setVisible(boolean pVisible);
}

package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Stand-in for AndEngine's Sprite: a rectangle showing a texture region. As a touch area it
 * contains the points on its rectangle as its and its parents' positions and scales place it, and
 * takes no touch itself.
 */
public class Sprite extends Entity implements ITouchArea {

	protected TextureRegion mTextureRegion;
	private int mBlendFunctionSource, mBlendFunctionDestination;

	public Sprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		mTextureRegion = pTextureRegion;
	}

	/**
	 * Kept for the renderer, which this stand-in does not have.
	 */
	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {
		mBlendFunctionSource = pBlendFunctionSource;
		mBlendFunctionDestination = pBlendFunctionDestination;
	}

	@Override
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent) {
		return false;
	}

	/**
	 * Whether the two rectangles overlap in the scene.
	 */
	public boolean collidesWith(Sprite pOtherSprite) {
		float[] a = getSceneBounds(), b = pOtherSprite.getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	private float[] getSceneBounds() {
		float[] topLeft = convertLocalToSceneCoordinates(0, 0);
		float[] bottomRight = convertLocalToSceneCoordinates(getWidth(), getHeight());
		return new float[] { Math.min(topLeft[0], bottomRight[0]), Math.min(topLeft[1], bottomRight[1]),
				Math.max(topLeft[0], bottomRight[0]), Math.max(topLeft[1], bottomRight[1]) };
	}
}

/*
 * Runs the screen where the player picks one of two donuts before moving on. createResource loads
 * the texture regions and must run before createScene, which builds the background, the two
 * donuts, a tick marker, the arrows and a hidden quit dialog, in that order. Each tappable sprite
 * gets a string tag and this scene as its click handler, and identifyClickButton branches on that
 * tag. Picking a donut moves the tick onto it, stores the choice in selectedDonut and reveals the
 * right arrow, which opens the mixing scene; the left arrow goes back to the menu.
 */
package com.velvatec.glazed.donut.maker.scene;

import com.velvatec.glazed.donut.maker.Game;
import com.velvatec.glazed.donut.maker.interfaces.SpriteClickHandler;
import com.velvatec.glazed.donut.maker.manager.ResourcesManager;
import com.velvatec.glazed.donut.maker.manager.SceneManager;
import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;
import com.velvatec.glazed.donut.maker.spritetouch.GameSprite;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class DonutSelectionScene extends Scene implements SpriteClickHandler{
	private TiledTextureRegion donutSlcScreenRegion;
	private GameAnimatedSprite bg;
	/**
	 * Set in createResource rather than on construction, so getDonutSlcSceneInstance returns null
	 * until that method has run.
	 */
	private static DonutSelectionScene instance;
	private GameAnimatedSprite firstDonut, secondDonut, tick, leftArrow, rightArrow;
	private Game activity;
	/**
	 * Holds 0 for the first donut and 2 for the second. createScene resets it to 0, so 0 is also
	 * the value before any donut is tapped.
	 */
	private int selectedDonut;
	private GameAnimatedSprite transImg, dialog, yesButton, noButton;
	private TiledTextureRegion transImgRegion, dialogRegion;
	public static DonutSelectionScene getDonutSlcSceneInstance() {
		return instance;

	}

	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
		transImgRegion = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();
		donutSlcScreenRegion = getResourceManager().getAnimatedRegion(
				"gfx/donut_slc_screen/", "donut_slc_screen.xml",
				new int[]{0}, 7);
	}

	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getDonutSlcResource() {
		return donutSlcScreenRegion;
	}

	/**
	 * The build order sets draw order: the background is attached first and sits behind
	 * everything, and the dialog is built last so its overlay draws on top and its touch area is
	 * registered after all the others.
	 */
	public void createScene() {
		actionsOnScene();
		iniliazeVariable();
		bg();
	    donut();
		tick();
		arrow();
		activity.admobInterstial();
        dialog();
        
	}
	
	/**
	 * The overlay goes to full size while the dialog scales from 0 to 1 and turns 720 degrees (two
	 * full spins) in 0.4s. Clearing modifiers first stops an unfinished earlier spin from running
	 * alongside the new one.
	 */
	public void appearDialog(){
		transImg.setScale(1);
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(.4f, 0, 1), new RotationModifier(.4f, 0, 720)));
	}
	/**
	 * The buttons are children of the dialog, and the dialog is a child of the overlay, so scaling
	 * the overlay or the dialog to 0 hides the whole group. Because they already have a parent,
	 * performActionsOnSprite does not attach the buttons to the scene itself.
	 */
	private void dialog() {
		transImg = activity.getAnimatedSprite(0, 0, 100, 100,
				transImgRegion);
		performActionsOnSprite(transImg,"transImg");
		registerTouchArea(transImg);
		// A single frame lasting 1ms pins the sprite to one tile of its region, and the frame
		// index chooses which tile.
		transImg.animate(new long[]{1l},new int[]{0});
		transImg.setScale(0);
		
	    dialog = activity.getAnimatedSprite(0, 25, 100, 50,
				dialogRegion);
		transImg.attachChild(dialog);
		dialog.animate(new long[]{1l},new int[]{2});
	    dialog.setScale(0);
	    
	     yesButton = activity.getAnimatedSprite(10, 25, 35, 11,
				dialogRegion); 
		dialog.attachChild(yesButton);
		performActionsOnSprite(yesButton,"yesButton");
		registerTouchArea(yesButton);
		yesButton.animate(new long[]{1l},new int[]{3});
		    
		noButton = activity.getAnimatedSprite(50, 25, 35, 11,
				dialogRegion); 
		dialog.attachChild(noButton);
		performActionsOnSprite(noButton,"noButton");
		registerTouchArea(noButton);
		noButton.animate(new long[]{1l},new int[]{0});
	}

	private void iniliazeVariable() {
		selectedDonut = 0;
	}

	public int getSelectedDonut() {
		return this.selectedDonut;
	}

	private void actionsOnScene() {
		// The scene object is rebuilt in place on each visit, so reset comes first to drop the
		// previous visit's state.
		reset();
		setCullingEnabled(true);
		// With front-to-back traversal, areas registered later get the touch first. That is why
		// the overlay, registered last, can take taps away from the sprites beneath it while it is
		// shown.
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}
	/**
	 * The right arrow is not registered as a touch area here. visibleRightArrow registers it the
	 * first time a donut is chosen.
	 */
	private void arrow(){
		leftArrow = activity.getAnimatedSprite(10, 77, 23, 8, donutSlcScreenRegion);
		performActionsOnSprite(leftArrow,"leftArrow");
		registerTouchArea(leftArrow);
		leftArrow.animate(new long[]{1l},new int[]{1});
		animateLeftArrow(leftArrow);
		
		rightArrow = activity.getAnimatedSprite(65, 77, 23, 8, donutSlcScreenRegion);
		performActionsOnSprite(rightArrow,"rightArrow");
		rightArrow.animate(new long[]{1l},new int[]{4});
		rightArrow.setVisible(false);
	}
	private void animateLeftArrow(GameAnimatedSprite arrow) {
		// Loops forever: the arrow bounces left by getSize("w", 6) over one second, then slides
		// back over one second. The start x is read once, when the modifier is registered.
		arrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(1, arrow.getX(), arrow.getX()-activity.getSize("w", 6), EaseBounceOut.getInstance()), new MoveXModifier(1, arrow.getX()-activity.getSize("w", 6), arrow.getX()))));
	}
	private void animateRightArrow(GameAnimatedSprite arrow) {
		arrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(1, arrow.getX(), arrow.getX()+activity.getSize("w", 6), EaseBounceOut.getInstance()), new MoveXModifier(1, arrow.getX()+activity.getSize("w", 6), arrow.getX()))));
	}
	private void tick() {
		// The tick starts outside the screen at scale 0 and gets no click handler, so taps on it
		// never reach identifyClickButton.
		tick = activity.getAnimatedSprite(-20, 0, 20, 8, donutSlcScreenRegion);
		this.attachChild(tick);
		tick.setScale(0);
		tick.animate(new long[]{1l},new int[]{5});
	}

	private void donut() {
		firstDonut = activity.getAnimatedSprite(5, 20, 50, 30, donutSlcScreenRegion);
		firstDonut.setScale(0);
		performActionsOnSprite(firstDonut,"firstDonut");
		registerTouchArea(firstDonut);
		firstDonut.animate(new long[]{1l},new int[]{0});
		animateSprite(.1f, firstDonut);
		
		secondDonut = activity.getAnimatedSprite(43, 45, 50, 30, donutSlcScreenRegion);
		secondDonut.setScale(0);
		performActionsOnSprite(secondDonut,"secondDonut");
		registerTouchArea(secondDonut);
		secondDonut.animate(new long[]{1l},new int[]{2});
		animateSprite(.5f, secondDonut);
		
	}
	private void animateSprite(float delayTime, GameAnimatedSprite sprite){
		// The sprite waits for the delay, then scales from 0 to 1 over 0.8s. The donuts use 0.1s
		// and 0.5s so they pop in one after the other.
		sprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(delayTime), new ScaleModifier(.8f, 0, 1, EaseElasticOut.getInstance())));
	}
	/**
	 * The tag passed here is the exact string that identifyClickButton compares against, so the
	 * two must match character for character.
	 */
	private void performActionsOnSprite(GameAnimatedSprite sprite, String distinguesh) {
		sprite.updateCurrentObject(distinguesh);
		sprite.setClickHandler(this);
		if (!sprite.hasParent())
			this.attachChild(sprite);
	}

	private void bg() {
		bg = activity.getAnimatedSprite(0, 0, 100, 100,
				donutSlcScreenRegion);
		this.attachChild(bg);
		bg.animate(new long[]{1l},new int[]{3});
	}

	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	@Override
	public void identifyClickButton(TouchEvent pSceneTouchEvent, String currentObj) {
		 // A tap sound plays unless the stored soundInfo equals 1. The default of 0 means sound
		 // stays on when nothing has been saved.
		 if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
				activity.getSound()[0].setVolume(0.1f);
				activity.getSound()[0].play();
			}
		if(currentObj.equals("transImg")){
			
		}else if(currentObj.equals("yesButton")){
			System.exit(0);
		}else if(currentObj.equals("noButton")){
			transImg.setScale(0);
			dialog.clearEntityModifiers();
			dialog.setScale(0);
		}else if(currentObj.equals("leftArrow")){
			// The current scene is cleared before the target scene is built and shown. The right
			// arrow branch follows the same order.
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getMenuScene().createScene();
			getSceneManager().setScene(activity.getMenuScene());
			
		}else if(currentObj.equals("rightArrow")){
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getMixWaterPowderScene().createScene();
			getSceneManager().setScene(activity.getMixWaterPowderScene());
			
		}else if (currentObj.equals("firstDonut")) {
			// The tick pops in again over the chosen donut, placed at getSize("w", 20) and
			// getSize("h", 30) for the first donut and at 60 and 55 for the second.
			animateSprite(.1f, tick);
			tick.setPosition(activity.getSize("w", 20), activity.getSize("h", 30));
			selectedDonut = 0;
			visibleRightArrow();

		} else if (currentObj.equals("secondDonut")) {
			animateSprite(.1f, tick);
			tick.setPosition(activity.getSize("w", 60), activity.getSize("h", 55));
			selectedDonut = 2;
			visibleRightArrow();
			
		} else {
			// Any tag not named above also reveals the right arrow.
			visibleRightArrow();
		}
	}

	@Override
	public void stopDesireFunction(String currentObj) {
		
	}
	private void visibleRightArrow(){
		// Once shown, it stays: another choice registers and loops it no second time.
		if(rightArrow.isVisible()) return;
		rightArrow.setVisible(true);
		// Goes behind the dialog's overlay, registered earlier, so an open dialog keeps taps off it.
		getTouchAreas().add(getTouchAreas().indexOf(transImg), rightArrow);
		animateRightArrow(rightArrow);
	}
	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameSprite gameSprite, String currentObject) {
		
	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameAnimatedSprite gameAnimatedSprite, String currentObject) {
		
	}

}

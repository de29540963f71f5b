/*
 * Builds the dough-rolling step of the game. createResource gathers texture regions from the game
 * and from the DonutSelectionScene and MixWaterAndPowderScene instances, and loads this scene's
 * own tiled region; it must run before createScene, which reads those fields. Dragging the baker
 * over the small dough cross-fades the four dough stages. Once the largest dough is fully shown,
 * the baker is parked off-screen and three hidden donut shapes become touchable. Tapping all three
 * shapes reveals the right arrow. Either arrow clears this scene, then builds and shows the
 * neighbouring scene.
 */
package com.velvatec.glazed.donut.maker.scene;

import com.velvatec.glazed.donut.maker.Game;
import com.velvatec.glazed.donut.maker.interfaces.SpriteClickHandler;
import com.velvatec.glazed.donut.maker.manager.ResourcesManager;
import com.velvatec.glazed.donut.maker.manager.SceneManager;
import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;
import com.velvatec.glazed.donut.maker.spritetouch.GameSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class MakeDonutScene extends Scene implements SpriteClickHandler {

	private TiledTextureRegion makeDonutScreenRegion;
	private Game activity;
	/**
	 * Set by createResource, so getMakeDonutSceneInstance returns null until that has run.
	 */
	private static MakeDonutScene instance;
	private GameAnimatedSprite bg, leftArrow, rightArrow, mediumDough,
			largeDough, xLargeDough, smallDough,baker;
	private TiledTextureRegion donutSelectionResource;
	private DonutSelectionScene donutSelectionInstance;
	private TiledTextureRegion msgsRegion;
	private MixWaterAndPowderScene mixWaterPowderInstance;
	/**
	 * Counts shape taps; each shape is unregistered after its tap, so it counts only once, and the
	 * third tap shows the right arrow.
	 */
	private int donutPressCount;
	private GameAnimatedSprite msg;
	private TiledTextureRegion dialogRegion,transImgRegionnew;
	private GameAnimatedSprite transImgnew,dialog,yesButton,noButton;
	private GameAnimatedSprite mixture, finalMixture;
	
	private GameAnimatedSprite[] donutShape;
	/**
	 * Becomes true the first time the baker overlaps the dough while xLargeDough is fully opaque;
	 * it stops the shapes being inserted twice and makes stopDesireFunction park the baker.
	 */
	private boolean runOnce;

	public static MakeDonutScene getMakeDonutSceneInstance() {
		return instance;
	}

	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
		transImgRegionnew = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();
		donutSelectionInstance = DonutSelectionScene.getDonutSlcSceneInstance();
		donutSelectionResource = donutSelectionInstance.getDonutSlcResource();
		mixWaterPowderInstance = MixWaterAndPowderScene
				.getMixWaterPowderSceneInstance();
		msgsRegion = mixWaterPowderInstance.getMsgsRegion();
		// Later code picks frames of this region by tile index: 4, 5, 7 and 9 for the dough
		// stages, 8 for the baker, and 10 or 1 for the shapes.
		makeDonutScreenRegion = getResourceManager().getAnimatedRegion(
				"gfx/make_donut_screen/", "make_donut_screen.xml",
				new int[] { 0 }, 11);
	}

	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getMakeDonutScreenResource() {
		return makeDonutScreenRegion;
	}

	/**
	 * Entities attached later draw above earlier ones. dialog() runs last so the overlay sits on
	 * top and its touch area is the last registered. visibleRightArrow and the shape insertion
	 * look up that touch area with indexOf. If it were missing, indexOf would return -1 and add
	 * would throw.
	 */
	public void createScene() {
		actionsOnScene();
		iniliazeVariable();
		bg();
		msg();
		dough();
		baker();
		donutShape();
		arrow();
		activity.admobInterstial();
		dialog();
	}

	/**
	 * Shows the overlay at full scale, then spins the dialog in from scale 0 with two full turns
	 * in 0.4 s. Clearing first drops any animation left from a previous call.
	 */
	public void appearDialog() {
	
		transImgnew.setScale(1);
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(0.4f, 0, 1),
				new RotationModifier(0.4f, 0, 360 * 2)));
	}
	private void dialog() {
		

		// The overlay starts at scale 0 and stays registered as a touch area. Its click branch
		// does nothing, so while it is open it only absorbs taps meant for sprites under it.
		transImgnew = activity.getAnimatedSprite(0, 0, 100, 100,
				transImgRegionnew);
		performActionsOnSprite(transImgnew, "transImgnew");
		registerTouchArea(transImgnew);
		transImgnew.animate(new long[] { 1 }, new int[] { 0 });
		transImgnew.setScale(0);
		
		// The dialog and its buttons are children of the overlay, so they scale with it when it is
		// hidden or shown.
		dialog = activity.getAnimatedSprite(0,25, 100, 50, dialogRegion);
		transImgnew.attachChild(dialog);
		dialog.animate(new long[] { 1 }, new int[] { 2 });
		dialog.setScale(0);
	
		// Each button is attached to the dialog before performActionsOnSprite, so hasParent is
		// true and it is not also attached to the scene.
		yesButton = activity.getAnimatedSprite(10, 25, 35, 11, dialogRegion);
		dialog.attachChild(yesButton);
		performActionsOnSprite(yesButton, "yesButton");
		registerTouchArea(yesButton);
		yesButton.animate(new long[] { 1 }, new int[] { 3 });
		
		noButton = activity.getAnimatedSprite(50, 25, 35, 11, dialogRegion);
		dialog.attachChild(noButton);
		performActionsOnSprite(noButton, "noButton");
		registerTouchArea(noButton);
		noButton.animate(new long[] { 1 }, new int[] { 0 });
	}

	private void dough() {

		// The four dough sprites are stacked at one spot. Only the small one starts visible; the
		// others start at alpha 0 and are faded in by the baker drag.
		smallDough = activity.getAnimatedSprite(28, 32, 47, 28,
				makeDonutScreenRegion);
		attachChild(smallDough);
		smallDough.animate(new long[] { 1 }, new int[] { 4 });

		mediumDough = activity.getAnimatedSprite(28, 32, 47, 28,
				makeDonutScreenRegion);
		attachChild(mediumDough);
		mediumDough.animate(new long[] { 1 }, new int[] { 5 });
		mediumDough.setAlpha(0);

		largeDough = activity.getAnimatedSprite(28, 32, 47, 28,
				makeDonutScreenRegion);
		attachChild(largeDough);
		largeDough.animate(new long[] { 1 }, new int[] { 7 });
		largeDough.setAlpha(0);

		// Uses a shorter getAnimatedSprite overload than the other dough sprites.
		xLargeDough = activity.getAnimatedSprite(9, 25f, 30f,
				makeDonutScreenRegion);
		attachChild(xLargeDough);
		xLargeDough.animate(new long[] { 1 }, new int[] { 9 });
		xLargeDough.setAlpha(0);

	}

	private void msg() {

		msg = activity
				.getAnimatedSprite(15, 85, 70, 12, msgsRegion);
		attachChild(msg);
		// Frame 11 is the opening message; it switches to frame 5 once the dough is finished.
		msg.animate(new long[] { 1 }, new int[] { 11 });

	}

	private void arrow() {

		// The left arrow is touchable at once. The right arrow is attached but hidden, and is not
		// registered as a touch area until visibleRightArrow.
		leftArrow = activity.getAnimatedSprite(10, 70, 23, 8,
				donutSelectionResource);
		performActionsOnSprite(leftArrow, "leftArrow");
		registerTouchArea(leftArrow);
		leftArrow.animate(new long[] { 1 }, new int[] { 1 });
		animateLeftArrow(leftArrow);

		rightArrow = activity.getAnimatedSprite(65, 70, 23, 8,
				donutSelectionResource);
		performActionsOnSprite(rightArrow, "rightArrow");
		rightArrow.animate(new long[] { 1 }, new int[] { 4 });
		rightArrow.setVisible(false);

	}

	private void visibleRightArrow() {
		rightArrow.setVisible(true);
		// Goes behind the dialog's overlay, registered earlier, so an open dialog keeps taps off it.
		getTouchAreas().add(getTouchAreas().indexOf(transImgnew), rightArrow);
		animateRightArrow(rightArrow);
	}

	/**
	 * Loops forever. It moves left by activity.getSize("w", 6) over 1 s with a bounce ease, then
	 * back over 1 s. The start x is read once, when the modifier is built.
	 */
	private void animateLeftArrow(GameAnimatedSprite sprite) {
		sprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveXModifier(1.0f,
						sprite.getX(), sprite.getX()
								- activity.getSize("w", 6),
						EaseBounceOut.getInstance()), new MoveXModifier(1.0f,
						sprite.getX() - activity.getSize("w", 6),
						sprite.getX()))));
	}

	/**
	 * Mirror of animateLeftArrow: it moves right by the same distance and back.
	 */
	private void animateRightArrow(GameAnimatedSprite sprite) {
		sprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveXModifier(1.0f,
						sprite.getX(), sprite.getX()
								+ activity.getSize("w", 6),
						EaseBounceOut.getInstance()), new MoveXModifier(1.0f,
						sprite.getX() + activity.getSize("w", 6),
						sprite.getX()))));
	}

	/**
	 * The shapes are attached at alpha 0 and left unregistered until the dough is done. Their tags
	 * "0donutShape" to "2donutShape" put the array index in the first character, which
	 * identifyClickButton parses.
	 */
	private void donutShape() {
		donutShape = new GameAnimatedSprite[3];

		donutShape[0] = activity.getAnimatedSprite(40, 33, 23, 13,
				makeDonutScreenRegion);
		donutShape[1] = activity.getAnimatedSprite(53, 44, 23, 13,
				makeDonutScreenRegion);
		donutShape[2] = activity.getAnimatedSprite(27, 45, 23, 13,
				makeDonutScreenRegion);

		for (int i = 0; i < donutShape.length; i++) {
			performActionsOnSprite(donutShape[i], i + "donutShape");

			if (donutSelectionInstance.getSelectedDonut() == 0) {
				donutShape[i].animate(new long[] { 1 }, new int[] { 10 });
			} else {
				donutShape[i].animate(new long[] { 1 }, new int[] { 1 });
			}
			donutShape[i].setAlpha(0);
		}

	}

	private void iniliazeVariable() {
		donutPressCount = 0;
		runOnce = false;
	}

	private void actionsOnScene() {
		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();
		// Binding on down and move keeps sending move events to the touched sprite, which lets the
		// baker be dragged even when the finger moves ahead of it.
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	private void baker() {
		baker = activity.getAnimatedSprite(20, 70, 80, 8,
				makeDonutScreenRegion);
		performActionsOnSprite(baker,"baker");
		registerTouchArea(baker);
		baker.animate(new long[] {1},new int[] {8});
		
	}

	/**
	 * The tag string is what identifyClickButton and moveParticularSprite receive to tell sprites
	 * apart.
	 */
	private void performActionsOnSprite(GameAnimatedSprite sprite, String distinguesh) {
		sprite.updateCurrentObject(distinguesh);
		sprite.setClickHandler(this);
		if (!sprite.hasParent())
			attachChild(sprite);
	}

	private void bg() {
		bg = activity.getAnimatedSprite(0, 0, 100, 100, donutSelectionResource);
		attachChild(bg);
		bg.animate(new long[] { 1 }, new int[] { 3 });

	}

	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	@Override
	public void identifyClickButton(final TouchEvent event, String clickQuestion) {
		
		// A click sound plays unless soundInfo is 1, the value MenuScene stores when sound is
		// turned off.
		if(activity.getSharedPreferences().getInt("soundInfo", 0)!=1){
		activity.getSound()[0].setVolume(0.1f);
		activity.getSound()[0].play();
		}
		// The overlay tap is handled only to absorb the touch.
		if (clickQuestion.equals("transImgnew")) {

		} else if (clickQuestion.equals("yesButton")) {
			System.exit(0);
		} else if (clickQuestion.equals("noButton")) {
			transImgnew.setScale(0);
			dialog.clearEntityModifiers();
			dialog.setScale(0);
		} else if (clickQuestion.equals("leftArrow")) {
			// Both arrows clear the current scene first, then build the target scene before
			// showing it.
			getSceneManager().clearCurrentScene(
					getSceneManager().getCurrentScene());
			activity.getMixMoreIngredientScene().createScene();
			getSceneManager().setScene(activity.getMixMoreIngredientScene());
		} else if (clickQuestion.equals("rightArrow")) {
			getSceneManager().clearCurrentScene(
					getSceneManager().getCurrentScene());
			activity.getBakeDonutScene().createScene();
			getSceneManager().setScene(activity.getBakeDonutScene());
		}else if (clickQuestion.substring(1, 2).equals("d")) {

			int donutId = Integer.parseInt(clickQuestion.substring(0, 1));

			// Fades the shape in after 0.4 s and unregisters it, so a second tap on the same shape
			// cannot raise the count.
			animateSprite(0.4f, donutShape[donutId]);
			unregisterTouchArea(donutShape[donutId]);
			donutPressCount++;
			if (donutPressCount >= 3) {
				visibleRightArrow();
			}
		}

	}

	/**
	 * Stops the fades in progress, so each dough keeps its partial alpha. The next overlap
	 * restarts the fade from that alpha, because the fades start at getAlpha. Once xLargeDough is
	 * fully shown and the shapes are touchable, the baker is moved off-screen.
	 */
	@Override
	public void stopDesireFunction(String clickQuestion) {
		smallDough.clearEntityModifiers();
		mediumDough.clearEntityModifiers();
		largeDough.clearEntityModifiers();
		xLargeDough.clearEntityModifiers();
		if (runOnce) {
			baker.setX(activity.getSize("w", -100));
		}
	}
	
	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameSprite sprite, String clickQuestion) {

	}
	

	@Override
	public synchronized void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameAnimatedSprite sprite, String clickQuestion) {

		
		if (clickQuestion.equals("baker")) {
			
			// Centres the baker on the finger.
			sprite.setPosition(pSceneTouchEvent.getX() - sprite.getWidth() / 2,
					pSceneTouchEvent.getY() - sprite.getHeight() / 2);
			
			// Fading starts only while the baker overlaps the small dough. Each move event during
			// the overlap registers new fades from the current alpha: the small dough fades out
			// over 3 s, and the medium, large and extra-large stages fade in over 3, 5 and 6 s.
			if(smallDough.collidesWith(baker))
        {	
			if(smallDough.getAlpha()>0){
        	
        	smallDough.registerEntityModifier(new AlphaModifier(3f, smallDough.getAlpha(), 0));}
        	
        	if(mediumDough.getAlpha()<1){
        	
        	mediumDough.registerEntityModifier(new AlphaModifier(3f, mediumDough.getAlpha(), 1));} 
        	
        	if(largeDough.getAlpha()<1){
        	
        	largeDough.registerEntityModifier(new AlphaModifier(5f, largeDough.getAlpha(), 1));}
        	
        	if(xLargeDough.getAlpha()<1){
        	xLargeDough.registerEntityModifier(new AlphaModifier(6f, xLargeDough.getAlpha(), 1));}
			
			else {
				baker.setX(activity.getSize("w", -100));
				if (!runOnce) {
					runOnce = true;
					for (int i = 0; i < donutShape.length; i++) {
						// Inserted just before the overlay in the touch list, so an open dialog
						// still takes taps first.
						getTouchAreas().add(getTouchAreas().indexOf(transImgnew), donutShape[i]);
					}
					msg.animate(new long[] { 1 }, new int[] { 5 });
					// Parks the three smaller dough sprites off-screen, leaving only xLargeDough
					// in view.
					smallDough.setX(activity.getSize("w", -100));
					mediumDough.setX(activity.getSize("w", -100));
					largeDough.setX(activity.getSize("w", -100));
				}

			}
			
		}
	}
}
	/**
	 * Waits delayTime, then fades from 0 to 1 over 0.6 s with an elastic ease.
	 */
	private void animateSprite(float delayTime, final GameAnimatedSprite sprite) {
		sprite.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(delayTime), new AlphaModifier(0.6f, 0, 1,
						EaseElasticOut.getInstance())));
	}
	
	/**
	 * After a 1 s delay on the scene itself, swaps mixture for finalMixture and hides and
	 * unregisters the baker.
	 */
	public void turnIntoFinalShape(){
		registerEntityModifier(new DelayModifier(1, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				finalMixture.setVisible(true);
				mixture.setVisible(false);
				baker.setVisible(false);
				unregisterTouchArea(baker);
			}
		}));
	}


}

/*
 * Runs the step where the player drags a water bottle and then a powder piece onto a drop target
 * in a bowl, then stirs with a spoon until the mixture shows and a forward arrow unlocks.
 * createResource must run before createScene, because it sets the activity and loads the regions
 * that the builder methods read. createScene attaches sprites in a fixed order, and that order is
 * their draw order. Each touch reaches identifyClickButton or a moveParticularSprite overload and
 * is routed by the name string that performActionsOnSprite gave the sprite. Stirring progress
 * lives in spoonAlpha and alphaDecremnt, which initilizaeVariable resets on every rebuild.
 */
package com.velvatec.glazed.donut.maker.scene;

import com.velvatec.glazed.donut.maker.Game;
import com.velvatec.glazed.donut.maker.interfaces.SpriteClickHandler;
import com.velvatec.glazed.donut.maker.manager.ResourcesManager;
import com.velvatec.glazed.donut.maker.manager.SceneManager;
import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;
import com.velvatec.glazed.donut.maker.spritetouch.GameSprite;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticIn;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class MixWaterAndPowderScene extends Scene implements SpriteClickHandler{

	/******************
	 *COMMON VARIABLES*
	 ******************/

	private Game activity;
	/**
	 * Set by createResource, so the static getter returns null until that has run.
	 */
	private static MixWaterAndPowderScene instance;
	private TiledTextureRegion mixWaterPowderScreenRegion,dialogRegion;
	private TextureRegion transImgRegion;
	private GameAnimatedSprite bg, bowl, spoon, mixture, waterBottle, waterAnim,
					powderPiece, waterBottleAnim, leftArrow, rightArrow,msg, yesButton, noButton;
	private GameSprite transImg;
	private DonutSelectionScene donutSelectionInstance;
	private TiledTextureRegion donutSelectionResource,msgsRegion,transImgRegionnew;
	private GameAnimatedSprite transImgnew,dialog;
	/*********************
	 *INITIALIZE VARIABLE*
	 *********************/

	private float spoonAlpha, alphaDecremnt;


	public static MixWaterAndPowderScene getMixWaterPowderSceneInstance(){
		return instance;
	}

	public void createResource(){

		instance = this;
		activity = Game.getGameInstance();
		
		transImgRegionnew=activity.getTransparentResource();
		dialogRegion=activity.getDialogResource();
		// The donut selection scene must already have loaded its resources, because its region
		// supplies the background and both arrow frames here.
		donutSelectionInstance = DonutSelectionScene
				.getDonutSlcSceneInstance();
		donutSelectionResource = donutSelectionInstance.getDonutSlcResource();
		transImgRegion = getResourceManager().getSimpleRegion(32, 28,
				"gfx/mix_water_powder_screen/trans_img.png");
		// The frames of this region are picked by the animate calls below: 0 water, 1 bowl, 2 and
		// 3 pouring, 4 and 5 mixture, 6 bottle, 7 and 9 spoon, 8 powder.
		mixWaterPowderScreenRegion = getResourceManager().getAnimatedRegion(
				"gfx/mix_water_powder_screen/", "mix_water_powder_screen.xml",
				new int[]{0}, 10);
		msgsRegion = getResourceManager().getAnimatedRegion(
				"gfx/msgs/", "msgs.xml",
				new int[]{0}, 12);
	}

	/**
	 * Shows the overlay at full scale and pops the dialog from scale 0 to 1 while it spins 720
	 * degrees over 0.4 s. Old modifiers are cleared first so that a repeated call does not stack a
	 * second pop on one still running.
	 */
	public void appearDialog()
	{
	transImgnew.setScale(1.0f);
	dialog.clearEntityModifiers();
	dialog.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.4f, 0.0f, 1.0f),
	            new RotationModifier(0.4f, 0, 720)));
		
	}
	
	/**
	 * Builds the exit dialog hidden at scale 0. The yes and no buttons are children of the dialog,
	 * so they scale with it, and the full-screen overlay is registered as a touch area so that it
	 * takes taps meant for sprites beneath it.
	 */
	private void dialog() {
		transImgnew=activity.getAnimatedSprite(0, 0, 100, 100,
				transImgRegionnew);
		performActionsOnSprite(transImgnew, "transImgnew");
		registerTouchArea(transImgnew);
		transImgnew.animate(new long[] { 1 }, new int[] { 0 });
		transImgnew.setScale(0.0f);
		
		dialog = activity.getAnimatedSprite(0,25,100,50, dialogRegion);
		transImgnew.attachChild(dialog);
		dialog.animate(new long[] { 1 }, new int[] { 2 });
		dialog.setScale(0.0f);
		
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
	
	
	private ResourcesManager getResourceManager() {

		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getMsgsRegion(){
		return msgsRegion;
	}
	
	public TextureRegion getTransRegion(){
		return transImgRegion;
	}

	public TiledTextureRegion getWaterPowderResource() {
		return mixWaterPowderScreenRegion;
	}


	/**
	 * Later attaches draw on top, so the background goes first and the dialog last, which puts the
	 * dialog over everything; performActionsOnSprite also attaches, so the spoon draws above the
	 * mixture.
	 */
	public void createScene() {

		/******************
		 *COMMON FUNCTIONS*
		 ******************/

		actionsOnScene();
		initilizaeVariable();

		/*********************************
		 *RESPONSIBLE FOR OWN FUNCTIONS *
		 *********************************/

		bg();
		msg();
		bowl();
		water();
		transImg();
		powderPiece();
		mixture();
		spoon();
		arrow();
		activity.admobInterstial();
		dialog();

	}
	private void msg(){

		msg=activity.getAnimatedSprite(15, 33, 70, 12, msgsRegion);
		attachChild(msg);
		msg.animate(new long[]{1},new int[]{0});
	}

	/**
	 * The left arrow is live at once. The right arrow is attached but stays hidden and has no
	 * touch area until visibleRightArrow runs.
	 */
	private void arrow(){

		leftArrow = activity.getAnimatedSprite(10, 20, 23, 8, donutSelectionResource);
		performActionsOnSprite(leftArrow, "leftArrow");
		registerTouchArea(leftArrow);
		leftArrow.animate(new long[]{1},new int[]{1});
		animateLeftArrow(leftArrow);
		rightArrow = activity.getAnimatedSprite(65, 20, 23, 8, donutSelectionResource);
		performActionsOnSprite(rightArrow, "rightArrow");
		rightArrow.animate(new long[]{1},new int[]{4});
		rightArrow.setVisible(false);

	}
	/**
	 * Loops forever: a one-second bounce left by getSize("w", 6), then a one-second move back. The
	 * start X is read once, when the modifiers are built.
	 */
	private void animateLeftArrow(final GameAnimatedSprite arrow){

		MoveXModifier leftanim1 = new MoveXModifier(1, arrow.getX(), arrow.getX()-activity.getSize("w", 6), EaseBounceOut.getInstance());
		MoveXModifier leftanim2 = new MoveXModifier(1, arrow.getX()-activity.getSize("w", 6), arrow.getX());

		arrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(leftanim1,leftanim2)));	
	}

	private void animateRightArrow(GameAnimatedSprite arrow){

		MoveXModifier rightanim1 = new MoveXModifier(1, arrow.getX(), arrow.getX()+activity.getSize("w", 6), EaseBounceOut.getInstance());
		MoveXModifier rightanim2 = new MoveXModifier(1, arrow.getX()+activity.getSize("w", 6), arrow.getX());

		arrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(rightanim1,rightanim2)));
	}

	/**
	 * Stays hidden until spoonAlpha passes 0.4 during stirring.
	 */
	private void mixture(){

		mixture = activity.getAnimatedSprite(20, 55, 60, 35, mixWaterPowderScreenRegion);
		attachChild(mixture);
		mixture.animate(new long[]{1},new int[]{4});
		mixture.setVisible(false);
	}

	/**
	 * Starts at x 130 and only slides to 50 once the powder has been dropped.
	 */
	private void spoon(){

		spoon  = activity.getAnimatedSprite(130, 40, 50, 40, mixWaterPowderScreenRegion);
		performActionsOnSprite(spoon, "spoon");
		registerTouchArea(spoon);
		spoon.animate(new long[]{1},new int[]{7});
	}

	/**
	 * spoonAlpha climbs from 0 to fade the mixture in, and alphaDecremnt falls from 1 to fade the
	 * water and powder out.
	 */
	private void initilizaeVariable(){

		spoonAlpha = 0;
		alphaDecremnt = 1;
	}

	/**
	 * reset clears state from an earlier visit because the same scene object is rebuilt. Binding
	 * on down and move keeps sending moves to the area that got ACTION_DOWN after the finger
	 * leaves its bounds, which dragging relies on.
	 */
	private void actionsOnScene() {

		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}



	/**
	 * Starts at the same spot as the bottle and slides in only after the pour animation finishes.
	 */
	private void powderPiece(){

		powderPiece = activity.getAnimatedSprite(130, 12, 33, 15, mixWaterPowderScreenRegion);
		performActionsOnSprite(powderPiece, "powderPiece");
		registerTouchArea(powderPiece);
		powderPiece.animate(new long[]{1},new int[]{8});
	}

	/**
	 * Drop target: the bottle and the powder are each tested for collision with this sprite.
	 */
	private void transImg() {

		transImg = activity.getSimpleSprite(35, 70,30, 10, transImgRegion);
		attachChild(transImg);

	}

	/**
	 * The bottle slides to 50 after a 0.3 s delay. waterAnim starts fully transparent and the
	 * pouring bottle starts hidden until the bottle is dropped.
	 */
	private void water(){

		waterBottle = activity.getAnimatedSprite(130, 12, 27, 23, mixWaterPowderScreenRegion);
		performActionsOnSprite(waterBottle, "waterBottle");
		registerTouchArea(waterBottle);
		waterBottle.animate(new long[]{1},new int[]{6});
		moveSpriteToScreen(0.3f, waterBottle, 50);

		waterAnim = activity.getAnimatedSprite(20, 55, 60, 35, mixWaterPowderScreenRegion);
		attachChild(waterAnim);
		waterAnim.animate(new long[]{1},new int[]{0});
		waterAnim.setAlpha(0);

		waterBottleAnim = activity.getAnimatedSprite(50, 45, 50, 27, mixWaterPowderScreenRegion);
		attachChild(waterBottleAnim);
		waterBottleAnim.setVisible(false);
	}
	private void bowl() {

		bowl = activity.getAnimatedSprite(10, 47.5f, 84, 50, mixWaterPowderScreenRegion);
		attachChild(bowl);
		bowl.animate(new long[]{1},new int[]{1});
	}

	/**
	 * The name given here is the key that the click and drag callbacks compare. The hasParent
	 * check keeps the yes and no buttons as children of the dialog rather than attaching them to
	 * the scene a second time.
	 */
	private void performActionsOnSprite(GameAnimatedSprite pGameSprite, String currentObject) {

		pGameSprite.updateCurrentObject(currentObject);
		pGameSprite.setClickHandler(this);
		if(!pGameSprite.hasParent()) attachChild(pGameSprite);

	}

	private void bg() {

		bg=activity.getAnimatedSprite(0, 0, 100, 100, donutSelectionResource);
		attachChild(bg);
		bg.animate(new long[]{1},new int[]{3});
	}

	/*****************
	 *CLICK FUNCTION*
	 *****************/

	@Override
	public void identifyClickButton(TouchEvent pTouchEvent, String buttonName) {
		
		// Plays the click sound unless the stored soundInfo is 1; a missing value reads as 0 and
		// plays.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[0].setVolume(0.1f);
			activity.getSound()[0].play();
		}
		
		if(buttonName.equals("transImgnew"))
		{
			// touches on the dialog backdrop are swallowed
		}
		else if(buttonName.equals("yesButton"))
		{
			System.exit(0);
			}
		else if(buttonName.equals("noButton"))
		{
		
			// Hides the overlay and dialog by scaling them to zero; clearing modifiers first stops
			// a pop still in progress from growing the dialog back.
			transImgnew.setScale(0.0f);
			dialog.clearEntityModifiers();
		    dialog.setScale(0.0f);
		}
		
		else if (buttonName.equals("leftArrow")) {
			// The target scene is rebuilt with createScene before it is set, so it starts from a
			// fresh state.
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getDonutSelectionScene().createScene();
			getSceneManager().setScene(activity.getDonutSelectionScene());
		}
		else if (buttonName.equals("rightArrow")) {
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getMixFlourMilkScene().createScene();
			getSceneManager().setScene(activity.getMixFlourMilkScene());
		}
	}

	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	@Override
	public void stopDesireFunction(String buttonName) {

	}

	@Override
	public void moveParticularSprite(TouchEvent pTouchEvent,
			GameSprite pGameSprite, String currentObject) {

	}


	private void visibleRightArrow(){

		// Once shown, it stays: more stirring registers and loops it no second time.
		if(rightArrow.isVisible()) return;
		rightArrow.setVisible(true);
		// Goes behind the dialog's overlay, registered earlier, so an open dialog keeps taps off it.
		getTouchAreas().add(getTouchAreas().indexOf(transImgnew), rightArrow);
		animateRightArrow(rightArrow);
	}

	@Override
	public void moveParticularSprite(TouchEvent pTouchEvent, GameAnimatedSprite pGameSprite, String currentObject) {

		// A dropped sprite has no touch area, but the binding still hands it this drag's moves.
		if(!getTouchAreas().contains(pGameSprite)) return;
		if(currentObject.equals("waterBottle")){
			pGameSprite.setPosition(pTouchEvent.getX()-activity.getSize("w", 12), pTouchEvent.getY()-activity.getSize("h", 15));
			// On a drop the bottle is hidden and its touch area removed, so later moves stop at
			// the guard above. The pouring sprite then loops frames 2 and 3 at 150 ms each, 8
			// times, and the listener reacts to its start and finish.
			if(waterBottle.collidesWith(transImg)){

				if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) 
					activity.getSound()[1].play();
				waterBottle.setVisible(false);
				unregisterTouchArea(waterBottle);
				waterBottleAnim.setVisible(true);
				waterBottleAnim.animate(new long[]{150,150},new int[]{2,3},8, new GameAnimationListioner("waterBottleAnim"));
			}
		}
		else if(currentObject.equals("powderPiece")){

			pGameSprite.setPosition(pTouchEvent.getX()-activity.getSize("w", 15), pTouchEvent.getY()-activity.getSize("h", 13));

			// On a drop the message changes to frame 9, dragging ends, the powder snaps to a fixed
			// spot in the bowl, and the spoon slides in after 1 s.
			if(powderPiece.collidesWith(transImg)){

				msg.animate(new long[]{1},new int[]{9});
				unregisterTouchArea(powderPiece);
				powderPiece.setPosition(activity.getSize("w", 45), activity.getSize("h", 60));
				moveSpriteToScreen(1, spoon, 50);

			}
		}
		else if (currentObject.equals("spoon")){

			if(spoon.collidesWith(mixture)){
				spoon.animate(new long[]{1},new int[]{9});
			}
			else {spoon.animate(new long[]{1},new int[]{7});
			}

			pGameSprite.setPosition(pTouchEvent.getX()-activity.getSize("w", 35), pTouchEvent.getY()-activity.getSize("h", 20));
			// Each move event registers a new 0.1 s turn of 5 degrees, so the mixture spins as
			// long as the spoon is dragged.
			mixture.registerEntityModifier(new RotationModifier(0.1f, mixture.getRotation(), mixture.getRotation()+5));
			// Each move event adds 0.002, so about 200 events (0.4 / 0.002) reveal the mixture,
			// and events around 450 to 500 fall in the finish window below.
			spoonAlpha += 0.002f;
			alphaDecremnt -= 0.002f;

			if(spoonAlpha <=1 ) mixture.setAlpha(spoonAlpha);
			if(alphaDecremnt >=0 ){
				waterAnim.setAlpha(alphaDecremnt);
				powderPiece.setAlpha(alphaDecremnt);
			}
			// The window between 0.9 and 1 spans roughly 50 move events, and visibleRightArrow
			// ignores repeat calls.
			if(spoonAlpha > 0.9f && spoonAlpha < 1) {
				msg.setVisible(false); 
				visibleRightArrow();
			mixture.animate(new long[]{1},new int[]{5});}
			else if(spoonAlpha > 0.4f) mixture.setVisible(true);
			}
	}

	/**
	 * Waits delay seconds, then does a one-second elastic slide to getSize("w", xPos). The start X
	 * is read when the modifier is built, not when the delay ends.
	 */
	private void moveSpriteToScreen(float delay, GameAnimatedSprite sprite, float xPos){

		sprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(delay),
				new MoveXModifier(1, sprite.getX(), activity.getSize("w", xPos), EaseElasticOut.getInstance())));

	}

	/**
	 * One-second elastic-in slide from the current X to getSize("w", -50).
	 */
	private void moveSpriteOut(GameAnimatedSprite sprite){

		sprite.registerEntityModifier(new MoveXModifier(1, sprite.getX(), activity.getSize("w", -50), EaseElasticIn.getInstance()));
	}


	/**
	 * Reacts only when its id is "waterBottleAnim"; the other ids do nothing.
	 */
	public class GameAnimationListioner implements AnimatedSprite.IAnimationListener {

		private String spriteId;

		public GameAnimationListioner(String id){
			this.spriteId = id;
		}

		@Override
		public void onAnimationStarted(
				AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {
			// The water in the bowl fades in over 2 s as the pour begins.
			if(spriteId.equals("waterBottleAnim")){
				waterAnim.registerEntityModifier(new AlphaModifier(2, 0, 1));

			}
		}

		@Override
		public void onAnimationFrameChanged(
				AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex, int pNewFrameIndex) {

		}

		@Override
		public void onAnimationLoopFinished(
				AnimatedSprite pAnimatedSprite,
				int pRemainingLoopCount,
				int pInitialLoopCount) {

		}

		@Override
		public void onAnimationFinished(
				AnimatedSprite pAnimatedSprite) {
			// After the pour the bottle slides out, the water is forced fully opaque, the powder
			// slides in to 60 after 1 s, and the message moves to frame 1. The pouring sprite is
			// then shrunk and switched to the plain bottle frame 6 for its exit.
			if(spriteId.equals("waterBottleAnim")){
				moveSpriteOut(waterBottleAnim);
				waterAnim.setAlpha(1);
				moveSpriteToScreen(1, powderPiece, 60);
				msg.animate(new long[]{1},new int[]{1});
				waterBottleAnim.setSize(waterBottleAnim.getWidth()-activity.getSize("w", 20), waterBottleAnim.getHeight()-activity.getSize("h", 3));
				waterBottleAnim.animate(new long[]{1},new int[]{6});

			}
		}
	}
}

/*
 * Runs the frying step. The player drags three donuts into slots over the fryer. Once all three
 * are placed, each donut plays a five-frame frying sequence beside a flame, then drops into the
 * lower bowl, and a right arrow appears that leads to the decorate scene. createResource must run
 * before createScene, and it borrows texture regions from the donut selection and mixing scenes.
 * Drags arrive through the SpriteClickHandler callbacks: moveParticularSprite follows the finger
 * and may snap a donut early, stopDesireFunction counts placed donuts, and the inner animation
 * listener chains the drops and the arrow. A full-screen overlay holds a yes button that ends the
 * process and a no button that hides it.
 */
package com.velvatec.glazed.donut.maker.scene;

import com.velvatec.glazed.donut.maker.Game;
import com.velvatec.glazed.donut.maker.interfaces.SpriteClickHandler;
import com.velvatec.glazed.donut.maker.manager.ResourcesManager;
import com.velvatec.glazed.donut.maker.manager.SceneManager;
import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;
import com.velvatec.glazed.donut.maker.spritetouch.GameSprite;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class BakeDonutScene extends Scene implements SpriteClickHandler{
	private GameAnimatedSprite bg;
	private GameAnimatedSprite bowl;
	private GameAnimatedSprite bowlSecond;
	private GameAnimatedSprite fryer;
	private GameAnimatedSprite burningAnimOne;
	private GameAnimatedSprite burningAnimTwo;
	private GameAnimatedSprite burningAnimThree;
	private GameAnimatedSprite leftArrow;
	private GameAnimatedSprite rightArrow;
	/**
	 * Indexed 0 to 2; the index is also the first character of each donut's tag and picks its
	 * fryer slot.
	 */
	private GameAnimatedSprite[] donut;
	private GameAnimatedSprite yesButton, noButton;
	private GameAnimatedSprite dialog, transImgnew;
	private GameSprite transImg;
	/**
	 * Donuts counted as placed by stopDesireFunction; frying starts once it reaches 3.
	 */
	private int donutCount;

	private TiledTextureRegion donutSelectionResource;
	private TiledTextureRegion bakeDonutScreenRegion;
	private TiledTextureRegion mixWaterPowderScreenRegion;
	private TiledTextureRegion transImgRegionnew;
	private TextureRegion transImgRegion;
	private TiledTextureRegion dialogRegion;
	/**
	 * Pulse modifiers kept in the same order as donut, so entry i belongs to donut[i].
	 */
	private List<LoopEntityModifier> donutAnimList;

	private Game activity;
	private DonutSelectionScene donutSelectionInstance;
	private MixWaterAndPowderScene mixWaterPowderInstance;
	/**
	 * Set by createResource, so it refers to the last instance whose resources were created.
	 */
	private static  BakeDonutScene instance = null;

	/**
	 * Returns null until createResource has run on some instance.
	 */
	public static BakeDonutScene getBakeDonutSceneInstance() {
		return instance;
	}

	/**
	 * Must run before createScene. DonutSelectionScene and MixWaterAndPowderScene instances must
	 * already exist with their regions loaded, since this scene draws with their textures.
	 */
	public void createResource(){
		//get the instance of this class
		instance = this;

		//get the instance of activity
		activity = Game.getGameInstance();
		
		transImgRegionnew = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();

		//get the instance of donut slection class and its resource
		donutSelectionInstance = DonutSelectionScene.getDonutSlcSceneInstance();
		donutSelectionResource = donutSelectionInstance.getDonutSlcResource();
		//get the mixing water and powder screen resource
		mixWaterPowderInstance = MixWaterAndPowderScene.getMixWaterPowderSceneInstance();
		mixWaterPowderScreenRegion = mixWaterPowderInstance.getWaterPowderResource();
		//get the transparent region
		transImgRegion = mixWaterPowderInstance.getTransRegion();
		//get the resource for the scene
		bakeDonutScreenRegion = getResourceManager().getAnimatedRegion("gfx/bake_donut_screen/", "bake_donut_screen.xml", new int[]{0},18);

	}

	private ResourcesManager getResourceManager(){
		return ResourcesManager.getInstance();
	}
	/**
	 * @return resource for this scene
	 */
	public TiledTextureRegion getBakeDonutScreenResource(){
		return bakeDonutScreenRegion;
	}
	/**
	 * Order matters. iniliazeVariable must precede donut() because it creates donutAnimList.
	 * Sprites attached later draw on top, so the background goes first and the dialog overlay
	 * last.
	 */
	public void createScene(){
		actionsOnScene();
		iniliazeVariable();
		bg();
		bowl();
		fryer();
		donut();
		burningAnim();
		arrow();
		transImg();
		activity.admobInterstial();
		dialog();
	}
	/**
	 * The overlay is scaled to full size, and the dialog, its child, grows from 0 to 1 while
	 * spinning two full turns in 0.4 s; clearing modifiers first lets a repeated call restart the
	 * pop-in.
	 */
	public void appearDialog(){
		transImgnew.setScale(1.0f);
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.4f, 0, 1), new RotationModifier(0.4f, 0, 720)));
	}
	/**
	 * The dialog is a child of the overlay and the buttons are children of the dialog, so scaling
	 * either parent scales everything below it. Overlay and dialog start at scale 0, hidden until
	 * appearDialog.
	 */
	private void dialog() {
		transImgnew = activity.getAnimatedSprite(0, 0, 100, 100, transImgRegionnew);
		performActionsOnSprite(transImgnew,"transImgnew");
		registerTouchArea(transImgnew);
		transImgnew.animate(new long[]{1},new int[]{0});
		transImgnew.setScale(0);
		
		dialog = activity.getAnimatedSprite(0, 25, 100, 50, dialogRegion);
		transImgnew.attachChild(dialog);
		dialog.animate(new long[]{1},new int[]{2});
		dialog.setScale(0);
		
		// performActionsOnSprite leaves the buttons under the dialog, because they already have a
		// parent when it runs.
		yesButton = activity.getAnimatedSprite(10, 25, 35, 11, dialogRegion);
		dialog.attachChild(yesButton);
		performActionsOnSprite(yesButton, "yesButton");
		registerTouchArea(yesButton);
		yesButton.animate(new long[]{1},new int[]{3});
		
		noButton = activity.getAnimatedSprite(50, 25, 35, 11, dialogRegion);
		dialog.attachChild(noButton);
		performActionsOnSprite(noButton, "noButton");
		registerTouchArea(noButton);
		noButton.animate(new long[]{1},new int[]{0});
}

	/**
	 * One flame per fryer slot, toggling frames 0 and 11 every 100 ms. Each stays hidden until
	 * frying starts in stopDesireFunction and is hidden again by the listener when its donut
	 * finishes.
	 */
	private void burningAnim() {
		burningAnimOne = activity.getAnimatedSprite(21, 36, 24, 14, bakeDonutScreenRegion);
		attachChild(burningAnimOne);
		burningAnimOne.animate(new long[]{100,100}, new int[]{0,11});
		burningAnimOne.setVisible(false);
		
		burningAnimTwo = activity.getAnimatedSprite(41, 31, 24, 14, bakeDonutScreenRegion);
		attachChild(burningAnimTwo);
		burningAnimTwo.animate(new long[]{100,100}, new int[]{0,11});
		burningAnimTwo.setVisible(false);
		
		burningAnimThree = activity.getAnimatedSprite(58, 38, 24, 14, bakeDonutScreenRegion);
		attachChild(burningAnimThree);
		burningAnimThree.animate(new long[]{100,100}, new int[]{0,11});
		burningAnimThree.setVisible(false);		
	}

	/**
	 * Drop target over the fryer: a dragged donut that collides with it snaps into its slot in
	 * moveParticularSprite.
	 */
	private void transImg() {
		transImg = activity.getSimpleSprite(15, 35, 70, 10,transImgRegion);
		attachChild(transImg);
		
	}

	private void fryer() {
		fryer = activity.getAnimatedSprite(10, 25, 80, 30, bakeDonutScreenRegion);
		attachChild(fryer);
		fryer.animate(new long[]{1}, new int[]{9});
	}

	/**
	 * Both bowl sprites show frame 1 of the mixing screen's region, one above the fryer and one
	 * below it; the fried donuts later move down into the lower one.
	 */
	private void bowl() {
		bowl = activity.getAnimatedSprite(10, 8, 80, 17, mixWaterPowderScreenRegion);
		attachChild(bowl);
		bowl.animate(new long[]{1}, new int[]{1});
		
		bowlSecond = activity.getAnimatedSprite(10, 57, 80, 43, mixWaterPowderScreenRegion);
		attachChild(bowlSecond);
		bowlSecond.animate(new long[]{1},new int[]{1});
	}

	/**
	 * Touchable at once; a tap leads back to the make-donut scene.
	 */
	private void arrow() {
		leftArrow = activity.getAnimatedSprite(10, 55, 23, 8, donutSelectionResource);
		performActionsOnSprite(leftArrow,"leftArrow");
		registerTouchArea(leftArrow);
		leftArrow.animate(new long[]{1},new int[]{1});
		animateLeftArrow(leftArrow);
		
		// the right arrow becomes touchable only once all donuts are fried
		rightArrow = activity.getAnimatedSprite(65, 55, 23, 8, donutSelectionResource);
		performActionsOnSprite(rightArrow,"rightArrow");
		rightArrow.animate(new long[]{1},new int[]{4});
		rightArrow.setVisible(false);
	}
    /**
     * Precondition: dialog() has run, otherwise indexOf returns -1 and add throws. Only the third
     * donut's drop listener calls this.
     */
    private void visibleRightArrow(){
    	rightArrow.setVisible(true);
    	// Goes behind the dialog's overlay, registered earlier, so an open dialog keeps taps off it.
    	getTouchAreas().add(getTouchAreas().indexOf(transImgnew), rightArrow);
    	animateRightArrow(rightArrow);
    }

	/**
	 * Loops forever: 1 s bouncing left by getSize("w", 6), then 1 s back linearly. The start x is
	 * read once at registration, so the sprite must already be in place.
	 */
	private void animateLeftArrow(GameAnimatedSprite sprite) {
		sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(1, sprite.getX(), sprite.getX()-activity.getSize("w", 6), EaseBounceOut.getInstance()),new MoveXModifier(1, sprite.getX()-activity.getSize("w", 6), sprite.getX())) ));
	}
	/**
	 * Mirror of animateLeftArrow, moving right; it starts only when visibleRightArrow reveals the
	 * arrow.
	 */
	private void animateRightArrow(GameAnimatedSprite sprite) {
		sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(1, sprite.getX(), sprite.getX()+activity.getSize("w", 6), EaseBounceOut.getInstance()),new MoveXModifier(1, sprite.getX()+activity.getSize("w", 6), sprite.getX())) ));
	}
	/**
	 * Tags are "0donutShape", "1donutShape" and "2donutShape". The handlers read the first
	 * character as the index and treat 'd' at position 1 as the mark of a donut, which no other
	 * tag here has ("leftArrow" gives 'e', "noButton" gives 'o').
	 */
	private void donut() {
		donut = new GameAnimatedSprite[3];
		donut[0] = activity.getAnimatedSprite(28, 9, 20, 11, bakeDonutScreenRegion);
		donut[1] = activity.getAnimatedSprite(38, 10, 20, 11, bakeDonutScreenRegion);
		donut[2] = activity.getAnimatedSprite(48, 11, 20, 11, bakeDonutScreenRegion);
		for(int i=0; i<donut.length; i++){
			performActionsOnSprite(donut[i],i+"donutShape");
			registerTouchArea(donut[i]);
			// Selection 0 uses frames 12 to 17 of this scene's region, any other selection frames
			// 1 to 6; stopDesireFunction repeats the same split.
			if(donutSelectionInstance.getSelectedDonut()==0){
				donut[i].animate(new long[]{1},new int[]{12});
			}else{
				donut[i].animate(new long[]{1},new int[]{1});
			}
			// Pulses between scale 1 and 1.2, one second each way, until the first drag removes
			// it.
			LoopEntityModifier donutAnim =  new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1, 1, 1.2f),new ScaleModifier(1, 1.2f, 1)));
			donut[i].registerEntityModifier(donutAnim);
			donutAnimList.add(donutAnim);
		}
	}

	/**
	 * Resets per-build state, so each createScene starts with no placed donuts.
	 */
	private void iniliazeVariable() {
		donutCount=0;
		donutAnimList=new ArrayList<LoopEntityModifier>();

	}

	/**
	 * reset() clears earlier state. Front-to-back traversal tests the last registered touch area
	 * first. Binding on down and move keeps sending a drag's events to the area where it began,
	 * even after the finger leaves it.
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
	 * Attaches only sprites without a parent, so children such as the dialog buttons keep their
	 * parent.
	 */
	private void performActionsOnSprite(GameAnimatedSprite sprite, String distinguesh) {
		sprite.updateCurrentObject(distinguesh);
		sprite.setClickHandler(this);
		if(!sprite.hasParent())
			attachChild(sprite);
	}

	private void bg() {
		bg= activity.getAnimatedSprite(0, 0, 100, 100, donutSelectionResource);
		attachChild(bg);
		bg.animate(new long[]{1}, new int[]{3});
	}
	
	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}
	@Override
	public void identifyClickButton(TouchEvent event, String tag) {
		
		// Plays the click sound at volume 0.1 unless the soundInfo preference is 1; a missing
		// preference reads as 0, so the sound plays.
		if(activity.getSharedPreferences().getInt("soundInfo", 0) != 1){
			activity.getSound()[0].setVolume(0.1f);
			activity.getSound()[0].play(); 
		}

		// The overlay's own tag triggers nothing beyond the sound.
		if(tag.equals("transImgnew")){
			
		}
		else if(tag.equals("yesButton")){
			// Ends the whole process, not just this scene.
			System.exit(0);   
		}
		else if(tag.equals("noButton")){
			// Hidden by scale 0, matching how appearDialog shows them by scale; clearing modifiers
			// stops a pop-in still running from growing the dialog back.
			transImgnew.setScale(0.0f);
			dialog.clearEntityModifiers();
			dialog.setScale(0.0f);
		}
		else if(tag.equals("leftArrow")){
			// The next scene is built before it is set, so it is already populated when shown.
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getMakeDonutScene().createScene();
			getSceneManager().setScene(activity.getMakeDonutScene());
		}
		else if(tag.equals("rightArrow")){
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getDecorateScene().createScene();
			getSceneManager().setScene(activity.getDecorateScene());
		}
	}


	@Override
	public void stopDesireFunction(String tag) {
		// Only donut tags carry 'd' at position 1. A donut released with y greater than
		// getSize("h", 31) is snapped into its slot whether or not it reached the drop zone. One
		// released higher stays where it is and can still be dragged.
		if(tag.substring(1,2).equals("d")){
			int donutId=Integer.parseInt(tag.substring(0,1));
			if(donut[donutId].getY()>activity.getSize("h", 31)){
				if(donutId==0){
					donut[donutId].setPosition(activity.getSize("w", 22), activity.getSize("h", 37));
				}
				else if(donutId==1){
					donut[donutId].setPosition(activity.getSize("w", 42), activity.getSize("h", 32));
				}
				else if(donutId==2){
					donut[donutId].setPosition(activity.getSize("w", 59), activity.getSize("h", 39));
				}
				
				// Each donut counts once, as it then drops its touch area; the third starts frying.
				unregisterTouchArea(donut[donutId]);
				donutCount++;
				// All three start together with the same timing: five frames of 1500 ms, played
				// once, so each fries for 7.5 s before its listener fires.
				if(donutCount>=3){
					burningAnimOne.setVisible(true);
					if(donutSelectionInstance.getSelectedDonut()==0){
						donut[0].animate(new long[]{1500,1500,1500,1500,1500},new int[]{13,14,15,16,17},false,new GameAnimationListioner("burningAnimOne"));
					}
					else{
						donut[0].animate(new long[]{1500,1500,1500,1500,1500},new int[]{2,3,4,5,6},false,new GameAnimationListioner("burningAnimOne"));
					}
					
					burningAnimTwo.setVisible(true);
					if(donutSelectionInstance.getSelectedDonut()==0){
						donut[1].animate(new long[]{1500,1500,1500,1500,1500},new int[]{13,14,15,16,17},false,new GameAnimationListioner("burningAnimTwo"));
					}
					else{
						donut[1].animate(new long[]{1500,1500,1500,1500,1500},new int[]{2,3,4,5,6},false,new GameAnimationListioner("burningAnimTwo"));
					}
					
					burningAnimThree.setVisible(true);
					if(donutSelectionInstance.getSelectedDonut()==0){
						donut[2].animate(new long[]{1500,1500,1500,1500,1500},new int[]{13,14,15,16,17},false,new GameAnimationListioner("burningAnimThree"));
					}
					else{
						donut[2].animate(new long[]{1500,1500,1500,1500,1500},new int[]{2,3,4,5,6},false,new GameAnimationListioner("burningAnimThree"));
					}
				}
			}
		}
	}

	@Override
	public void moveParticularSprite(TouchEvent event, GameSprite sprite,String tag) {

	}
	@Override
	public synchronized  void moveParticularSprite(TouchEvent event,GameAnimatedSprite sprite, String tag) {
		// A donut in its slot has no touch area, but the binding still hands it this drag's moves.
		if(!getTouchAreas().contains(sprite)) return;
		// Every move stops the pulse on all three donuts, not only the one being dragged.
		if(tag.substring(1,2).equals("d")){
			for(int i=0; i<donutAnimList.size(); i++){
				donut[i].unregisterEntityModifier(donutAnimList.get(i));
			}
			// Centres the donut on the finger: a touch at (300, 400) on a 60 by 33 sprite places
			// it at (270, 383.5).
			sprite.setPosition(event.getX()-sprite.getWidth()/2, event.getY()-sprite.getHeight()/2);
			// Snapping here only parks the donut and drops its touch area; the count rises later,
			// in stopDesireFunction.
			if(sprite.collidesWith(transImg)){
				int donutId=Integer.parseInt(tag.substring(0,1));
				if(donutId==0){
					donut[donutId].setPosition(activity.getSize("w", 22), activity.getSize("h", 37));
				}
				else if(donutId==1){
					donut[donutId].setPosition(activity.getSize("w", 42), activity.getSize("h", 32));
				}
				else if(donutId==2){
					donut[donutId].setPosition(activity.getSize("w", 59), activity.getSize("h", 39));
				}
				unregisterTouchArea(sprite);
			}
		}
	}
//-------ANIMATE THE SPITE ON THE BASES OF THEIR  ID-------	
	public class GameAnimationListioner implements  AnimatedSprite.IAnimationListener{
		private String spriteId;
		public GameAnimationListioner(String spriteId){
			this.spriteId=spriteId;
		}
		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {

		}
		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex, int pNewFrameIndex) {

		}
		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
				int pRemainingLoopCount, int pInitialLoopCount) {

		}
		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			
			// Each donut waits longer before dropping (0.5, 1 and 1.5 s), then moves for 1 s from
			// its slot into the lower bowl, so they leave one after another.
			if(spriteId.equals("burningAnimOne")){
				burningAnimOne.setVisible(false);
				donut[0].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f), new MoveYModifier(1, donut[0].getY(), activity.getSize("h", 75))));
			}
			else if(spriteId.equals("burningAnimTwo")){
				burningAnimTwo.setVisible(false);
				donut[1].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1), new MoveYModifier(1, donut[1].getY(), activity.getSize("h", 70))));
			}
			else if(spriteId.equals("burningAnimThree")){
				burningAnimThree.setVisible(false);
				// The third donut has the longest delay, so its drop ends last, about 7.5 + 1.5 +
				// 1 = 10 s after frying began; only then is the right arrow shown.
				donut[2].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.5f), new MoveYModifier(1, donut[2].getY(), activity.getSize("h", 79),new IEntityModifier.IEntityModifierListener(){

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						visibleRightArrow();
					}
				})));
			}
			
		}

	}

}

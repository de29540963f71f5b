/*
 * Runs the donut step where egg, butter, salt and sugar go into the bowl and are then shaken into
 * the final mixture. createResource borrows texture regions from the donut-selection,
 * water-and-powder and flour-milk scenes and loads its own, and createScene then builds every
 * sprite. Each interactive sprite carries a string tag and reports taps and drags to
 * identifyClickButton and moveParticularSprite. Those handlers, with GameAnimationListioner's
 * finish callbacks, unlock the ingredients in turn: egg, butter dragged onto the bowl target, salt
 * box, sugar box, shaker. When the shaker's fourth loop ends, the right arrow becomes tappable and
 * opens the make-donut scene, while the left arrow goes back to the flour-milk scene.
 */
package com.velvatec.glazed.donut.maker.scene;

import android.opengl.GLES20;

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
import org.andengine.util.modifier.LoopModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticIn;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class MixMoreIngredientScene extends Scene implements SpriteClickHandler{
	/**
	 * Filled in by createScene; the shaker loop listener reads butter, egg, finalMixture and both
	 * mixture layers, so createScene must run before any shaker tap.
	 */
	private GameAnimatedSprite msg,shaker,butter,egg,saltAnim,sugarAnim,saltBox,sugarBox,mixtureFlourMilk,mixtureWaterPowder,finalMixture;
	private GameAnimatedSprite leftArrow,rightArrow,transImgnew,dialog,yesButton,noButton,bg,bowl;
	private TiledTextureRegion mixMoreIngredientScreenRegion,donutSelectionResource,mixWaterPowderScreenRegion,msgsRegion;
	private TiledTextureRegion saltRegion,transImgRegionnew,dialogRegion,eggRegion,mixFlourMilkScreenRegion;
	private GameSprite transImg;
	/**
	 * Set in createResource rather than the constructor, so the getter returns null until
	 * createResource has run.
	 */
	private static MixMoreIngredientScene instance;
	private Game activity;
	private DonutSelectionScene donutSelectionInstance;
	private TextureRegion transImgRegion;
	private MixWaterAndPowderScene mixWaterPowderInstance;
	private MixFlourMilkScene mixFlourMilkInstance;
	/**
	 * This function return initialized instance of this scene
	 * @return MixMoreIngredientScene instance
	 */
	public static MixMoreIngredientScene getMixMoreIngredientceneInstance() {
		return instance;
	}

	public MixMoreIngredientScene() {
	}

	/**
	 * Must run before createScene, since every sprite there is built from these regions. The other
	 * scenes' instances are dereferenced at once, so those instances must already exist.
	 */
	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
		transImgRegionnew = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();
		donutSelectionInstance = DonutSelectionScene.getDonutSlcSceneInstance();
		donutSelectionResource = donutSelectionInstance.getDonutSlcResource();
		mixWaterPowderInstance = MixWaterAndPowderScene.getMixWaterPowderSceneInstance();
		mixWaterPowderScreenRegion = mixWaterPowderInstance.getWaterPowderResource();
		msgsRegion = mixWaterPowderInstance.getMsgsRegion();
		mixFlourMilkInstance = MixFlourMilkScene.getMixFlourMilkceneInstance();
		mixFlourMilkScreenRegion = mixFlourMilkInstance.getMixFlourMilkResource();
		// One region backs both the salt and the sugar pour sprites.
		saltRegion = getResourceManager().getTiledRegion(436, 250,"gfx/mix_more_ingredient_screen/salt_pour.png", 1, 3);
		transImgRegion = mixWaterPowderInstance.getTransRegion();
		eggRegion = getResourceManager().getTiledRegion(1275, 1106,"gfx/mix_more_ingredient_screen/egg_anim.png", 3, 2);
		mixMoreIngredientScreenRegion = getResourceManager().getAnimatedRegion(
				"gfx/mix_more_ingredient_screen/",
				"mix_more_ing_screen.xml", new int[] { 0 }, 9);
	}

	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}
	public TiledTextureRegion  getMixMoreIngredientResource(){
		return mixMoreIngredientScreenRegion;
	}
	/**
	 * Sprites are attached in call order, so later ones draw above earlier ones and the dialog
	 * overlay ends on top of everything. Touch areas are registered in the same order, and the
	 * front-to-back traversal set in actionsOnScene tests the later ones first.
	 */
	public void createScene() {
		actionsOnScene();
		initilizaeVariable();
		bg();
		msg();
		bowl();
		transImg();
		arrow();
		mixture();
		egg();
		butter();
		saltBox();
		sugarBox();
		shaker();
		activity.admobInterstial();
		dialog();
	}
	/**
	 * Shows the quit dialog box, scaling it in
	 * while it rotates.
	 */
	
	public void appearDialog() {
		transImgnew.setScale(1);
		// Clearing first drops a pop that is still running, so a repeated call restarts from scale
		// 0 instead of stacking two scale modifiers.
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.4f, 0, 1),new RotationModifier(0.4f, 0,720)));
	}
	private void dialog() {
		transImgnew = activity.getAnimatedSprite(0, 0, 100, 100, transImgRegionnew);
		performActionsOnSprite(transImgnew, "transImgnew");
		registerTouchArea(transImgnew);
		// animate with a single 1 ms duration and a single frame index pins the sprite to that
		// frame; the whole scene uses this pattern.
		transImgnew.animate(new long[] { 1 }, new int[] { 0 });
		// The overlay stays at scale 0 until appearDialog grows it; noButton shrinks it again.
		transImgnew.setScale(0);
		dialog = activity.getAnimatedSprite(0, 25, 100, 50, dialogRegion);
		// The dialog is a child of the overlay and the buttons are children of the dialog, so they
		// scale and rotate with their parent.
		transImgnew.attachChild(dialog);
		dialog.animate(new long[] { 1 }, new int[] { 2 });
		dialog.setScale(0);
		yesButton = activity.getAnimatedSprite(10, 25, 35, 11, dialogRegion);
		// Attaching to the dialog before performActionsOnSprite makes hasParent true, so the
		// button is not attached to the scene a second time.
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

	private void msg() {
		msg = activity.getAnimatedSprite(15, 8, 70, 12, msgsRegion);
		attachChild(msg);
		msg.animate(new long[] { 1 }, new int[] { 3 });
	}
	private void sugarBox() {
		// The pour sprite waits hidden over the bowl, turned -90 degrees, until animateBox shows
		// it. The salt and sugar setups differ only in frame and tag.
		sugarAnim = activity.getAnimatedSprite(30, 45, 50, 7, saltRegion);
		attachChild(sugarAnim);
		sugarAnim.setVisible(false);
		sugarAnim.setRotation(-90);
		// x 150 lies beyond the 0 to 100 span the full-screen background uses; the box only comes
		// in through moveSpriteToScreen once the salt has poured.
		sugarBox = activity.getAnimatedSprite(150, 30, 13, 15, mixMoreIngredientScreenRegion);
		performActionsOnSprite(sugarBox, "sugarBox");
		registerTouchArea(sugarBox);
		sugarBox.animate(new long[] { 1 }, new int[] { 8 });
	}
	private void saltBox() {
		saltAnim = activity.getAnimatedSprite(30, 45, 50, 7, saltRegion);
		attachChild(saltAnim);
		saltAnim.setVisible(false);
		saltAnim.setRotation(-90);
		saltBox = activity.getAnimatedSprite(150, 30, 13, 15, mixMoreIngredientScreenRegion);
		performActionsOnSprite(saltBox, "saltBox");
		registerTouchArea(saltBox);
		saltBox.animate(new long[] { 1 }, new int[] { 6 });
	}
	private void mixture() {
		// Attached before the two partial mixtures, so it lies beneath them and shows through as
		// they fade during the shake.
		finalMixture = activity.getAnimatedSprite(20, 55, 60, 35, mixMoreIngredientScreenRegion);
		attachChild(finalMixture);
		finalMixture.animate(new long[] { 1 }, new int[] { 1 });
		finalMixture.setVisible(false);
		mixtureFlourMilk = activity.getAnimatedSprite(10, 55, 60, 35, mixFlourMilkScreenRegion);
		attachChild(mixtureFlourMilk);
		mixtureFlourMilk.animate(new long[] { 1 }, new int[] { 11 });
		mixtureWaterPowder = activity.getAnimatedSprite(30, 55, 60, 35, mixWaterPowderScreenRegion);
		attachChild(mixtureWaterPowder);
		mixtureWaterPowder.animate(new long[] { 1 }, new int[] { 5 });
	}
	
	/**
	 * This function is called to create the shaker
	 * off screen and make it touchable.
	 */
	
	
	private void shaker() {
		// Starts at x -150; it is brought in by moveSpriteToScreen only after the sugar has
		// poured.
		shaker = activity.getAnimatedSprite(-150, 45, 45, 27, mixFlourMilkScreenRegion);
		performActionsOnSprite(shaker, "shaker");
		registerTouchArea(shaker);
		shaker.animate(new long[] { 1 }, new int[] { 12 });
	}
	private void animateShaker() {
		// Sound plays unless soundInfo is 1; an absent key reads as 0 and counts as on.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[2].setLoopCount(4);
			activity.getSound()[2].play();
		}
		// Start and end points are read once, here, so each pass moves left by getSize("w", 25),
		// down by getSize("h", 15), then back, relative to where the tap placed the shaker. A pass
		// takes 2 s and runs four times, 8 s in all.
		shaker.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveXModifier(0.5f,
						shaker.getX(), shaker.getX()
								- activity.getSize("w", 25)), new MoveYModifier(
						0.5f, shaker.getY(),
						shaker.getY() + activity.getSize("h", 15)),
						new MoveXModifier(0.5f, shaker.getX()
								- activity.getSize("w", 25), shaker.getX()),
						new MoveYModifier(0.5f, shaker.getY()
								+ activity.getSize("h", 15), shaker.getY())),
				4, new LoopEntityModifier.ILoopEntityModifierListener() {
					@Override
					public void onLoopStarted(
							LoopModifier<IEntity> pLoopModifier, int pLoop,
							int pLoopCount) {
						// Sets the shaking frame at the start of every loop.
						shaker.animate(new long[] { 1 }, new int[] { 17 });
					}

					@Override
					public void onLoopFinished(
							LoopModifier<IEntity> pLoopModifier, int pLoop,
							int pLoopCount) {
						// pLoop is the index of the loop that just ended, counting from 0. Each
						// stage fades the separate layers with a 1 s AlphaModifier (1 to 0.5, 0.5
						// to 0.2, 0.2 to 0), while finalMixture steps from frame 1 to frame 4.
						if(pLoop == 0){
							egg.setAlpha(0);
							// Standard source-alpha blending, so the egg's alpha fade draws as
							// translucency.
							egg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
							finalMixture.setVisible(true);
							mixtureFlourMilk.registerEntityModifier(new AlphaModifier(1, 1, 0.5f));
							mixtureWaterPowder.registerEntityModifier(new AlphaModifier(1, 1, 0.5f));
							butter.registerEntityModifier(new AlphaModifier(1, 1, 0.5f));
							egg.registerEntityModifier(new AlphaModifier(1, 1, 0.5f));
						}else if(pLoop == 1){
							finalMixture.animate(new long[] { 1 }, new int[] { 2 });
							mixtureFlourMilk.registerEntityModifier(new AlphaModifier(1, 0.5f, 0.2f));
							mixtureWaterPowder.registerEntityModifier(new AlphaModifier(1, 0.5f, 0.2f));
							butter.registerEntityModifier(new AlphaModifier(1, 0.5f, 0.2f));
							egg.registerEntityModifier(new AlphaModifier(1, 0.5f, 0.2f));
						}else if(pLoop == 2){
							finalMixture.animate(new long[] { 1 }, new int[] { 3 });
							mixtureFlourMilk.registerEntityModifier(new AlphaModifier(1, 0.2f, 0));
							mixtureWaterPowder.registerEntityModifier(new AlphaModifier(1, 0.2f, 0));
							butter.registerEntityModifier(new AlphaModifier(1, 0.2f, 0));
							egg.registerEntityModifier(new AlphaModifier(1, 0.2f, 0));
						}else if(pLoop == 3){
							// After the last loop the mixture is complete: the message hides, the
							// way forward opens, and the sound started with four loops is paused.
							msg.setVisible(false);
							egg.setAlpha(0);
							finalMixture.animate(new long[] { 1 }, new int[] { 4 });
							visibleRightArrow();
							activity.getSound()[2].pause();
						}
					}
				}));
	}
	private void butter() {
		butter = activity.getAnimatedSprite(173,45,15,10,mixMoreIngredientScreenRegion);
		performActionsOnSprite(butter, "butter");
		registerTouchArea(butter);
		butter.animate(new long[]{1},new int[]{0});
	}
	private void egg() {
		egg = activity.getAnimatedSprite(157,40,50,40,eggRegion);
		performActionsOnSprite(egg, "egg");
		registerTouchArea(egg);
		// The egg is the first ingredient to arrive, sliding in to 27 after a 0.5 s delay.
		moveSpriteToScreen(0.5f, egg, 27);
	}
	private void arrow() {
		leftArrow = activity.getAnimatedSprite(10, 20, 23, 8,donutSelectionResource);
		performActionsOnSprite(leftArrow, "leftArrow");
		registerTouchArea(leftArrow);
		leftArrow.animate(new long[] { 1 }, new int[] { 1 });
		animateLeftArrow(leftArrow);
		// Unlike the left arrow, the right one is hidden and has no touch area here;
		// visibleRightArrow adds both after the shake.
		rightArrow = activity.getAnimatedSprite(65, 20, 23,8,donutSelectionResource);
		performActionsOnSprite(rightArrow, "rightArrow");
		rightArrow.animate(new long[] { 1 }, new int[] { 4 });
		rightArrow.setVisible(false);
	}
	
	private void animateLeftArrow(final GameAnimatedSprite sprite) {
		// Loops forever: 1 s with a bounce ease left by getSize("w", 6), then 1 s linear back to
		// the start x read here.
		sprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveXModifier(1, sprite.getX(), sprite.getX()- activity.getSize("w", 6)
								,EaseBounceOut.getInstance()),new MoveXModifier(1,sprite.getX() - activity.getSize("w", 6),sprite.getX()))));

	}
	private void animateRightArrow(final GameAnimatedSprite sprite){
		sprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveXModifier(1, sprite.getX(), sprite.getX()+ activity.getSize("w", 6)
								,EaseBounceOut.getInstance()),new MoveXModifier(1,sprite.getX() + activity.getSize("w", 6),sprite.getX()))));
	}
	private void initilizaeVariable() {
	}

	/**
	 * Binding touch areas on down and move keeps sending a drag's moves to the sprite first
	 * touched, which is how the butter follows the finger.
	 */
	private void actionsOnScene() {
		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	private void transImg() {
		// The butter's drop target: overlap with this sprite counts as the butter going into the
		// bowl.
		transImg = activity.getSimpleSprite(35, 70, 30, 10,transImgRegion);
		attachChild(transImg);
	}
	private void bowl() {
		bowl = activity.getAnimatedSprite(10, 47.5f, 80, 50, mixWaterPowderScreenRegion);
		attachChild(bowl);
		bowl.animate(new long[] {1},new int[]{1});
	}
	/**
	 * performActionsOnSprite() this is function which is call whenever a
	 * sprite is created to perform action on it {@code sprite} is sprite which
	 * is passed to the function {@code distinguesh} is String which helps to
	 * distinguish the particular sprite to show some different actions.
	 * 
	 * It also set sprite clickHandler to this scene so with help of it identifyClickButton() function
	 * is called.
	 */
	
	private void performActionsOnSprite(GameAnimatedSprite sprite, String distinguesh) {
		// The tag is compared against string literals in identifyClickButton, moveParticularSprite
		// and the animation listener, so it must match those exactly.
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
	/**
	 * tilts the salt or sugar box, starts the pouring animation
	 * and shakes the box
	 * @param sprite
	 */
	private void animateBox(final GameAnimatedSprite sprite){
		// The 0.5 s tilt to -170 starts the pour from its finish listener, then 15 bounces of 0.2
		// s each (3 s) follow. The pour's own finish handler clears the box's modifiers, cutting
		// the bounce short if it is still running.
		sprite.registerEntityModifier( new SequenceEntityModifier(
				new RotationModifier(0.5f, sprite.getRotation(),-170, new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						// Compared by identity; any box other than saltBox takes the sugar branch.
						if(sprite == saltBox){
							saltAnim.animate(new long[]{200,200,200},new int[]{0,1,2},3,new GameAnimationListioner("saltAnim"));
							saltAnim.setVisible(true);
						}else{
							sugarAnim.animate(new long[]{200,200,200},new int[]{0,1,2},3,new GameAnimationListioner("sugarAnim"));
							sugarAnim.setVisible(true);
						}
					}
				}),

				new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.1f, sprite.getY(), sprite.getY()+activity.getSize("h", 5)),new MoveYModifier(0.1f, sprite.getY()+activity.getSize("h", 5), sprite.getY())),15)));
	}
	/**
	 * identifyClickButton () is the method whose function is variant.
	 * its function depends on {@code distinguish} which is string
	 * this is pass to function.
	 */
	
	@Override
	public void identifyClickButton(TouchEvent pSceneTouchEvent,String distinguish) {
		// Every tap plays the click sound at volume 0.1, under the same sound setting as the
		// shaker.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[0].setVolume(0.1f);
			activity.getSound()[0].play();
		}
		// A tap on the overlay does nothing beyond the click sound.
		if(distinguish.equals("transImgnew")){
		}else if(distinguish.equals("yesButton")){
			System.exit(0);
		}else if(distinguish.equals("noButton")){
			// Closes the dialog by zeroing both scales; clearing first keeps an unfinished pop
			// from growing it back.
			transImgnew.setScale(0);
			dialog.clearEntityModifiers();
			dialog.setScale(0);
		}else if(distinguish.equals("leftArrow")){
			// The target scene is rebuilt with createScene before setScene shows it.
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene()); 
			activity.getMixFlourMilkScene().createScene(); 
			getSceneManager().setScene(activity.getMixFlourMilkScene());
		}else if(distinguish.equals("rightArrow")){
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene()); 
			activity.getMakeDonutScene().createScene(); 
			getSceneManager().setScene(activity.getMakeDonutScene());
		}else if(distinguish.equals("shaker")){
			unregisterTouchArea(shaker);
			// A tap during the slide-in puts it at its end point, so the shake starts from there.
			shaker.clearEntityModifiers();
			shaker.setX(activity.getSize("w", 60));
			animateShaker();
		}else if(distinguish.equals("sugarBox")){
			// Unregistered so each box tilts only once; it then leaves through moveSpriteOut when
			// its pour ends.
			animateBox(sugarBox);
			unregisterTouchArea(sugarBox);
		}else if(distinguish.equals("saltBox")){
			animateBox(saltBox);
			unregisterTouchArea(saltBox);
		}else if(distinguish.equals("shaker")){
			animateShaker();
		}else if(distinguish.equals("egg")){
			// Unregistered before the crack so further taps cannot restart it; six frames at 200
			// ms play once (false means no looping), 1.2 s in all.
			unregisterTouchArea(egg);
			egg.animate(new long[]{200,200,200,200,200,200}, new int[]{0,1,2,3,4,5},false,new GameAnimationListioner(distinguish));
		}
	}

	/**
	 * This is override function of {@code SpriteClickHandler} class.
	 * If the butter is released in the lower half of the screen
	 * it is put back into the bowl.
	 */
	@Override
	public void stopDesireFunction(String currentObject) {
		if(butter.getY() > activity.getSize("h", 50)){
			butter.setPosition(activity.getSize("w", 40), activity.getSize("h", 60));
		}
	}
	
	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameSprite sprite, String currentObject) {
	}
	private void visibleRightArrow() {
		// Only now does the right arrow become visible and tappable.
		rightArrow.setVisible(true);
		// Goes behind the dialog's overlay, registered earlier, so an open dialog keeps taps off it.
		getTouchAreas().add(getTouchAreas().indexOf(transImgnew), rightArrow);
		animateRightArrow(rightArrow);
	}


	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameAnimatedSprite sprite, String currentObject) {
		// The added butter has no touch area, but the binding still hands it this drag's moves.
		if(!getTouchAreas().contains(sprite)) return;
		if(currentObject.equals("butter")){
			// Centres the sprite on the touch point: a touch at (300, 200) with a 40×20 butter
			// gives position (280, 190).
			sprite.setPosition(pSceneTouchEvent.getX() - sprite.getWidth() / 2,pSceneTouchEvent.getY() - sprite.getHeight() / 2);
			if(butter.collidesWith(transImg)){
				msg.animate(new long[]{1},new int[]{8});
				// Removing the touch area makes the guard above drop the rest of this drag, so the
				// butter stays where it snaps, the same bowl spot stopDesireFunction uses.
				unregisterTouchArea(butter);
				butter.setPosition(activity.getSize("w", 40), activity.getSize("h", 60));
				// The salt box slides in 1.1 s later.
				moveSpriteToScreen(1.1f, saltBox, 50);
			}
		}
	}
	
	private void moveSpriteToScreen(float delay , GameAnimatedSprite sprite, float xPosition){
		// The start x is read at call time, so call this only while the sprite is still at its
		// off-screen start. After the delay it takes 1 s with an elastic ease to getSize("w",
		// xPosition).
		sprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(delay),new MoveXModifier(1, sprite.getX(), activity.getSize("w", xPosition),EaseElasticOut.getInstance())));
	}
	private void moveSpriteOut(GameAnimatedSprite sprite){
		// Turns 150 degrees in 0.4 s, then exits in 1 s with an elastic-in ease to getSize("w",
		// -50).
		sprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.4f, sprite.getRotation(), sprite.getRotation()+150), new MoveXModifier(1, sprite.getX(), activity.getSize("w", -50),EaseElasticIn.getInstance())));
	}
	
	/**
	 * A fresh listener is passed with each animate call; its tag picks the next step when that
	 * animation ends.
	 */
	public class GameAnimationListioner implements AnimatedSprite.IAnimationListener{

		private String spriteId;
		
		public GameAnimationListioner(String spriteId) {
			this.spriteId = spriteId;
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
		
		/*
		 * ****
		 * IMPORTANT
		 * ****
		 * This Function is called after completing animation 
		 * means if we give 2 frames and each time speed of 200 ms than 
		 * it will call this function after 400 ms.
		 */

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			// Egg cracked: the butter slides in after 0.7 s. The egg sprite is moved to the top
			// and given a height of getSize("h", 80).
			if(spriteId.equals("egg")){
				msg.animate(new long[]{1},new int[]{2});
				egg.setY(activity.getSize("h", 0));
				egg.setHeight(activity.getSize("h", 80));
				moveSpriteToScreen(0.7f, butter, 42);
			}else if(spriteId.equals("saltAnim")){
				// Salt poured: the pour sprite hides, the box stops bouncing and leaves, and the
				// sugar box arrives after 1.1 s.
				msg.animate(new long[]{1},new int[]{10});
				saltAnim.setVisible(false);
				saltBox.clearEntityModifiers();
				moveSpriteOut(saltBox);
				moveSpriteToScreen(1.1f, sugarBox, 50);
			}else if(spriteId.equals("sugarAnim")){
				msg.animate(new long[]{1},new int[]{9});
				sugarAnim.setVisible(false);
				sugarBox.clearEntityModifiers();
				moveSpriteOut(sugarBox);
				// Target 60 matches the x the shaker tap sets, so the shake starts where the
				// slide-in ends.
				moveSpriteToScreen(1.1f, shaker,60);
			}
		}}
}

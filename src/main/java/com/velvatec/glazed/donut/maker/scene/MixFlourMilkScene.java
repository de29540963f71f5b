/*
 * Runs the mixing step of the donut game as an AndEngine scene: the player pours flour, then milk,
 * into a bowl, then shakes the mix. Call createResource before createScene, since the build reads
 * the texture regions it collects. Taps reach identifyClickButton as the string ids given in
 * performActionsOnSprite, and each step starts the next. Flour tap, tilt and pour, then the milk
 * packet slides in; milk tap, pour, then the shaker slides in; shaker tap, four shake passes, then
 * the right arrow appears. A hidden overlay holds a yes/no dialog, opened by appearDialog.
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

/**
 * Doubles as the click handler for every sprite it builds, so all taps come back here as string
 * ids.
 */
public class MixFlourMilkScene extends Scene implements SpriteClickHandler {

	/* Singleton: */
	private static MixFlourMilkScene instance = null;
	/**
	 * Source of sprite factories, sizes, sounds and preferences, set in createResource.
	 */
	private Game activity;

	private TiledTextureRegion donutSelectionResource;
	private TiledTextureRegion mixWaterPowderScreenRegion;
	private TiledTextureRegion mixFlourMilkScreenRegion;
	private TiledTextureRegion msgsRegion;
	private TiledTextureRegion dialogRegion;

	private TextureRegion transImgRegion;

	private DonutSelectionScene donutSelectionInstance;
	private MixWaterAndPowderScene mixWaterPowderInstance;

	private GameAnimatedSprite bg;
	private GameAnimatedSprite bowl;
	private GameSprite transImg;
	private GameAnimatedSprite leftArrow;
	private GameAnimatedSprite rightArrow;

	private GameAnimatedSprite milkPacket;
	private GameAnimatedSprite flourPacket;

	private GameAnimatedSprite milkAnim;
	private GameAnimatedSprite milkMixture;
	private GameAnimatedSprite flourAnim;
	private GameAnimatedSprite flourMixture;

	private GameAnimatedSprite mixture;
	private GameAnimatedSprite shaker;
	private GameAnimatedSprite msg;

	// dialog
	private GameAnimatedSprite dialog;
	private GameAnimatedSprite yesButton;
	private GameAnimatedSprite noButton;
	private GameAnimatedSprite transImgnew;
	private TiledTextureRegion transImgRegionnew;

	/**
	 * Returns null until createResource has run on some instance.
	 */
	public static MixFlourMilkScene getMixFlourMilkceneInstance() {

		return instance;

	}

	/**
	 * Borrows regions from the donut selection and water-and-powder scenes, so their static
	 * getters must already return built scenes when this runs.
	 */
	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();

		transImgRegionnew = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();

		donutSelectionInstance = DonutSelectionScene
				.getDonutSlcSceneInstance();
		donutSelectionResource = donutSelectionInstance.getDonutSlcResource();

		mixWaterPowderInstance = MixWaterAndPowderScene
				.getMixWaterPowderSceneInstance();
		mixWaterPowderScreenRegion = mixWaterPowderInstance
				.getWaterPowderResource();
		msgsRegion = mixWaterPowderInstance.getMsgsRegion();
		transImgRegion = mixWaterPowderInstance.getTransRegion();

		// The sprites below use frames of this region from index 4 up to 17, the shaker's shaking
		// frame.
		mixFlourMilkScreenRegion = getResourceManager()
				.getAnimatedRegion("gfx/mix_flour_milk_screen/",
						"mix_flour_milk_screen.xml", new int[] { 0 }, 18);

	}

	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getMixFlourMilkResource() {

		return mixFlourMilkScreenRegion;

	}

	/**
	 * Attach order is draw order: background, message, bowl, flour layers, milk layers, mixture,
	 * then the dialog overlay last so it draws over everything.
	 */
	public void createScene() {

		actionsOnScene();
		initilizaeVariable();
		bg();
		msg();
		bowl();
		transImg();
		arrow();
		flour();
		milk();
		mixture();
		shaker();
		activity.admobInterstial();
		dialog();

	}

	/**
	 * Growing the overlay to scale 1 shows it across the scene. The dialog grows from 0 to full
	 * size while spinning two full turns, all in 0.4 s.
	 */
	public void appearDialog() {
		transImgnew.setScale(1);
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(.4f, 0, 1), new RotationModifier(.4f, 0,
						360 * 2)));

	}

	/**
	 * The overlay starts at scale 0, so it and its children are not seen until appearDialog. A tap
	 * on it only plays the click sound, because identifyClickButton skips every other branch for
	 * its id.
	 */
	private void dialog() {
		transImgnew = activity.getAnimatedSprite(0, 0, 100, 100,
				transImgRegionnew);
		performActionsOnSprite(transImgnew, "transImgnew");
		registerTouchArea(transImgnew);
		transImgnew.animate(new long[] { 1 }, new int[] { 0 });
		transImgnew.setScale(0);

		dialog = activity.getAnimatedSprite(0, 25, 100, 50, dialogRegion);
		// As a child of the overlay, the dialog shrinks with it, so setting the overlay's scale to
		// 0 hides the whole dialog.
		transImgnew.attachChild(dialog);
		dialog.animate(new long[] { 1 }, new int[] { 2 });
		dialog.setScale(0);

		yesButton = activity.getAnimatedSprite(10, 25, 35, 11, dialogRegion);
		// The buttons already have a parent when performActionsOnSprite runs, so it leaves them on
		// the dialog instead of moving them to the scene.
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
		// The message frames move on from 4 to 6 after the flour and to 9 after the milk, as set
		// in GameAnimationListioner.
		msg = activity.getAnimatedSprite(15, 8, 70, 12, msgsRegion);
		attachChild(msg);
		msg.animate(new long[] { 1 }, new int[] { 4 });

	}

	private void mixture() {
		// Shares its rectangle with the flour and milk layers and stays hidden until the first
		// shake pass ends.
		mixture = activity.getAnimatedSprite(20, 55, 60, 35,
				mixFlourMilkScreenRegion);
		attachChild(mixture);
		mixture.animate(new long[] { 1 }, new int[] { 8 });
		mixture.setVisible(false);

	}

	private void shaker() {
		// Starts at x -150, with the packets' start x of 157 on the other side. moveSpriteToScreen
		// brings it in only after the milk pour.
		shaker = activity.getAnimatedSprite(-150, 45, 45, 27,
				mixFlourMilkScreenRegion);
		performActionsOnSprite(shaker, "shaker");
		registerTouchArea(shaker);
		shaker.animate(new long[] { 1 }, new int[] { 12 });

	}

	/**
	 * Each pass moves the shaker left, down, right and up, 0.5 s per leg, so the four passes take
	 * 8 s. The start point is read when this is registered, which is why the tap handler sets X
	 * first.
	 */
	private void animateShaker() {

		// Sound stays off only while the soundInfo preference is 1. The same check guards every
		// sound in this scene.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[2].setLoopCount(4);
			activity.getSound()[2].play();
		}

		shaker.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(

				new MoveXModifier(0.5f, shaker.getX(), shaker.getX()
						- activity.getSize("w", 25)), new MoveYModifier(0.5f,
						shaker.getY(), shaker.getY() + activity.getSize("h", 15)),
						new MoveXModifier(0.5f, shaker.getX()
								- activity.getSize("w", 25), shaker.getX()),
						new MoveYModifier(0.5f,
								shaker.getY() + activity.getSize("h", 15),
								shaker.getY())), 4,
				new LoopEntityModifier.ILoopEntityModifierListener() {

					@Override
					public void onLoopFinished(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount) {

						mixture.registerEntityModifier(new LoopEntityModifier(
								new RotationModifier(3, mixture.getRotation(),
										360), 300));
						// pLoop counts finished passes from 0. Both layers fade 1 to 0.5, then 0.5
						// to 0.2, then 0.2 to 0, one second per pass, while the mixture shows and
						// turns to frame 9.
						if (pLoop == 0) {
							mixture.setVisible(true);
							milkMixture.registerEntityModifier(new AlphaModifier(
									1, 1, .5f));
							flourMixture.registerEntityModifier(new AlphaModifier(
									1, 1, .5f));
						} else if (pLoop == 1) {
							mixture.animate(new long[] { 1 }, new int[] { 9 });
							milkMixture.registerEntityModifier(new AlphaModifier(
									1, .5f, .2f));
							flourMixture.registerEntityModifier(new AlphaModifier(
									1, .5f, .2f));
						} else if (pLoop == 2) {
							milkMixture.registerEntityModifier(new AlphaModifier(
									1, .2f, 0));
							flourMixture.registerEntityModifier(new AlphaModifier(
									1, .2f, 0));
						} else if (pLoop == 3) {

							// After the fourth pass the final frame 11 shows, the mixture stops
							// turning, the next arrow appears and the shake sound is paused.
							msg.setVisible(false);
							mixture.clearEntityModifiers();
							mixture.animate(new long[] { 1 }, new int[] { 11 });
							visibleRightArrow();
							activity.getSound()[2].pause();
						}

					}

					@Override
					public void onLoopStarted(LoopModifier<IEntity> pLoopModifier,
							int pLoop, int pLoopCount) {

						// Sets the shaking frame at the start of every pass.
						shaker.animate(new long[] { 1 }, new int[] { 17 });
					}

				}));

	}

	private void milk() {
		milkMixture = activity.getAnimatedSprite(20, 55, 60, 35,
				mixFlourMilkScreenRegion);
		attachChild(milkMixture);
		milkMixture.animate(new long[] { 1 }, new int[] { 7 });
		// Hidden with alpha 0 rather than visibility, so the pour listener can fade it in with an
		// AlphaModifier.
		milkMixture.setAlpha(0);

		milkAnim = activity.getAnimatedSprite(52, 65.5f, 10, 18,
				mixFlourMilkScreenRegion);
		attachChild(milkAnim);
		milkAnim.setVisible(false);
		// Waits off to the side at x 157 until the flour pour finishes and calls
		// moveSpriteToScreen.
		milkPacket = activity.getAnimatedSprite(157, 45, 25, 27,
				mixFlourMilkScreenRegion);
		performActionsOnSprite(milkPacket, "milkPacket");
		registerTouchArea(milkPacket);
		milkPacket.animate(new long[] { 1 }, new int[] { 6 });

	}

	private void flour() {
		flourMixture = activity.getAnimatedSprite(20, 55, 60, 35,
				mixFlourMilkScreenRegion);
		attachChild(flourMixture);
		flourMixture.animate(new long[] { 1 }, new int[] { 5 });
		flourMixture.setAlpha(0);

		flourAnim = activity.getAnimatedSprite(48.8f, 51.5f, 15, 23,
				mixFlourMilkScreenRegion);
		attachChild(flourAnim);
		flourAnim.setVisible(false);
		flourPacket = activity.getAnimatedSprite(157, 35, 30, 20,
				mixFlourMilkScreenRegion);
		performActionsOnSprite(flourPacket, "flourPacket");
		registerTouchArea(flourPacket);
		flourPacket.animate(new long[] { 1 }, new int[] { 4 });

		// Half a second after the build, the flour packet slides into view.
		moveSpriteToScreen(.5f, flourPacket, 57);

	}

	/**
	 * The left arrow can be tapped at once. The right arrow is neither shown nor touchable until
	 * visibleRightArrow.
	 */
	private void arrow() {
		leftArrow = activity.getAnimatedSprite(10, 20, 23, 8,
				donutSelectionResource);
		performActionsOnSprite(leftArrow, "leftArrow");
		registerTouchArea(leftArrow);
		leftArrow.animate(new long[] { 1 }, new int[] { 1 });
		animateLeftArrow(leftArrow);

		rightArrow = activity.getAnimatedSprite(65, 20, 23, 8,
				donutSelectionResource);
		performActionsOnSprite(rightArrow, "rightArrow");
		rightArrow.animate(new long[] { 1 }, new int[] { 4 });
		rightArrow.setVisible(false);

	}

	/**
	 * Loops forever, 2 s per cycle: a bouncing move 6 width units left, then a plain move back.
	 * The positions are taken from X at registration.
	 */
	private void animateLeftArrow(final GameAnimatedSprite arrow) {
		arrow.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(

				new MoveXModifier(1f, arrow.getX(), arrow.getX()
						- activity.getSize("w", 6), EaseBounceOut.getInstance()), new MoveXModifier(
						1f, arrow.getX() - activity.getSize("w", 6), arrow.getX()))));
	}

	private void animateRightArrow(final GameAnimatedSprite arrow) {
		arrow.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(

				new MoveXModifier(1f, arrow.getX(), arrow.getX()
						+ activity.getSize("w", 6), EaseBounceOut.getInstance()), new MoveXModifier(
						1f, arrow.getX() + activity.getSize("w", 6), arrow.getX()))));
	}

	private void initilizaeVariable() {

	}

	/**
	 * Front-to-back traversal tests the most recently registered touch areas first, which
	 * visibleRightArrow relies on.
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
		transImg = activity.getSimpleSprite(35, 70, 30, 10, transImgRegion);
		attachChild(transImg);

	}

	private void bowl() {
		bowl = activity.getAnimatedSprite(10, 47.5f, 84, 50,
				mixWaterPowderScreenRegion);
		attachChild(bowl);
		bowl.animate(new long[] { 1 }, new int[] { 1 });

	}

	/**
	 * Sets the id string that identifyClickButton compares. A sprite is attached to the scene only
	 * if nothing holds it yet.
	 */
	private void performActionsOnSprite(GameAnimatedSprite sprit,
			String distinguesh) {

		sprit.updateCurrentObject(distinguesh);
		sprit.setClickHandler(this);
		if (!sprit.hasParent()) {
			attachChild(sprit);

		}
	}

	private void bg() {
		bg = activity.getAnimatedSprite(0, 0, 100, 100, donutSelectionResource);
		this.attachChild(bg);
		bg.animate(new long[] { 1 }, new int[] { 3 });

	}

	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	@Override
	public void stopDesireFunction(String name) {

	}

	/**
	 * Each one-time step removes its own touch area before acting, so a second tap on the same
	 * packet or the shaker does nothing.
	 */
	@Override
	public void identifyClickButton(TouchEvent pSceneTouchEvent,
			String currentSprit) {

		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[0].setVolume(0.1f);
			activity.getSound()[0].play();
		}

		if (!currentSprit.equals("transImgnew")) {
			if (currentSprit.equals("yesButton")) {
				System.exit(0);
			} else if (currentSprit.equals("noButton")) {

				// Clearing the modifier stops an unfinished appear animation from growing the
				// dialog again after it is hidden.
				transImgnew.setScale(0);
				dialog.clearEntityModifiers();
				dialog.setScale(0);
			} else if (currentSprit.equals("leftArrow")) {
				// Arrows tear down the current scene, rebuild the target with createScene, then
				// switch to it. The left arrow goes back to the water-and-powder scene and the
				// right one forward.
				getSceneManager().clearCurrentScene(
						getSceneManager().getCurrentScene());
				activity.getMixWaterPowderScene().createScene();
				getSceneManager().setScene(activity.getMixWaterPowderScene());
			} else if (currentSprit.equals("rightArrow")) {
				getSceneManager().clearCurrentScene(
						getSceneManager().getCurrentScene());
				activity.getMixMoreIngredientScene().createScene();
				getSceneManager()
						.setScene(activity.getMixMoreIngredientScene());
			} else if (currentSprit.equals("shaker")) {
				unregisterTouchArea(shaker);
				// A tap during the slide-in puts it at its end point, so the shake starts from there.
				shaker.clearEntityModifiers();
				shaker.setX(activity.getSize("w", 55));
				animateShaker();
			} else if (currentSprit.equals("flourPacket")) {
				unregisterTouchArea(flourPacket);

				anim(flourPacket, "flour");

			} else if (currentSprit.equals("milkPacket")) {
				// Only the milk pour has its own sound. The flour tap plays just the shared click.
				if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
					activity.getSound()[1].play();
				}

				unregisterTouchArea(milkPacket);
				anim(milkPacket, "milk");
			}
		}
	}

	/**
	 * Tilts the packet to -110 degrees in 0.4 s, and when the tilt finishes shows the pour stream
	 * and plays it. The flour uses frames 0 to 3 at 150 ms each and the milk frames 13 to 16 at
	 * 100 ms, both with loop count 5.
	 */
	private void anim(final GameAnimatedSprite pack, final String spriteId) {
		pack.registerEntityModifier(new RotationModifier(.4f,
				pack.getRotation(), -110,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						if (spriteId.equals("flour")) {
							flourAnim.setVisible(true);
							flourAnim.animate(
									new long[] { 150, 150, 150, 150 },
									new int[] { 0, 1, 2, 3 },
									5,
									new GameAnimationListioner(spriteId));
						} else if (spriteId.equals("milk")) {
							milkAnim.setVisible(true);
							milkAnim.animate(
									new long[] { 100, 100, 100, 100 },
									new int[] { 13, 14, 15, 16 },
									5,
									new GameAnimationListioner(spriteId));
						}

					}

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}
				}));

	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameSprite sprit, String currentSprite) {

	}

	private void visibleRightArrow() {
		rightArrow.setVisible(true);
		// Goes behind the dialog's overlay, registered earlier, so an open dialog keeps taps off it.
		getTouchAreas().add(getTouchAreas().indexOf(transImgnew), rightArrow);
		// Starts the same kind of bounce loop as the left arrow, but to the right.
		animateRightArrow(rightArrow);
	}

	/**
	 * Links the pour animations to the next step, keyed by "flour" or "milk".
	 */
	public class GameAnimationListioner implements AnimatedSprite.IAnimationListener {

		private String spriteId;

		public GameAnimationListioner(String id) {
			this.spriteId = id;
		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			if (spriteId.equals("flour")) {
				msg.animate(new long[] { 1 }, new int[] { 6 });
				flourAnim.setVisible(false);
				moveSpriteOut(flourPacket);
				moveSpriteToScreen(1.5f, milkPacket, 57);
			} else if (spriteId.equals("milk")) {

				msg.animate(new long[] { 1 }, new int[] { 9 });
				milkAnim.setVisible(false);
				moveSpriteOut(milkPacket);
				moveSpriteToScreen(1.5f, shaker, 55);
			}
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
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {
			// The matching layer fades from 0 to 1 over 5 s, while the pour animation plays.
			if (spriteId.equals("flour")) {
				flourMixture.registerEntityModifier(new AlphaModifier(5, 0, 1));
			} else if (spriteId.equals("milk")) {
				milkMixture.registerEntityModifier(new AlphaModifier(5, 0, 1));
			}
		}
	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameAnimatedSprite sprit, String currentSprite) {

	}

	/**
	 * Waits the given delay, then moves with elastic easing over 1 s from the X read now to the
	 * target. For example, the flour packet leaves x 157 after 0.5 s and ends at getSize("w", 57).
	 */
	private void moveSpriteToScreen(final float time,
			final GameAnimatedSprite sprit, final float pos) {

		sprit.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(time), new MoveXModifier(1, sprit.getX(),
						activity.getSize("w", pos), EaseElasticOut.getInstance())));
	}

	/**
	 * Turns the packet a further 100 degrees, for example from the pour tilt of -110 to -10, then
	 * moves it to getSize("w", -50). Both start values are read at registration.
	 */
	private void moveSpriteOut(final GameAnimatedSprite sprit) {

		sprit.registerEntityModifier(new SequenceEntityModifier(
				new RotationModifier(.4f, sprit.getRotation(),
						sprit.getRotation() + 100), new MoveXModifier(1,
						sprit.getX(), activity.getSize("w", -50), EaseElasticIn.getInstance())));
	}

}

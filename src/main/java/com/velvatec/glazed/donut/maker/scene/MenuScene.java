/*
 * Builds the main menu. createResource loads the menu's tiled region and takes the shared
 * transparent and dialog regions from the game. createScene adds the background, start button,
 * title, sound button and the exit-dialog overlay, in that order. The title, sound and start
 * buttons scale in after 0.3, 0.9 and 1.5 s, and the sound and start buttons pulse from 2 s on.
 * The sound button toggles the soundInfo preference and the music. The start button opens
 * DonutSelectionScene after a 0.2 s delay.
 */
package com.velvatec.glazed.donut.maker.scene;

import com.velvatec.glazed.donut.maker.Game;
import com.velvatec.glazed.donut.maker.interfaces.SpriteClickHandler;
import com.velvatec.glazed.donut.maker.manager.ResourcesManager;
import com.velvatec.glazed.donut.maker.manager.SceneManager;
import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;
import com.velvatec.glazed.donut.maker.spritetouch.GameSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MenuScene extends Scene implements SpriteClickHandler {
	private Game activity;
	/**
	 * Set in createResource, so getMenuSceneInstance returns null until then.
	 */
	private static MenuScene instance;
	private GameAnimatedSprite menuBg, startButton, gameTitle, soundButton,
			transImg, dialog,yesButton,noButton;
	private TiledTextureRegion menuScreenRegion,transImgRegion,dialogRegion;

	public static MenuScene getMenuSceneInstance() {
		return instance;
	}

	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
		transImgRegion = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();
		menuScreenRegion = getResourceManager().getAnimatedRegion(
				"gfx/menu_screen/", "menu_screen.xml", new int[] { 0 }, 6);

	}

	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getMenuResource() {
		return menuScreenRegion;
	}

	/**
	 * dialog() runs last so the overlay draws above every other sprite and is the last touch area
	 * registered.
	 */
	public void createScene() {
		actionsOnScene();
		menuBg();
		startButton();
		gameTitle();
		soundButton();
		activity.showStartAp();
		activity.admobInterstial();
		dialog();
	}

	private void actionsOnScene() {
		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}
	/**
	 * Shows the overlay, then spins the dialog in from scale 0 with two turns over 0.4 s. Clearing
	 * first drops any unfinished animation.
	 */
	public void appearDialog(){
		
		transImg.setScale(1);
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(0.4f, 0, 1),
				new RotationModifier(0.4f, 0, 360 * 2)));
	}
	private void dialog() {
		transImg = activity.getAnimatedSprite(0, 0, 100, 100,
				transImgRegion);
		performActionsOnSprite(transImg, "transImg");
		// At scale 0 the overlay is hidden. Its click branch does nothing, so when open it only
		// absorbs taps.
		registerTouchArea(transImg);
		transImg.animate(new long[] { 1 }, new int[] { 0 });
		transImg.setScale(0);
		
		dialog = activity.getAnimatedSprite(0,25, 100, 50, dialogRegion);
		transImg.attachChild(dialog);
		dialog.animate(new long[] { 1 }, new int[] { 2 });
		dialog.setScale(0);
	
		// Attached to the dialog before performActionsOnSprite, so hasParent is true and the
		// buttons are not also attached to the scene.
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

	/**
	 * After the delay, loops forever. For 1.4 s x scales from 1.1 to 1.0 while y scales from 1.0
	 * to 1.1, then the reverse, which gives a squash-and-stretch pulse.
	 */
	private void animateSprite(GameAnimatedSprite icon, float delayTime) {
		icon.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(delayTime), new LoopEntityModifier(
						new SequenceEntityModifier(new ScaleModifier(1.4f, 1.1f,
								1.0f, 1.0f, 1.1f, EaseBounceOut.getInstance()),
								new ScaleModifier(1.4f, 1.0f, 1.1f, 1.1f, 1.0f,
										EaseBounceOut.getInstance())))));
	}

	/**
	 * After the delay, grows from scale 0 to 1 over 1 s with a bounce ease.
	 */
	private void appearSprite(GameAnimatedSprite icon, float delayTime) {
		icon.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(delayTime), new ScaleModifier(1, 0, 1,
						EaseBounceOut.getInstance())));
	}

	private void gameTitle() {
		gameTitle = activity.getAnimatedSprite(5, 7, 90, 24,
				menuScreenRegion);
		attachChild(gameTitle);
		gameTitle.animate(new long[] { 1 }, new int[] { 5 });
		gameTitle.setScale(0);
		appearSprite(gameTitle, 0.3f);
	}

	private void performActionsOnSprite(GameAnimatedSprite sprite,
			String distinguesh) {
		sprite.updateCurrentObject(distinguesh);
		sprite.setClickHandler(this);
		if (!sprite.hasParent())
			attachChild(sprite);
	}

	private void soundButton() {
		soundButton = activity.getAnimatedSprite(81, 60, 12, 8,
				menuScreenRegion);
		performActionsOnSprite(soundButton, "soundButton");
		registerTouchArea(soundButton);

		// soundInfo 0 means never set, and 2 means sound on; both show tile 2, and 1 shows tile 3.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) == 0
				|| activity.getSharedPreferences().getInt("soundInfo", 0) == 2)
			soundButton.animate(new long[] { 1 }, new int[] { 2 });
		else
			soundButton.animate(new long[] { 1 }, new int[] { 3 });
		soundButton.setScale(0);
		appearSprite(soundButton, 0.9f);
		// For the sound button the appear ends at 1.9 s, before the pulse starts at 2 s. For the
		// start button the appear runs until 2.5 s, so the two modifiers overlap for half a
		// second.
		animateSprite(soundButton, 2f);
	}

	private void startButton() {
		startButton = activity.getAnimatedSprite(37, 45, 26, 14,
				menuScreenRegion);
		startButton.animate(new long[] { 1 }, new int[] { 0 });
		performActionsOnSprite(startButton, "startButton");
		registerTouchArea(startButton);
		startButton.setScale(0);
		appearSprite(startButton, 1.5f);
		animateSprite(startButton, 2f);
	}

	private void menuBg() {
		menuBg = activity.getAnimatedSprite(0, 0, 100, 100, menuScreenRegion);
		attachChild(menuBg);
		menuBg.animate(new long[] { 1 }, new int[] { 4 });
	}

	@Override
	public void identifyClickButton(final TouchEvent event, String clickQuestion) {
		
		if(activity.getSharedPreferences().getInt("soundInfo", 0)!=1){
		activity.getSound()[0].setVolume(0.1f);
		activity.getSound()[0].play();}
		
		if (clickQuestion.equals("transImg")) {

		}else if (clickQuestion.equals("yesButton")) {
			System.exit(0);
		} else if (clickQuestion.equals("noButton")) {
			transImg.setScale(0);
			dialog.clearEntityModifiers();
			dialog.setScale(0);
		}
		else if (clickQuestion.equals("soundButton")) {
			// The toggle goes by the current tile. Tile 2 switches to off: it stores 1 and pauses
			// the music. Any other tile switches to on: it stores 2 and plays the music. The
			// single commit saves either branch.
			if (soundButton.getCurrentTileIndex() == 2) {
				soundButton.animate(new long[] { 1 }, new int[] { 3 });
				activity.getEditor().putInt("soundInfo", 1);
				activity.getMusic()[0].pause();
			} else {
				soundButton.animate(new long[] { 1 }, new int[] { 2 });
				activity.getEditor().putInt("soundInfo", 2);
				activity.getMusic()[0].play();

			}
			activity.getEditor().commit();
		} else if (clickQuestion.equals("startButton")) {
			// Shows tile 1 as the pressed look; the 0.2 s delay in moveToNextScreen leaves it on
			// screen briefly.
			startButton.animate(new long[] { 1 }, new int[] { 1 });
			moveToNextScreen();

		}
	}

	private void moveToNextScreen() {
		// The delay runs on the scene itself. When it finishes, the listener builds
		// DonutSelectionScene and shows it. Unlike the arrows in MakeDonutScene, it does not call
		// clearCurrentScene.
		registerEntityModifier(new DelayModifier(0.2f,new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				activity.getDonutSelectionScene().createScene();
				getSceneManager().setScene(activity.getDonutSelectionScene());
				
			}
		}));
		
	}

	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	/**
	 * The menu has no draggable sprites, so both move handlers and stopDesireFunction do nothing.
	 */
	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameSprite gameSprite, String currentObject) {
		
	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameAnimatedSprite gameAnimatedSprite, String currentObject) {
		
	}

	@Override
	public void stopDesireFunction(String clickQuestion) {
		
	}
}

/*
 * Runs the donut decorating screen as an AndEngine scene. createResource loads the texture
 * regions, then createScene builds the background, bowl, donut, five palette icons with pop-up
 * item containers, a basket, arrows, four final buttons and a hidden yes/no dialog. Each tappable
 * sprite carries a name string and has this scene as its click handler. Taps reach
 * identifyClickButton, which chooses the action mostly from the name's second character, and drags
 * reach moveParticularSprite. Final button 0 captures the upper screen to a PNG, shows it in an
 * Android image view and lets each tap there cut a round bite out of it.
 */
package com.velvatec.glazed.donut.maker.scene;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.velvatec.glazed.donut.maker.Game;
import com.velvatec.glazed.donut.maker.interfaces.SpriteClickHandler;
import com.velvatec.glazed.donut.maker.manager.ResourcesManager;
import com.velvatec.glazed.donut.maker.manager.SceneManager;
import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;
import com.velvatec.glazed.donut.maker.spritetouch.GameSprite;

import java.io.File;
import java.util.ArrayList;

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
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;

/**
 * Serves as the click handler for its own sprites and as the touch listener of the activity's
 * eating image view, so engine taps and Android view touches both land in this class.
 */
public class DecorateScene extends Scene implements SpriteClickHandler, View.OnTouchListener {

	// Context
	private Game activity;

	// TiledTextureRegion
	private TiledTextureRegion donutSelectionResource, decorateScreenRegion, eatingScreenRegion, transImgRegion, dialogRegion, basketRegion;

	// Sprites
	private GameAnimatedSprite bg, bowl, donut, transImg, dialog, yesButton, noButton, leftArrow, rightArrow, basket, accentsOnPlate;
	/**
	 * Palette arrays are filled by index, and that index becomes the leading digit of each
	 * sprite's name; closeButton and itemContainer use the same index as icon, so icon k opens
	 * itemContainer[k].
	 */
	private GameAnimatedSprite[] icon, itemContainer, accents, candy, plate, icingDecorating, icing, closeButton, finalButton;
	private GameAnimatedSprite icingOnPlate;
	
	/**
	 * class instances
	 */
	private DonutSelectionScene donutSelectionInstance;
	/**
	 * Set only in createResource, so getDecorateSceneInstance returns null until that method has
	 * run, and afterwards the last object it ran on.
	 */
	private static DecorateScene instance;

	// ArrayList
	private ArrayList<GameAnimatedSprite> accentsList, candyList, plateList, icingDecoratingList, icingList;

	// Boolean
	private boolean saveButtonClick, shareButtonClick;

	// Storing path of picture
	private File donutMaker;

	// Bitmap Image
	private Bitmap image;
	
	
	/**
	 * @return instance of this class
	 */

	public static DecorateScene getDecorateSceneInstance() {
		return instance;
	}

	/**
	 * create resource
	 */

	public void createResource() {
		// Must run before createScene, because every builder there reads the regions loaded here.
		// DonutSelectionScene must already have its instance and region, since the background and
		// arrows reuse its donutSelectionResource.
		instance = this;
		activity = Game.getGameInstance();
		donutSelectionInstance = DonutSelectionScene.getDonutSlcSceneInstance();

		donutSelectionResource = donutSelectionInstance.getDonutSlcResource();

		dialogRegion = activity.getDialogResource();
		transImgRegion = getResourceManager().getTiledRegion(32, 28, "gfx/splash_screen/black_img.png", 1, 1);
		basketRegion = getResourceManager().getTiledRegion(89, 89, "gfx/decorating_screen/basket.png", 1, 1);

		eatingScreenRegion = getResourceManager().getAnimatedRegion("gfx/eating_screen/", "eating_screen.xml", new int[] { 0 }, 8);
		// Frames of decorateScreenRegion used in this class: 0 to 8 accents, 10 to 17 plates (16
		// is also the bowl's starting frame), 18 to 26 candy, 27 to 35 decorating icing, 36 to 40
		// icons, 41 or 42 donut, 43 to 51 icing, 52 close, 53 container.
		decorateScreenRegion = getResourceManager().getAnimatedRegion("gfx/decorating_screen/", "decorating_screen.xml", new int[] { 0 }, 54);
	}

	// for access the instance resourceManager
	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	// got a decoratingScreenRegion

	public TiledTextureRegion getDecorateScreenResource() {

		return decorateScreenRegion;
	}
	
	/**
	 * create scene
	 */

	public void createScene() {
		// Order matters here. The lists must exist before the palette builders add to them, and
		// bowl must exist before donut attaches to it. itemContainer must exist before accents
		// through icing attach to its entries. dialog runs last, so transImg is the last touch
		// area registered at build time.
		actionsOnScene();
		iniliazeVariable();
		makeDirectory();
		bg();
		bowl();
		donut();
		icon();
		itemContainer();
		accents();
		candy();
		plate();
		icingDecorating();
		icing();
		accentOnPlate();
		icingOnPlate();
		basket();
		arrow();
		finalButton();
		dialog();
		activity.admobInterstial();
	}

	/**
	 * appear dialog
	 */

	public void appearDialog() {
		// Scaling the full-screen overlay back to 1 puts it in front of the scene's touch areas
		// again. Its name transImg is ignored by identifyClickButton, so taps on it do nothing.
		// Clearing modifiers first restarts the 0.4 s grow-and-spin if the dialog is shown twice.
		transImg.setScale(1.0f);
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.4f, 0, 1), new RotationModifier(0.4f, 0, 720)));
	}

	/**
	 * dialog
	 */

	private void dialog() {
		// Attaching to the HUD before performActionsOnSprite gives the sprite a parent, so it is
		// not also attached to the scene, yet it is still registered as one of this scene's touch
		// areas.
		transImg = activity.getAnimatedSprite(0, 0, 100, 100, transImgRegion);
		activity.getHud().attachChild(transImg);
		performActionsOnSprite(transImg, "transImg");
		registerTouchArea(transImg);
		transImg.animate(new long[] { 1 }, new int[] { 0 });
		transImg.setScale(0);

		// The dialog and its buttons are children of transImg, so scaling transImg to 0 hides them
		// all at once; the dialog itself also starts at scale 0 until appearDialog animates it.
		dialog = activity.getAnimatedSprite(0, 25, 100, 50, dialogRegion);
		transImg.attachChild(dialog);
		dialog.animate(new long[] { 1 }, new int[] { 1 });
		dialog.setScale(0);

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
	 * make directory
	 */

	private void makeDirectory() {
		// The folder is created only when absent, and mkdir makes only the last path element.
		// captureImage, setImageToImageView and sharePic all use donutGame.png in this folder, so
		// each capture replaces the one before.
		donutMaker = new File(Environment.getExternalStorageDirectory() + "/Sample Studio");

		if (!donutMaker.exists()) {
			donutMaker.mkdir();
		}

	}

	/**
	 * final button
	 */

	private void finalButton() {
		// Four buttons sit side by side at x 2, 27, 52 and 77, starting at y -50 until the right
		// arrow tap moves them to 10. Each name starts with its index 0 to 3 followed by f, and
		// frame i * 2 gives frames 0, 2, 4 and 6.
		finalButton = new GameAnimatedSprite[4];

		for (int i = 0; i < finalButton.length; i++) {
			finalButton[i] = activity.getAnimatedSprite(2 + i * 25, -50, 21, 10, eatingScreenRegion);
			performActionsOnSprite(finalButton[i], i + "ffffffinalButton");
			registerTouchArea(finalButton[i]);
			finalButton[i].animate(new long[] { 1 }, new int[] { i * 2 });

		}

	}

	/**
	 * arrow
	 */

	private void arrow() {
		leftArrow = activity.getAnimatedSprite(10, 89, 23f, 8, donutSelectionResource);
		performActionsOnSprite(leftArrow, "leftArrow");
		registerTouchArea(leftArrow);
		leftArrow.animate(new long[] { 1 }, new int[] { 1 });
		animateLeftArrow(leftArrow);

		rightArrow = activity.getAnimatedSprite(65, 89, 23f, 8, donutSelectionResource);
		performActionsOnSprite(rightArrow, "rightArrow");
		rightArrow.animate(new long[] { 1 }, new int[] { 4 });
		// rightArrow is built hidden and unregistered, then visibleRightArrow shows it, registers
		// it and starts its loop right away.
		rightArrow.setVisible(false);
		visibleRightArrow();
	}

	/**
	 * visible right arrow
	 */

	private void visibleRightArrow() {
		rightArrow.setVisible(true);
		registerTouchArea(rightArrow);
		animateRightArrow(rightArrow);
	}

	/**
	 * move left arrow
	 * @param grabArrow
	 */

	private void animateLeftArrow(GameAnimatedSprite grabArrow) {
		// The start and end points come from getX once, when the modifier is built, so the loop
		// swings between fixed positions. It moves out to the left by getSize("w", 6) over a
		// bounce-eased second, returns linearly in one second, and repeats without end.
		grabArrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(1.0f, grabArrow.getX(), grabArrow.getX() - activity.getSize("w", 6), EaseBounceOut.getInstance()), new MoveXModifier(1.0f, grabArrow.getX() - activity.getSize("w", 6), grabArrow.getX()))));
	}

	/**
	 * move right arrow
	 * @param grabArrow
	 */

	private void animateRightArrow(GameAnimatedSprite grabArrow) {
		// Same loop as animateLeftArrow, but the offset is added, so the arrow swings to the
		// right.
		grabArrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(1.0f, grabArrow.getX(), grabArrow.getX() + activity.getSize("w", 6), EaseBounceOut.getInstance()), new MoveXModifier(1.0f, grabArrow.getX() + activity.getSize("w", 6), grabArrow.getX()))));
	}

	/**
	 * basket
	 */

	private void basket() {
		// Drop target for moveParticularSprite, where a placed piece dragged onto it is removed;
		// the right arrow tap moves it to x getSize("w", -30).
		basket = activity.getAnimatedSprite(4, 76, 15, 12, basketRegion);
		attachChild(basket);
		basket.animate(new long[] { 1 }, new int[] { 0 });
	}

	/**
	 * icing on plate
	 */

	private void icingOnPlate() {
		// Starts hidden. Picking an icing entry (name letter t) shows it with frame index + 43.
		// Only this one overlay exists, so a new pick replaces the earlier icing.
		icingOnPlate = activity.getAnimatedSprite(39.5f, 51, 34, 20, decorateScreenRegion);
		attachChild(icingOnPlate);
		icingOnPlate.setVisible(false);
	}

	/**
	 * accent on plate
	 */

	private void accentOnPlate() {
		// Starts hidden. Picking an accent shows it with the entry's own index as frame; there is
		// one overlay, so each pick replaces the last.
		accentsOnPlate = activity.getAnimatedSprite(31.5f, 46, 50, 30, decorateScreenRegion);
		attachChild(accentsOnPlate);
		accentsOnPlate.setVisible(false);

	}

	/**
	 * action on scene
	 */

	private void actionsOnScene() {
		// reset clears the scene before it is rebuilt. Front-to-back traversal makes AndEngine
		// test touch areas from the last registered back to the first, which the inserts before
		// transImg depend on. Binding on action down keeps later moves going to the touched area
		// while dragging.
		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	/**
	 * initialize values 
	 */

	private void iniliazeVariable() {
		// Lists start empty, so the builders add palette entries at 0 to 8 (0 to 7 for plates) and
		// placed pieces follow from index 9. Both flags reset so a new round captures again.
		accentsList = new ArrayList<GameAnimatedSprite>();
		candyList = new ArrayList<GameAnimatedSprite>();
		plateList = new ArrayList<GameAnimatedSprite>();
		icingDecoratingList = new ArrayList<GameAnimatedSprite>();
		icingList = new ArrayList<GameAnimatedSprite>();

		saveButtonClick = false;
		shareButtonClick = false;

	}

	/**
	 * icing
	 */

	private void icing() {
		icing = new GameAnimatedSprite[9];
		for (int i = 0; i < icing.length; i++) {

			// Same three-column grid as the other palettes: x = 13 + (i % 3) * 27 and y = 9 + (i /
			// 3) * 20, so entry 5 sits at x 67, y 29 inside itemContainer[4]. The name's letter t
			// marks it as icing.
			icing[i] = activity.getAnimatedSprite(13 + i % 3 * 27, 9 + i / 3 * 20, 17, 10, decorateScreenRegion);
			itemContainer[4].attachChild(icing[i]);
			icing[i].animate(new long[] { 1 }, new int[] { i + 43 });

			performActionsOnSprite(icing[i], i + "tttttopingIcing");
			registerTouchArea(icing[i]);
			icingList.add(icing[i]);

		}

	}

	/**
	 * decorating icing
	 */

	private void icingDecorating() {
		icingDecorating = new GameAnimatedSprite[9];
		for (int i = 0; i < icingDecorating.length; i++) {

			// Entries live in itemContainer[3]; the letter d routes a tap to the branch that adds
			// a new decorating piece with the same frame, i + 27.
			icingDecorating[i] = activity.getAnimatedSprite(13 + i % 3 * 27, 9 + i / 3 * 20, 17, 10, decorateScreenRegion);
			itemContainer[3].attachChild(icingDecorating[i]);
			icingDecorating[i].animate(new long[] { 1 }, new int[] { i + 27 });

			performActionsOnSprite(icingDecorating[i], i + "decoratingIcing");
			registerTouchArea(icingDecorating[i]);
			icingDecoratingList.add(icingDecorating[i]);

		}

	}

	/**
	 * plate
	 */

	private void plate() {
		// Eight entries, so the third row holds only indices 6 and 7. A tap (letter p) copies
		// frame i + 10 onto the bowl.
		plate = new GameAnimatedSprite[8];
		for (int i = 0; i < plate.length; i++) {

			plate[i] = activity.getAnimatedSprite(13 + i % 3 * 27, 9 + i / 3 * 20, 17, 10, decorateScreenRegion);
			itemContainer[2].attachChild(plate[i]);
			plate[i].animate(new long[] { 1 }, new int[] { i + 10 });

			performActionsOnSprite(plate[i], i + "pppppplate");
			registerTouchArea(plate[i]);
			plateList.add(plate[i]);

		}

	}

	/**
	 * candy
	 */

	private void candy() {
		candy = new GameAnimatedSprite[9];
		for (int i = 0; i < candy.length; i++) {

			// Frames i + 18 match the frames given to candy pieces placed on the plate; letter c
			// selects the candy branch.
			candy[i] = activity.getAnimatedSprite(13 + i % 3 * 27, 9 + i / 3 * 20, 17, 10, decorateScreenRegion);
			itemContainer[1].attachChild(candy[i]);
			candy[i].animate(new long[] { 1 }, new int[] { i + 18 });

			performActionsOnSprite(candy[i], i + "cccccccandy");
			registerTouchArea(candy[i]);
			candyList.add(candy[i]);

		}		
	}
	

	
	/**
	 * accent
	 */
	
	private void accents() {
		accents = new GameAnimatedSprite[9];
		for (int i = 0; i < accents.length; i++) {

			// The frame equals the index, which is also the frame accentsOnPlate gets when this
			// entry is tapped (letter a).
			accents[i] = activity.getAnimatedSprite(13 + i % 3 * 27, 9 + i / 3 * 20, 17, 10, decorateScreenRegion);
			itemContainer[0].attachChild(accents[i]);
			accents[i].animate(new long[] { 1 }, new int[] { i });

			performActionsOnSprite(accents[i], i + "aaaaccents");
			registerTouchArea(accents[i]);
			accentsList.add(accents[i]);

		}
	}
	
	
	/**
	 * item container
	 */

	private void itemContainer() {
		itemContainer = new GameAnimatedSprite[5];
		closeButton = new GameAnimatedSprite[5];

		for (int i = 0; i < itemContainer.length; i++) {
			// Five pop-up panels on the HUD, all started at scale 0; a tap on icon k scales only
			// panel k to 1. Each panel's close button, named close, shrinks every panel back to 0.
			itemContainer[i] = activity.getAnimatedSprite(2f, 20, 96f, 65f, decorateScreenRegion);
			itemContainer[i].setScale(0.0f);
			activity.getHud().attachChild(itemContainer[i]);

			itemContainer[i].animate(new long[] { 1 }, new int[] { 53 });

			closeButton[i] = activity.getAnimatedSprite(81f, -1, 15f, 10f, decorateScreenRegion);
			itemContainer[i].attachChild(closeButton[i]);
			performActionsOnSprite(closeButton[i], "close");
			registerTouchArea(closeButton[i]);
			closeButton[i].animate(new long[] { 1 }, new int[] { 52 });

		}

	}

	/**
	 * donut
	 */

	private void donut() {
		// Child of the bowl, so its position is relative to the bowl; the frame is 41 when
		// DonutSelectionScene reports donut 0 and 42 for any other value.
		donut = activity.getAnimatedSprite(12, 7, 50, 29, decorateScreenRegion);
		bowl.attachChild(donut);

		if (donutSelectionInstance.getSelectedDonut() == 0)
			donut.animate(new long[] { 1 }, new int[] { 41 });
		else
			donut.animate(new long[] { 1 }, new int[] { 42 });
	}

	/**
	 * @param sprite
	 * @param distinguishAs
	 */

	private void performActionsOnSprite(GameAnimatedSprite sprite, String distinguishAs) {
		// Tags the sprite with the name that identifyClickButton and moveParticularSprite switch
		// on, and sets this scene as its click handler. Sprites already attached to the HUD, a
		// panel or the dialog keep that parent; only parentless ones join this scene.
		sprite.updateCurrentObject(distinguishAs);
		sprite.setClickHandler(this);
		if (!sprite.hasParent()) {
			attachChild(sprite);
		}

	}

	/**
	 * icon
	 */

	private void icon() {
		icon = new GameAnimatedSprite[5];
		for (int i = 0; i < icon.length; i++) {

			icon[i] = activity.getAnimatedSprite(9 + i * 30, 10, 23, 10, decorateScreenRegion);
			performActionsOnSprite(icon[i], i + "iiiiiicon");
			registerTouchArea(icon[i]);
			icon[i].animate(new long[] { 1 }, new int[] { i + 36 });

			// The loop would put icons 3 and 4 at x 99 and 129 in the same row; instead they move
			// to positions from getSize with "w" 25 and 52 and "h" 21.
			if (i == 3) {
				icon[i].setPosition(activity.getSize("w", 25), activity.getSize("h", 21));

			} else if (i == 4) {
				icon[i].setPosition(activity.getSize("w", 52), activity.getSize("h", 21));
			}

		}

	}

	/**
	 * bowl
	 */

	private void bowl() {
		bowl = activity.getAnimatedSprite(19, 40f, 74f, 43f, decorateScreenRegion);
		attachChild(bowl);
		bowl.animate(new long[] { 1 }, new int[] { 16 });
	}

	/**
	 * bg
	 */

	private void bg() {
		bg = activity.getAnimatedSprite(0, 0, 100, 100, donutSelectionResource);
		attachChild(bg);
		bg.animate(new long[] { 1 }, new int[] { 3 });
	}

	/**
	 * @param flag regiter and unregister
	 */

	private void registerUnregisterSprite(String flag) {
		// Acts only on indices above 8, which in both lists are the pieces placed on the plate,
		// never the palette entries. "unregister" is passed on right arrow, icon and final button
		// taps and drops those pieces from touch; any other flag re-inserts each just before
		// transImg. Example: with two candies placed, candyList holds 11 entries and indices 9 and
		// 10 are affected.
		if (flag.equals("unregister")) {

			for (int i = 0; i < candyList.size(); i++) {
				if (i > 8) {
					unregisterTouchArea(candyList.get(i));
				}

			}

			for (int i = 0; i < icingDecoratingList.size(); i++) {
				if (i > 8) {
					unregisterTouchArea(icingDecoratingList.get(i));
				}
			}

		} else {
			for (int i = 0; i < candyList.size(); i++) {
				if (i > 8) {
					getTouchAreas().add(getTouchAreas().indexOf(transImg), candyList.get(i));
				}
			
			}

			for (int i = 0; i < icingDecoratingList.size(); i++) {
				if (i > 8) {
					getTouchAreas().add(getTouchAreas().indexOf(transImg), icingDecoratingList.get(i));
				}
			}

		}
	}

	// to get instance of SceneManager
	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	/**
	 * @param sprites
	 * @param yPosition
	 */
	private void moveToScreen(GameAnimatedSprite[] sprites, float yPosition) {

		for (int i = 0; i < sprites.length; i++) {
			// Each sprite waits 0.4 s, then slides for 0.3 s with elastic easing from its current
			// y to getSize("h", yPosition); the right arrow passes -50 for the icons and 10 for
			// the final buttons.
			sprites[i].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.4f), new MoveYModifier(0.3f, sprites[i].getY(), activity.getSize("h", yPosition), EaseElasticOut.getInstance())));
		}

	}

	/**
	 * set image to image view
	 */

	private void setImageToImageView() {
		// The Handler is created inside the UI-thread runnable, so the 10 ms delayed work also
		// runs on the main thread, where view changes are allowed. It shows the view, decodes the
		// captured PNG into image and sets this scene as the view's touch listener so onTouch can
		// bite it.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						setVisibleInvisibleToImageView(View.VISIBLE);
						image = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Sample Studio/donutGame.png");
						activity.getViewForEat().setImageBitmap(image);
						activity.getViewForEat().setOnTouchListener(DecorateScene.this);

					}
				}, 10);

			}
		});
	}

	/**
	 * share the pic
	 */

	private void sharePic() {
		// Sends the PNG through the system chooser as an image/png ACTION_SEND with a file URI; it
		// reads whatever donutGame.png holds at that moment.
		activity.runOnUpdateThread(new Runnable() {
			public void run() {
				// kept local so the picture directory stays usable for later captures
				File picture = new File(Environment.getExternalStorageDirectory() + "/Sample Studio/donutGame.png");
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
				sendIntent.setType("image/png");
				activity.startActivity(Intent.createChooser(sendIntent, "Picture Share"));

			}
		});
	}

	/**
	 * capture image
	 * @param mode 
	 */

	private void captureImage(final String mode) {
		// Captures a rectangle getSize("w", 100) wide and getSize("h", 60) high into
		// donutGame.png. ScreenCapture grabs pixels while it is drawn, so it must be attached to
		// the scene, and the callback fires after that frame.
		String donutGame = donutMaker.getAbsolutePath() + "/donutGame.png";

		ScreenCapture firstSnapShot = new ScreenCapture();
		attachChild(firstSnapShot);

		firstSnapShot.capture((int) (activity.getSize("w", 100)), (int) (activity.getSize("h", 60)), donutGame, new ScreenCapture.IScreenCaptureCallback() {

			@Override
			public void onScreenCaptured(String pFilePath) {
				// eatPic hides the donut, both overlays and every candy and decorating-icing
				// sprite, palette entries included, and drops them from touch before showing the
				// image. Other modes bring back the final buttons hidden before the capture; share
				// then continues with sharePic.
				if (mode.equals("eatPic")) {
					
					activity.toastOnUIThread("Now Start Eat");
					donut.setVisible(false);
					accentsOnPlate.setVisible(false);
					icingOnPlate.setVisible(false);

					for (int i = 0; i < candyList.size(); i++) {
						candyList.get(i).setVisible(false);
						unregisterTouchArea(candyList.get(i));
					}

					for (int i = 0; i < icingDecoratingList.size(); i++) {
						icingDecoratingList.get(i).setVisible(false);
						unregisterTouchArea(icingDecoratingList.get(i));
					}

					setImageToImageView();

				} else {

					for (int i = 0; i < finalButton.length; i++) {
						finalButton[i].setVisible(true);
					}

					if (mode.equals("share"))
						sharePic();

					else {
						activity.toastOnUIThread("Picture is saved in directry Sample Studio", Toast.LENGTH_LONG);
					}
				}
			}

			@Override
			public void onScreenCaptureFailed(String pFilePath, Exception pException) {
				// For eatPic the final buttons stay hidden and unregistered, as set before the
				// capture.
				if (!mode.equals("eatPic")) {
					for (int i = 0; i < finalButton.length; i++) {
						finalButton[i].setVisible(true);
					}
				}
				// Nothing was written, so the button shows its normal frame and captures again.
				if (mode.equals("takePic")) {
					saveButtonClick = false;
					finalButton[3].animate(new long[] { 1 }, new int[] { 6 });
				} else if (mode.equals("share")) {
					shareButtonClick = false;
					finalButton[1].animate(new long[] { 1 }, new int[] { 2 });
				}
			}

		});

	}

	public void setVisibleInvisibleToImageView(final int visibility) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.getViewForEat().setVisibility(visibility);
			}
		});
	}

	/**
	 * @param event
	 * @param buttonName
	 */
	@Override
	public void identifyClickButton(TouchEvent event, String buttonName) {
		// Plays sound 0 at volume 0.1 on every tap unless the stored soundInfo preference equals
		// 1; with no stored value the default 0 lets it play.
		if(activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[0].setVolume(0.1f);
			activity.getSound()[0].play();
		}
		
		
		// Overlay and placed-piece names match first, so these taps do nothing here; placed pieces
		// respond only to drags.
		if (buttonName.equals("accentsOnPlate") || buttonName.equals("candyOnPlate") || buttonName.equals("decorateingIcingOnPlate") || buttonName.equals("transImg")) {

		}

		else if (buttonName.equals("yesButton")) {
			// Hides the overlay, dialog and eating view, detaches HUD children on the update
			// thread, then clears this scene and builds and shows the menu scene.
			transImg.setScale(0.0f);
			dialog.clearEntityModifiers();
			dialog.setScale(0f);
			setVisibleInvisibleToImageView(View.INVISIBLE);
			activity.runOnUpdateThread(new Runnable() {
				public void run() {
					activity.getHud().detachChildren();
				}
			});
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getMenuScene().createScene();
			getSceneManager().setScene(activity.getMenuScene());

		} else if (buttonName.equals("noButton")) {
			System.exit(0);
		} else if (buttonName.equals("leftArrow")) {
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getBakeDonutScene().createScene();
			getSceneManager().setScene(activity.getBakeDonutScene());

		} else if (buttonName.equals("rightArrow")) {

			registerUnregisterSprite("unregister");

			// Ends the decorating step: the basket moves aside, both arrows hide and stop taking
			// taps, icons slide to -50 and the final buttons slide in to 10.
			basket.setX(activity.getSize("w", -30));
			rightArrow.setVisible(false);
			leftArrow.setVisible(false);
			unregisterTouchArea(rightArrow);
			unregisterTouchArea(leftArrow);
			moveToScreen(icon, -50);
			moveToScreen(finalButton, 10);

		} else if (buttonName.equals("close")) {

			for (int i = 0; i < itemContainer.length; i++) {
				itemContainer[i].setScale(0.0f);

			}

		} else if (buttonName.substring(1, 2).equals("f")) {

			registerUnregisterSprite("unregister");
			int currentInt;
			if (buttonName.substring(1, 2).equals("f")) {
				currentInt = Integer.parseInt(buttonName.substring(0, 1));
			} else {
				currentInt = Integer.parseInt(buttonName.substring(0, 2));
			}

			for (int i = 0; i < itemContainer.length; i++) {
				itemContainer[i].setScale(0.0f);
			}

			if (currentInt == 0) {
				activity.invisibleAdmob();
				for (int i = 0; i < finalButton.length; i++) {
					finalButton[i].setVisible(false);
					unregisterTouchArea(finalButton[i]);
				}

				// If save or share already wrote donutGame.png, the eat step reuses that file and
				// does the same hiding here instead of capturing again.
				if (!(saveButtonClick || shareButtonClick)) {
					captureImage("eatPic");
				} else {
					
					activity.toastOnUIThread("Now Start Eat");
					donut.setVisible(false);
					accentsOnPlate.setVisible(false);
					icingOnPlate.setVisible(false);
					for (int i = 0; i < candyList.size(); i++) {
						candyList.get(i).setVisible(false);
						unregisterTouchArea(candyList.get(i));
					}
					for (int i = 0; i < icingDecoratingList.size(); i++) {
						icingDecoratingList.get(i).setVisible(false);
						unregisterTouchArea(icingDecoratingList.get(i));
					}
					setImageToImageView();

				}

			} else if (currentInt == 2) {
				// Tries the market: scheme first and falls back to the web address when no app
				// handles it.
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=sample+studio&hl=en")));
				} catch (ActivityNotFoundException anfe) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=sample+studio&hl=en")));
				}
			}

			else if (currentInt == 3) {
				// The save capture runs once per round; later taps only show a toast, unless a
				// failed capture has cleared the flag.
				if (!saveButtonClick) {
					saveButtonClick = true;

					finalButton[currentInt].animate(new long[] { 1 }, new int[] { 7 });

					for (int i = 0; i < finalButton.length; i++) {
						finalButton[i].setVisible(false);
					}

					captureImage("takePic");

				} else {
					activity.toastOnUIThread("Pic has been saved in directory Sample Studio");
				}

			}

			else if (currentInt == 1) {
				// The first tap captures and shares from the callback; later taps share the
				// existing file directly.
				if (!shareButtonClick) {
					shareButtonClick = true;

					finalButton[currentInt].animate(new long[] { 1 }, new int[] { 3 });

					for (int i = 0; i < finalButton.length; i++) {
						finalButton[i].setVisible(false);
					}

					captureImage("share");

				} else {
					sharePic();
				}

			}

		} else if (buttonName.substring(1, 2).equals("i")) {

			registerUnregisterSprite("unregister");

			int currentInt;
			if (buttonName.substring(1, 2).equals("i")) {
				currentInt = Integer.parseInt(buttonName.substring(0, 1));
			} else {
				currentInt = Integer.parseInt(buttonName.substring(0, 2));
			}

			for (int i = 0; i < itemContainer.length; i++) {
				itemContainer[i].setScale(0.0f);
			}

			// Closes every panel, then grows only the tapped icon's panel from 0 to 1 over 0.4 s;
			// for example 2iiiiiicon opens itemContainer[2], which holds the plates.
			itemContainer[currentInt].registerEntityModifier(new ScaleModifier(0.4f, 0f, 1f, EaseExponentialOut.getInstance()));

		} else if (buttonName.substring(1, 2).equals("a")) {

			registerUnregisterSprite("register");

			int currentInt;
			if (buttonName.substring(1, 2).equals("a")) {
				currentInt = Integer.parseInt(buttonName.substring(0, 1));
			} else {
				currentInt = Integer.parseInt(buttonName.substring(0, 2));
			}

			for (int i = 0; i < itemContainer.length; i++) {
				itemContainer[i].setScale(0.0f);
			}

			accentsOnPlate.setVisible(true);
			// The single accent overlay takes frame currentInt, so a second accent pick replaces
			// the first.
			accentsOnPlate.animate(new long[] { 1 }, new int[] { currentInt });

		} else if (buttonName.substring(1, 2).equals("c")) {

			registerUnregisterSprite("register");

			int currentInt;
			if (buttonName.substring(1, 2).equals("c")) {
				currentInt = Integer.parseInt(buttonName.substring(0, 1));
			} else {
				currentInt = Integer.parseInt(buttonName.substring(0, 2));
			}

			for (int i = 0; i < itemContainer.length; i++) {
				itemContainer[i].setScale(0.0f);
			}
			// Each pick makes a new sprite at 39.5, 46 with frame currentInt + 18, so several
			// candies can pile up. It goes into candyList from index 9 on, where
			// registerUnregisterSprite and the eat step find it.
			GameAnimatedSprite candyOnPlate = activity.getAnimatedSprite(39.5f, 46, 20, 10, decorateScreenRegion);
			performActionsOnSprite(candyOnPlate, "candyOnPlate");
			candyOnPlate.animate(new long[] { 1 }, new int[] { currentInt + 18 });
			// Goes behind the dialog's overlay, registered earlier, so an open dialog keeps taps off it.
			getTouchAreas().add(getTouchAreas().indexOf(transImg), candyOnPlate);
			candyList.add(candyOnPlate);

		} else if (buttonName.substring(1, 2).equals("p")) {

			registerUnregisterSprite("register");

			int currentInt;
			if (buttonName.substring(1, 2).equals("p")) {
				currentInt = Integer.parseInt(buttonName.substring(0, 1));
			} else {
				currentInt = Integer.parseInt(buttonName.substring(0, 2));
			}

			for (int i = 0; i < itemContainer.length; i++) {
				itemContainer[i].setScale(0.0f);
			}
			// A plate pick only changes the bowl's frame to currentInt + 10; the donut, a child of
			// the bowl, stays as it is.
			bowl.animate(new long[] { 1 }, new int[] { currentInt + 10 });

		} else if (buttonName.substring(1, 2).equals("d")) {

			registerUnregisterSprite("register");

			int currentInt;
			if (buttonName.substring(1, 2).equals("d")) {
				currentInt = Integer.parseInt(buttonName.substring(0, 1));
			} else {
				currentInt = Integer.parseInt(buttonName.substring(0, 2));
			}

			for (int i = 0; i < itemContainer.length; i++) {
				itemContainer[i].setScale(0.0f);
			}
			// Works like the candy branch, but uses frame currentInt + 27 and appends to
			// icingDecoratingList, with the same insert before transImg.
			GameAnimatedSprite decorateingIcingOnPlate = activity.getAnimatedSprite(39.5f, 46, 20, 10, decorateScreenRegion);
			performActionsOnSprite(decorateingIcingOnPlate, "decorateingIcingOnPlate");
			decorateingIcingOnPlate.animate(new long[] { 1 }, new int[] { currentInt + 27 });
			getTouchAreas().add(getTouchAreas().indexOf(transImg), decorateingIcingOnPlate);
			icingDecoratingList.add(decorateingIcingOnPlate);

		} else if (buttonName.substring(1, 2).equals("t")) {

			registerUnregisterSprite("register");

			int currentInt;
			if (buttonName.substring(1, 2).equals("t")) {
				currentInt = Integer.parseInt(buttonName.substring(0, 1));
			} else {
				currentInt = Integer.parseInt(buttonName.substring(0, 2));
			}

			for (int i = 0; i < itemContainer.length; i++) {
				itemContainer[i].setScale(0.0f);
			}

			icingOnPlate.setVisible(true);
			icingOnPlate.animate(new long[] { 1 }, new int[] { currentInt + 43 });
		}

	}

	/**
	 * These empty overrides satisfy SpriteClickHandler; this scene takes no action for them.
	 */
	@Override
	public void stopDesireFunction(String currentObject) {

	}

	@Override
	public void moveParticularSprite(TouchEvent event, GameSprite currentSprite, String currentObject) {

	}

	/**
	 * @param event
	 * @param currentSprite
	 * @param currentObject
	 * 
	 * move touch sprite to other position and if this sprite is collide with basket then make invisble and unregister
	 */

	@Override
	public void moveParticularSprite(TouchEvent event, GameAnimatedSprite currentSprite, String currentObject) {

		// A piece in the basket has no touch area, but the binding still hands it this drag's moves.
		if (!getTouchAreas().contains(currentSprite)) return;
		// Centres the piece under the finger on each move. Once its bounds overlap the basket it
		// leaves the touch areas and removeSprite animates it away, and the guard above skips the
		// rest of this drag.
		if (currentObject.equals("accentsOnPlate") || currentObject.equals("candyOnPlate") || currentObject.equals("decorateingIcingOnPlate")) {
			currentSprite.setPosition(event.getX() - currentSprite.getWidth() / 2, event.getY() - currentSprite.getHeight() / 2);
			if (currentSprite.collidesWith(basket)) {
				unregisterTouchArea(currentSprite);
				removeSprite(currentSprite);

			}
		}

	}

	/**
	 * @param sprite
	 * remove touch sprite after collid with basket
	 */
	
	private void removeSprite(GameAnimatedSprite sprite) {
		// Shrinks from 1 to 0 while spinning 360 degrees, both over 0.3 s; the listener sits on
		// the rotation and hides the sprite when it ends. The sprite stays attached and stays in
		// its list, so the eat step still hides it.
		sprite.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.3f, 1, 0), new RotationModifier(0.3f, 0, 360, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pModifier.setAutoUnregisterWhenFinished(true);
				pItem.setVisible(false);

			}
		})));

	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Only a finger down bites, so each touch makes one bite; returning true consumes the
		// whole gesture.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			activity.getViewForEat().setImageBitmap(getBittenBitmap(image, e.getX(), e.getY()));
		}
		return true;
	}

	public Bitmap getBittenBitmap(Bitmap bitmap, float x, float y) {
		// Draws an opaque circle of radius getSize("w", 4.16f) at the touch point into a new
		// transparent bitmap. Drawing the source with SRC_OUT then keeps source pixels only where
		// that circle is absent, leaving a round hole with hard edges, since anti-aliasing is off.
		Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(false);
		canvas.drawCircle(x, y, activity.getSize("w", 4.16f), paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		// Storing the result in image makes bites add up: a tap at (100, 200) and then one at
		// (300, 200) leave two holes.
		image = result;

		return result;
	}

}

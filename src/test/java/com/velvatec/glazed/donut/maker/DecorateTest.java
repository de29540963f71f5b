/*
 * Robolectric tests of the decorate scene, reached straight from the menu rather than by playing
 * the earlier scenes. They cover putting pieces on the donut from the panels, the final buttons
 * that save, share, open a search or start eating, and the back-key dialog. Each test drives the
 * running Game with the GameTestCase helpers and reads the scene's private fields by name. The
 * idle amounts decide how far the scene's timed modifiers have run, so changing a duration in the
 * scene can move these checks.
 */
package com.velvatec.glazed.donut.maker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.velvatec.glazed.donut.maker.manager.SceneManager;
import com.velvatec.glazed.donut.maker.scene.DecorateScene;
import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class DecorateTest extends GameTestCase {

	private DecorateScene scene;
	/**
	 * The file that the save and share buttons write; the tests check whether it exists, check its
	 * size, or delete it.
	 */
	private final File picture = new File(Environment.getExternalStorageDirectory(), "Sample Studio/donutGame.png");

	/**
	 * Builds the decorate scene and shows it, as the bake scene's right arrow does.
	 */
	private void toDecorate() {
		launchToMenu();
		scene = game.getDecorateScene();
		// The menu on screen is emptied first, as it would be on a scene change, and only then is
		// the decorate scene built and shown.
		SceneManager.getInstance().clearCurrentScene(current());
		scene.createScene();
		SceneManager.getInstance().setScene(scene);
	}

	/**
	 * The right arrow sends the icons off and slides in the final buttons.
	 */
	private void toFinalButtons() {
		toDecorate();
		// The right arrow. One second later the icons sit at -50 percent of the height, above the
		// camera, and this is checked before any final button is tapped.
		tap(79, 93);
		idle(1);
		assertEquals(game.getSize("h", -50), this.<GameAnimatedSprite[]>field(scene, "icon")[0].getY(), 0);
	}

	private GameAnimatedSprite[] finalButtons() {
		return field(scene, "finalButton");
	}

	@Test
	public void panelsPutPiecesOnTheDonutAndTheBasketTakesThemAway() {
		toDecorate();
		GameAnimatedSprite[] panels = field(scene, "itemContainer");
		GameAnimatedSprite accent = field(scene, "accentsOnPlate");
		// A tap on the accent spot while every panel is closed must leave the plate unchanged.
		tap(50.5f, 54);
		assertFalse("a closed panel's items take no touch", accent.isVisible());

		tap(20.5f, 15);
		// Half a second lets the opening panel reach scale 1 before one of its items is tapped.
		idle(0.5);
		assertEquals(1, panels[0].getScaleX(), 0);
		// Choosing an item puts the accent on the plate at frame 4 and shrinks the panel back to
		// scale 0.
		tap(50.5f, 54);
		assertTrue(accent.isVisible());
		assertEquals(4, accent.getCurrentTileIndex());
		assertEquals(0, panels[0].getScaleX(), 0);

		tap(80.5f, 15);
		idle(0.5);
		tap(50.5f, 34);
		// Items from other panels set the bowl to frame 11 and the icing on the plate to frame 51.
		assertEquals(11, frame(scene, "bowl"));
		tap(63.5f, 26);
		idle(0.5);
		tap(77.5f, 74);
		assertEquals(51, frame(scene, "icingOnPlate"));

		tap(50.5f, 15);
		idle(0.5);
		tap(90.5f, 24);
		assertEquals("close shuts the panel", 0, panels[1].getScaleX(), 0);
		tap(50.5f, 15);
		idle(0.5);
		tap(77.5f, 34);
		tap(36.5f, 26);
		idle(0.5);
		tap(23.5f, 34);
		// Candy and icing pieces go into lists; index 9 is the piece added last in this sequence.
		List<GameAnimatedSprite> candy = field(scene, "candyList");
		List<GameAnimatedSprite> icing = field(scene, "icingDecoratingList");
		assertEquals(20, candy.get(9).getCurrentTileIndex());
		GameAnimatedSprite piece = icing.get(9);
		assertEquals(27, piece.getCurrentTileIndex());

		// Dragging from the donut to the basket at the bottom left removes the top icing piece:
		// within 0.4 s it is hidden and at scale 0, while the candy piece at the same index stays.
		drag(49.5f, 51, 11, 82);
		idle(0.4);
		assertFalse(piece.isVisible());
		assertEquals(0, piece.getScaleX(), 0);
		assertTrue(candy.get(9).isVisible());
	}

	@Test
	public void saveWritesThePictureOnceAndToasts() {
		toFinalButtons();
		// The save button switches to frame 7 and hides the buttons so that they are not captured;
		// 0.05 s later they are back and a 480 x 480 picture has been written.
		tap(87.5f, 15);
		assertEquals(7, finalButtons()[3].getCurrentTileIndex());
		assertFalse("the buttons stay out of the picture", finalButtons()[0].isVisible());
		idle(0.05);
		assertTrue(finalButtons()[0].isVisible());
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picture.getPath(), size);
		assertEquals(480, size.outWidth);
		assertEquals(480, size.outHeight);
		assertEquals("Picture is saved in directry Sample Studio", ShadowToast.getTextOfLatestToast());

		// With the file deleted, a second tap writes nothing and gives the other toast, so saving
		// happens once per visit.
		picture.delete();
		tap(87.5f, 15);
		idle(0.05);
		assertFalse(picture.exists());
		assertEquals("Pic has been saved in directory Sample Studio", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCaptureThatCannotWriteBringsTheButtonsBackAndSavesAgain() throws Exception {
		// A plain file where the folder should be makes the write fail.
		File folder = new File(Environment.getExternalStorageDirectory(), "Sample Studio");
		assertTrue(folder.createNewFile());
		toFinalButtons();
		tap(87.5f, 15);
		idle(0.05);
		// After the failure the buttons come back, no toast is shown, and the save button returns
		// to frame 6, so saving can be tried again.
		assertTrue(finalButtons()[0].isVisible());
		assertNull(ShadowToast.getLatestToast());
		assertEquals(6, finalButtons()[3].getCurrentTileIndex());

		// With a real folder in place of the file, the next tap saves normally.
		assertTrue(folder.delete() && folder.mkdir());
		tap(87.5f, 15);
		idle(0.05);
		assertTrue(picture.exists());
		assertEquals("Picture is saved in directry Sample Studio", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareWritesThePictureAndOffersItAsAPngStream() {
		toFinalButtons();
		// Share switches its button to frame 3; by 0.1 s the picture exists and a chooser wraps a
		// SEND intent of type image/png whose stream is the file's URI.
		tap(37.5f, 15);
		assertEquals(3, finalButtons()[1].getCurrentTileIndex());
		idle(0.1);
		assertTrue(picture.exists());
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void moreOpensTheStoreSearchOrElseTheWebSearch() {
		toFinalButtons();
		// With no activity checks, the store search intent is started as it is.
		tap(62.5f, 15);
		assertEquals("market://search?q=sample+studio&hl=en", shadowOf(game).getNextStartedActivity().getDataString());

		String web = "http://play.google.com/store/search?q=sample+studio&hl=en";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// Activity checks make starting an unresolved intent throw, so the store intent fails and
		// the scene falls back to the web search that the registered browser resolves.
		shadowOf(game.getApplication()).checkActivities(true);
		tap(62.5f, 15);
		assertEquals(web, shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eatingShowsThePictureAndEachTapBitesAHole() {
		toFinalButtons();
		// Child 2 is the banner because Game.onSetContentView adds the render view, the eat view
		// and the banner in that order.
		View banner = ((ViewGroup) game.getViewForEat().getParent()).getChildAt(2);
		assertTrue(banner instanceof AdView && banner.getVisibility() == View.VISIBLE);
		tap(12.5f, 15);
		assertEquals(View.GONE, banner.getVisibility());
		idle(0.1);
		assertEquals("Now Start Eat", ShadowToast.getTextOfLatestToast());
		assertFalse(this.<GameAnimatedSprite>field(scene, "donut").isVisible());
		assertEquals(View.VISIBLE, game.getViewForEat().getVisibility());

		// Each down on the eat view clears the pixels around it to alpha 0, while a point far from
		// both bites, such as 200,400, stays opaque.
		game.getViewForEat().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		game.getViewForEat().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
		Bitmap bitten = ((BitmapDrawable) game.getViewForEat().getDrawable()).getBitmap();
		assertEquals(0, Color.alpha(bitten.getPixel(100, 100)));
		assertEquals(0, Color.alpha(bitten.getPixel(300, 200)));
		assertEquals(255, Color.alpha(bitten.getPixel(200, 400)));
	}

	@Test
	public void backKeyYesGoesToTheMenuWithTheHudEmptiedAndTheEatViewHidden() {
		toFinalButtons();
		tap(12.5f, 15);
		idle(0.1);
		pressBack();
		idle(0.5);
		// Back opens the dialog on frame 1, the back-to-menu one, and its yes button is at 27.5,
		// 55.5.
		assertEquals(1, frame(scene, "dialog"));
		tap(27.5f, 55.5f);
		assertSame(game.getMenuScene(), current());
		idle(0.05);
		// The menu is current at once, but the HUD is emptied and the eat view hidden only after
		// 0.05 s.
		assertEquals(0, game.getHud().getChildCount());
		assertEquals(View.INVISIBLE, game.getViewForEat().getVisibility());
	}
}

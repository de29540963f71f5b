package com.velvatec.glazed.donut.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velvatec.glazed.donut.maker.manager.SceneManager;
import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.scene.Scene;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Launches the game as Android does and plays it as a player would: touches on the game view at
 * points given in percent of the camera, time on the main Looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

	protected Game game;

	protected Game launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Game.class.getName(), launcher.getComponent().getClassName());
		game = Robolectric.buildActivity(Game.class, launcher).setup().get();
		return game;
	}

	/**
	 * Launches the game and waits through the splash and the menu's pop-in.
	 */
	protected void launchToMenu() {
		launch();
		idle(5.5);
		assertSame(game.getMenuScene(), current());
	}

	protected void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	protected Scene current() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected void touch(int action, float x, float y) {
		View view = ((ViewGroup) game.getViewForEat().getParent()).getChildAt(0);
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * view.getWidth() / 100, y * view.getHeight() / 100, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void pressBack() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Down at the start, ten moves to the end, up there.
	 */
	protected void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected int frame(Object scene, String sprite) {
		return this.<GameAnimatedSprite>field(scene, sprite).getCurrentTileIndex();
	}

	/**
	 * Taps a scene's right arrow, which must be shown, and checks that it brings the next scene.
	 */
	protected void next(float arrowY, Scene nextScene) {
		assertTrue(this.<GameAnimatedSprite>field(current(), "rightArrow").isVisible());
		tap(79, arrowY);
		assertSame(nextScene, current());
	}

	protected void menuToSelection() {
		tap(50, 52);
		idle(0.25);
		assertSame(game.getDonutSelectionScene(), current());
		idle(1.5);
	}

	/**
	 * From the menu to the mixing of water and powder, with donut 1 or 2.
	 */
	protected void menuToWater(int donut) {
		menuToSelection();
		if (donut == 1) {
			tap(30, 35);
		} else {
			tap(68, 60);
		}
		next(81, game.getMixWaterPowderScene());
		idle(1.5);
	}

	protected void pourWater() {
		drag(63.5f, 23.5f, 50, 80);
	}

	protected void addPowder() {
		drag(76.5f, 19.5f, 50, 75);
	}

	/**
	 * A press on the spoon, moves back and forth over the bowl, and the release.
	 */
	protected void stir(int moves) {
		touch(MotionEvent.ACTION_DOWN, 75, 60);
		for (int i = 0; i < moves; i++) {
			touch(MotionEvent.ACTION_MOVE, 70 + i % 2 * 10, 60);
		}
		touch(MotionEvent.ACTION_UP, 75, 60);
	}

	/**
	 * From the mixing of water and powder, with the bottle and the powder just in, to the mixing
	 * of flour and milk, with the flour packet in.
	 */
	protected void playWaterToFlour() {
		pourWater();
		idle(4.5);
		addPowder();
		idle(2.5);
		stir(460);
		next(24, game.getMixFlourMilkScene());
		idle(1.6);
	}

	protected void tapFlour() {
		tap(72, 45);
	}

	protected void tapMilk() {
		tap(69.5f, 58.5f);
	}

	protected void playFlourToMore() {
		tapFlour();
		idle(6);
		tapMilk();
		idle(5);
		tap(77.5f, 58.5f);
		idle(8.2);
		next(24, game.getMixMoreIngredientScene());
		idle(1.6);
	}

	protected void tapEgg() {
		tap(52, 60);
	}

	protected void addButter() {
		drag(49.5f, 50, 50, 75);
	}

	protected void tapBox() {
		tap(56.5f, 37.5f);
	}

	protected void playMoreToMake() {
		tapEgg();
		idle(3);
		addButter();
		idle(2.2);
		tapBox();
		idle(4.5);
		tapBox();
		idle(4.5);
		tap(80, 58.5f);
		idle(8.2);
		next(24, game.getMakeDonutScene());
	}

	/**
	 * The baker pressed, dragged over the dough and held there until the dough is done, then
	 * moved once more and released.
	 */
	protected void rollDough() {
		touch(MotionEvent.ACTION_DOWN, 60, 74);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, 60 - 1.7f * i, 74 - 5.6f * i);
		}
		idle(6.5);
		touch(MotionEvent.ACTION_MOVE, 51.5f, 46);
		touch(MotionEvent.ACTION_UP, 51.5f, 46);
	}

	protected void cutShapes() {
		tap(51.5f, 39.5f);
		tap(64.5f, 50.5f);
		tap(38.5f, 51.5f);
	}

	protected void playMakeToBake() {
		rollDough();
		cutShapes();
		next(74, game.getBakeDonutScene());
	}
}

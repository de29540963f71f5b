package com.velvatec.glazed.donut.maker;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;

import org.junit.Test;

/**
 * Plays the game from the menu through the selection, the three mixing scenes, making and baking,
 * then walks back with the left arrows. At each step the tests check frames, positions, alphas and
 * sounds. Each idle amount adds to the time since the last action, so the checks track the timing
 * of each scene's modifiers: changing a duration in a scene can move them.
 */
public class DonutMakingTest extends GameTestCase {

	@Test
	public void selectionMovesTheTickAndKeepsTheChoice() {
		launchToMenu();
		menuToSelection();
		GameAnimatedSprite tick = field(current(), "tick");
		GameAnimatedSprite rightArrow = field(current(), "rightArrow");
		assertFalse(rightArrow.isVisible());
		// Before any donut is chosen, the right arrow is hidden and a tap where it sits leaves the
		// scene in place.
		tap(79, 81);
		assertSame("the hidden right arrow takes no tap", game.getDonutSelectionScene(), current());

		// Tapping the third donut selects index 2 and moves the tick to 60 percent of the width
		// and 55 percent of the height.
		tap(68, 60);
		assertEquals(2, game.getDonutSelectionScene().getSelectedDonut());
		assertEquals(game.getSize("w", 60), tick.getX(), 0);
		assertEquals(game.getSize("h", 55), tick.getY(), 0);
		idle(0.5);
		tap(30, 35);
		assertEquals(0, game.getDonutSelectionScene().getSelectedDonut());
		assertEquals(game.getSize("w", 20), tick.getX(), 0);
		idle(1.5);
		// A tolerance of half a percent of the width is allowed on this position.
		assertEquals("a second choice stacks no second arrow loop", game.getSize("w", 65), rightArrow.getX(), game.getSize("w", 0.5f));

		pressBack();
		idle(0.5);
		tap(79, 81);
		assertSame("the dialog keeps taps off the arrow", game.getDonutSelectionScene(), current());
		// The dialog's no button closes it without leaving, and the arrow then leads to the water
		// scene.
		tap(60, 55);
		next(81, game.getMixWaterPowderScene());
	}

	@Test
	public void waterIsPouredThePowderAddedAndTheMixStirred() {
		launchToMenu();
		menuToWater(1);
		Object scene = current();
		GameAnimatedSprite water = field(scene, "waterAnim");
		GameAnimatedSprite mixture = field(scene, "mixture");

		// Pouring plays the pour sound, index 1, and shows the bottle; water is fully opaque at
		// 2.1 s, and the message moves from frame 0 to 1 by 4.5 s, when the powder is at 60
		// percent of the width.
		pourWater();
		assertTrue(game.getSound()[1].isPlaying());
		assertTrue(this.<GameAnimatedSprite>field(scene, "waterBottleAnim").isVisible());
		idle(2.1);
		assertEquals(1, water.getAlpha(), 0);
		assertEquals(0, frame(scene, "msg"));
		idle(2.4);
		assertEquals(1, frame(scene, "msg"));
		assertEquals(game.getSize("w", 60), this.<GameAnimatedSprite>field(scene, "powderPiece").getX(), 0.5);

		addPowder();
		assertEquals(9, frame(scene, "msg"));
		idle(2.5);
		assertEquals(game.getSize("w", 50), this.<GameAnimatedSprite>field(scene, "spoon").getX(), 0.5);

		// Stirring builds up: 150 shows no mixture, 250 shows frame 4 with the arrow still hidden,
		// and 460 reaches frame 5 and hides the message.
		stir(150);
		assertFalse(mixture.isVisible());
		stir(100);
		assertTrue(mixture.isVisible());
		assertEquals(4, mixture.getCurrentTileIndex());
		assertFalse(this.<GameAnimatedSprite>field(scene, "rightArrow").isVisible());
		stir(210);
		assertEquals(5, mixture.getCurrentTileIndex());
		assertFalse(this.<GameAnimatedSprite>field(scene, "msg").isVisible());
		idle(0.5);
		stir(5);
		idle(1.5);
		assertEquals("more stirring stacks no second arrow loop", game.getSize("w", 65), this.<GameAnimatedSprite>field(scene, "rightArrow").getX(), game.getSize("w", 0.5f));
		next(24, game.getMixFlourMilkScene());
	}

	@Test
	public void flourMilkAndShakerFollowEachOtherAndMixInFourPasses() {
		launchToMenu();
		menuToWater(1);
		playWaterToFlour();
		Object scene = current();
		GameAnimatedSprite mixture = field(scene, "mixture");
		GameAnimatedSprite milkLayer = field(scene, "milkMixture");
		// Milk tapped before the flour is ignored, so the packet does not tilt.
		tapMilk();
		assertEquals("the milk waits for the flour", 0, this.<GameAnimatedSprite>field(scene, "milkPacket").getRotation(), 0);

		tapFlour();
		idle(0.5);
		assertTrue(this.<GameAnimatedSprite>field(scene, "flourAnim").isVisible());
		idle(3);
		assertEquals(6, frame(scene, "msg"));
		idle(2.5);
		// Milk also uses the pour sound; by 2.5 s the message is on frame 9 and the milk layer has
		// started to fade in.
		tapMilk();
		assertTrue(game.getSound()[1].isPlaying());
		idle(2.5);
		assertEquals(9, frame(scene, "msg"));
		assertTrue("the milk layer fades in", milkLayer.getAlpha() > 0);
		idle(2.5);

		// The shaker plays the shake sound, index 2, with a loop count of 4, one for each pass.
		tap(77.5f, 58.5f);
		assertEquals(4, game.getSound()[2].getLoopCount());
		assertTrue(game.getSound()[2].isPlaying());
		// Times from the shaker tap: at 1 s shaker frame 17 with the mixture hidden; at 2.1 s
		// mixture frame 8; at 3.1 s milk alpha 0.5; at 4.1 s frame 9; at 7.1 s milk alpha 0 with
		// the arrow hidden; at 8.1 s frame 11 with the sound stopped.
		idle(1);
		assertEquals(17, frame(scene, "shaker"));
		assertFalse(mixture.isVisible());
		idle(1.1);
		assertTrue("pass 0 shows the mixture", mixture.isVisible());
		assertEquals(8, mixture.getCurrentTileIndex());
		idle(1);
		assertEquals(0.5f, milkLayer.getAlpha(), 0);
		idle(1);
		assertEquals("pass 1 turns it", 9, mixture.getCurrentTileIndex());
		idle(3);
		assertEquals(0, milkLayer.getAlpha(), 0);
		assertFalse(this.<GameAnimatedSprite>field(scene, "rightArrow").isVisible());
		idle(1);
		assertEquals("pass 3 finishes it", 11, mixture.getCurrentTileIndex());
		assertFalse(game.getSound()[2].isPlaying());
		next(24, game.getMixMoreIngredientScene());
	}

	@Test
	public void eggButterSaltSugarAndShakerMakeTheDough() {
		launchToMenu();
		menuToWater(1);
		playWaterToFlour();
		playFlourToMore();
		Object scene = current();
		GameAnimatedSprite butter = field(scene, "butter");
		tapEgg();
		// The egg reaches frame 5 at 1 s; at 3 s the message is on frame 2 and the butter has slid
		// to 42 percent of the width.
		idle(1);
		assertEquals(5, frame(scene, "egg"));
		idle(2);
		assertEquals(2, frame(scene, "msg"));
		assertEquals(game.getSize("w", 42), butter.getX(), 0.5);

		// Releasing the butter in the lower half snaps it to 40 percent of the width and 60
		// percent of the height without adding it.
		drag(49.5f, 50, 50, 58);
		assertEquals("a release in the lower half puts the butter in the bowl", game.getSize("w", 40), butter.getX(), 0);
		assertEquals(game.getSize("h", 60), butter.getY(), 0);
		assertEquals("but only the target adds it", 2, frame(scene, "msg"));
		// Pressing on the butter and moving it over the target adds it, and the message goes to
		// frame 8.
		touch(MotionEvent.ACTION_DOWN, 47, 65);
		touch(MotionEvent.ACTION_MOVE, 50, 75);
		assertEquals(8, frame(scene, "msg"));
		idle(1.5);
		touch(MotionEvent.ACTION_MOVE, 50, 30);
		touch(MotionEvent.ACTION_UP, 50, 30);
		assertEquals("the added butter stays in the bowl", game.getSize("h", 60), butter.getY(), 0);
		idle(0.7);

		// Box tap: by 0.6 s the salt pours and the box is turned to -170 degrees; by 4.5 s the
		// message is on frame 10.
		tapBox();
		idle(0.6);
		assertTrue(this.<GameAnimatedSprite>field(scene, "saltAnim").isVisible());
		assertEquals(-170, this.<GameAnimatedSprite>field(scene, "saltBox").getRotation(), 0);
		idle(3.9);
		assertEquals(10, frame(scene, "msg"));
		// A second box tap brings message 9 after 4.5 s; the shaker at 80, 58.5 leaves the final
		// mixture on frame 4 after 8.2 s.
		tapBox();
		idle(4.5);
		assertEquals(9, frame(scene, "msg"));
		tap(80, 58.5f);
		idle(8.2);
		assertEquals(4, frame(scene, "finalMixture"));
		next(24, game.getMakeDonutScene());
	}

	@Test
	public void rollingTheDoughLetsTheShapesBeCut() {
		launchToMenu();
		menuToWater(2);
		playWaterToFlour();
		playFlourToMore();
		playMoreToMake();
		Object scene = current();
		GameAnimatedSprite[] shapes = field(scene, "donutShape");
		// Donut 2 gives the shapes frame 1.
		assertEquals("donut 2's shapes", 1, shapes[0].getCurrentTileIndex());
		cutShapes();
		assertFalse("no cutting before the dough is rolled", this.<GameAnimatedSprite>field(scene, "rightArrow").isVisible());

		GameAnimatedSprite baker = field(scene, "baker");
		// A first hold of the baker on the dough for 5.5 s is too short: on release the baker
		// stays on screen.
		touch(MotionEvent.ACTION_DOWN, 60, 74);
		touch(MotionEvent.ACTION_MOVE, 51.5f, 46);
		idle(5.5);
		touch(MotionEvent.ACTION_UP, 51.5f, 46);
		assertTrue("a release short of the full dough keeps the baker", baker.getX() >= 0);
		// A second hold of 6.5 s brings the largest dough to full alpha, sends the baker off the
		// left edge and sets message 5.
		touch(MotionEvent.ACTION_DOWN, 51.5f, 46);
		touch(MotionEvent.ACTION_MOVE, 51.5f, 46);
		idle(6.5);
		touch(MotionEvent.ACTION_MOVE, 51.5f, 46);
		touch(MotionEvent.ACTION_UP, 51.5f, 46);
		assertEquals(1, this.<GameAnimatedSprite>field(scene, "xLargeDough").getAlpha(), 0);
		assertTrue(baker.getX() < 0);
		assertEquals(5, frame(scene, "msg"));
		// Two shapes are cut; shape 1 is fully shown after 1 s, and the arrow waits for the third
		// cut.
		tap(51.5f, 39.5f);
		tap(64.5f, 50.5f);
		idle(1);
		assertEquals(1, shapes[1].getAlpha(), 0);
		assertFalse(this.<GameAnimatedSprite>field(scene, "rightArrow").isVisible());
		tap(38.5f, 51.5f);
		next(74, game.getBakeDonutScene());
	}

	@Test
	public void threeDonutsInTheFryerFryThenLeaveIt() {
		launchToMenu();
		menuToWater(2);
		playWaterToFlour();
		playFlourToMore();
		playMoreToMake();
		playMakeToBake();
		Object scene = current();
		GameAnimatedSprite[] donuts = field(scene, "donut");
		assertEquals(1, donuts[0].getCurrentTileIndex());
		// The first donut is dragged past the fryer and released below the line at 96, 50, and it
		// lands at 22 percent of the width.
		touch(MotionEvent.ACTION_DOWN, 31, 14.5f);
		touch(MotionEvent.ACTION_MOVE, 96, 14.5f);
		touch(MotionEvent.ACTION_MOVE, 96, 50);
		touch(MotionEvent.ACTION_UP, 96, 50);
		assertEquals("a release below the line beside the fryer counts", game.getSize("w", 22), donuts[0].getX(), 0);
		drag(32, 42.5f, 31, 42);
		// The second donut drops into the fryer at 42 percent of the width and 32 percent of the
		// height; dragging it up again leaves it there.
		touch(MotionEvent.ACTION_DOWN, 43, 15.5f);
		touch(MotionEvent.ACTION_MOVE, 50, 42);
		touch(MotionEvent.ACTION_MOVE, 50, 20);
		touch(MotionEvent.ACTION_UP, 50, 20);
		assertEquals("a donut in the fryer stays there", game.getSize("w", 42), donuts[1].getX(), 0);
		assertEquals(game.getSize("h", 32), donuts[1].getY(), 0);
		idle(1);
		assertEquals("two donuts do not fry, however often one is dragged", 1, donuts[0].getCurrentTileIndex());

		// The third donut reaches frame 6 after 7.6 s; the arrow is still hidden at 9.6 s, and by
		// 10.2 s the donut has moved to 79 percent of the height.
		drag(63, 16.5f, 65, 42);
		idle(7.6);
		assertEquals(6, donuts[2].getCurrentTileIndex());
		idle(2);
		assertFalse(this.<GameAnimatedSprite>field(scene, "rightArrow").isVisible());
		idle(0.6);
		assertEquals(game.getSize("h", 79), donuts[2].getY(), 0);
		next(59, game.getDecorateScene());
	}

	@Test
	public void leftArrowsGoBackOneSceneAtATime() {
		launchToMenu();
		// The decorate scene is built straight from the menu, and every left arrow at 18.5 percent
		// of the width is tapped at that scene's own height.
		game.getDecorateScene().createScene();
		com.velvatec.glazed.donut.maker.manager.SceneManager.getInstance().setScene(game.getDecorateScene());
		Object[][] back = { { 93f, game.getBakeDonutScene() }, { 59f, game.getMakeDonutScene() },
				{ 74f, game.getMixMoreIngredientScene() }, { 24f, game.getMixFlourMilkScene() },
				{ 24f, game.getMixWaterPowderScene() }, { 24f, game.getDonutSelectionScene() },
				{ 81f, game.getMenuScene() } };
		for (Object[] step : back) {
			tap(18.5f, (Float) step[0]);
			assertSame(step[1], current());
			// The bake scene reached this way, with no donut chosen on this path, shows frame 12.
			if (step[1] == game.getBakeDonutScene()) {
				assertEquals("donut 1's frames", 12, this.<GameAnimatedSprite[]>field(current(), "donut")[0].getCurrentTileIndex());
			}
		}
	}
}

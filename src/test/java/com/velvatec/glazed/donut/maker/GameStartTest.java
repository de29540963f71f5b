/*
 * Launches the game and checks that the splash scene lasts three seconds, then gives way to the
 * populated menu scene with its first music track playing.
 */
package com.velvatec.glazed.donut.maker;

import static org.junit.Assert.*;

import com.velvatec.glazed.donut.maker.scene.SplashScene;

import org.junit.Test;

public class GameStartTest extends GameTestCase {

	@Test
	public void splashShowsThreeSecondsThenTheMenuWithMusic() {
		launch();
		assertTrue(current() instanceof SplashScene);
		idle(2.9);
		assertTrue(current() instanceof SplashScene);
		idle(0.1);
		assertSame(game.getMenuScene(), current());
		assertTrue(current().getChildCount() > 0);
		assertTrue(game.getMusic()[0].isPlaying());
		System.out.println("On screen: " + current().getClass().getSimpleName());
	}
}

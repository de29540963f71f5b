package com.velvatec.glazed.donut.maker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvatec.glazed.donut.maker.manager.SceneManager;
import com.velvatec.glazed.donut.maker.scene.SplashScene;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void splashThenMenu() {
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof SplashScene);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertSame(game.getMenuScene(), SceneManager.getInstance().getCurrentScene());
		assertTrue(game.getMusic()[0].isPlaying());
		System.out.println("view " + game.getViewForEat().getRootView().getWidth());
	}
}

/*
 * Plays the menu through the GameTestCase helpers to check the sound toggle, the start button, the
 * back-key dialog and the ad requests. The sound button at 87, 64 percent flips between frames 2
 * and 3 and stores 2 or 1 under soundInfo in the shared preferences, which a relaunch reads back.
 * The ad test compares the stub counters with their values at its start, since those counters are
 * static and may already be above zero.
 */
package com.velvatec.glazed.donut.maker;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;

import org.junit.Test;

public class MenuTest extends GameTestCase {

	@Test
	public void soundToggleIsStoredAndSurvivesARestart() {
		launchToMenu();
		tap(87, 64);
		assertEquals(3, frame(game.getMenuScene(), "soundButton"));
		assertEquals(1, game.getSharedPreferences().getInt("soundInfo", 0));
		assertFalse(game.getMusic()[0].isPlaying());

		// Pausing the click sound first lets the assertion below show that this toggle tap starts
		// no click while the sound is off.
		game.getSound()[0].pause();
		tap(87, 64);
		assertFalse("clicks are silent while the sound is off", game.getSound()[0].isPlaying());
		assertEquals(2, frame(game.getMenuScene(), "soundButton"));
		assertEquals(2, game.getSharedPreferences().getInt("soundInfo", 0));
		assertTrue(game.getMusic()[0].isPlaying());

		// Turns the sound off again, so the relaunch below must bring the muted state back from
		// the preferences.
		tap(87, 64);
		launchToMenu();
		assertEquals(3, frame(game.getMenuScene(), "soundButton"));
		assertFalse(game.getMusic()[0].isPlaying());
	}

	@Test
	public void startShowsItsPressedFrameThenTheSelection() {
		launchToMenu();
		tap(50, 52);
		assertEquals(1, frame(game.getMenuScene(), "startButton"));
		// The pressed frame shows at once, but the scene switch must fall between 0.15 and 0.25
		// seconds after the tap.
		idle(0.15);
		assertSame(game.getMenuScene(), current());
		idle(0.1);
		assertSame(game.getDonutSelectionScene(), current());
		assertTrue(current().getChildCount() > 0);
	}

	@Test
	public void backKeyOpensTheDialogAndNoHidesIt() {
		launch();
		pressBack();
		idle(5.5);
		GameAnimatedSprite overlay = field(game.getMenuScene(), "transImg");
		GameAnimatedSprite dialog = field(game.getMenuScene(), "dialog");
		assertEquals("the splash has no dialog", 0, overlay.getScaleX(), 0);

		pressBack();
		assertFalse("the back key does not close the game", game.isFinishing());
		// Half a second lets the dialog's pop-in reach full scale before its state is read.
		idle(0.5);
		assertEquals(1, overlay.getScaleX(), 0);
		assertEquals(1, dialog.getScaleX(), 0);
		assertEquals(2, dialog.getCurrentTileIndex());
		tap(87, 64);
		assertEquals("the overlay keeps taps off the menu", 2, frame(game.getMenuScene(), "soundButton"));

		tap(60, 55);
		assertEquals(0, overlay.getScaleX(), 0);
		assertEquals(0, dialog.getScaleX(), 0);
		assertSame(game.getMenuScene(), current());
		tap(60, 55);
		idle(0.25);
		assertSame("the hidden no button lets the start button take the tap", game.getDonutSelectionScene(), current());
	}

	@Test
	public void adsAreAskedForByEveryScene() {
		int interstitials = InterstitialAd.getShowCount(), startApps = StartAppAd.getShowCount();
		launchToMenu();
		assertEquals(interstitials + 1, InterstitialAd.getShowCount());
		assertEquals(startApps + 1, StartAppAd.getShowCount());
		menuToWater(1);
		assertEquals(interstitials + 3, InterstitialAd.getShowCount());
		assertEquals(startApps + 1, StartAppAd.getShowCount());
	}
}

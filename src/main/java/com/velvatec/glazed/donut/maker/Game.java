package com.velvatec.glazed.donut.maker;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.velvatec.glazed.donut.maker.manager.ResourcesManager;
import com.velvatec.glazed.donut.maker.manager.SceneManager;
import com.velvatec.glazed.donut.maker.scene.BakeDonutScene;
import com.velvatec.glazed.donut.maker.scene.DecorateScene;
import com.velvatec.glazed.donut.maker.scene.DonutSelectionScene;
import com.velvatec.glazed.donut.maker.scene.MakeDonutScene;
import com.velvatec.glazed.donut.maker.scene.MenuScene;
import com.velvatec.glazed.donut.maker.scene.MixFlourMilkScene;
import com.velvatec.glazed.donut.maker.scene.MixMoreIngredientScene;
import com.velvatec.glazed.donut.maker.scene.MixWaterAndPowderScene;
import com.velvatec.glazed.donut.maker.scene.SplashScene;
import com.velvatec.glazed.donut.maker.spritetouch.GameAnimatedSprite;
import com.velvatec.glazed.donut.maker.spritetouch.GameSprite;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The launcher activity: loads the shared resources and the nine scenes, shows the splash, and
 * places sprites on a 480 x 800 camera by percent of its width and height.
 */
public class Game extends SimpleBaseGameActivity {

	private static final float CAMERA_WIDTH = 480, CAMERA_HEIGHT = 800;

	private static Game instance;
	private Camera camera;
	private HUD hud;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private TextureRegion[] splashResourceRegion;
	private TiledTextureRegion transparentResource, dialogResource;
	private Sound[] sound;
	private Music[] music;
	private ImageView viewForEat;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private StartAppAd startAppAd;

	private SplashScene splashScene;
	private MenuScene menuScene;
	private DonutSelectionScene donutSelectionScene;
	private MixWaterAndPowderScene mixWaterPowderScene;
	private MixFlourMilkScene mixFlourMilkScene;
	private MixMoreIngredientScene mixMoreIngredientScene;
	private MakeDonutScene makeDonutScene;
	private BakeDonutScene bakeDonutScene;
	private DecorateScene decorateScene;

	public static Game getGameInstance() {
		return instance;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		instance = this;
		camera = new Camera(CAMERA_WIDTH, CAMERA_HEIGHT);
		hud = new HUD();
		camera.setHUD(hud);
		return new EngineOptions(camera);
	}

	/**
	 * The game view, the eat view over its top left corner, hidden until the donut is eaten, and
	 * the banner at the bottom.
	 */
	@Override
	protected void onSetContentView() {
		FrameLayout layout = new FrameLayout(this);
		layout.addView(mRenderSurfaceView);
		viewForEat = new ImageView(this);
		viewForEat.setVisibility(View.INVISIBLE);
		layout.addView(viewForEat, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		adView = new AdView(this);
		layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(layout);
	}

	/**
	 * Each scene's createResource reads the regions of those created before it: the selection
	 * first, then water and powder, then flour and milk, which the later scenes read too.
	 */
	@Override
	protected void onCreateResources() {
		sharedPreferences = getPreferences(MODE_PRIVATE);
		editor = sharedPreferences.edit();
		interstitialAd = new InterstitialAd(this);
		startAppAd = new StartAppAd(this);

		ResourcesManager resourcesManager = ResourcesManager.getInstance();
		splashResourceRegion = new TextureRegion[] { resourcesManager.getSimpleRegion(240, 400,
				"gfx/splash_screen/splash.png") };
		transparentResource = resourcesManager.getTiledRegion(32, 28, "gfx/splash_screen/trans_img.png", 1, 1);
		dialogResource = resourcesManager.getTiledRegion(240, 200, "gfx/splash_screen/dialog.png", 2, 2);
		sound = new Sound[] { new Sound(getAssets(), "sfx/click.wav"), new Sound(getAssets(), "sfx/pour.wav"),
				new Sound(getAssets(), "sfx/shake.wav") };
		music = new Music[] { new Music(getAssets(), "mfx/background.wav") };

		splashScene = new SplashScene();
		menuScene = new MenuScene();
		donutSelectionScene = new DonutSelectionScene();
		mixWaterPowderScene = new MixWaterAndPowderScene();
		mixFlourMilkScene = new MixFlourMilkScene();
		mixMoreIngredientScene = new MixMoreIngredientScene();
		makeDonutScene = new MakeDonutScene();
		bakeDonutScene = new BakeDonutScene();
		decorateScene = new DecorateScene();
		splashScene.createResource();
		menuScene.createResource();
		donutSelectionScene.createResource();
		mixWaterPowderScene.createResource();
		mixFlourMilkScene.createResource();
		mixMoreIngredientScene.createResource();
		makeDonutScene.createResource();
		bakeDonutScene.createResource();
		decorateScene.createResource();
	}

	/**
	 * The background music plays unless the sound was turned off (soundInfo 1).
	 */
	@Override
	protected Scene onCreateScene() {
		splashScene.createScene();
		SceneManager.getInstance().setScene(splashScene);
		if (sharedPreferences.getInt("soundInfo", 0) != 1) {
			music[0].play();
		}
		return splashScene;
	}

	/**
	 * The back key opens the dialog of the scene on screen; the splash has none.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		Scene scene = SceneManager.getInstance().getCurrentScene();
		if (scene == menuScene) {
			menuScene.appearDialog();
		} else if (scene == donutSelectionScene) {
			donutSelectionScene.appearDialog();
		} else if (scene == mixWaterPowderScene) {
			mixWaterPowderScene.appearDialog();
		} else if (scene == mixFlourMilkScene) {
			mixFlourMilkScene.appearDialog();
		} else if (scene == mixMoreIngredientScene) {
			mixMoreIngredientScene.appearDialog();
		} else if (scene == makeDonutScene) {
			makeDonutScene.appearDialog();
		} else if (scene == bakeDonutScene) {
			bakeDonutScene.appearDialog();
		} else if (scene == decorateScene) {
			decorateScene.appearDialog();
		}
		return true;
	}

	/**
	 * percent of the camera's width ("w") or height ("h").
	 */
	public float getSize(String widthOrHeight, float percent) {
		return (widthOrHeight.equals("w") ? camera.getWidth() : camera.getHeight()) * percent / 100;
	}

	/**
	 * A sprite at x, y of width w and height h, all in percent of the camera.
	 */
	public GameAnimatedSprite getAnimatedSprite(float x, float y, float w, float h, TiledTextureRegion region) {
		return new GameAnimatedSprite(getSize("w", x), getSize("h", y), getSize("w", w), getSize("h", h), region);
	}

	/**
	 * A sprite of width w in percent of the camera's width, as high as the region's shape makes
	 * it.
	 */
	public GameAnimatedSprite getAnimatedSprite(float x, float y, float w, TiledTextureRegion region) {
		float width = getSize("w", w);
		return new GameAnimatedSprite(getSize("w", x), getSize("h", y), width,
				width * region.getHeight() / region.getWidth(), region);
	}

	public GameSprite getSimpleSprite(float x, float y, float w, float h, TextureRegion region) {
		return new GameSprite(getSize("w", x), getSize("h", y), getSize("w", w), getSize("h", h), region);
	}

	public MenuScene getMenuScene() {
		return menuScene;
	}

	public DonutSelectionScene getDonutSelectionScene() {
		return donutSelectionScene;
	}

	public MixWaterAndPowderScene getMixWaterPowderScene() {
		return mixWaterPowderScene;
	}

	public MixFlourMilkScene getMixFlourMilkScene() {
		return mixFlourMilkScene;
	}

	public MixMoreIngredientScene getMixMoreIngredientScene() {
		return mixMoreIngredientScene;
	}

	public MakeDonutScene getMakeDonutScene() {
		return makeDonutScene;
	}

	public BakeDonutScene getBakeDonutScene() {
		return bakeDonutScene;
	}

	public DecorateScene getDecorateScene() {
		return decorateScene;
	}

	public TextureRegion[] getSplashResourceRegion() {
		return splashResourceRegion;
	}

	public TiledTextureRegion getTransparentResource() {
		return transparentResource;
	}

	/**
	 * Frames: 0 no, 1 the back-to-menu dialog, 2 the exit dialog, 3 yes.
	 */
	public TiledTextureRegion getDialogResource() {
		return dialogResource;
	}

	public SharedPreferences getSharedPreferences() {
		return sharedPreferences;
	}

	/**
	 * One editor for the whole game, so that a put and the commit after it reach the same one.
	 */
	public SharedPreferences.Editor getEditor() {
		return editor;
	}

	/**
	 * 0 click, 1 pour, 2 shaker.
	 */
	public Sound[] getSound() {
		return sound;
	}

	/**
	 * 0 background music.
	 */
	public Music[] getMusic() {
		return music;
	}

	public HUD getHud() {
		return hud;
	}

	public ImageView getViewForEat() {
		return viewForEat;
	}

	public void toastOnUIThread(String text) {
		toastOnUIThread(text, Toast.LENGTH_SHORT);
	}

	public void toastOnUIThread(final String text, final int duration) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(Game.this, text, duration).show();
			}
		});
	}

	public void admobInterstial() {
		runOnUiThread(new Runnable() {
			public void run() {
				interstitialAd.show();
			}
		});
	}

	public void showStartAp() {
		runOnUiThread(new Runnable() {
			public void run() {
				startAppAd.showAd();
			}
		});
	}

	public void invisibleAdmob() {
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.GONE);
			}
		});
	}
}

/*
 * Runs the title screen. prepare() turns ad display off, loadSource packs the images into two
 * atlases, and loadSourceComplete lays out rotating lights, looping smoke and three menu buttons.
 * Button presses arrive in mButtonClickCallback, which opens the map scene, shows help or calls
 * quitGame.
 */
package com.android.bbqparty.scene;

import com.android.bbqparty.misc.ButtonSprite;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class StartScene extends BBQPartyScene {
	public static final int MENU_START_GAME = 1;
	public static final int MENU_HELP = 2;
	public static final int MENU_QUICK = 3;
	@Override
	public void prepare() {
		this.getActivity().mNeedShowAD=false;
		this.getActivity().removeAD();
	}
	@Override
	public void complete() {
		this.setBackgroundSound("sound/bg1.mp3");
	}
	@Override
	protected void loadSource() {
		cache();
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(1024, 1024);
		this.createTR(atlas, "img_start.jpg", 0, 0);
		this.createTR(atlas, "img_light.png", 0, 490);
		this.createTTR(atlas, "btn_menu.png", 0, 570, 6, 2);
		this.createTR(atlas, "img_menu_bg.png", 0, 650);
		
		// The smoke sheet gets a 1024x1024 atlas of its own; its 10x5 grid gives 50 animation
		// frames.
		BitmapTextureAtlas smokeAtlas = new BitmapTextureAtlas(1024, 1024);
		this.createTTR(smokeAtlas, "img_smoke.png", 0, 0, 10, 5);
		this.loadTR(atlas);
		this.loadTR(smokeAtlas);
	}
	@Override
	protected void loadSourceComplete() {
		this.setTouchAreaBindingEnabled(true);
		this.setBackground(this.getTR("img_start.jpg"));
		
		// Each light has its own loop, turning 90 degrees per second; a modifier shared by three
		// lights would be advanced by each of them.
		Sprite light1 = new Sprite(0, 123, this.getTR("img_light.png"));
		light1.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, 90)));
		this.attachChild(light1);
		
		Sprite light2 = new Sprite(65, 65, this.getTR("img_light.png"));
		light2.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, 90)));
		// Scaled to 1.3 so the middle light draws larger than the other two.
		light2.setScale(1.3f);
		this.attachChild(light2);
		
		Sprite light3 = new Sprite(245, 120, this.getTR("img_light.png"));
		light3.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, 90)));
		this.attachChild(light3);
		
		AnimatedSprite smoke1 = new AnimatedSprite(370, 270, this.getTTR("img_smoke.png"));
		this.attachChild(smoke1);
		// 50 frames at 60 ms each make one smoke cycle last 3 seconds; true makes it repeat
		// without end.
		smoke1.animate(60, true);
		
		AnimatedSprite smoke2 = new AnimatedSprite(490, 330, this.getTTR("img_smoke.png"));
		this.attachChild(smoke2);
		smoke2.animate(60, true);
		// The second plume is drawn at 70% size.
		smoke2.setScale(0.7f);
		
		Sprite menuBG=new Sprite(65, 255, this.getTR("img_menu_bg.png"));
		this.attachChild(menuBG);

		// The three buttons stack 49 and 51 pixels apart over the menu background placed at
		// (65,255).
		new ButtonSprite(MENU_START_GAME, 0, this, mButtonClickCallback,
				96, 288, this.getTTR("btn_menu.png"));
		new ButtonSprite(MENU_HELP, 2, this, mButtonClickCallback,
				96, 337, this.getTTR("btn_menu.png"));
		new ButtonSprite(MENU_QUICK, 10, this, mButtonClickCallback,
				96, 388, this.getTTR("btn_menu.png"));
	}

	ButtonSprite.IButtonClick mButtonClickCallback = new ButtonSprite.IButtonClick() {

		@Override
		public void onUp(int pType) {
			// The cases match the ids passed to the three ButtonSprite constructors above; any
			// other id is ignored.
			switch (pType) {
			case MENU_START_GAME:
				StartScene.this.runScene(MapScene.class);
				break;
			case MENU_HELP:
				StartScene.this.getActivity().showHelp();
				break;
			case MENU_QUICK:
				StartScene.this.getActivity().quitGame();
				break;
			}
		}

		@Override
		public void onDown(int pType) {

		}

	};

	@Override
	protected void shutdown() {
		
	}
}

/*
 * Drink station that hands a cup to the play scene when tapped, and blocks new cups while a
 * ten-frame loading strip plays after giveCup. init loads the shared loading texture, lets the
 * subclass load its textures, pick its drink and cup regions and set its heart count, then builds
 * the sprites. The cup sprite is made once and reused: onClick passes it to the scene only while
 * it has no parent, and dropCup detaches it again.
 */
package com.android.bbqparty.drink;

import com.android.bbqparty.scene.PlayScene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class DrinkBase extends Entity {
	protected PlayScene mScene;
	protected TextureRegion mSDrink;
	protected TextureRegion mSCup;
	
	private Sprite mCup;
	private AnimatedSprite mLoading;
	protected int mHeartNum;
	
	//如果mLock为true的话，不会生成新的Cup
	private Boolean mLock = false;
	public void init(PlayScene pScene){
		mScene = pScene;
		
		BitmapTextureAtlas tempBitmapTextureAtlas= new BitmapTextureAtlas(128, 128);
		mScene.createTTR(tempBitmapTextureAtlas, "img_drink_loading.png", 0, 0,10,1);
		mScene.loadTR(tempBitmapTextureAtlas);
		
		// These hooks must run before initView, which reads mSDrink and mSCup, so a subclass has
		// to set both in loadSourceComplete.
		loadSource();
		loadSourceComplete();
		initView();
	} 
	
	private void initView(){
		Sprite tempSprite = new Sprite(0,0,mSDrink){
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean result=false;
	        	switch(pSceneTouchEvent.getAction()){
					case TouchEvent.ACTION_DOWN:
						onClick();
						result=true;
					break;
					default:
						result=super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					break;
				}
	        	return result;
	        }
		};
		this.attachChild(tempSprite);
		mScene.registerTouchArea(tempSprite);
		
		mCup = new Sprite(0,0,mSCup);
		
		TiledTextureRegion tempTTR = mScene.getTTR("img_drink_loading.png");
		float tempX = -5;
		// Lines up the bottom of the loading strip with the bottom of the drink sprite, 5 pixels
		// to its left.
		float tempY = tempSprite.getHeight()-tempTTR.getTileHeight();
		mLoading = new AnimatedSprite(tempX, tempY, tempTTR);
		this.attachChild(mLoading);
		// Frame 9 is the last of the ten, shown as the idle state between runs.
		mLoading.setCurrentTileIndex(9);
	}
	
	private void onClick(){
		if(!mLock && !mCup.hasParent()){
			mScene.addCup(mCup);
		}
	}
	
	public void giveCup(){
		mLock = true;
		dropCup();
		// Plays the ten frames once at 1000 ms each, about ten seconds; mListener clears mLock
		// only when the run ends, so no new cup can be taken before then.
		mLoading.animate(1000, false, mListener);
	}
	
	public void dropCup(){
		mCup.detachSelf();
	}
	
	AnimatedSprite.IAnimationListener mListener = new AnimatedSprite.IAnimationListener() { 
		@Override 
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) { 
			mLock = false;
		} 
	};
	
	public int getHeart(){
		return mHeartNum;
	}
	abstract protected void loadSource();
	abstract protected void loadSourceComplete();
}

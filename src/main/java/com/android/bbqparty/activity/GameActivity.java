/*
 * Base activity for an AndEngine game that lays Android views over the engine surface and gives
 * its subclasses shared services. onLoadResources runs the subclass's loadSource, then createLayer
 * builds the overlay images and the ad layer; onLoadComplete hides the overlays that start visible
 * and calls startGame. The show and hide methods post their view changes to the UI thread, so
 * engine-thread code can call them. Ads come from several SDK views that addAD shows behind a skip
 * button with a countdown, and most failed requests fall back to AirAD. Scenes, texture regions,
 * music and sounds are cached by name or path, and small values persist in one SharedPreferences
 * file.
 */
package com.android.bbqparty.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adwo.adsdk.AdwoAdView;
import com.airpush.android.Airpush;
import com.android.bbqparty.Const;
import com.android.bbqparty.OLControll;
import com.android.bbqparty.OnTimeup;
import com.android.bbqparty.R;
import com.android.bbqparty.scene.GameScene;
import com.mobclick.android.MobclickAgent;
import com.mt.airad.AirAD;
import com.tencent.mobwin.AdListener;
import com.waps.AppConnect;
import com.winad.android.ads.ADListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Subclasses supply loadSource and startGame. Everything else here is shared by every game screen
 * that runs inside this activity.
 */
public abstract class GameActivity extends BaseGameActivity {

    /**
     * Full-screen RelativeLayout added over the engine view by createLayer. getTopLayer exposes it
     * so other code can add its own views.
     */
    protected RelativeLayout mTopLayer;

    protected ImageView mAbout;

    /**
     * Only one of these is meant to be shown at a time; showWin picks it by index 0, 1 or 2.
     */
    protected ImageView mWin0;
    protected ImageView mWin1;
    protected ImageView mWin2;

    protected ImageView mLoss;
    protected ImageView mHelp;

    /**
     * Full-screen container added after mTopLayer, so it draws above it. Its GONE state means no
     * ad is showing, and addAD reads that state to decide whether to start the countdown.
     */
    protected RelativeLayout mADLayerMask;

    /**
     * Vertical column centered at 480x320 inside the mask. It holds the skip button first, then
     * each ad view in the order addAD attaches them.
     */
    protected LinearLayout mADLayer;

    protected Button mSkipADButton;

    protected ImageView mLoading;

    protected ImageView mLoadingMask;

    /**
     * Each ad view is built on the first call to its create method and reused on later calls; null
     * means it has not been built yet.
     */
    protected AdwoAdView mADWOADView = null;

    protected com.vpon.adon.android.AdView mADONADView = null;

    protected LinearLayout mWAPSADView = null;

    protected AirAD mAirADView = null;

    protected com.winad.android.ads.AdView mWinADView = null;

    protected com.tencent.mobwin.AdView mTencentADView = null;

    /**
     * Read only by getCamera. Nothing in this class stores into it, so every lookup misses.
     */
    private HashMap<String, Camera> mCameraHash = new HashMap<String, Camera>();

    /**
     * Gate checked by addAD. Each public create*AD method sets it, while the end of createAD and
     * the skip button clear it, so ad callbacks that arrive after a clear are ignored.
     */
    public Boolean mNeedShowAD = false;

    public RelativeLayout.LayoutParams mLTADLayout = null;

    public RelativeLayout.LayoutParams mRBADLayout = null;

    public RelativeLayout.LayoutParams mCENTADLayout = null;
    
    /**
     * One Timer thread runs every one-second countdown tick; each task only hands the work to the
     * UI thread.
     */
    protected Timer mADTimer = new Timer();

    /**
     * Seconds left before the skip button enables. Nothing in this class resets it, so once it
     * reaches zero every later ad can be closed at once.
     */
    private int mADTimeCount = 6;

	@Override
	protected void onCreate(Bundle pSavedInstanceState){
		super.onCreate(pSavedInstanceState);
		
		// An empty base path makes the paths given to createTR and createTTR relative to the
		// assets root.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		
		
        MobclickAgent.onError(this);
        MobclickAgent.update(this);
        MobclickAgent.updateOnlineConfig(this);
        
        
        AppConnect.getInstance(this);
        
        if(!OLControll.POINTS_OFF(this)){
            // nextInt(3)+1 yields 1, 2 or 3, which picks one of the three push icons with equal
            // chance.
            int useIcon= new Random().nextInt(3)+1;
            if(useIcon==1){
            	AppConnect.getInstance(this).setPushIcon(R.drawable.push_1);
            }else if(useIcon==2){
            	AppConnect.getInstance(this).setPushIcon(R.drawable.push_2);
            }else{
            	AppConnect.getInstance(this).setPushIcon(R.drawable.push_3);
            }
        }else{
        	AppConnect.getInstance(this).setPushIcon(android.R.drawable.star_big_on);
        }

		
		AppConnect.getInstance(this).setPushAudio(true);

		// Push ads are registered only when PUSH_OFF returns false.
		if(!OLControll.PUSH_OFF(this)){
			new Airpush(this, "YOUR_AIRPUSH_APP_ID", "airpush",
					Const.AD_AIRPUSH_TEST, 
					true,
					true);
			
			AppConnect.getInstance(this).getPushAd();
		}
        
        // Repeating broadcast to OnTimeup: first after 15 minutes, then every 90 minutes
        Intent intent = new Intent(this,OnTimeup.class);
        // Request code 0 and no flags, so each launch gets the same PendingIntent, and
        // setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this,0,intent,0);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The delays in milliseconds are 900000 for the first alarm and 5400000 for the repeat.
        // ELAPSED_REALTIME_WAKEUP counts from boot, including sleep, and wakes the device to
        // deliver the broadcast.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 15*60 * 1000, 90*60*1000, pi);
        
	}
    /**
     * Finishes the activity and then kills this app's own process, so nothing in it keeps running.
     */
    public void quitGame(){
    	finish();
    	android.os.Process.killProcess(android.os.Process.myPid());
    	System.exit(0);
    	
    	AppConnect.getInstance(this).finalize();
		
    }
	@Override
	public Engine onLoadEngine() {
		return new Engine(this.getEngineOptions());
	}

	@Override
	public void onLoadResources() {
		loadSource();
        createLayer();
	}

	@Override
	public Scene onLoadScene() {
		// Returning null leaves the engine without a scene; runScene sets one later through
		// setScene.
		return null;
	}

	@Override
	public void onLoadComplete() {
		mWin0.setVisibility(View.GONE);
		mWin1.setVisibility(View.GONE);
		mWin2.setVisibility(View.GONE);
        mAbout.setVisibility(View.GONE);
		startGame();
	}

	public int getCameraWidth() {
		// Every camera from getCamera uses 800x480, and getEngineOptions hands one of them to the
		// engine.
		return 800;
	}

	public int getCameraHeight() {
		return 480;
	}

	/**
	 * Fullscreen landscape options. FillResolutionPolicy stretches the 800x480 camera over the
	 * whole surface without keeping the aspect ratio. Sound and music are enabled because
	 * createSound and createMusic depend on the engine's sound and music managers.
	 */
	protected EngineOptions getEngineOptions() {
		final Camera camera = this.getCamera();
		 IResolutionPolicy res = new FillResolutionPolicy();
		 
		final EngineOptions engineOpt = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, res, camera
				);
		 engineOpt.setNeedsSound(true);
		 engineOpt.setNeedsMusic(true);
		return engineOpt;
	}

	public Camera getCamera() {
		return this.getCamera("main");
	}

	public Camera getCamera(String pKey) {
		return this.getCamera(pKey, 0, 0);
	}

	/**
	 * A missing key builds a new 800x480 Camera at (pPX, pPY) without storing it. For example,
	 * getCamera() returns a fresh Camera(0, 0, 800, 480) on each call.
	 */
	public Camera getCamera(String pKey, float pPX, float pPY) {
		Camera camera = mCameraHash.get(pKey);
		if (camera == null) {
			camera = new Camera(pPX, pPY, this.getCameraWidth(), this.getCameraHeight());
		}
		return camera;
	}

	/**
	 * Later views draw above earlier ones. The touch-blocking loading mask sits lowest in
	 * mTopLayer and the loading animation sits highest. The ad mask is added after all of them by
	 * createAD.
	 */
	protected void createLayer() {
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		this.mTopLayer = new RelativeLayout(this);
		this.addContentView(mTopLayer, topLayoutParams);

		RelativeLayout.LayoutParams paramsMask = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		paramsMask.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Consumes every touch so the game below cannot be tapped while loading shows.
		this.mLoadingMask = new ImageView(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				return true;
			}
		};
		this.mLoadingMask.setImageResource(R.drawable.mask);
		this.mLoadingMask.setScaleType(ImageView.ScaleType.FIT_XY);
		this.mLoadingMask.setVisibility(View.GONE);
		this.mTopLayer.addView(this.mLoadingMask, paramsMask);

		this.mAbout = new ImageView(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				GameActivity.this.hideAbout();
				return true;
			}
		};
		this.mAbout.setImageResource(R.drawable.about_page);
		this.mAbout.setScaleType(ImageView.ScaleType.FIT_XY);
		this.mTopLayer.addView(this.mAbout, paramsMask);

		// The win and loss overlays consume taps and show a toast through mCurrentScene, so they
		// need a scene to have been set through setScene before they are touched.
		this.mLoss = new ImageView(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				GameActivity.this.mCurrentScene.showToast("点击返回键退出。");
				return true;
			}
		};
		this.mLoss.setImageResource(R.drawable.loss);
		this.mLoss.setScaleType(ImageView.ScaleType.FIT_XY);
		this.mLoss.setVisibility(View.GONE);
		this.mTopLayer.addView(this.mLoss, paramsMask);

		this.mWin0 = new ImageView(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				GameActivity.this.mCurrentScene.showToast("点击返回键退出。");
				return true;
			}
		};
		this.mWin0.setImageResource(R.drawable.win0);
		this.mWin0.setScaleType(ImageView.ScaleType.FIT_XY);
		this.mTopLayer.addView(this.mWin0, paramsMask);

		this.mWin1 = new ImageView(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				GameActivity.this.mCurrentScene.showToast("点击返回键退出。");
				return true;
			}
		};
		this.mWin1.setImageResource(R.drawable.win1);
		this.mWin1.setScaleType(ImageView.ScaleType.FIT_XY);
		this.mTopLayer.addView(this.mWin1, paramsMask);

		this.mWin2 = new ImageView(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				GameActivity.this.mCurrentScene.showToast("点击返回键退出。");
				return true;
			}
		};
		this.mWin2.setImageResource(R.drawable.win2);
		this.mWin2.setScaleType(ImageView.ScaleType.FIT_XY);
		this.mTopLayer.addView(this.mWin2, paramsMask);

		this.mHelp = new ImageView(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				GameActivity.this.hideHelp();
				return true;
			}
		};
		this.mHelp.setImageResource(R.drawable.help);
		this.mHelp.setScaleType(ImageView.ScaleType.FIT_XY);
		this.mHelp.setVisibility(View.GONE);
		this.mTopLayer.addView(this.mHelp, paramsMask);

		this.mLoading = new ImageView(this);
		// The background is cast to AnimationDrawable by onShowLoading and onHideLoading, so this
		// resource has to be an animation list.
		this.mLoading.setBackgroundResource(R.layout.loading);
		RelativeLayout.LayoutParams paramsLoading = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsLoading.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.mTopLayer.addView(this.mLoading, paramsLoading);
		
		
		this.createAD();
	}
	
	
	
	/**
	 * The Timer thread cannot touch views, so each tick hands updateADTimer to the UI thread
	 * through this runnable.
	 */
	Runnable mEditADTimeCountTextRunnable = new Runnable() {
		@Override
		public void run() {
			updateADTimer();
		}
	};
	
	private TimerTask mADTimerTask;

	/**
	 * A TimerTask can be scheduled only once, so each tick builds a new one. The latest one is
	 * kept in mADTimerTask so that doRemoveAD can cancel the tick that is still pending.
	 */
	private TimerTask getADTimerTask() {
		return mADTimerTask = new TimerTask() {
			@Override
			public void run() {
				GameActivity.this.runOnUiThread(mEditADTimeCountTextRunnable);
			}
		};
	}
	/**
	 * This runs on the UI thread through mEditADTimeCountTextRunnable. Each tick schedules the
	 * next one-shot task until the count reaches zero, so only one tick is pending at a time.
	 * Hiding the ad cancels the pending tick, so the count waits while no ad shows.
	 */
	private void updateADTimer(){
		
		// Trace from 6: addAD labels the button 5 and schedules a tick. The ticks bring the count
		// to 5, 4, 3, 2 and 1 and update the label each time. The sixth tick reaches 0 and enables
		// the button, about six seconds after the ad appears.
		this.mADTimeCount--;
		
		if(this.mADTimeCount <=0){
			this.mSkipADButton.setEnabled(true);
			this.mSkipADButton.setText("点击此处关闭广告");
		}else{
			this.mSkipADButton.setText("广告剩余时间："+this.mADTimeCount);
			this.mADTimer.schedule(getADTimerTask(),1000);
		}
	}
    Runnable mRemoveAdRunable = new Runnable() {
		@Override
		public void run() {
			doRemoveAD();
		}
	};


	/**
	 * The ad views stay attached to mADLayer, so a later addAD only makes the mask visible again,
	 * and the countdown resumes from where it was cancelled.
	 */
	private void doRemoveAD() {
		this.mADLayerMask.setVisibility(View.GONE);
		if (this.mADTimerTask != null) {
			this.mADTimerTask.cancel();
		}
	}
	
	/**
	 * Posting to the UI thread lets ad callbacks and engine code call this from any thread.
	 */
	public void removeAD(){
        runOnUiThread(mRemoveAdRunable);
	}
	
    /**
     * The callers pass pType 1 for ADWO, 2 for WAPS, 3 for ADON, 4 for AirAD, 5 for Win and 6 for
     * Tencent. mScene.adShowed runs on the calling thread before the view is attached, and it is
     * skipped when no scene has been run.
     */
    public void addAD(int pType,final View pView,final ViewGroup.LayoutParams pLayout) {
    	
    	if(!mNeedShowAD){
    		return;
    	}
    	
    	if(pView == null){
    		return;
    	}
    	
    	if(mScene!=null){
    		mScene.adShowed(pType);
    	}
    	
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				
		    	// A view that is already attached from an earlier showing is not added again,
		    	// because adding a child that already has a parent throws IllegalStateException.
		    	if(pView.getParent() == null){
		            mADLayer.addView(pView,pLayout);
		    	}
		        
		    	// The countdown starts only when the mask goes from GONE to VISIBLE. A second ad
		    	// arriving while the mask is visible just joins the column, so only one tick is
		    	// ever pending.
		    	if(mADLayerMask.getVisibility() == View.GONE){
		    		mADLayerMask.setVisibility(View.VISIBLE);
		    		
		    		// The skip button stays disabled until the countdown runs out
		    		if(mADTimeCount > 0){
		    			mSkipADButton.setEnabled(false);
		    			mSkipADButton.setText("广告剩余时间："+(mADTimeCount-1));
		    			mADTimer.schedule(getADTimerTask(),1000);
		    		}else{
		    			mSkipADButton.setEnabled(true);
		    			mSkipADButton.setText("点击此处关闭广告");
		    		}
		    	}
		        
		       
			}
		};
		
		runOnUiThread(runnable);
    }
	
	/**
	 * The three layouts are built first because mADLayer is placed with mCENTADLayout and the skip
	 * button with mRBADLayout.
	 */
	public void createAD() {
        
        // Each layout starts as a copy of the engine surface's params and then gets a fixed pixel
        // size and anchor rules: 480x60 at top-left or bottom-right, or 480x320 centered.
        mLTADLayout = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        mLTADLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLTADLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mLTADLayout.width = 480;
        mLTADLayout.height = 60;
        
        mRBADLayout = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        mRBADLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRBADLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRBADLayout.width = 480;
        mRBADLayout.height = 60;
        
        mCENTADLayout = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        mCENTADLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCENTADLayout.width = 480;
        mCENTADLayout.height = 320;
        
		RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		this.mADLayerMask = new RelativeLayout(this);
		this.addContentView(mADLayerMask, adLayoutParams);
		
		
		RelativeLayout.LayoutParams admaskParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		admaskParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Consumes every touch outside the ad column, so the game cannot be played while an ad is
		// up.
		ImageView admask = new ImageView(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				return true;
			}
		};
		admask.setImageResource(R.drawable.mask_ad);
		admask.setScaleType(ImageView.ScaleType.FIT_XY);
		this.mADLayerMask.addView(admask, admaskParams);
		
        this.mADLayer = new LinearLayout(this);
        this.mADLayer.setOrientation(LinearLayout.VERTICAL);
        this.mADLayerMask.addView(this.mADLayer,mCENTADLayout);
        
        // While the button is disabled, a tap does nothing beyond the normal button handling. Once
        // enabled, lifting the finger hides the ad and clears mNeedShowAD, so any ad that loads
        // afterwards stays hidden.
        mSkipADButton = new Button(this){
    		@Override
    		public boolean onTouchEvent(MotionEvent event) {
    			if(isEnabled()){
	    			if (event.getAction() == MotionEvent.ACTION_UP) {
	    				GameActivity.this.removeAD();
	    				mNeedShowAD=false;
	    			} 
    			}
    			return super.onTouchEvent(event);
    		}
        };
        mSkipADButton.setHeight(40);
        mSkipADButton.setTextSize(15);
        mSkipADButton.setTextColor(android.graphics.Color.BLACK);
        this.mADLayer.addView(mSkipADButton,mRBADLayout);
        
        // These calls start the AirAD and ADWO requests and build their views now. The following
        // two lines clear the gate and hide the mask, so nothing is shown at startup and later
        // callbacks are ignored until a create*AD method runs again.
        createAirAD();
        createADWOAD();
        
        mNeedShowAD = false;
        removeAD();
	}
	

	/**
	 * The first call only builds the view and its listener; the ad is shown from onReceiveAd.
	 * Later calls show the existing view directly. Any failure falls back to createAirAD.
	 */
	public void createTencentAD() {
        
        mNeedShowAD=true;
		if (this.mTencentADView != null) {
			this.addAD(6,this.mTencentADView, this.mCENTADLayout);
		} else {
			this.mTencentADView = new com.tencent.mobwin.AdView(this);
			AdListener listener = new AdListener(){

				@Override
				public void onAdClick() {
					
				}

				@Override
				public void onReceiveAd() {
					addAD(6,mTencentADView, mCENTADLayout);
				}

				@Override
				public void onReceiveFailed(int pErrorID) {
					String msg = "";
					// The error code only chooses a log message; every code, known or not, ends in
					// the same AirAD fallback.
					switch (pErrorID) {
					case 1:
						msg = "网络原因,广告请求失败！";
						break;
					case 10:
						msg = "图片拉取错误,广告请求失败！";
						break;
					case 11:
						msg = "GIF动画解码失败,广告请求失败！";
						break;
					case 12:
						msg = "图片拉取错误,广告请求失败！";
						break;
					case 13:
						msg = "服务器数据异常,广告请求失败！";
						break;
					default:
						msg = "未知原因,广告请求失败！";
						break;
					}
					Log.i("debug", msg);
					GameActivity.this.createAirAD();
				}
			};
			mTencentADView.setAdListener(listener);
		}
	}

	/**
	 * Sets the gate before requesting. doCreateAirAD does not set it, so fallbacks from other
	 * providers show an ad only while the gate is still open.
	 */
	public void createAirAD() {
        
        mNeedShowAD=true;
        doCreateAirAD();
        
	} 
	
	
	/**
	 * The first call sets AirAD's global parameter and builds the view, and onAdReceived shows it.
	 * On failure, mAirADView is already set, so the retry goes straight to addAD with the existing
	 * view instead of building a new one.
	 */
	public void doCreateAirAD() {
		if (this.mAirADView != null) {
			this.addAD(4,this.mAirADView, this.mCENTADLayout);
		} else {
			AirAD.setGlobalParameter("YOUR_AIRAD_APP_ID", false);
	        mAirADView = new AirAD(this);
	        mAirADView.setBackgroundAutoHidden(true);
	        
	        AirAD.AirADListener listener = new AirAD.AirADListener() {
				
				@Override
				public void onAirADFailed() {
					GameActivity.this.doCreateAirAD();
				}
				
				@Override
				public void onAdReceivedFailed() {
					GameActivity.this.doCreateAirAD();
				}
				
				@Override
				public void onAdReceived() {
					addAD(4,mAirADView, mCENTADLayout);
				}
				
				@Override
				public void onAdContentDidShow() {
					
				}
				
				@Override
				public void onAdContentDidDismiss() {
					
				}
				
				@Override
				public void onAdBannerWillShow() {
					
				}
				
				@Override
				public void onAdBannerWillDismiss() {
					
				}
				
				@Override
				public void onAdBannerDidShow() {
					
				}
				
				@Override
				public void onAdBannerDidDismiss() {
					
				}
				
				@Override
				public void onAdBannerClicked() {
					
				}

				@Override
				public void onAdContentLoadFinished() {
					
				}

				@Override
				public void onAdContentWillShow() {
					
				}

				@Override
				public void onAdContentWillDismiss() {
					
				}
			};
			mAirADView.setAirADListener(listener);
		}
	}
	
	public void createADWOAD() {
        
        mNeedShowAD=true;
        doCreateADWOAD();
        
	} 
	
	/**
	 * A new ADWO view is shown at once, before any ad has arrived, as a 480x60 bottom-right
	 * layout. removeAD runs first, then addAD shows the mask again and starts the countdown. Its
	 * failures fall back to doCreateAirAD.
	 */
	public void doCreateADWOAD() {
		Log.i("debug","ADWOAD doCreateADWOAD");
		if(this.mADWOADView != null){
			Log.i("debug","ADWOAD this.mADWOADView != null");
			this.addAD(1, this.mADWOADView, this.mRBADLayout);
		}else{
			this.removeAD();
			this.mADWOADView =  new AdwoAdView(this, "YOUR_ADWO_PUBLISHER_ID", false, 20);
			this.addAD(1, this.mADWOADView, this.mRBADLayout);
			com.adwo.adsdk.AdListener adwoListener =  new com.adwo.adsdk.AdListener() {
				@Override
				public void onReceiveAd(AdwoAdView adv) {
					Log.i("debug","ADWOAD onReceiveAd");
				}
				@Override
				public void onFailedToReceiveRefreshedAd(AdwoAdView adv) {
					Log.i("debug","ADWOAD onFailedToReceiveRefreshedAd");
				}
				@Override
				public void onFailedToReceiveAd(AdwoAdView adv) {
					Log.i("debug","ADWOAD onFailedToReceiveAd");
					GameActivity.this.doCreateAirAD();
				}
				
				@Override
				public void onFailedToReceiveAd(AdwoAdView adView,com.adwo.adsdk.ErrorCode errorCode) {
					Log.i("debug","ADWOAD onFailedToReceiveRefreshedAd");
					GameActivity.this.doCreateAirAD();
				}
			};
			this.mADWOADView.setListener(adwoListener);
		}
	}
	
	/**
	 * The ADON view is attached only from onRecevieAd. Its failure calls createAirAD, which
	 * reopens the gate for the fallback.
	 */
	public void createADONAD() {
        
        mNeedShowAD=true;
		if(this.mADONADView != null){
			this.addAD(3, this.mADONADView, this.mCENTADLayout);
		}else{
			this.removeAD();
			this.mADONADView =  new com.vpon.adon.android.AdView(this);
			boolean adonAutoRefres =true;
			this.mADONADView.setLicenseKey("YOUR_ADON_LICENSE_KEY", com.vpon.adon.android.AdOnPlatform.CN, adonAutoRefres);
			com.vpon.adon.android.AdListener adListener = new com.vpon.adon.android.AdListener() {
					
					@Override
					public void onRecevieAd(com.vpon.adon.android.AdView adv) {
						GameActivity.this.addAD(3, GameActivity.this.mADONADView, GameActivity.this.mCENTADLayout);
					}
	
					@Override
					public void onFailedToRecevieAd(com.vpon.adon.android.AdView adv) {
						GameActivity.this.createAirAD();
					}
			};
			this.mADONADView.setAdListener(adListener);
		}
	}

	/**
	 * The Win view is shown only from onReceiveAd; onFailedToReceiveAd does nothing, so a failed
	 * request shows nothing and has no fallback.
	 */
	public void createWinAD() {
        
        mNeedShowAD=true;
		if(this.mWinADView != null){
			this.addAD(5, this.mWinADView, this.mCENTADLayout);
		}else{
			this.removeAD();
			int width=50;
	        int color=0xFF000000;  
	        int textColor=0xFFFFFFFF;  
	        int updateInterval=20;  
	        boolean test=false;  
	        this.mWinADView  =new  com.winad.android.ads.AdView(this, width, color, textColor,  updateInterval, test);  
	        mWinADView.setBackgroundAlpha(255);  
	        mWinADView.setRequestInterval(20);
	        mWinADView.setBackgroundColor(0x336600);
			ADListener listener = new ADListener() {
			    @Override  
			    public  void onReceiveAd(com.winad.android.ads.AdView arg0) {  
			    	GameActivity.this.addAD(5, GameActivity.this.mWinADView, GameActivity.this.mCENTADLayout);
			    	
			    }  
			 
			    @Override  
			    public  void onNewAd() {  
			    	
			    }  
			 
			    @Override  
			    public  void onFailedToReceiveAd(com.winad.android.ads.AdView arg0) {  
			    	
			    }  
			};
			this.mWinADView.setListener(listener);
		}
	}

	/**
	 * The WAPS SDK fills a plain LinearLayout container, and that container is attached right away
	 * rather than from a callback.
	 */
	public void createWAPAD() {
        
        mNeedShowAD=true;
		if(this.mWAPSADView != null){
			this.addAD(2, this.mWAPSADView, this.mCENTADLayout);
		}else{
			this.removeAD();
			this.mWAPSADView  = new LinearLayout(this);
			com.waps.AdView adView = new com.waps.AdView(this, this.mWAPSADView);
			adView.DisplayAd(20);
			
			this.addAD(2, this.mWAPSADView, this.mCENTADLayout);
		}
	}
	
	public RelativeLayout getTopLayer() {
		return this.mTopLayer;
	}

	private Runnable onShowLoading = new Runnable() {
		@Override
		public void run() {
			AnimationDrawable anim = (AnimationDrawable) GameActivity.this.mLoading.getBackground();
			anim.start();

			GameActivity.this.mLoading.setVisibility(View.VISIBLE);
			GameActivity.this.mLoadingMask.setVisibility(View.VISIBLE);
		}
	};
	private Runnable onHideLoading = new Runnable() {
		@Override
		public void run() {
			AnimationDrawable anim = (AnimationDrawable) GameActivity.this.mLoading.getBackground();
			anim.stop();

			GameActivity.this.mLoading.setVisibility(View.GONE);
			GameActivity.this.mLoadingMask.setVisibility(View.GONE);
		}
	};
	/**
	 * Counts how many showLoading calls are still open. For example, two shows and then one hide
	 * leave the count at 1 and the overlay visible, and the second hide brings it to 0 and hides
	 * the overlay.
	 */
	private int mShowLoadingCount = 0;

	public void showLoading() {
		this.mShowLoadingCount++;
		Log.i("debug", "loading-add-" + this.mShowLoadingCount);
		this.runOnUiThread(this.onShowLoading);
	}

	public void hideLoading() {
		this.mShowLoadingCount--;
		Log.i("debug", "loading-minus-" + this.mShowLoadingCount);
		if (this.mShowLoadingCount <= 0) {
			this.runOnUiThread(this.onHideLoading);
			// Resetting to 0 keeps an extra hide from driving the count negative, which would
			// otherwise make the next show fail to keep the overlay up.
			this.mShowLoadingCount = 0;
		}
	}

	private Runnable onShowAbout = new Runnable() {
		@Override
		public void run() {

			GameActivity.this.mAbout.setVisibility(View.VISIBLE);
		}
	};
	private Runnable onHideAbout = new Runnable() {
		@Override
		public void run() {
			GameActivity.this.mAbout.setVisibility(View.GONE);
		}
	};

	public void showAbout() {
		this.runOnUiThread(this.onShowAbout);
	}

	public void hideAbout() {
		this.runOnUiThread(this.onHideAbout);
	}

	private Runnable onShowHelp = new Runnable() {
		@Override
		public void run() {

			GameActivity.this.mHelp.setVisibility(View.VISIBLE);
		}
	};
	private Runnable onHideHelp = new Runnable() {
		@Override
		public void run() {
			GameActivity.this.mHelp.setVisibility(View.GONE);
		}
	};

	public void showHelp() {
		this.runOnUiThread(this.onShowHelp);
	}

	public void hideHelp() {
		this.runOnUiThread(this.onHideHelp);
	}

	/**
	 * Set by showWin before it posts onShowWin. onHideWin hides the image for the most recent id,
	 * for example only mWin1 after showWin(1). An id outside 0 to 2 changes nothing.
	 */
	private int mWinID = 0;
	private Runnable onShowWin = new Runnable() {
		@Override
		public void run() {
			switch (GameActivity.this.mWinID) {
			case 0:
				GameActivity.this.mWin0.setVisibility(View.VISIBLE);
				break;
			case 1:
				GameActivity.this.mWin1.setVisibility(View.VISIBLE);
				break;
			case 2:
				GameActivity.this.mWin2.setVisibility(View.VISIBLE);
				break;
			}

		}
	};
	private Runnable onHideWin = new Runnable() {
		@Override
		public void run() {
			switch (GameActivity.this.mWinID) {
			case 0:
				GameActivity.this.mWin0.setVisibility(View.GONE);
				break;
			case 1:
				GameActivity.this.mWin1.setVisibility(View.GONE);
				break;
			case 2:
				GameActivity.this.mWin2.setVisibility(View.GONE);
				break;
			}
		}
	};
	private Runnable onShowLoss = new Runnable() {
		@Override
		public void run() {

			GameActivity.this.mLoss.setVisibility(View.VISIBLE);
		}
	};
	private Runnable onHideLoss = new Runnable() {
		@Override
		public void run() {

			GameActivity.this.mLoss.setVisibility(View.GONE);
		}
	};

	public void showWin(int pID) {
		this.mWinID = pID;
		this.runOnUiThread(this.onShowWin);
	}

	public void hideWin() {
		this.runOnUiThread(this.onHideWin);
	}

	public void showLoss() {
		this.runOnUiThread(this.onShowLoss);
	}

	public void hideLoss() {
		this.runOnUiThread(this.onHideLoss);
	}

	protected GameScene mCurrentScene;
	/**
	 * Scenes are matched to the cache by class name, so a cached scene survives being left and can
	 * be resumed by runScene.
	 */
	public void setScene(GameScene pScene) {
		// The scene being left is kept alive if it is held in the cache, else it is stopped
		if(this.mCurrentScene != null && this.mSceneCache.get(this.mCurrentScene.getClass().getName()) == null){
			this.mCurrentScene.stop();
		}
		
		this.mCurrentScene = pScene;
		this.mEngine.setScene(pScene);
	}

	private HashMap<String, TextureRegion> mTRHash = new HashMap<String, TextureRegion>();

	/**
	 * On a cache hit this returns the deep copy from getTR and ignores pContainer, pPX and pPY. On
	 * the first load it returns the same instance it stores. Any exception is logged and gives
	 * null, and nothing is cached in that case.
	 */
	public TextureRegion createTR(BitmapTextureAtlas pContainer, String pFilePath, int pPX, int pPY) {
		TextureRegion tr = null;

		try {
			tr = this.getTR(pFilePath);
			if (tr == null) {
				tr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pContainer, this, pFilePath, pPX, pPY);
				this.mTRHash.put(pFilePath, tr);
			}
		} catch (Exception e) {
			Log.i("debug", "bitmap-err:" + pFilePath + "," + e.getMessage());
			tr = null;

		}

		return tr;
	}

	public TextureRegion getTR(String pFilePath) {
		TextureRegion result = this.mTRHash.get(pFilePath);
		// Each hit returns its own region object covering the same texture area, so changing one
		// caller's region does not alter the cached one.
		return result != null ? result.deepCopy() : null;
	}

	private HashMap<String, TiledTextureRegion> mTTRHash = new HashMap<String, TiledTextureRegion>();

	/**
	 * Works like createTR for tiled regions and keeps its own separate cache keyed by path.
	 */
	public TiledTextureRegion createTTR(BitmapTextureAtlas pContainer, String pFilePath, int pPX, int pPY, int pColumns,
	        int pRows) {
		TiledTextureRegion ttr = null;

		try {
			ttr = this.getTTR(pFilePath);
			if (ttr == null) {
				ttr = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pContainer, this, pFilePath, pPX, pPY,
				        pColumns, pRows);
				this.mTTRHash.put(pFilePath, ttr);
			}
		} catch (Exception e) {
			Log.i("debug", "bitmap-err:" + pFilePath + "," + e.getMessage());
			ttr = null;

		}

		return ttr;

	}

	public TiledTextureRegion getTTR(String pFilePath) {
		TiledTextureRegion result = this.mTTRHash.get(pFilePath);
		return result != null ? result.deepCopy() : null;
	}

	public Music createMusic(String pFilepPath) {
		Music music = null;

		try {
			// An IOException is printed and the method returns null, so callers must handle a
			// missing file.
			music = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, pFilepPath);
		} catch (IOException e) {
			e.printStackTrace();
			music = null;
		}

		return music;
	}

	public Sound createSound(String pFilepPath) {
		Sound sound = null;
		try {
			sound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, pFilepPath);
		} catch (IOException e) {
			e.printStackTrace();
			sound = null;
		}

		return sound;
	}

	/**
	 * Regions placed on an atlas draw only once that atlas has been loaded into the engine's
	 * texture manager.
	 */
	public void loadTR(BitmapTextureAtlas pTexture) {
		this.mEngine.getTextureManager().loadTexture(pTexture);
	}

	public void loadFont(Font pFont) {
		this.mEngine.getFontManager().loadFont(pFont);
	}

	@Override
	public MusicManager getMusicManager() {
		return this.mEngine.getMusicManager();
	}

	@Override
	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}

	/**
	 * Every get and update method reads or writes this one preferences file, opened with mode 0,
	 * which is MODE_PRIVATE.
	 */
	private String mDataKey = "riaue_bug_war_data";

	public int getIntData(String pKey, int pDefault) {
		SharedPreferences sp = this.getSharedPreferences(this.mDataKey, 0);
		// A missing key returns pDefault; the one-argument overload uses 0.
		return sp.getInt(pKey, pDefault);
	}

	public int getIntData(String pKey) {
		return this.getIntData(pKey, 0);
	}

	public void updateIntData(String pKey, int pVal) {
		SharedPreferences sp = this.getSharedPreferences(this.mDataKey, 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(pKey, pVal);
		// commit writes synchronously, so the value is on disk when this returns.
		edit.commit();
	}

	public String getStrData(String pKey) {
		return this.getSharedPreferences(this.mDataKey, 0).getString(pKey, "");
	}

	public void updateStrData(String pKey, String pVal) {
		SharedPreferences sp = this.getSharedPreferences(this.mDataKey, 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(pKey, pVal);
		edit.commit();
	}

	private String[] mRandomCharArr = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K" };

	/**
	 * Each character is picked with replacement from the eleven letters A to K. For example, pNum
	 * 4 could give "CAKC", and pNum 0 or less gives an empty string.
	 */
	public String getRandomKey(int pNum) {
		Random r = new Random();
		String result = "";
		for (int i = 0; i < pNum; i++) {
			int index = r.nextInt(this.mRandomCharArr.length);
			result += this.mRandomCharArr[index];
		}
		return result;
	}

	/**
	 * Called from onLoadResources, before createLayer, so the overlay and ad views cannot be used
	 * here.
	 */
	protected abstract void loadSource();

	/**
	 * Called from onLoadComplete after the win images and about page have been hidden.
	 */
	protected abstract void startGame();

	/**
	 * Does nothing in this class.
	 */
	public void createAD(int pType) {
	}

	@Override
	public void onPauseGame() {
		this.mEngine.stop();

		super.onPauseGame();
		if (this.mCurrentScene != null) {
			this.mCurrentScene.onPauseGame();
		}

		if (this.mCurrentBackgroundSound != null) {
			this.mCurrentBackgroundSound.pause();
		}
		this.mEngine.stop();
		

		MobclickAgent.onPause(this);
	}

	@Override
	public void onResumeGame() {
		this.mEngine.start();

		super.onResumeGame();
		if (this.mCurrentScene != null) {
			this.mCurrentScene.onResumeGame();
		}
		if (this.mCurrentBackgroundSound != null) {
			this.mCurrentBackgroundSound.play();
		}
		this.mEngine.start();
		

		MobclickAgent.onResume(this);
	}

	/**
	 * Holds at most one scene per class name. Cached scenes are not stopped when left, and
	 * runScene reuses them.
	 */
	private HashMap<String, GameScene> mSceneCache = new HashMap<String, GameScene>();

	public void cacheScene(GameScene pScene) {
		this.mSceneCache.put(pScene.getClass().getName(), pScene);
	}

	public void removeSceneCache(GameScene pScene) {
		this.mSceneCache.remove(pScene.getClass().getName());
	}

	protected GameScene mScene;

	public GameScene runScene(Class<?> pCLS) {
		return this.runScene(pCLS, null);
	}

	/**
	 * For a cached class, pBundle is ignored and the order is prepare, setScene, complete, with no
	 * setActivity or start. For a new instance, the order is setActivity, prepare, start(pBundle),
	 * then setScene, which stops the previous uncached scene.
	 */
	public GameScene runScene(Class<?> pCLS, Bundle pBundle) {
		if (this.mSceneCache.get(pCLS.getName()) != null) {
			this.mScene  = this.mSceneCache.get(pCLS.getName());
			this.mScene.prepare();
			this.setScene(this.mScene);
			this.mScene.complete();
			return this.mScene;
		}
		try {
			this.mScene = (GameScene) pCLS.newInstance();
		} catch (IllegalAccessException e) {

		} catch (InstantiationException e) {

		}
		this.mScene.setActivity(this);
		this.mScene.prepare();
		this.mScene.start(pBundle);
		this.setScene(this.mScene);

		return this.mScene;
	}

	/**
	 * The track that onPauseGame pauses and onResumeGame plays again.
	 */
	private Music mCurrentBackgroundSound;
	private HashMap<String, Music> mMusicHash = new HashMap<String, Music>();

	/**
	 * A file seen for the first time starts playing and then loops. A cached track resumes only if
	 * it is not already playing. Any other track that was current is paused, so only one
	 * background track plays at a time.
	 */
	public void setBackgroundSound(String pFile) {
		Music sound = this.mMusicHash.get(pFile);
		if (sound == null) {
			sound = this.createMusic(pFile);
			this.mMusicHash.put(pFile, sound);
			sound.play();
			sound.setLooping(true);
		} else if (!sound.isPlaying()) {
			sound.resume();
		}

		if (this.mCurrentBackgroundSound != null && this.mCurrentBackgroundSound != sound) {
			this.mCurrentBackgroundSound.pause();

		}
		this.mCurrentBackgroundSound = sound;
	}

	private HashMap<String, Sound> mSoundHash = new HashMap<String, Sound>();

	/**
	 * Keeps one Sound per file path, so repeated plays reuse the same loaded sound.
	 */
	public Sound createHashSound(String pFile) {
		Sound sound = this.mSoundHash.get(pFile);
		if (sound == null) {
			sound = this.createSound(pFile);
			this.mSoundHash.put(pFile, sound);
		}
		return sound;
	}

	public Sound playSound(String pFile) {
		Sound sound = this.createHashSound(pFile);
		sound.play();
		return sound;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppConnect.getInstance(this).finalize();
	}

    public void openURL(String pUrl){
    	// Hands the URL to whatever app handles ACTION_VIEW for it, usually a browser.
    	Intent viewIntent = new  Intent("android.intent.action.VIEW", Uri.parse(pUrl));
		startActivity(viewIntent);
    }
    /**
     * Maps each URL to true while its download service connection is considered active.
     */
    private HashMap<String,Boolean> mDownloadStatus = new HashMap<String,Boolean>();
    
    /**
     * Carries the URL and file name until the service binds, then passes them to the service's
     * binder.
     */
    class DownloadServiceConnection implements ServiceConnection{
    	
    	private String mUrl = "";
    	private String mName = "";
    	public DownloadServiceConnection(String pUrl,String pName){
    		super();
    		this.mUrl = pUrl;
    		this.mName = pName;
    	}
    	
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
	    	// The cast requires DownLoadService to return a DownloadBinder from its bind call.
	    	com.android.bbqparty.service.DownLoadService.DownloadBinder binder = (com.android.bbqparty.service.DownLoadService.DownloadBinder)service;
	    	binder.download(this.mUrl,this.mName);
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			GameActivity.this.mDownloadStatus.remove(this.mUrl);
		}

    }
    
    /**
     * The URL is marked busy once the download starts, after the storage check. The mark is
     * cleared only when the service disconnects.
     */
    public void downloadAPK(String pUrl,String pName){
    	if (this.mDownloadStatus.get(pUrl) != null) {
			this.mScene.showToast("正在下载，请勿重复点击");
			return;
		}
		// This toast appears before the storage check, so without external storage the user sees
		// it followed by the failure toast.
		this.mScene.showToast("下载开始，下载完毕后将提示您安装。");
		
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			this.mDownloadStatus.put(pUrl,true);
			Intent i = new Intent();
			i.setClass(this, com.android.bbqparty.service.DownLoadService.class);
			// BIND_AUTO_CREATE starts the service if it is not running. Each call binds with a new
			// connection object.
			bindService(i, new DownloadServiceConnection(pUrl,pName), BIND_AUTO_CREATE);
		}else{
			this.mScene.showToast("检测不到SD卡，无法下载安装游易游戏。");
		}
    }
}

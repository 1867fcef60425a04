/*
 * Grill area that lays a grid of tiles over an animated fire. As a picked food is dragged across
 * it, it highlights where the food would land and tells the scene whether it can be put down
 * there. init loads textures through AsyncTaskLoader, and only onComplete runs loadSourceComplete
 * and then initView, because initView needs mSFire, the grid size and the start offset that
 * subclasses set there. Tiles are stored under 1-based "column_row" keys, and their mUsed flags,
 * set through setFireTileUsed, mark occupied tiles that changeTile refuses.
 */
package com.android.bbqparty.fire;

import android.util.Log;

import com.android.bbqparty.food.FoodBase;
import com.android.bbqparty.misc.AsyncTaskLoader;
import com.android.bbqparty.misc.IAsyncCallback;
import com.android.bbqparty.scene.PlayScene;

import java.util.HashMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class FireBase extends Entity {
	protected PlayScene mScene;
	protected TiledTextureRegion mSFire;

	private AnimatedSprite mFire;
	//横纵向的tile个数
	protected int mTileHNum;
	protected int mTileVNum;
	//position
	protected float mStartX;
	protected float mStartY;
	
	//用于保存存在的tile
	private HashMap<String, FireTileSprite> mTileList = new HashMap<String, FireTileSprite>();
	
	public final int mTiledXSize = 60;
	public final int mTiledYSize = 55;
	
	public void init(PlayScene pScene){
		mScene = pScene;
		AsyncTaskLoader tempLoading = new AsyncTaskLoader();
		tempLoading.execute(new IAsyncCallback[]{
			new IAsyncCallback() {
			
			public void workToDo() {
				BitmapTextureAtlas tempBitmapTextureAtlas= new BitmapTextureAtlas(256, 64);
				mScene.createTTR(tempBitmapTextureAtlas, "img_tile.png", 0, 0,3,1);
				mScene.loadTR(tempBitmapTextureAtlas);
				
				loadSource();
			}
	    	
			public void onComplete() {
				loadSourceComplete();
				initView();
			}
		}});
	}
	
	private void initView(){
		mFire = new AnimatedSprite(0, 0, mSFire){
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean result=false;
	        	switch(pSceneTouchEvent.getAction()){
					case TouchEvent.ACTION_MOVE:
						// Only drag moves are handled, and each one re-evaluates the placement
						// under the finger.
						String tempTile = getTile(pTouchAreaLocalX,pTouchAreaLocalY);
						changeTile(tempTile);
						result=true;
					break;
					default:
						result=super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					break;
				}
	        	return result;
	        	
			}
		};
		mScene.registerTouchArea(mFire);
		this.attachChild(mFire);
		mFire.animate(60,true);
		
		int count = 0;
		
        for(int i =1;i<=mTileVNum;i++){
        	for(int j =1;j<=mTileHNum;j++){
        		float tempX = 0;
        		float tempY = 0;
        		
        		// Both branches give x = (count % mTileHNum) * 60 and y = (count / mTileHNum) *
        		// 55. For example, with 4 columns, count 5 is column 2, row 2, at 60+mStartX,
        		// 55+mStartY, and is stored as "2_2".
        		if(count % mTileHNum == 0){
        			tempX = 0;
        			tempY = count/mTileHNum*mTiledYSize;
        		}else{
        			tempX = count % mTileHNum *mTiledXSize;
        			tempY = (count-(count%mTileHNum))/mTileHNum * mTiledYSize;
        		}
        		
        		tempX += mStartX;
        		tempY += mStartY;
        		
        		FireTileSprite temoTileSprite = new FireTileSprite(tempX,tempY,mScene.getTTR("img_tile.png"));
        		mTileList.put(""+j+"_"+i,temoTileSprite);
        		temoTileSprite.setCurrentTileIndex(0);
        		this.attachChild(temoTileSprite);
        		count++;
        	}
        }
	}
	
	public FireTileSprite getFireTileSprite(String pHash){
		return mTileList.get(pHash);
	}
	
	private void changeTile(String pTile){
		FireTileSprite tempFireTileSprite = mTileList.get(pTile);
		// Touches outside the grid have no entry and only log; this includes the margin before
		// mStartX or mStartY, which getTile maps to column or row 0 or below.
		if(tempFireTileSprite == null){
			Log.i("debug", "tile-is-null:"+pTile);
		}else{
			FoodBase tempFood = mScene.getPickFood();
			if(tempFood != null){
				String[] tempInfo = pTile.split("_");
				int tempStartH = Integer.parseInt(tempInfo[0]),tempStartV = Integer.parseInt(tempInfo[1]);
				int tempEndH,tempEndV;
				
				Log.i("debug", "minV-"+tempStartV+",minH-"+tempStartH);
				
				if(tempStartH == 0)tempStartH = 1;
				if(tempStartV == 0)tempStartV = 1;
				
				if(tempStartH > mTileHNum)tempStartH = mTileHNum;
				if(tempStartV > mTileVNum)tempStartV = mTileVNum;
				
				// The food covers a block of getUseHTileNum by getUseVTileNum tiles starting at
				// the touched tile, cut off at the grid edge.
				tempEndH = tempStartH + tempFood.getUseHTileNum() -1;
				tempEndV = tempStartV + tempFood.getUseVTileNum() -1;
				
				if(tempEndH > mTileHNum)tempEndH = mTileHNum;
				if(tempEndV > mTileVNum)tempEndV = mTileVNum;
				
				// Adding this entity's offset turns the tile's local position into the coordinates
				// of this entity's parent.
				float tempX = getX() + tempFireTileSprite.getX();
				float tempY = getY() + tempFireTileSprite.getY();
				
				tempFood.setPosition(tempX, tempY);
				
				// Resets every tile first, so highlights from the previous move don't linger.
				clearTileStatus();
				
				// True when the edge cut the block. For example, a 2-wide food touched at column 4
				// of a 4-column grid has its end of 5 clamped to 4, giving a span of 0 < 1, so the
				// remaining tiles get frame 2 and the scene gets an empty key.
				if(!(tempEndH-tempStartH>=tempFood.getUseHTileNum()-1 && tempEndV-tempStartV>=tempFood.getUseVTileNum()-1)){
					mScene.setPickFoodCanPutDown("");
					for(int h=tempStartH;h<=tempEndH;h++){
						for(int v=tempStartV;v<=tempEndV;v++){
							mTileList.get(""+h+"_"+v).setCurrentTileIndex(2);
						}
					}
				}else{
					// Free tiles get frame 1 and occupied ones frame 2; any occupied tile refuses
					// the whole placement, and otherwise the scene receives the touched start key.
					Boolean tempInUse = false;
					for(int h=tempStartH;h<=tempEndH;h++){
						for(int v=tempStartV;v<=tempEndV;v++){
							//type 3 food leaves the tile in its first column, second row unchecked
							if(!(tempFood.getType() == 3 && h==tempStartH && v==tempStartV+1) ){
								if(mTileList.get(""+h+"_"+v).mUsed){
									tempInUse = true;
									mTileList.get(""+h+"_"+v).setCurrentTileIndex(2);
								}else{
									mTileList.get(""+h+"_"+v).setCurrentTileIndex(1);
								}
							}
						}
					}
					
					if(tempInUse){
						mScene.setPickFoodCanPutDown("");
					}else{
						mScene.setPickFoodCanPutDown(pTile);
					}	
				}
				
				
			}
		}
	}
	
	public void clearTileStatus(){
		// Walks the same keys initView created, so it needs initView to have run.
		for(int h=1;h<=mTileHNum;h++){
			for(int v=1;v<=mTileVNum;v++){
				mTileList.get(""+h+"_"+v).setCurrentTileIndex(0);
			}
		}
	}
	
	private String getTile(float pX,float pY){
		// Ceiling division maps a local point to a 1-based cell; for example, x 100 with mStartX
		// 23 gives 77/60 ≈ 1.28, which is column 2.
		int tempH = (int) Math.ceil((pX - mStartX)/mTiledXSize);
		int tempV = (int) Math.ceil((pY - mStartY)/mTiledYSize);
		String tempTile = ""+tempH+"_"+tempV;
		return tempTile;
	}
	
	public float getWidth(){
		// Gives 0 until onComplete has run initView and created mFire.
		return mFire == null ?0:mFire.getWidth();
	}
	
	public float getHeight(){
		return mFire == null ?0:mFire.getHeight();
	}
	
	public void setFireTileUsed(String pHash,Boolean pUsed){
		FireTileSprite tempFireTileSprite = mTileList.get(pHash);
		if(tempFireTileSprite != null){
			tempFireTileSprite.mUsed = pUsed;
		}
	}
	
	abstract protected void loadSource();
	abstract protected void loadSourceComplete();
	
	public class FireTileSprite extends TiledSprite{
		public Boolean mUsed = false;
		public FireTileSprite(float pX, float pY,TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}
		
	}
}

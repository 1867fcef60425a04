/*
 * Shows a shop where five goods can be viewed and bought with points held by the AppConnect
 * service, and marks which drink and which fire item is in use. Layout happens in
 * loadSourceComplete, where each GoodsSprite adds itself to mGoodsList and gets a buy button whose
 * id is its goods id plus GOODS_BUY_PREFIX. A buy press goes through mButtonClickCallback to
 * buyGoods, which records the item in mBuying and asks the service to spend points. The service
 * answers in getUpdatePoints or getUpdatePointsFailed, which store the new balance, apply the item
 * and clear mBuying. complete() also queries the balance, so the same callback refreshes the money
 * shown when the scene opens.
 */
package com.android.bbqparty.scene;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.android.bbqparty.misc.ButtonSprite;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ShopScene extends BBQPartyScene implements UpdatePointsNotifier {
	public static final int MENU_RETURN = 0;
	public static final int MENU_GET_MONEY = 1;
	/**
	 * Offset added to a goods id to form its buy-button id, so buy buttons never share an id with
	 * MENU_RETURN or MENU_GET_MONEY; e.g. GOODS_3 (300) gives button 10300, and buyGoods subtracts
	 * the offset to get 300 back.
	 */
	public static final int GOODS_BUY_PREFIX=10000;
	public static final int GOODS_1=100;
	public static final int GOODS_2=200;
	public static final int GOODS_3=300;
	public static final int GOODS_4=400;
	public static final int GOODS_5=500;
	/**
	 * Prices in service points, matched to goods by number: GOODS_1 costs GOODS_PRICE_1, and so
	 * on; buyGoods compares them with the stored DATA_MONEY balance.
	 */
	public static final int GOODS_PRICE_1=800;
	public static final int GOODS_PRICE_2=2500;
	public static final int GOODS_PRICE_3=4200;
	public static final int GOODS_PRICE_4=1200;
	public static final int GOODS_PRICE_5=6000;
	
	private ChangeableText mMoneyText;
	private Font mSFont;
	private TiledSprite mTips;
	/**
	 * Goods id of the purchase waiting for a service reply, or 0 when none is pending; buyGoods
	 * refuses a second purchase while it is non-zero, and both points callbacks reset it.
	 */
	private int mBuying=0;
	/**
	 * Filled by each GoodsSprite constructor, so updateGoodsUsed reaches every item laid out in
	 * loadSourceComplete.
	 */
	private List<GoodsSprite> mGoodsList=new ArrayList<GoodsSprite>();
	@Override
	protected void loadSource() {
		cache();
		// All shop images share one 1024x1024 atlas; the x,y pairs are packing offsets inside it
		// and must not overlap, e.g. the five goods images sit 200 pixels apart along y=630.
		BitmapTextureAtlas atlas=new BitmapTextureAtlas(1024,1024);
		this.createTR(atlas, "img_shop.jpg", 0, 0);
		this.createTTR(atlas, "btn_buy.png", 0, 490, 1, 2);
		this.createTTR(atlas, "btn_get_money.png", 60, 490, 2, 1);
		this.createTTR(atlas, "btn_menu.png", 0, 560, 6, 2);
		
		this.createTR(atlas, "img_goods_1.png", 0, 630);
		this.createTR(atlas, "img_goods_2.png", 200, 630);
		this.createTR(atlas, "img_goods_3.png", 400, 630);
		this.createTR(atlas, "img_goods_4.png", 600, 630);
		this.createTR(atlas, "img_goods_5.png", 800, 630);
		this.createTR(atlas, "img_money.png", 0, 760);
		
		this.createTTR(atlas, "img_tips.png", 0, 820, 5, 1);
		this.createTR(atlas, "img_goods_using.png", 0, 945);
		this.createTR(atlas, "img_no_ad_tips_2.png", 70, 945);

		// Bold red 25-pixel font with its own atlas, used only for the balance text.
		BitmapTextureAtlas fontAtlas=new BitmapTextureAtlas(512,128);
		mSFont = new Font(fontAtlas, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 25, false, Color.RED);
		this.loadFont(mSFont);
		this.loadTR(fontAtlas);
		this.loadTR(atlas);
	}

	@Override
	protected void loadSourceComplete() {
		this.setTouchAreaBindingEnabled(true);
		this.setBackground(this.getTR("img_shop.jpg"));
		
		this.attachChild(new GoodsSprite(GOODS_1,154,249,this.getTR("img_goods_1.png")));
		this.attachChild(new GoodsSprite(GOODS_2,366,249,this.getTR("img_goods_2.png")));
		this.attachChild(new GoodsSprite(GOODS_3,572,249,this.getTR("img_goods_3.png")));
		
		this.attachChild(new GoodsSprite(GOODS_4,154,87,this.getTR("img_goods_4.png")));
		this.attachChild(new GoodsSprite(GOODS_5,484,87,this.getTR("img_goods_5.png")));
		
		new ButtonSprite(MENU_RETURN, 8, this,mButtonClickCallback,230,445,this.getTTR("btn_menu.png"));
		new ButtonSprite(MENU_GET_MONEY, 0, this,mButtonClickCallback,425,445,this.getTTR("btn_get_money.png"));
		
		this.attachChild(new Sprite(585,15,this.getTR("img_money.png")));
		// The five-character initial text sets how many characters this text can hold later;
		// getUpdatePoints replaces it with the balance.
		mMoneyText=new ChangeableText(660, 25, mSFont,"00000");
		this.attachChild(mMoneyText);
		
		// Created once but attached only when showGoodsInfo runs; its five tiles hold one
		// description per goods item.
		mTips=new TiledSprite(0,0,this.getTTR("img_tips.png"));
		Sprite noadTips=new Sprite(460,400,getTR("img_no_ad_tips_2.png"));
		this.attachChild(noadTips);
	}

	ButtonSprite.IButtonClick mButtonClickCallback = new ButtonSprite.IButtonClick() {

		@Override
		public void onUp(int pType) {
			// Any id other than the two menu ids can only come from a buy button here, so the
			// default branch treats it as a purchase.
			switch (pType) {
			case MENU_RETURN:
				ShopScene.this.runScene(MapScene.class);
				break;
			case MENU_GET_MONEY:
				AppConnect.getInstance(ShopScene.this.getActivity()).showOffers(ShopScene.this.getActivity());
				break;
			default:
				ShopScene.this.buyGoods(pType);
				break;
			}
		}
		@Override
		public void onDown(int pType) {

		}

	};
	
	/**
	 * Picks the tips tile and position for a goods id, e.g. GOODS_4 shows tile 3 at (220,80); the
	 * tile is attached only if it is not already shown, and onSceneTouchEvent removes it on the
	 * next touch down.
	 */
	private void showGoodsInfo(int pID){
		int n=0;
		float x=0,y=0;
		switch (pID) {
		case GOODS_1:
			n=0;
			x=205;y=240;
			break;
		case GOODS_2:
			n=1;
			x=420;y=240;
			break;
		case GOODS_3:
			n=2;
			x=335;y=240;
			break;
		case GOODS_4:
			n=3;
			x=220;y=80;
			break;
		case GOODS_5:
			n=4;
			x=325;y=80;
			break;
		}
		mTips.setCurrentTileIndex(n);
		mTips.setPosition(x, y);
		if(!mTips.hasParent()){
			this.attachChild(mTips);
		}
	}
	
	private void buyGoods(int pID){
		if(mBuying !=0){
			this.showToast("购买中，请稍后。");
			return;
		}
		int money=0;
		// The button id arrives with GOODS_BUY_PREFIX added, so the offset is removed before
		// matching goods ids.
		switch (pID-GOODS_BUY_PREFIX) {
		case GOODS_1:
			mBuying=GOODS_1;
			money=GOODS_PRICE_1;
			break;
		case GOODS_2:
			mBuying=GOODS_2;
			money=GOODS_PRICE_2;
			break;
		case GOODS_3:
			mBuying=GOODS_3;
			money=GOODS_PRICE_3;
			break;
		case GOODS_4:
			mBuying=GOODS_4;
			money=GOODS_PRICE_4;
			break;
		case GOODS_5:
			mBuying=GOODS_5;
			money=GOODS_PRICE_5;
			break;
		}
		// The local DATA_MONEY copy is checked first, so a shortage is reported without calling
		// the service; the toast shows both the price and the balance.
		int currentMoney = this.getActivity().getIntData("DATA_MONEY",0);
		if(currentMoney<money){
			this.showToast("现金不足，需要："+money+",当前只有："+currentMoney);
			// Nothing is pending on this path, so the lock is cleared at once.
			mBuying=0;
		}else{
			// The loading view stays up until one of the points callbacks hides it.
			this.showLoading();
			AppConnect.getInstance(this.getActivity()).spendPoints(money,this);
			
		}
	}
	@Override
	protected void shutdown() {
		
	}
	@Override
	public void prepare() {
		// Loading stays visible until the balance query started in complete() answers through a
		// points callback.
		this.showLoading();
	}

	@Override
	public void complete() {
		// Clears any pending purchase so the balance reply to the query below only updates the
		// money and applies no item.
		mBuying=0;
		this.setBackgroundSound("sound/bg2.mp3");
		this.updateGoodsUsed();
		AppConnect.getInstance(this.getActivity()).getPoints(this);
	}
	
	private void updateGoodsUsed(){
		for(GoodsSprite goods:mGoodsList){
			goods.update();
		}
	}
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Any touch down hides an open description before normal handling; the touch that opens
		// one finishes on ACTION_UP, after this check has already run.
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
			if(mTips.hasParent()){
				mTips.detachSelf();
			}
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	/**
	 * One goods picture that registers itself with the scene, gets its own buy button below it and
	 * holds an "in use" badge centred over it.
	 */
	class GoodsSprite extends Sprite{
		private int mType;
		private Sprite mUsing;
		public GoodsSprite(int pType,float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			mType=pType;
			TiledTextureRegion button=ShopScene.this.getTTR("btn_buy.png").deepCopy();
			// Centres the buy button horizontally under the picture, 10 pixels below its bottom
			// edge; the region is deep-copied so pressing one buy button does not change the tile
			// shown on the others.
			float bx=(this.getWidth()-button.getTileWidth())/2;
			float by=this.getHeight()+10;
			new ButtonSprite(pType+GOODS_BUY_PREFIX, 0, ShopScene.this, this, ShopScene.this.mButtonClickCallback,bx, by,button);
			ShopScene.this.registerTouchArea(this);
			ShopScene.this.mGoodsList.add(this);
			
			mUsing=new Sprite(0, 0, ShopScene.this.getTR("img_goods_using.png"));
			float x=(this.getWidth()-mUsing.getWidth())/2;
			float y=(this.getHeight()-mUsing.getHeight())/2;
			mUsing.setPosition(x, y);
		}	
		
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Touches already taken by the parent handling, such as by the buy button, pass
			// through unchanged; otherwise the picture shrinks to 0.9 on down, then restores and
			// shows its description on up.
			Boolean result=super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			if(!result){
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.9f);
					result=true;
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1f);
					ShopScene.this.showGoodsInfo(mType);
					result=true;
					break;
				}
			}
			return result;
		}
		/**
		 * Detaches the badge first so repeated calls never attach it twice, then attaches it again
		 * only when the stored choice matches this item: drink values 1-3 map to GOODS_1-3 and
		 * fire values 2-3 to GOODS_4-5. The fire default of 1 matches no item, so no fire badge
		 * shows until one is bought.
		 */
		public void update(){
			mUsing.detachSelf();
			
			int useDrink = ShopScene.this.getActivity().getIntData("use_drink",0);
			int useFire = ShopScene.this.getActivity().getIntData("use_fire",1);
			
			if(mType==GOODS_1 && useDrink==1){
				this.attachChild(mUsing);
			}else if(mType==GOODS_2 && useDrink==2){
				this.attachChild(mUsing);
			}else if(mType==GOODS_3 && useDrink==3){
				this.attachChild(mUsing);
			}else if(mType==GOODS_4 && useFire==2){
				this.attachChild(mUsing);
			}else if(mType==GOODS_5 && useFire==3){
				this.attachChild(mUsing);
			}
		}
	}
	@Override
	public void getUpdatePoints(String pName, int pVal) {
		// Reaching 5000 points turns ads off by storing DATA_NO_AD; checking the stored flag keeps
		// the toast from repeating on later updates.
		if(pVal >= 5000 && ShopScene.this.getActivity().getIntData("DATA_NO_AD",0)==0){
			this.showToast("现金到达：5000,广告自动去除。");
			ShopScene.this.getActivity().updateIntData("DATA_NO_AD",1);
			this.removeAD();
		}
		// The service balance overwrites the local copy, which buyGoods reads for its price check.
		ShopScene.this.getActivity().updateIntData("DATA_MONEY",pVal);
		// With mBuying at 0, as after the query in complete(), only the balance changes; otherwise
		// the bought item becomes the active drink or fire and the badges are redrawn.
		switch (mBuying) {
		case GOODS_1:
			ShopScene.this.getActivity().updateIntData("use_drink",1);
			this.updateGoodsUsed();
			break;
		case GOODS_2:
			ShopScene.this.getActivity().updateIntData("use_drink",2);
			this.updateGoodsUsed();
			break;
		case GOODS_3:
			ShopScene.this.getActivity().updateIntData("use_drink",3);
			this.updateGoodsUsed();
			break;
		case GOODS_4:
			ShopScene.this.getActivity().updateIntData("use_fire",2);
			this.updateGoodsUsed();
			break;
		case GOODS_5:
			ShopScene.this.getActivity().updateIntData("use_fire",3);
			this.updateGoodsUsed();
			break;
		}
		Log.i("debug", "drink:"+mBuying+"_"+ShopScene.this.getActivity().getIntData("use_drink"));
		Log.i("debug", "fire:"+mBuying+"_"+ShopScene.this.getActivity().getIntData("use_fire"));
		mMoneyText.setText(pVal+"");
		mBuying=0;
		this.hideLoading();
	}
	@Override
	public void getUpdatePointsFailed(String pName) {
		this.showToast("获取现金失败。");
		mBuying=0;
		this.hideLoading();
	}

}

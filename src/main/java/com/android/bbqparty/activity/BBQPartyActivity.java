/*
 * Game activity that opens the start scene once loading is done, creates ads only while the stored
 * no-ad flag is off, and steps back through the scenes on the back key. The player's money is kept
 * in the persisted int data under DATA_MONEY.
 */
package com.android.bbqparty.activity;

import android.view.KeyEvent;

import com.android.bbqparty.scene.MapScene;
import com.android.bbqparty.scene.PlayScene;
import com.android.bbqparty.scene.ShopScene;
import com.android.bbqparty.scene.StartScene;

public class BBQPartyActivity extends GameActivity {
	@Override
	protected void loadSource() {
	}

	/**
	 * 读取完资源后开始游戏界面
	 */
	@Override
	protected void startGame() {
		runScene(StartScene.class);
	}

	/**
	 * Creates the numbered provider's ad (1 ADWO, 2 WAPS, 3 ADON, 4 AirAD, 5 WinAD, 6 Tencent),
	 * none once the player has bought the ads away (DATA_NO_AD).
	 */
	@Override
	public void createAD(int pAdType) {
		if (getIntData("DATA_NO_AD", 0) == 1) {
			return;
		}
		// An ad type number outside 1 to 6 matches no case, so no ad is created.
		switch (pAdType) {
		case 1:
			createADWOAD();
			break;
		case 2:
			createWAPAD();
			break;
		case 3:
			createADONAD();
			break;
		case 4:
			createAirAD();
			break;
		case 5:
			createWinAD();
			break;
		case 6:
			createTencentAD();
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any released key clears the win and loss overlays first, and true is returned for every
		// key, so all key-ups are consumed. Back quits from the start scene, goes from play or
		// shop to the map, and from the map to the start scene; in other scenes it does nothing.
		hideLoss();
		hideWin();
		// 按下back键后的不同场景的处理
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mScene.getClass() == StartScene.class) {
				quitGame();
			} else if (mScene.getClass() == MapScene.class) {
				runScene(StartScene.class);
			} else if (mScene.getClass() == PlayScene.class) {
				runScene(MapScene.class);
			} else if (mScene.getClass() == ShopScene.class) {
				runScene(MapScene.class);
			}
		}
		return true;
	}

	public void setMoney(int pNum) {
		updateIntData("DATA_MONEY", pNum);
	}

	public int getMoney() {
		// A player with no saved money starts with 5.
		return getIntData("DATA_MONEY", 5);
	}
}

/*
 * Adds ad creation and removal to GameScene by forwarding both to the activity. getTheActivity
 * casts that activity to BBQPartyActivity and throws ClassCastException for any other kind.
 */
package com.android.bbqparty.scene;

import com.android.bbqparty.activity.BBQPartyActivity;

/**
 * BBQPartyScene
 *
 */
public abstract class BBQPartyScene extends GameScene
{
    /**
     * 创建并加载一个AD
     *
     * @param pADType AD类型
     */
    public void createAD(int pADType)
    {
    	getActivity().createAD(pADType);
    }

    public void removeAD()
    {
    	getActivity().removeAD();
    }

    /**
     * 返回强制转型为BBQPartyActivity的Activity
     * @return
     */
    public BBQPartyActivity getTheActivity()
    {
    	return (BBQPartyActivity)getActivity();
    }
}

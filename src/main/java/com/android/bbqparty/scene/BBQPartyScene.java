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
    	BBQPartyActivity ga = (BBQPartyActivity)getActivity();
    	ga.createAD(pADType);
    }

    public void removeAD()
    {
    	// removeAD needs no cast, since GameActivity already declares it.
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

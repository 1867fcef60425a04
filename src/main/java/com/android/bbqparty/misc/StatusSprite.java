/*
 * Tiled sprite that attaches itself to the scene and takes its tile index from an IGetStatus
 * callback, asked with its type code. The lookup happens only once, in the constructor, so a later
 * status change needs setCurrentTileIndex to be called again.
 */
package com.android.bbqparty.misc;

import com.android.bbqparty.scene.GameScene;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 需要缓存index的显示
 *
 */
public class StatusSprite extends TiledSprite
{
    private int mType;
    private GameScene mScene;
    private IGetStatus mGetStatusCallback;

    public StatusSprite(int pType, GameScene pScene, IGetStatus pGetStatusCallback, float pX, float pY, TiledTextureRegion pTiledTextureRegion)
    {
        super(pX, pY, pTiledTextureRegion);

        mScene = pScene;
        mType = pType;
        mGetStatusCallback = pGetStatusCallback;

        mScene.attachChild(this);
        setCurrentTileIndex(mGetStatusCallback.getIndex(mType));
    }


    public interface IGetStatus
    {
        public int getIndex(int type);
    }
}

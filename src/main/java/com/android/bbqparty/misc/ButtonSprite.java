/*
 * Tiled sprite that acts as a two-state button. It registers itself as a touch area and attaches
 * to a container, or to the scene when none is given. On press and release it swaps its tile and
 * scale and reports each event to an IButtonClick with its type code. The two constructors differ
 * only in whether a container is passed.
 */
package com.android.bbqparty.misc;

import com.android.bbqparty.scene.GameScene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ButtonSprite extends TiledSprite
{
    /**
     * Opaque code handed back to the callback so one listener can tell buttons apart.
     */
    private int mType;
    private GameScene mScene;
    private Entity mContainer;
    /**
     * Tile shown at rest; the pressed look uses the next tile, so the region needs at least mIndex
     * + 2 tiles.
     */
    private int mIndex;
    private IButtonClick mClickCallback;

    public ButtonSprite(int pType, int pIndex, GameScene pScene, IButtonClick pClickCallback, float pX, float pY, TiledTextureRegion pTiledTextureRegion)
    {
        super(pX, pY, pTiledTextureRegion);

        init(pType, pIndex, pScene, null, pClickCallback, pX, pY, pTiledTextureRegion);

    }

    public ButtonSprite(int pType, int pIndex, GameScene pScene, Entity pContainer, IButtonClick pClickCallback, float pX, float pY, TiledTextureRegion pTiledTextureRegion)
    {
        super(pX, pY, pTiledTextureRegion);

        init(pType, pIndex, pScene, pContainer, pClickCallback, pX, pY, pTiledTextureRegion);

    }

    private void init(int pType, int pIndex, GameScene pScene, Entity pContainer, IButtonClick pClickCallback, float pX, float pY, TiledTextureRegion pTiledTextureRegion)
    {
        mScene = pScene;
        mType = pType;
        mClickCallback = pClickCallback;

        // Without this registration onAreaTouched is never delivered to the button.
        mScene.registerTouchArea(this);

        mIndex = pIndex;
        setCurrentTileIndex(mIndex);

        // A null container means the button is attached directly to the scene.
        if (pContainer == null)
        {
            mContainer = mScene;
        }
        else
        {
            mContainer = pContainer;
        }

        mContainer.attachChild(this);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    {
        switch(pSceneTouchEvent.getAction())
        {
            // Down shrinks the button to 90% and shows the pressed tile, and up restores both;
            // e.g. with mIndex 2 it shows tile 3 while held and tile 2 after. The callback is
            // called without a null check, so it must be supplied.
            case TouchEvent.ACTION_DOWN:
            {
                this.setScale(0.9f);
                this.setCurrentTileIndex(mIndex+1);

                // 触发按钮下按事件
                mClickCallback.onDown(mType);
                return true;
            }
            case TouchEvent.ACTION_UP:
            {
                this.setScale(1.0f);
                this.setCurrentTileIndex(mIndex);

                // 触发按钮抬起事件
                mClickCallback.onUp(mType);
                return true;
            }
            // Moves and any other actions fall through to TiledSprite's default handling.
            default:
            {
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        }
    }

    public interface IButtonClick
    {
        public void onDown(int type);
        public void onUp(int type);
    }
}

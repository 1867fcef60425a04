// Stand-in for AndEngine's TiledTextureRegion, written for this project: an image cut into a grid of tiles; it
// carries the current tile, so each copy has its own. An index outside the grid is ignored.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion extends TextureRegion {
    private final int mTileColumns;
    private final int mTileRows;
    private int mCurrentTileIndex;

    public TiledTextureRegion(BitmapTextureAtlas pTexture, int pTexturePositionX, int pTexturePositionY,
            int pWidth, int pHeight, String pAssetPath, int pTileColumns, int pTileRows) {
        super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight, pAssetPath);
        mTileColumns = pTileColumns;
        mTileRows = pTileRows;
    }

    public int getTileWidth() {
        return getWidth() / mTileColumns;
    }

    public int getTileHeight() {
        return getHeight() / mTileRows;
    }

    public int getTileCount() {
        return mTileColumns * mTileRows;
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(int pTileIndex) {
        if (pTileIndex >= 0 && pTileIndex < getTileCount()) {
            mCurrentTileIndex = pTileIndex;
        }
    }

    @Override
    public TiledTextureRegion deepCopy() {
        TiledTextureRegion copy = new TiledTextureRegion(getTexture(), getTexturePositionX(),
                getTexturePositionY(), getWidth(), getHeight(), getAssetPath(), mTileColumns, mTileRows);
        copy.mCurrentTileIndex = mCurrentTileIndex;
        return copy;
    }
}

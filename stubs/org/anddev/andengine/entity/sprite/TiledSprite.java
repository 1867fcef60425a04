// Stand-in for AndEngine's TiledSprite, written for this project: a shape the size of one tile; the current
// tile is kept by its tiled region, so sprites sharing a region share the tile.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends RectangularShape {
    private final TiledTextureRegion mTiledTextureRegion;

    public TiledSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
        mTiledTextureRegion = pTiledTextureRegion;
    }

    public int getCurrentTileIndex() {
        return mTiledTextureRegion.getCurrentTileIndex();
    }

    public void setCurrentTileIndex(int pTileIndex) {
        mTiledTextureRegion.setCurrentTileIndex(pTileIndex);
    }

    /** Read accessor for tests: the region the sprite shows. */
    public TiledTextureRegion getTextureRegion() {
        return mTiledTextureRegion;
    }
}

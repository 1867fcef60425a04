// Stand-in for AndEngine's TextureRegion, written for this project: the place and size of one image.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion {
    private final BitmapTextureAtlas mTexture;
    private final int mTexturePositionX;
    private final int mTexturePositionY;
    private final int mWidth;
    private final int mHeight;
    private final String mAssetPath;

    public TextureRegion(BitmapTextureAtlas pTexture, int pTexturePositionX, int pTexturePositionY,
            int pWidth, int pHeight, String pAssetPath) {
        mTexture = pTexture;
        mTexturePositionX = pTexturePositionX;
        mTexturePositionY = pTexturePositionY;
        mWidth = pWidth;
        mHeight = pHeight;
        mAssetPath = pAssetPath;
    }

    public BitmapTextureAtlas getTexture() {
        return mTexture;
    }

    public int getTexturePositionX() {
        return mTexturePositionX;
    }

    public int getTexturePositionY() {
        return mTexturePositionY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** Read accessor for tests: the asset the region was read from. */
    public String getAssetPath() {
        return mAssetPath;
    }

    public TextureRegion deepCopy() {
        return new TextureRegion(mTexture, mTexturePositionX, mTexturePositionY, mWidth, mHeight, mAssetPath);
    }
}

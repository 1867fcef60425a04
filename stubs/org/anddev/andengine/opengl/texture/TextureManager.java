// Stand-in for AndEngine's TextureManager, written for this project: remembers the atlases loaded.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
    private final List<BitmapTextureAtlas> mTextures = new ArrayList<BitmapTextureAtlas>();

    public boolean loadTexture(BitmapTextureAtlas pTexture) {
        if (mTextures.contains(pTexture)) {
            return false;
        }
        return mTextures.add(pTexture);
    }
}

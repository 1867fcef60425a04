// Stand-in for AndEngine's SpriteBackground, written for this project: a sprite shown behind a scene.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground {
    private final Sprite mSprite;

    public SpriteBackground(Sprite pSprite) {
        mSprite = pSprite;
    }

    /** Read accessor for tests: the sprite shown as the background. */
    public Sprite getSprite() {
        return mSprite;
    }
}

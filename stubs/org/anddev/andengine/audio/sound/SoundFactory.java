// Stand-in for AndEngine's SoundFactory, written for this project: checks the asset exists and makes a silent Sound.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SoundFactory {
    private SoundFactory() {
    }

    public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath)
            throws IOException {
        InputStream in = pContext.getAssets().open(pAssetPath);
        in.close();
        Sound sound = new Sound(pAssetPath);
        pSoundManager.add(sound);
        return sound;
    }
}

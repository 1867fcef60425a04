// Stand-in for AndEngine's MusicFactory, written for this project: checks the asset exists and makes a silent Music.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class MusicFactory {
    private MusicFactory() {
    }

    public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath)
            throws IOException {
        InputStream in = pContext.getAssets().open(pAssetPath);
        in.close();
        Music music = new Music(pAssetPath);
        pMusicManager.add(music);
        return music;
    }
}

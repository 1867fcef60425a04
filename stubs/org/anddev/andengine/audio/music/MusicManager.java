// Stand-in for AndEngine's MusicManager, written for this project: remembers the tracks made through it.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicManager {
    private final List<Music> mMusics = new ArrayList<Music>();

    void add(Music pMusic) {
        mMusics.add(pMusic);
    }

    /** Read accessor for tests: every track made with this manager, oldest first. */
    public List<Music> getMusics() {
        return Collections.unmodifiableList(mMusics);
    }
}

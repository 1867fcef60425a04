// Stand-in for AndEngine's SoundManager, written for this project: remembers the sounds made through it.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoundManager {
    private final List<Sound> mSounds = new ArrayList<Sound>();

    void add(Sound pSound) {
        mSounds.add(pSound);
    }

    /** Read accessor for tests: every sound made with this manager, oldest first. */
    public List<Sound> getSounds() {
        return Collections.unmodifiableList(mSounds);
    }
}

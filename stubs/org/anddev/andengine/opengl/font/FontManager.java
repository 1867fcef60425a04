// Stand-in for AndEngine's FontManager, written for this project: remembers the fonts loaded.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
    private final List<Font> mFonts = new ArrayList<Font>();

    public void loadFont(Font pFont) {
        if (!mFonts.contains(pFont)) {
            mFonts.add(pFont);
        }
    }
}

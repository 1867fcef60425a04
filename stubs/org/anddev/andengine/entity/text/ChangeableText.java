// Stand-in for AndEngine's ChangeableText, written for this project: a text whose string can change; it
// shows at most as many characters as the string it was made with.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Entity {
    private final Font mFont;
    private final int mCharactersMaximum;
    private String mText;

    public ChangeableText(float pX, float pY, Font pFont, String pText) {
        super(pX, pY);
        mFont = pFont;
        mCharactersMaximum = pText.length();
        mText = pText;
    }

    public void setText(String pText) {
        mText = pText.length() > mCharactersMaximum ? pText.substring(0, mCharactersMaximum) : pText;
    }

    /** Read accessor for tests: the string shown. */
    public String getText() {
        return mText;
    }
}

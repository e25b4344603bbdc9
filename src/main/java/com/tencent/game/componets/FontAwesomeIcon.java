/*
 * A text view whose three constructors each set its typeface to fontawesome-webfont.ttf from the
 * app's assets, so its text is drawn with glyphs from that font.
 */
package com.tencent.game.componets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontAwesomeIcon extends AppCompatTextView {

    public FontAwesomeIcon(Context context) {
        super(context);
        setFontAwesomeTypeFace();
    }

    public FontAwesomeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontAwesomeTypeFace();
    }

    public FontAwesomeIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFontAwesomeTypeFace();
    }

    private void setFontAwesomeTypeFace() {
        // A new Typeface is created from the asset for every instance; nothing is cached between
        // views.
        Typeface type = Typeface.createFromAsset(getResources().getAssets(), "fontawesome-webfont.ttf");
        setTypeface(type);
    }
}

/*
 * Immutable pairing of a font name with an app.sticker.Font; the constructor fixes both values and
 * only getters expose them.
 */
package com.drabevik.photoframe.model.pojo;

import app.sticker.Font;

public class Fonto {
    private Font mITypeface;
    private String mFontName;

    public  Fonto(String fontName, Font typeface) {
        this.mFontName = fontName;
        this.mITypeface = typeface;
    }

    public String getFontName() {
        return mFontName;
    }

    public Font getITypeface() {
        return mITypeface;
    }
}

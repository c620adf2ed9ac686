package com.drabevik.photoframe.model.pojo;

import va.d_2;

/**
 * Mutable pairing of a font name with a d_2 value. Both stay null until set.
 */
public class Font {
    private d_2 mITypeface;
    private String mFontName;

    public String getFontName() {
        return mFontName;
    }

    public d_2 getITypeface() {
        return mITypeface;
    }

    public void setFontName(String fontName) {
        mFontName = fontName;
    }

    public void setITypeface(d_2 ITypeface) {
        mITypeface = ITypeface;
    }
}

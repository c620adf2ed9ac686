package com.drabevik.photoframe.model.pojo;

import va.d_2;

/**
 * Immutable counterpart of Font: both values are fixed at construction and there are no setters.
 */
public class Fonto {
    private d_2 mITypeface;
    private String mFontName;

    public  Fonto(String fontName, d_2 iTypeface) {
        this.mFontName = fontName;
        this.mITypeface = iTypeface;
    }

    public String getFontName() {
        return mFontName;
    }

    public d_2 getITypeface() {
        return mITypeface;
    }
}

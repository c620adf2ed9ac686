package com.drabevik.photoframe.model.pojo;


/**
 * Mutable pairing of a font name with an app.sticker.Font value. Both stay null until set.
 */
public class Font {
    private app.sticker.Font mITypeface;
    private String mFontName;

    public String getFontName() {
        return mFontName;
    }

    public app.sticker.Font getITypeface() {
        return mITypeface;
    }

    public void setFontName(String fontName) {
        mFontName = fontName;
    }

    public void setITypeface(app.sticker.Font typeface) {
        mITypeface = typeface;
    }
}

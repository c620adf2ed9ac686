package com.drabevik.photoframe.model.pojo;

/**
 * A sticker of the picker: the path of its asset (.svg or a bitmap).
 */
public class Sticker {
    private final String filePath;

    public Sticker(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}

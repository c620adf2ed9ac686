package org.java.jniwrapper.pojo;

/**
 * A transparent region of a frame bitmap, as the bounding box of its pixels. Both corners are
 * row-major pixel indices (y * width + x) of the bitmap that was searched.
 */
public final class Zone {
    private final int upperLeftIndex;
    private final int bottomRightIndex;

    public Zone(int upperLeftIndex, int bottomRightIndex) {
        this.upperLeftIndex = upperLeftIndex;
        this.bottomRightIndex = bottomRightIndex;
    }

    public int getUpperLeftIndex() {
        return upperLeftIndex;
    }

    public int getBottomRightIndex() {
        return bottomRightIndex;
    }
}

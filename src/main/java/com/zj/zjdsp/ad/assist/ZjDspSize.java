package com.zj.zjdsp.ad.assist;

/** An ad view's size in pixels; 0 fills its container that way. */
public class ZjDspSize {
    private final int width;
    private final int height;

    /**
     * Pixels, where ZjSize is in dp; convert when passing one to the other.
     */
    public ZjDspSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

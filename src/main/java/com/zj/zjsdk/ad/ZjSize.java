package com.zj.zjsdk.ad;

/**
 * An ad's size in dp; 0 leaves that side to the ad.
 */
public class ZjSize {
    private final int width;
    private final int height;

    /**
     * dp, where ZjDspSize is in pixels; convert when passing one to the other.
     */
    public ZjSize(int width, int height) {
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

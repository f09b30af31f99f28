package com.zj.zjsdk.tencent;

import com.qq.e.ads.cfg.VideoOption;

/** The video bounds and play option the Tencent adapters ask their ads for. */
public final class VideoDurationConfig {
    /** Shortest and longest video, in seconds. */
    public static final int minVideoDuration = 5;
    public static final int maxVideoDuration = 60;
    /** The same bounds, as some loaders name them. */
    public static final int MIN_VIDEO_DURATION = minVideoDuration;
    public static final int MAX_VIDEO_DURATION = maxVideoDuration;

    private VideoDurationConfig() {
    }

    /** Plays by itself, muted, when autoPlay; else waits for a tap. */
    public static VideoOption createVideoOption(boolean autoPlay) {
        // Autoplay is always muted, while the detail page plays with sound.
        return new VideoOption.Builder()
                .setAutoPlayPolicy(autoPlay ? VideoOption.AutoPlayPolicy.ALWAYS : VideoOption.AutoPlayPolicy.NEVER)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .build();
    }
}

/*
 * Stand-in for the Tencent (GDT) ad SDK com.qq.e (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.qq.e.comm.pi;

/** What an express ad view holds: its pattern (1 image, 2 video). */
public interface AdData {
    int getAdPatternType();
}

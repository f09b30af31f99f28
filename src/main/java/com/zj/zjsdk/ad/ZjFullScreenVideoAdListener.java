/*
 * A full-screen video's listener: common events plus caching, completion and close.
 */
package com.zj.zjsdk.ad;

public interface ZjFullScreenVideoAdListener extends ZjAdListener {
    void onZjAdVideoCached();

    void onZjAdVideoComplete();

    void onZjAdClosed();
}

/*
 * A native express ad's listener: the common events plus close.
 */
package com.zj.zjsdk.ad;

public interface ZjNativeExpressAdListener extends ZjAdListener {
    void onZjAdClosed();
}

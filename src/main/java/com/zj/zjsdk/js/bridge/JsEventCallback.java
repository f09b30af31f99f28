/*
 * Receives each bridge ad event as a name plus a string payload.
 */
package com.zj.zjsdk.js.bridge;

public interface JsEventCallback {
    abstract public void eventCallBack(String eventName, String param);
}

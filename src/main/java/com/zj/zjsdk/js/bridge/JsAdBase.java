/*
 * Holds the activity, position id and event callback that every bridge ad type shares, with load
 * and show as no-ops for subclasses to override.
 */
package com.zj.zjsdk.js.bridge;

import android.app.Activity;

abstract public class JsAdBase {
    protected String posId;
    protected Activity activity;
    protected String adType;
    protected JsEventCallback callback;
    /**
     * This constructor leaves adType null; in the code shown, only JsAdLoader passes a type.
     */
    JsAdBase(Activity activity,String posid,JsEventCallback callback){
        this.activity = activity;
        this.posId = posid;
        this.callback = callback;
    }
    JsAdBase(Activity activity,String posid,String adType,JsEventCallback callback){
        this.activity = activity;
        this.posId = posid;
        this.adType = adType;
        this.callback = callback;
    }
    public void load(){
    }

    public void show(){
    }
    /**
     * Events are dropped silently when no callback was given.
     */
    protected void sendEvent(String name,String param){
        if (this.callback != null) {
            this.callback.eventCallBack(name,param);
        }
    }
}

package com.drabevia.sdk.mduisdk;

/** The task server's answer: its text, or why none came. */
public interface CommonCallBack {
    void onSuccess(String resp);

    /**
     * msg gives the reason no answer arrived.
     */
    void onFailure(String msg);
}

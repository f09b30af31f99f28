package com.drabevia.sdk.mduisdk;

/** What the host does with a back press the task page has handled: stay, or leave the page. */
public interface BackPressListener {
    /**
     * Stay on the task page; the back press goes no further.
     */
    void onCancel();

    void onFinish();
}

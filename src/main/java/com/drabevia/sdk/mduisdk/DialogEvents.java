/*
 * Groups the callback through which a dialog reports a confirm or a cancel.
 */
package com.drabevia.sdk.mduisdk;

/** The SDK's dialogs' answers. */
public final class DialogEvents {
    private DialogEvents() {
    }

    public interface DialogCallback {
        void onCancel();

        void onConfirm();
    }
}

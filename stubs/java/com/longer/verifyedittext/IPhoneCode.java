/*
 * Replacement of com.longer.verifyedittext (not served): a row of boxes that take a verification
 * code digit by digit, with only the members this project calls.
 */
package com.longer.verifyedittext;

public interface IPhoneCode {
    void setOnVCodeCompleteListener(OnVCodeInputListener listener);

    /** Told on each change: complete once every box is filled, incomplete otherwise. */
    interface OnVCodeInputListener {
        void vCodeComplete(String inputContent);

        void vCodeIncomplete(String inputContent);
    }
}

package com.ralnonia.baselibrary.wrapper;

import android.content.Context;
import android.text.Editable;

import com.ralnonia.baselibrary.utils.ToastUtils;

/**
 * Takes emoji out of the text as it is typed, and says so.
 */
public class FilterEmojiTextWatcher extends TextWatcherWrapper {
    private final Context mContext;

    public FilterEmojiTextWatcher(Context context) {
        mContext = context;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean removed = false;
        // Walks from the end so that deletions never shift the positions still to visit.
        for (int i = s.length(); i > 0; ) {
            // Reading whole code points means a surrogate pair, which most pictographs are, is
            // removed as one.
            int codePoint = Character.codePointBefore(s, i);
            int start = i - Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                s.delete(start, i);
                removed = true;
            }
            i = start;
        }
        // One toast per pass, however many emoji were removed.
        if (removed) {
            ToastUtils.show(mContext, "不支持输入表情");
        }
    }

    /** Pictographs, dingbats, the symbols block and the variation and joiner marks they use. */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || (codePoint >= 0xFE00 && codePoint <= 0xFE0F);
    }
}

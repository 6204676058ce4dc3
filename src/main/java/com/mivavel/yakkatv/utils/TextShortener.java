package com.mivavel.yakkatv.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Shows a short form of a channel name where the channel has no logo.
 */
public class TextShortener {
    private static final int MAX_LENGTH = 3;

    public static void setShortText(String text, TextView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setText("");
            return;
        }
        String trimmed = text.trim();
        view.setText(trimmed.length() > MAX_LENGTH ? trimmed.substring(0, MAX_LENGTH) : trimmed);
    }
}

/*
 * Holds a label and a text. setText stores an empty string when given null.
 */
package com.jalrovik.text;

import android.text.TextUtils;

public final class TextHolder {
    public String label;
    public String text;

    public final void setText(String str) {
        String s = str;
        if (TextUtils.isEmpty(s)) {
            this.text = "";
            return;
        }
        this.text = str;
    }
}

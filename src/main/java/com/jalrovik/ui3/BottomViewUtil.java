/*
 * Installs a BottomPaddingListener on a root view so its bottom padding follows window insets. A
 * null view is only logged.
 */
package com.jalrovik.ui3;

import android.content.Context;
import android.view.View;

import com.jalrovik.logging.AccountLogger;

public final class BottomViewUtil {

    public static void applyBottomPadding(Context context, View view) {
        if (view == null) {
            AccountLogger.warn("BottomViewHeightUtil", "BottomViewHeightUtil rootView == null");
        } else {
            // A view holds one insets listener, so this replaces any listener already set.
            view.setOnApplyWindowInsetsListener(new BottomPaddingListener(context));
        }
    }
}

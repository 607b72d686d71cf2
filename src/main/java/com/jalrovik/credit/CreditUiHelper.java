package com.jalrovik.credit;

import android.app.Activity;
import android.content.Context;

import com.platform.usercenter.credits.R;

/**
 * Title and first-use guide of the sign page.
 */
public final class CreditUiHelper {

    private CreditUiHelper() {
    }

    /** Title of the sign page, the same for every calling app. */
    public static String getTitle(Context context, String packageName) {
        return context.getString(R.string.sign_in);
    }

    /**
     * Shows the first-use guide of the sign page when it is due and tells whether it did. This
     * build has no guide screen, so none is shown.
     */
    public static boolean showGuideIfNeeded(Activity activity) {
        return false;
    }
}

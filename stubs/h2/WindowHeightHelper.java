package h2;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stands in for the obfuscated window-size helper of the UI SDK: reports the window height
 * class of a context as 1 (small, under 480dp), 2 (middle, under 900dp) or 3 (large).
 */
public final class WindowHeightHelper {

    private WindowHeightHelper() {
    }

    public static int getWindowHeightType(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        int heightDp = configuration.screenHeightDp;
        if (heightDp < 480) {
            return 1;
        }
        if (heightDp < 900) {
            return 2;
        }
        return 3;
    }
}

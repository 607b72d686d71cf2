package style;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stands in for the style helper of the web view extension SDK: reads a drawable from the theme
 * and sets the status bar of a web page activity.
 */
public final class StyleHelper {

    private StyleHelper() {
    }

    /** The drawable that theme attribute {@code attr} of {@code context} names, or null. */
    public static Drawable getAttrDrawable(Context context, int attr) {
        if (context == null) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }

    /**
     * With {@code isNormal} the status bar follows the theme: dark icons in the light theme, light
     * icons in the night theme. Otherwise its icons are always light, for pages drawn under it.
     */
    public static void applyStatusBar(Activity activity, boolean isNormal) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        int nightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (isNormal && nightMode != Configuration.UI_MODE_NIGHT_YES) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}

package com.jalrovik.guide;

import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.ui.CloudGuideFragmentHalfScreen;
import com.platform.usercenter.ui.CloudSwitchGuideFragment;

/**
 * The cloud guide types (CloudProvider.guideType) and the page each one opens: -1 is no guide,
 * 0 to 5 the full-screen switch guide (5 with a close icon instead of the skip menu), 6 the
 * half-screen guide with its cloud-sync and find-phone options.
 */
public final class GuideHelper {

    public static final int TYPE_NONE = -1;
    public static final int TYPE_FULL_SCREEN = 0;
    public static final int TYPE_FULL_SCREEN_CLOSE = 5;
    public static final int TYPE_HALF_SCREEN = 6;

    private GuideHelper() {
    }

    /**
     * A new guide page for the type, or null when the type has none.
     */
    public static Fragment createGuideFragment(int guideType) {
        if (isHalfScreenGuide(guideType)) {
            return CloudGuideFragmentHalfScreen.newInstance(guideType);
        }
        if (guideType >= TYPE_FULL_SCREEN && guideType <= TYPE_FULL_SCREEN_CLOSE) {
            return new CloudSwitchGuideFragment();
        }
        return null;
    }

    public static boolean isHalfScreenGuide(int guideType) {
        return guideType == TYPE_HALF_SCREEN;
    }

    /**
     * The "style" value of the guide statistics: 0 for the full-screen guide (as
     * CloudSwitchGuideFragment reports), 1 for the half-screen one.
     */
    public static int getStyle(int guideType) {
        return isHalfScreenGuide(guideType) ? 1 : 0;
    }

    /**
     * Gives the turn-on button of a guide the primary colour.
     */
    public static void styleButton(Button button) {
        if (button instanceof NearButton) {
            ((NearButton) button).setDrawableColor(
                    ContextCompat.getColor(button.getContext(), R.color.nx_color_primary_color));
        }
    }
}

package com.heytap.nearx.uikit.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.heytap.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The widget kit's theme helper: the custom accent colour is the theme's nxColorPrimary. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NearThemeUtilTest {

    @Test
    public void customAccentColorIsTheThemesPrimaryColor() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.HeytapCountryGreenTheme);
        assertEquals(context.getColor(R.color.ucvip_portal_2da74e), NearThemeUtil.getCustomAccentColor(context));
    }
}

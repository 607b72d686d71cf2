package com.platform.usercenter.vip.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jalrovik.context.AppContextHolder;
import com.platform.usercenter.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** The version & licenses page: shows the text of the raw version_license file. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipVersionLicenseActivityTest {

    @Test
    public void showsTheLicenseText() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        ActivityController<VipVersionLicenseActivity> controller = Robolectric.buildActivity(VipVersionLicenseActivity.class);
        // not in the manifest (requested): the theme its siblings there have
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        VipVersionLicenseActivity activity = controller.setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (InputStream in = activity.getResources().openRawResource(R.raw.version_license)) {
            in.transferTo(raw);
        }
        String expected = raw.toString("UTF-8");
        assertTrue("the raw file has text", expected.trim().length() > 0);
        TextView info = activity.findViewById(R.id.ucvip_portal_activity_version_license_info);
        assertEquals(expected.trim(), info.getText().toString().trim());
    }
}

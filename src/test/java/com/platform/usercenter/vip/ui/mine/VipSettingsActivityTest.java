package com.platform.usercenter.vip.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Member app settings (route /vip/setting): the page opens with its settings list, filled from the server's settings
 * answer; with no answer (nothing serves the VIP settings here) only the page's own rows show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipSettingsActivityTest {

    @Test
    public void routeOpensTheSettingsPageWithItsOwnRows() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/vip/provider").navigation(); // the VIP network module, as the member app's start sets it up
        ARouter.getInstance().build("/vip/setting").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route starts the settings page", intent);
        assertEquals(VipSettingsActivity.class.getName(), intent.getComponent().getClassName());

        VipSettingsActivity activity = Robolectric.buildActivity(VipSettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.ucvip_portal_vip_activity_settings_rv);
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        // The page's own rows show, the server adds none, and signed out there is no sign-out row.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.ucvip_portal_user_settings_user_check_upgrade_lable)));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.ucvip_portal_uc_guide_privacy_policy_title)));
        assertFalse(texts.contains(activity.getString(R.string.ucvip_portal_user_settings_user_logout_lable)));
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

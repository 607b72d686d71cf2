package com.jalrovik.operatedialog;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.prefs.PreferenceUtils;
import com.platform.account.init.StartApp;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** ResaleDialogCallback: a config seen before the interval has passed skips the dialog and keeps its last shown time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ResaleDialogCallbackTest {

    @Test
    public void skippedDialogKeepsTheShownTime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        OperateDialogHelper helper = new OperateDialogHelper();
        helper.viewModel = new ResaleDialogViewModel();
        long shownAt = System.currentTimeMillis() - 1000;
        PreferenceUtils.putPreference(activity, "resale_mobile_operate_time", shownAt);
        PreferenceUtils.putPreference(activity, "resale_mobile_time_interval", 60_000L);
        AcUserCenterDialogResponse config = new AcUserCenterDialogResponse();
        config.setToastInterval(60_000L);

        new ResaleDialogCallback(helper, fragment, null).onChanged(config);

        assertEquals(shownAt, (long) PreferenceUtils.getPreference(activity, "resale_mobile_operate_time", -1L));
    }
}

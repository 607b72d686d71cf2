package com.platform.usercenter.ui.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Third-party row under the login page, from its route: one entry per supported third-party login, named. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountThirdPartyFragmentTest {

    @Test
    public void listsTheSupportedThirdPartyLogins() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = (Fragment) ARouter.getInstance().build("/third_login/third_fragment").navigation();
        assertTrue(page instanceof AccountThirdPartyFragment);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = page.requireView().findViewById(R.id.account_login_oversea);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            names.add(((TextView) row.getChildAt(i).findViewById(R.id.tv_third_name)).getText().toString());
        }
        // what the third-party client supports here (the Chinese apps only when installed), in its order
        assertEquals(Arrays.asList(host.getString(R.string.ac_ui_facebook), host.getString(R.string.ac_ui_google),
                host.getString(R.string.ac_ui_line)), names);
    }
}

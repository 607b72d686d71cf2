package com.platform.usercenter.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.account.apk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The logout tips offer bind phone / log out / cancel under the bind-phone notice; cancel closes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutTipsFragmentTest {

    @Before
    public void initLegacyClient() {
        // The legacy start (AccountInit, not in the build) initialises HtClient, whose component service the page reads.
        HtClient.get().init(new HtClientConfig.Builder(RuntimeEnvironment.getApplication()).create());
    }

    @Test
    public void offersTheThreeChoicesAndCancelClosesTheScreen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LogoutTipsFragment tips = new LogoutTipsFragment();
        tips.show(activity.getSupportFragmentManager(), LogoutTipsFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = tips.getDialog();

        TextView message = dialog.findViewById(R.id.tv_dialog_color_system_update_message);
        assertEquals(activity.getString(R.string.ac_diff_string_bind_mobile_message), message.getText().toString());
        ListView options = dialog.findViewById(R.id.lv_dialog_color_system_update);
        assertEquals(3, options.getAdapter().getCount());
        assertEquals(activity.getString(R.string.ac_diff_user_settings_user_logout_lable),
                String.valueOf(options.getAdapter().getItem(1)));

        options.performItemClick(null, 2, 2);
        assertTrue(activity.isFinishing());
    }
}

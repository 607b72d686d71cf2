package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * AcThirdAuthBindActivity: the third-party binding route opens the page, which asks the account server for the bound
 * accounts; with no answer (no server runs here) it shows the empty state instead of a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcThirdAuthBindActivityTest {

    @Test
    public void routeOpensThePageAndNoAnswerShowsTheEmptyState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        ARouter.getInstance().build("/user_info/third_auth_bind").withString("key_source", "test").navigation(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AcThirdAuthBindActivity.class.getName(), opened.getComponent().getClassName());

        AcThirdAuthBindActivity page = Robolectric.buildActivity(AcThirdAuthBindActivity.class, opened).setup().get();
        AcThirdAuthBindActivity.ThirdAuthBindFragment bind = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof AcThirdAuthBindActivity.ThirdAuthBindFragment) bind = (AcThirdAuthBindActivity.ThirdAuthBindFragment) f;
        }
        TextView title = (TextView) ((ViewGroup) bind.statusView.getChildAt(0)).getChildAt(1);
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(page.getString(R.string.ac_string_userinfo_user_no_comments), title.getText().toString());
        assertEquals(View.GONE, bind.getListView().getVisibility());
    }
}

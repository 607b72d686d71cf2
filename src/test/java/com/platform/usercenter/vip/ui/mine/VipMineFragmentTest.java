package com.platform.usercenter.vip.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Member "mine" tab: its service list comes from the server; with no answer it says loading failed and shows the error view instead of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipMineFragmentTest {

    @Test
    public void withoutAnAnswerTheErrorViewReplacesTheList() throws Exception {
        ARouter.getInstance().build("/vip/provider").navigation(); // the VIP network module, as the member app's start sets it up
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VipMineFragment mine = VipMineFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        View list = mine.requireView().findViewById(R.id.ucvip_portal_vip_fragment_mine_services_rv);
        for (int i = 0; i < 100 && list.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(activity.getString(R.string.ucvip_portal_loading_failed), ShadowToast.getTextOfLatestToast());
    }
}

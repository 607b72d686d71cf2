package com.platform.usercenter.vip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.platform.account.init.StartApp;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.ui.mine.VipMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Host of the member tabs: with no tab answer from the server it keeps the built-in single "mine" (PROFILE) tab and shows its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipMainFragmentTest {

    @Test
    public void withoutTabAnswerItShowsTheMineTabOnly() throws Exception {
        ARouter.getInstance().build("/vip/provider").navigation(); // the VIP network module, as the member app's start sets it up
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VipMainFragment main = new VipMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        TabLayout tabs = main.requireView().findViewById(R.id.tab_layout);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, tabs.getTabCount());
        Fragment shown = main.getChildFragmentManager().findFragmentByTag("PROFILE");
        assertTrue("the mine tab's page is shown: " + main.getChildFragmentManager().getFragments(), shown instanceof VipMineFragment);
    }
}

package com.platform.account.sign.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/** The second-login strip under the login main page lists the other login types of the loaded config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountSecondLoginFragmentTest {

    @Test
    public void listsTheOtherLoginTypesOfTheConfig() throws InterruptedException {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        AccountLoginMainFragment main = new AccountLoginMainFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), main).commitNow();
        View layer = main.requireView().findViewById(R.id.view_layer);
        // The config is fetched on a background executor and handed back to the main looper.
        for (int i = 0; i < 100 && layer.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        AccountSecondLoginFragment page = (AccountSecondLoginFragment) main.getChildFragmentManager().findFragmentById(R.id.fl_second_content);
        int others = LoginRegisterConfigViewModel.createByLogin(activity).getSecondLoginRegisterTypes().size();
        RecyclerView list = page.requireView().findViewById(R.id.rv_component_list);
        assertTrue("the default config has other login types", others > 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(others, list.getAdapter().getItemCount());
    }

    @Test
    public void laysOutAnIconForEachOtherLoginType() throws InterruptedException {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        AccountLoginMainFragment main = new AccountLoginMainFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), main).commitNow();
        View layer = main.requireView().findViewById(R.id.view_layer);
        for (int i = 0; i < 100 && layer.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecyclerView list = main.getChildFragmentManager().findFragmentById(R.id.fl_second_content)
                .requireView().findViewById(R.id.rv_component_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        int others = LoginRegisterConfigViewModel.createByLogin(activity).getSecondLoginRegisterTypes().size();
        // The icons sit side by side, each one a row the user can tap.
        assertEquals(others, list.getChildCount());
    }
}

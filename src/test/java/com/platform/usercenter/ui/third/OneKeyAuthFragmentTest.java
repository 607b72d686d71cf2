package com.platform.usercenter.ui.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import com.platform.usercenter.account.third.ThirdType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One-key flow's third-party row (routed page): the supported logins, centred in half-screen mode, else in the page; page type from the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OneKeyAuthFragmentTest {

    private AppCompatActivity activity;

    private OneKeyAuthFragment open(boolean half) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment page = (Fragment) ARouter.getInstance().build("/third_login/third_one_key_fragment").navigation();
        Bundle args = new Bundle();
        args.putBoolean("from_half_login", half);
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return (OneKeyAuthFragment) page;
    }

    private List<Object> shownTypes(OneKeyAuthFragment page) {
        ViewGroup row = page.requireView().findViewById(R.id.account_login_oversea);
        List<Object> types = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) row.getChildAt(i);
            types.add(item.getChildAt(2).getTag());
        }
        return types;
    }

    @Test
    public void halfScreenRowIsCenteredAndTakesPageTypeFromHost() {
        OneKeyAuthFragment page = open(true);
        assertTrue(page.isHalfScreen());
        assertEquals(Arrays.asList(ThirdType.FB, ThirdType.GG, ThirdType.LN), shownTypes(page));
        assertTrue(page.requireView().findViewById(R.id.account_login_oversea).getParent() instanceof RelativeLayout);
        Bundle type = new Bundle();
        type.putString("page_type", "ONE_KEY_LOGIN");
        activity.getSupportFragmentManager().setFragmentResult("set_page_type", type);
        ShadowLooper.idleMainLooper();
        assertEquals("ONE_KEY_LOGIN", page.pageType);
    }

    @Test
    public void fullScreenRowSitsInThePage() {
        OneKeyAuthFragment page = open(false);
        assertFalse(page.isHalfScreen());
        assertSame(page.requireView(), page.requireView().findViewById(R.id.account_login_oversea).getParent());
    }
}

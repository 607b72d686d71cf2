package com.platform.usercenter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.usercenter.account.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The page loading view: show() puts the loading fragment with its animation in; a hide fades it out and removes it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountPageLoadingViewTest {

    @Test
    public void loadingFragmentShowsTheAnimationUntilHidden() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountPageLoadingView loading = new AccountPageLoadingView(activity);
        loading.setId(View.generateViewId());
        activity.setContentView(loading);

        loading.show(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(loading.getId());
        assertTrue(fragment instanceof AccountPageLoadingView.LoadingFragment);
        View view = fragment.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.progress_low).getVisibility());

        loading.scheduleHide(100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(loading.getId()));
    }
}

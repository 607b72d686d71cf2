package com.heytap.vip.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.core.WebProFragment;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * VIP web page: the page url's switches set its background and let the page take the back key. Hosted in a plain
 * activity, because the VIP container (WebExtCompatActivity) cannot host WebPro pages yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipWebFragmentTest {

    static VipWebExtFragment show(String url) {
        return show(url, new Bundle());
    }

    static VipWebExtFragment show(String url, Bundle args) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity activity = c.setup().get();
        VipWebExtFragment page = new WebProFragment.Builder().setUri(Uri.parse(url)).addBundle(args)
                .build(activity, VipWebExtFragment.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void urlSwitchesColourThePageAndInterceptBack() {
        VipWebExtFragment page = show("https://example.invalid/vip/task?setBackColor=ff0000&interrupt_key=true");

        assertEquals("https://example.invalid/vip/task?setBackColor=ff0000&interrupt_key=true", page.mUrlString);
        assertEquals(Color.RED, ((ColorDrawable) page.mRootView.getBackground()).getColor());
        assertTrue(page.mIsInterceptBack);
        // The toolbar's back arrow hands the back to the page instead of leaving it.
        for (int i = 0; i < page.mToolbar.getChildCount(); i++) {
            if (page.mToolbar.getChildAt(i) instanceof ImageButton) {
                page.mToolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("prevExit()", shadowOf(page.mWebView).getLastEvaluatedJavascript());
        assertFalse(page.requireActivity().isFinishing());
    }

    @Test
    public void fragmentArgumentsWinOverTheUrlAndBackIsNotTakenWithoutTheSwitch() {
        Bundle args = new Bundle();
        args.putString("url", "https://example.invalid/vip/other");
        args.putString("setBackColor", "#0000ff");
        VipWebExtFragment page = show("https://example.invalid/vip/task?setBackColor=ff0000", args);

        assertEquals("https://example.invalid/vip/other", page.mUrlString);
        assertEquals(Color.BLUE, ((ColorDrawable) page.mRootView.getBackground()).getColor());
        assertFalse(page.mIsInterceptBack);
    }
}

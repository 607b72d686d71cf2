package com.platform.usercenter.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;


import com.platform.account.init.StartApp;
import com.platform.usercenter.account.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** Cloud web page container + Cloud Agreement Web: a given page is loaded in place; without a cloud web address the page ends with a toast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudWebActivityTest {

    /** Opens the page; its fragment injects its view model, whose cloud DNS query nothing answers. */
    private CloudWebActivity open(Intent intent, boolean resume) {
        ActivityController<CloudWebActivity> controller = Robolectric.buildActivity(CloudWebActivity.class, intent);
        CloudWebActivity activity = controller.get();
        // the manifest entry's theme: the page sets its own toolbar as action bar
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        if (resume) {
            controller.setup();
        } else {
            controller.create().start();
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void givenPageIsLoadedInPlace() {
        String url = "https://cloud.example.com/agreement?x=1";
        CloudWebActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CloudWebActivity.class)
                .putExtra("new_url", url), false);
        CloudAgreementWebFragment page = (CloudAgreementWebFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_fragment_frame_layout);
        WebView webView = findWebView(page.requireView());
        // before onResume, which runs the page's resume script
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void noCloudAddressEndsThePageWithAToast() throws InterruptedException {
        CloudWebActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CloudWebActivity.class)
                .putExtra("url_operation", 1), true);
        // the query fails on OkHttp's pool: its answer may come after the page is up, which is sooner in a warm JVM
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(activity.getString(R.string.cloud_switch_guide_web_url_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

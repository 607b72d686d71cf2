package com.platform.usercenter.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.account.base.data.Country;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.init.StartApp;
import com.platform.usercenter.support.js.Data2JSMethod;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/** The in-app browser (route /webloading/innerbrowser): a full page whose web fragment loads the "url" it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UcLoadingWebActivityTest {

    static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** A network that the system has validated, as NetworkUtils.isConnected asks for. */
    static void validatedNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void fullPageLoadsTheGivenUrl() {
        validatedNetwork();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UcLoadingWebActivity.class)
                .putExtra("url", "https://example.invalid/help?x=1");
        ActivityController<UcLoadingWebActivity> controller =
                Robolectric.buildActivity(UcLoadingWebActivity.class, intent).create().start();
        UcLoadingWebActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://example.invalid/help?x=1", activity.getUrl());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(
                com.heytap.usercenter.R.id.activity_fragment_frame_layout);
        assertTrue("web fragment: " + page, page instanceof UcLoadingWebFragment);
        WebView web = findWebView(page.requireView());
        assertNotNull(web);
        assertEquals("https://example.invalid/help?x=1", shadowOf(web).getLastLoadedUrl());
        controller.resume();
        assertEquals("on resume the page is told to resume", "javascript:if(window.resume){resume()}",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withoutNetworkShowsTheNoConnectionViewInsteadOfLoading() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UcLoadingWebActivity.class)
                .putExtra("url", "https://example.invalid/help");
        UcLoadingWebActivity activity = Robolectric.buildActivity(UcLoadingWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        UcLoadingWebFragment page = (UcLoadingWebFragment) activity.getSupportFragmentManager().findFragmentById(
                com.heytap.usercenter.R.id.activity_fragment_frame_layout);
        assertEquals(View.GONE, page.containerLayout.getVisibility());
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals(3, page.errorView.netStatus);
        assertEquals(View.VISIBLE, page.errorView.emptySettingBtn.getVisibility());
        assertTrue(page.errorView.errorOperateView.getText().length() > 0);
    }

    @Test
    public void countryPickedInTheListReachesThePageAfterItResumes() {
        validatedNetwork();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UcLoadingWebActivity.class)
                .putExtra("url", "https://example.invalid/help");
        ActivityController<UcLoadingWebActivity> controller =
                Robolectric.buildActivity(UcLoadingWebActivity.class, intent).setup();
        UcLoadingWebActivity activity = controller.get();
        List<Country> picked = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                picked.add(received.getParcelableExtra("RECEIVE_DEFAULT_COUNTRY"));
            }
        }, new IntentFilter("RECEIVE_DEFAULT_COUNTRY"));
        activity.countryObserver.launcher.launch(new Intent(activity, CountryActivity.class));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The country list covers the page, which pauses and stops until the list returns.
        controller.pause().stop();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent()
                .putExtra(CountryActivity.COUNTRY_NAME, "China")
                .putExtra(CountryActivity.COUNTRY_LANGUAGE, "zh")
                .putExtra(CountryActivity.COUNTRY_CODE, "+86"));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        assertEquals("China", picked.get(0).name);
        assertEquals("+86", picked.get(0).mobilePrefix);
    }

    @Test
    public void countryByAreaAsksThePageForTheAreaTheScriptNamed() throws Exception {
        List<Message> sent = new ArrayList<>();
        Handler page = new Handler(Looper.getMainLooper(), msg -> sent.add(Message.obtain(msg)));
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        Data2JSMethod.getCountryCallingCode(web, new JSONObject("{\"getCountryByArea\":true,\"jsArea\":\"FR\"}"), null, page);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals(Data2JSMethod.COMMAND_END_SELECT_COUNTRYCODE, sent.get(0).what);
        assertEquals("FR", sent.get(0).getData().getString("EXTRA_REGION"));
    }
}

package com.platform.usercenter.account.ln.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.platform.account.base.basic.Status;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.third.ThirdClient;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * LINE sign-in as the LINE third party starts it: the fragment opens the LINE login once (the LINE SDK stand-in gives
 * its web login page) and publishes the returned outcome (the stand-in always reads as canceled) to the login's LiveData.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LineFragmentTest {

    @Test
    public void opensLineLoginOnceAndPublishesTheOutcome() {
        // the application meta-data the fragment reads its channel from (missing from the manifest: requested)
        android.os.Bundle meta = new android.os.Bundle();
        meta.putString("lineChannelId", "1650000000");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = c.setup().get();
        ThirdClient client = (ThirdClient) ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        assertNotNull("third-party client through its route", client);
        LiveData<?> login = client.getThirdParty(ThirdType.LN).login(host);
        List<Object> outcomes = new ArrayList<>();
        login.observe(host, outcomes::add);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("LINE login opened", started);
        Uri uri = started.getData();
        assertEquals("access.line.me", uri.getHost());
        assertEquals("profile openid email", uri.getQueryParameter("scope"));
        assertEquals("1650000000", uri.getQueryParameter("client_id"));
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("opened only once", shadowOf(host).getNextStartedActivity());

        shadowOf(host).receiveResult(started, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcomes.size());
        assertEquals(Status.CANCELED, ((Resource<?>) outcomes.get(0)).status);
    }

    @Test
    public void aRecreatedPageDoesNotOpenLineLoginAgain() {
        android.os.Bundle meta = new android.os.Bundle();
        meta.putString("lineChannelId", "1650000000");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = c.setup().get();
        ThirdClient client = (ThirdClient) ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        client.getThirdParty(ThirdType.LN).login(host).observe(host, outcome -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("LINE login opened", shadowOf(host).getNextStartedActivity());

        // the page is re-created (a rotation) while the LINE login is open
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the login fragment is back", c.get().getSupportFragmentManager().findFragmentByTag("LineFragment"));
        assertNull("not opened a second time", shadowOf(c.get()).getNextStartedActivity());
    }
}

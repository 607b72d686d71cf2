package com.platform.account.third.ln.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.IThirdOauthApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * LINE sign-in as the sign-in chain starts it through ThirdOauthManager: its LineFragment opens the LINE login once, with the channel of the app's
 * meta-data, and hands the returned outcome (here: the user backed out) to the caller's callback, then leaves.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LineFragmentTest {

    /** ThirdOauthManager keeps the entry point it built for the JVM's life: leave none built from this test's meta-data. */
    @After
    public void dropTheEntryPoint() {
        ThirdOauthManager.getInstance(RuntimeEnvironment.getApplication()).remove(ThirdOauthType.LN);
    }

    @Test
    public void opensLineLoginOnceAndReportsTheOutcome() {
        Bundle meta = new Bundle();
        meta.putString("lineChannelId", "1650000001");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = c.setup().get();
        // as the sign-in chain's ThirdAuthViewPresenter asks for it
        IThirdOauthApi line = ThirdOauthManager.getInstance(host).getOauthApi(ThirdOauthType.LN);
        assertNotNull("LINE sign-in offered through ThirdOauthManager", line);
        List<ThirdOauthResponse<?>> outcomes = new ArrayList<>();
        line.reqOauth(host, outcomes::add);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("LINE login opened", started);
        Uri uri = started.getData();
        assertEquals("access.line.me", uri.getHost());
        assertEquals("1650000001", uri.getQueryParameter("client_id"));
        assertEquals("profile openid email", uri.getQueryParameter("scope"));
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("opened only once", shadowOf(host).getNextStartedActivity());

        shadowOf(host).receiveResult(started, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcomes.size());
        assertTrue(ThirdOauthResponse.isCanceled(outcomes.get(0).getCode()));
        assertNull("the fragment leaves once it has reported", host.getSupportFragmentManager().findFragmentByTag("LineFragment"));
    }
}

package com.platform.account.third.gg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
 * Google sign-in as the sign-in chain starts it through ThirdOauthManager (with the server client id and Play
 * services version the manifest should declare): its GGFragment opens the Google sign-in hub once and hands the
 * returned outcome (here: the user backed out) to the caller's callback, then leaves.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GGFragmentTest {

    /** ThirdOauthManager keeps the entry point it built for the JVM's life: leave none built from this test's meta-data. */
    @After
    public void dropTheEntryPoint() {
        ThirdOauthManager.getInstance(RuntimeEnvironment.getApplication()).remove(ThirdOauthType.GG);
    }

    private ActivityController<FragmentActivity> controller;
    private final List<ThirdOauthResponse<?>> outcomes = new ArrayList<>();

    /** Starts the Google sign-in as the chain does and returns the sign-in screen it opened. */
    private Intent startSignIn() {
        Bundle meta = new Bundle();
        meta.putString("google_app_key", "1234-test.apps.googleusercontent.com");
        meta.putInt("com.google.android.gms.version", 12451000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = controller.setup().get();
        // as the sign-in chain's ThirdAuthViewPresenter asks for it
        IThirdOauthApi google = ThirdOauthManager.getInstance(host).getOauthApi(ThirdOauthType.GG);
        assertNotNull("Google sign-in offered through ThirdOauthManager", google);
        google.reqOauth(host, outcomes::add);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("Google sign-in opened", started);
        return started;
    }

    @Test
    public void opensGoogleSignInOnceAndReportsTheOutcome() {
        Intent started = startSignIn();
        FragmentActivity host = controller.get();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", started.getComponent().getClassName());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("opened only once", shadowOf(host).getNextStartedActivity());

        shadowOf(host).receiveResult(started, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcomes.size());
        assertTrue(ThirdOauthResponse.isCanceled(outcomes.get(0).getCode()));
        assertNull("the fragment leaves once it has reported", host.getSupportFragmentManager().findFragmentByTag(GGFragment.TAG));
    }

    @Test
    public void anAnswerWithoutAnAccountIsReportedAsAnError() {
        Intent started = startSignIn();
        shadowOf(controller.get()).receiveResult(started, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcomes.size());
        assertFalse(outcomes.get(0).isSuccess());
        assertFalse(ThirdOauthResponse.isCanceled(outcomes.get(0).getCode()));
    }
}

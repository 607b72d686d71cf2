package com.platform.usercenter.account.lianshu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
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
 * Facebook sign-in as the FB third party starts it: the fragment opens the Facebook login once, on its first resume,
 * and the login's answer (here: canceled) goes through the shared CallbackManager to the login's LiveData.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FbFragmentTest {

    @Test
    public void opensFacebookLoginOnceAndPublishesTheOutcome() {
        // the application meta-data the Facebook SDK reads its app id and client token from
        Bundle meta = new Bundle();
        meta.putString("com.facebook.sdk.ApplicationId", "1234567890");
        meta.putString("com.facebook.sdk.ClientToken", "token-1");
        // the Play services version tag: the third parties' start reads it once per JVM (GGLoginFragmentTest needs it)
        meta.putInt("com.google.android.gms.version", 12451000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        // the SDK's login screen, which the manifest does not declare yet (requested)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.facebook.FacebookActivity"));
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = c.setup().get();
        ThirdClient client = (ThirdClient) ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        LiveData<?> login = client.getThirdParty(ThirdType.FB).login(host);
        List<Object> outcomes = new ArrayList<>();
        login.observe(host, outcomes::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.getSupportFragmentManager().findFragmentByTag(FbFragment.Companion.getTAG()) instanceof FbFragment);
        assertEquals(Status.LOADING, ((Resource<?>) outcomes.get(0)).status);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("Facebook login opened", started);
        assertEquals("com.facebook.FacebookActivity", started.getComponent().getClassName());
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("opened only once", shadowOf(host).getNextStartedActivity());

        shadowOf(host).receiveResult(started, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Status.CANCELED, ((Resource<?>) outcomes.get(outcomes.size() - 1)).status);
    }
}

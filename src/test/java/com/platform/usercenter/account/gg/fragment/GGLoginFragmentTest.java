package com.platform.usercenter.account.gg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.google.android.gms.common.api.CommonStatusCodes;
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

/** Google sign-in as the GG third party starts it: one sign-in round; a sign-in that returns no account reaches the login's LiveData as an error with Google's status code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GGLoginFragmentTest {

    @Test
    public void oneSignInRoundAndItsOutcomeIsPublished() {
        // the application meta-data GGThirdParty reads its key from (missing from the manifest: requested)
        Bundle meta = new Bundle();
        meta.putString("google_app_key", "1234-test.apps.googleusercontent.com");
        meta.putInt("com.google.android.gms.version", 12451000); // the Play services version tag, also missing
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = c.setup().get();
        ThirdClient client = (ThirdClient) ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        LiveData<?> login = client.getThirdParty(ThirdType.GG).login(host);
        List<Object> outcomes = new ArrayList<>();
        login.observe(host, outcomes::add);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("Google sign-in opened", started);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", started.getComponent().getClassName());
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("opened only once", shadowOf(host).getNextStartedActivity());

        shadowOf(host).receiveResult(started, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        Resource<?> last = (Resource<?>) outcomes.get(outcomes.size() - 1);
        assertEquals(Status.ERROR, last.status);
        assertEquals("Google's status code is passed on", CommonStatusCodes.INTERNAL_ERROR, last.code);
    }
}

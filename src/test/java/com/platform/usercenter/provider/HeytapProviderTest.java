package com.platform.usercenter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.ui.AccountLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Brand provider (route /apk/heytap_provider): a diff intent of request type 48059 opens the old login page with its extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HeytapProviderTest {

    private Intent handle(Bundle bundle) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IDiffProvider provider = (IDiffProvider) ARouter.getInstance().build("/apk/heytap_provider").navigation();
        provider.handleDiffIntent(activity, bundle);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a page is opened", next);
        return next;
    }

    @Test
    public void requestType48059OpensTheLoginPageWithExtras() {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_request_type_key", 48059);
        bundle.putString("pkg", "com.example.caller");
        Intent next = handle(bundle);
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.caller", next.getStringExtra("pkg"));
    }
}

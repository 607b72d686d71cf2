package com.platform.account.verify.verifysystembasic.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IVerifySystemProvider;
import com.platform.account.init.StartApp;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The verification provider, found by its route: a full request with a process token opens the verify screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifySystemProviderTest {

    private JSONObject request() throws Exception {
        return new JSONObject().put("appId", "app1").put("bizk", "k").put("bizs", "s").put("businessId", "b1")
                .put("processToken", "pt-1").put("isPanel", true);
    }

    @SuppressWarnings("unchecked")
    private Intent verify(JSONObject extra) {
        IVerifySystemProvider<Object> provider =
                (IVerifySystemProvider<Object>) ARouter.getInstance().build("/verify_system/provider").navigation();
        assertNotNull("provider found through its route", provider);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        provider.verifyWithSystem(activity, extra, null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void requestWithProcessTokenOpensTheVerifyScreen() throws Exception {
        Intent started = verify(request());
        assertNotNull("the verify screen is started", started);
        assertEquals(VerifySystemBasicMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("is_panel", false));
        VerifyBusinessParamConfig config = started.getParcelableExtra("key_verify_param");
        assertEquals("pt-1", config.getProcessToken());
        assertEquals("app1", config.getAppId());
        assertEquals("b1", config.getBusinessId());
        assertNotNull(started.getParcelableExtra("key_messenger"));
    }

    @Test
    public void requestMissingABusinessFieldStartsNothing() throws Exception {
        JSONObject extra = request();
        extra.remove("businessId");
        assertNull(verify(extra));
    }
}

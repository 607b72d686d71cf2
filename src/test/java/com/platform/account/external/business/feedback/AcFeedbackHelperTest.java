package com.platform.account.external.business.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.base.utils.data.CacheUtil;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.init.StartApp;
import com.platform.account.support.newnet.bean.AcNetResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Open feedback: the config is answered from the cache first (the server answer comes later; none runs here), and,
 * with no feedback SDK from the host (the app's start gives none), the feedback page opens in the account web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcFeedbackHelperTest {

    private static final String URL = "https://help.example.com/feedback?code=c1";

    @Test
    public void cachedConfigIsAnsweredAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        CacheUtil.saveNewDate(app, "ac_feedback_config_sso-9", "{\"sdkEnable\":true,\"code\":\"c1\",\"url\":\"" + URL + "\"}");
        AcNetResponse<AcFeedbackResponse, Object> cached = AcFeedbackHelper.getInstance().loadConfig(app, "sso-9").getValue();
        assertTrue(cached.isSuccess());
        assertEquals(URL, cached.getData().getUrl());
        assertEquals("c1", cached.getData().getCode());
    }

    @Test
    public void withoutAFeedbackSdkTheFeedbackPageOpensInTheWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AcFeedbackResponse config = new AcFeedbackResponse();
        config.setSdkEnable(true);
        config.setUrl(URL);
        AcFeedbackHelper.getInstance().openFeedback(activity, config);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains(URL));
    }
}

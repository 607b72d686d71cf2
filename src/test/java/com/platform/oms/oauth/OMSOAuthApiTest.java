package com.platform.oms.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.usercenter.tools.handler.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** OAuth for other apps: sendAuthRequest picks the page or the service by the request's token, scope and display. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OMSOAuthApiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static OMSOAuthRequest request(String token, String scope, String display) {
        OMSOAuthRequest r = new OMSOAuthRequest();
        r.authenticationToken = token;
        r.scope = scope;
        r.display = display;
        r.appId = "app-1";
        return r;
    }

    private void send(OMSOAuthRequest r) {
        OMSOAuthApi.sendAuthRequest(app, r, new ResultCallback<Object>() {
            @Override public void onResult(Object result) { }
        });
    }

    private OMSOAuthRequest sentRequest(Intent intent) {
        return intent.getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
    }

    @Test
    public void withoutTokenThePreLoadPageOpensInPageMode() {
        send(request(null, "profile", "none"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(OMSOAuthPreLoadActivity.class.getName(), page.getComponent().getClassName());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("page", sentRequest(page).display);
        assertEquals("app-1", sentRequest(page).appId);
    }

    @Test
    public void openIdScopeWithTokenGoesToThePreLoadService() {
        send(request("tok", " openid ", "page"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(OMSOAuthPreLoadService.class.getName(), service.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherScopeWithTokenOpensThePreLoadPageAsAsked() {
        send(request("tok", "profile", "popup"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(OMSOAuthPreLoadActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("popup", sentRequest(page).display);
    }

    @Test
    public void emptyScopeIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> send(request("tok", "", "page")));
    }
}

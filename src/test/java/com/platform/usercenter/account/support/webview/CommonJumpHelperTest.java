package com.platform.usercenter.account.support.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.jalrovik.app.AppContext;
import com.jalrovik.jg.StringHelper;
import com.platform.usercenter.account.constant.CommonConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** CommonJumpHelper: the green build opens its own one-key login and member login pages. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommonJumpHelperTest {

    @Test
    public void theGreenBuildOpensItsOwnLoginPages() {
        Application app = RuntimeEnvironment.getApplication();
        Context previous = AppContext.context;
        AppContext.context = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return StringHelper.getGreenPackageName();
            }
        };
        try {
            CommonJumpHelper.jumpToOneKeyLogin(AppContext.context);
            assertEquals(CommonConstants.ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY, shadowOf(app).getNextStartedActivity().getAction());
            CommonJumpHelper.jumpToVipLogin(AppContext.context, "next");
            assertEquals(CommonConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY, shadowOf(app).getNextStartedActivity().getAction());
        } finally {
            AppContext.context = previous;
        }
    }
}

/*
 * Runs FindPhoneManager in a Robolectric application where no find-phone package is installed, and
 * checks the status object returned for that case.
 */
package com.platform.account.external.business.findphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.platform.account.base.BizAgent;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** FindPhoneManager: without the find-phone app the switch reads closed, with its own error code and no query. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindPhoneManagerTest {

    @Test
    public void withoutTheFindPhoneAppTheSwitchReadsClosed() {
        Context context = RuntimeEnvironment.getApplication();
        BizAgent.getInstance().setAppContext(context);
        assertFalse(FindPhoneManager.hasFindApk(context));

        FindPhoneSwitchStatusBean status = FindPhoneManager.getInstance().getFindPhoneSwitchInfo("logout", null, 1000);
        // The result marks the switch as really closed while still reporting failure. Code -325033
        // and message no_find_apk name the missing app as the reason.
        assertTrue(status.isSwitchRealClose());
        assertFalse(status.isSuccess());
        assertEquals(-325033, status.getCode());
        assertEquals("no_find_apk", status.getMsg());
    }
}

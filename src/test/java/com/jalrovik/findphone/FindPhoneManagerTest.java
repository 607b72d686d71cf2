package com.jalrovik.findphone;

import static org.junit.Assert.assertEquals;

import com.jalrovik.context.AppContextHolder;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** FindPhoneManager: the provider query's answer reaches the waiting caller. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindPhoneManagerTest {

    @Test
    public void aNullProviderBundleIsReportedWithoutWaitingForTheTimeout() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        FindPhoneManager manager = new FindPhoneManager();
        manager.findPhoneApkExists = true;
        // no find-phone provider is installed, so the provider call answers no bundle
        FindPhoneSwitchStatusBean status = manager.getFindPhoneSwitchInfo("user_center",
                new AcSourceInfo("com.example.caller", "3", "biz-id", "biz-key", "trace-1"), 5000L);
        assertEquals(-325031, status.getCode());
        assertEquals("find_phone_result_bundle_is_null", status.getMsg());
    }
}

package com.platform.usercenter.account.storage.datahandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.support.trace.interfaces.IAcTraceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The OTA account table's rows turned into accounts after a system upgrade. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OtaSqliteDataHandleTest {

    @Test
    public void undecodableSsoidIsReportedWithoutTheAccountTokens() throws Exception {
        BizAgent.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        BlockingQueue<Map<String, String>> events = new LinkedBlockingQueue<>();
        AcTraceManager.getInstance().init(RuntimeEnvironment.getApplication(), Collections.emptyList(), new IAcTraceHelper() {
            public String getPushId() { return ""; }
            public boolean isLogin() { return false; }
            public void upload(String tag, String eventId, Map<String, String> map) { events.add(map); }
        });
        // The token is stored Base64-encoded; the ssoid's text decodes to nothing.
        String rows = "{\"user_tb\":[{\"authToken\":\"VE9LRU5fcmVmcmVzaC0x\",\"ssoid\":\"IA==\","
                + "\"primaryToken\":\"TOKEN_primary-1\",\"accountName\":\"ann\"}]}";

        DecryptResult result = new OtaSqliteDataHandle().decrypt(rows);

        assertEquals("DEFAULT_SSOID", result.getTransformData().getAccountInfoList().get(0).getSsoid());
        Map<String, String> event = events.poll(10, TimeUnit.SECONDS);
        while (event != null && !"ssoid_exception".equals(event.get("method_id"))) {
            event = events.poll(10, TimeUnit.SECONDS);
        }
        assertTrue(event != null);
        String reported = UCXor8Util.encrypt(event.get("result"));
        assertFalse(reported, reported.contains("TOKEN_primary-1") || reported.contains("VE9LRU5fcmVmcmVzaC0x"));
    }
}

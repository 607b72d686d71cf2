package com.platform.usercenter.provider;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.utils.ProcessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** ProcessProvider: the business-monitoring data of the page that last made a trace id, as JSON. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProcessProviderTest {

    @Test
    public void businessDataCarriesTheTraceIdOfThePage() {
        ProcessManager.Companion.get().generateUserTraceId("LoginPage");
        String traceId = ProcessManager.Companion.get().provideUserTraceId();
        assertEquals(32, traceId.length());

        ProcessProvider provider = new ProcessProvider();
        provider.configureBusinessType(new BusinessTypeData.Builder().group("login").fromType("/sign_in/home"));
        JsonObject data = JsonParser.parseString(provider.getProcessName()).getAsJsonObject();
        assertEquals("login", data.get("group").getAsString());
        assertEquals("/sign_in/home", data.get("fromType").getAsString());
        assertEquals(traceId, data.get("userTraceId").getAsString());

        // cleared: no data for the page any more, and the last id is still given out
        ProcessManager.Companion.get().provideClearUserTraceIdAndBusinessData("LoginPage");
        assertEquals("", provider.getProcessName());
        assertEquals(traceId, ProcessManager.Companion.get().provideUserTraceId());
    }
}

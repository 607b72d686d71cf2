/*
 * Replaces the tracker singleton's uploader and logger with lambdas that collect into lists, so
 * what would leave the app can be inspected directly. One check sends an event with a phone
 * number, a mail address and a plain value, then checks the joined tag and the masked values. The
 * other writes one log marked sensitive and one not, and expects masking only in the first.
 */
package com.platform.usercenter.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** AutoEventTracker: tracked events and logs leave the app with personal data masked by the ssdk engine. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AutoEventTrackerTest {

    @Test
    public void eventValuesAreMaskedAndTagged() {
        List<Map<String, String>> uploaded = new ArrayList<>();
        // setUploader returns an AutoEventTracker, so setup and assignment share one statement.
        AutoEventTracker tracker = AutoEventTracker.getInstance().setUploader(uploaded::add);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13812345678");
        params.put("mail", "zhangsan@example.com");
        params.put("step", "login");
        tracker.insertEvent("Account", "Login", "LoginFragment", params);

        assertEquals(1, uploaded.size());
        Map<String, String> sent = uploaded.get(0);
        assertEquals("Account_Login_LoginFragment", sent.get("TAG"));
        // An eleven-digit number keeps its first three and last four digits: 13812345678 becomes
        // 138****5678.
        assertEquals("138****5678", sent.get("mobile"));
        assertFalse(sent.get("mail").contains("zhangsan"));
        assertEquals("login", sent.get("step"));
    }

    @Test
    public void sensitiveLogsAreMaskedIncludingSerialNumbers() {
        List<String> lines = new ArrayList<>();
        AutoEventTracker tracker = AutoEventTracker.getInstance().setLogger((content, sensitive) -> lines.add(content));
        tracker.insertLog("Account", "Info", "Provider", "phone=13987654321&sn=ABCDEFGH", true);
        tracker.insertLog("Account", "Info", "Provider", "phone=13987654321", false);

        assertEquals(2, lines.size());
        assertTrue(lines.get(0).startsWith("[Account_Info_Provider] "));
        assertTrue(lines.get(0).contains("139****4321"));
        // The eight-character value after sn= keeps two characters at each end: ABCDEFGH becomes
        // AB****GH.
        assertTrue(lines.get(0).contains("AB****GH"));
        // a line not marked sensitive is written as it is
        assertTrue(lines.get(1).endsWith("phone=13987654321"));
    }
}

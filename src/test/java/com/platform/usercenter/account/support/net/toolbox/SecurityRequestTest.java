package com.platform.usercenter.account.support.net.toolbox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrovik.log.LogPrinter;
import com.jalrovik.log.Logger2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The security request's trace, which it writes to the account log when the request is delivered. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SecurityRequestTest {

    private final boolean loggable = Logger2.loggable;
    private final boolean systemLogEnabled = Logger2.systemLogEnabled;

    @After
    public void tearDown() {
        Logger2.setLogPrinter(null);
        Logger2.loggable = loggable;
        Logger2.systemLogEnabled = systemLogEnabled;
    }

    @Test
    public void sessionTicketStaysOutOfTheReleaseLog() {
        // A release build: the log switch is off, and the log collector still writes the lines it is given.
        Logger2.loggable = false;
        Logger2.systemLogEnabled = false;
        List<String> lines = new ArrayList<>();
        Logger2.setLogPrinter(new LogPrinter() {
            public void d(String tag, String msg) { lines.add(msg); }
            public void i(String tag, String msg) { lines.add(msg); }
            public void w(String tag, String msg) { lines.add(msg); }
            public void e(String tag, String msg) { lines.add(msg); }
        });
        SecurityRequest request = new SecurityRequest(Request.Method.POST, "https://account.example.invalid/api/info", null) {
            @Override
            Map<String, String> buildRequestHeader() {
                return new HashMap<>();
            }

            @Override
            protected String getRequestBody() {
                return "{}";
            }
        };
        Map<String, String> headers = new HashMap<>(Collections.singletonMap("X-Session-Ticket", "ticket-4711"));

        request.parseNetworkResponse(new NetworkResponse(200, "e30=".getBytes(StandardCharsets.UTF_8), headers, false, 0));
        request.deliverResponse("{}");

        assertTrue(lines.toString(), lines.stream().anyMatch(line -> line.contains("end security request url")));
        assertFalse(lines.toString(), lines.stream().anyMatch(line -> line.contains("ticket-4711")));
    }
}

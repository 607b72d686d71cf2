package com.platform.usercenter.sdk.verifysystembasic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.account.init.StartApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The teenage verify page reports the page's finish to the caller's messenger: a ticket is success, none is cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TeenageFragmentTest {

    private final List<String> results = new ArrayList<>();

    private TeenageFragment open() {
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT"));
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("key_messenger", messenger);
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class, intent);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = c.setup().get();
        TeenageFragment page = TeenageFragment.Companion.newFragment("https://example.invalid/teenage");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void ticketIsReportedAsSuccessAndClosesThePage() throws Exception {
        TeenageFragment page = open();
        page.onJsFinish(new JsApiObject(new JSONObject("{\"data\":{\"ticket\":\"T-42\"}}")), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).contains("T-42"));
        assertTrue(results.get(0), results.get(0).contains("SUCCESS"));
        assertTrue(page.requireActivity().isFinishing());
    }

    @Test
    public void noTicketIsReportedAsCancel() throws Exception {
        TeenageFragment page = open();
        page.onJsFinish(new JsApiObject(new JSONObject("{\"data\":{}}")), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).contains("CANCEL"));
        assertFalse(results.get(0).contains("SUCCESS"));
    }
}

package com.platform.usercenter.webview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.account.country.ui.CountryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** getCountryCallingCode (old web module): the page opens the country list and gets the picked country back. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GetCountryCallingCodeExecutorTest {

    private final List<String> answers = new ArrayList<>();

    private FragmentActivity activity;

    private Intent openCountryList() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebProFragment page = new WebProFragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        new GetCountryCallingCodeExecutor().execute(page, new JsApiObject(new JSONObject("{\"openCountryListPage\":true}")),
                new IJsApiCallback() {
                    public void invoke(Object code, String message, JSONObject obj) { answers.add(code + " " + obj); }
                    public void success(JSONObject obj) { }
                    public void fail(Object code, String message) { }
                });
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void pickedCountryIsHandedToThePage() throws Exception {
        Intent started = openCountryList();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent()
                .putExtra(CountryActivity.COUNTRY_NAME, "China")
                .putExtra(CountryActivity.COUNTRY_LANGUAGE, "zh")
                .putExtra(CountryActivity.COUNTRY_CODE, "+86"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        JSONObject answer = new JSONObject(answers.get(0).substring(answers.get(0).indexOf(' ') + 1));
        assertEquals("China", answer.getString("name"));
        assertEquals("zh", answer.getString("language"));
        assertEquals("+86", answer.getString("mobilePrefix"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SelectCountryH5ContainerFragment"));
    }

    @Test
    public void cancelledPickerAnswersNothing() throws Exception {
        Intent started = openCountryList();
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, answers.size());
    }
}

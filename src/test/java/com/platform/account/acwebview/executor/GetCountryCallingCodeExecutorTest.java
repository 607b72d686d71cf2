package com.platform.account.acwebview.executor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.IWaitForResultObserver;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.ResultListener;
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

/** getCountryCallingCode: the page opens the country list, and the picked country is handed back to the page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GetCountryCallingCodeExecutorTest {

    /** The web page host as the executors see it: only its activity is used. */
    static JsApiFragment host(FragmentActivity activity) {
        return new JsApiFragment() {
            public FragmentActivity getActivity() { return activity; }
            public <T extends WebView> T getWebView(Class<T> clazz) { return null; }
            public String getProductId() { return "account"; }
            public void addLifecycleObserver(LifecycleObserver observer) { }
            public LiveData<CommonResponse<JSONObject>> requestPermission(String[] permissions) { return null; }
            public void startActivityForResult(Intent intent, int requestCode, IWaitForResultObserver observer) { }
            public void startActivityForResult(Intent intent, int requestCode, ResultListener listener) { }
            public void requestPermissions(int requestCode, String[] permissions, PermissionResultCallback callback) { }
        };
    }

    @Test
    public void pickedCountryIsHandedToThePage() throws Exception {
        com.jalrovik.context.AppContextHolder.context = org.robolectric.RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        new GetCountryCallingCodeExecutor().execute(host(activity),
                new JsonObjectWrapper(new JSONObject("{\"openCountryListPage\":true}")), new JsonCallback() {
                    public void onJson(JSONObject json) { answers.add(json.toString()); }
                    public void onEvent(String eventName, Integer errorCode) { answers.add(errorCode + " " + eventName); }
                });
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryActivity.class.getName(), started.getComponent().getClassName());

        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent()
                .putExtra(CountryActivity.COUNTRY_NAME, "China")
                .putExtra(CountryActivity.COUNTRY_LANGUAGE, "zh")
                .putExtra(CountryActivity.COUNTRY_CODE, "+86"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals("China", answer.getString("name"));
        assertEquals("+86", answer.getString("mobilePrefix"));
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("SelectCountryH5ContainerFragment"));
    }
}

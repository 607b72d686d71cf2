package com.platform.account.acwebview.executor.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import android.webkit.WebView;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.IWaitForResultObserver;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.ResultListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** openCamera: with camera permission the headless fragment launches the camera; a cancelled shot is a failure answer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OpenCameraExecutorTest {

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

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's roots in a static cache; earlier tests had other data folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void cancelledCameraShotIsAFailureAnswer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        new OpenCameraExecutor().execute(host(activity), new JsonObjectWrapper(), new JsonCallback() {
            public void onJson(JSONObject json) { answers.add(json.toString()); }
            public void onEvent(String eventName, Integer errorCode) { answers.add(errorCode + " " + eventName); }
        });
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of(), answers);
        assertEquals("android.media.action.IMAGE_CAPTURE", started.getAction());

        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("5999 activityResult != Activity.RESULT_OK"), answers);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("OpenCameraExecutor"));
    }
}

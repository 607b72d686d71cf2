package com.platform.usercenter.account.uws;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.IWaitForResultObserver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** A web page's permission request first shows its explanation, the page's text with the app name filled in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UwsPermissionInterceptorImplTest {

    @Test
    public void anExplanationWithAPercentSignIsShownAsWritten() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IJsApiFragment page = new IJsApiFragment() {
            public FragmentActivity getActivity() { return activity; }
            public <T extends WebView> T getWebView(Class<T> clazz) { return null; }
            public String getProductId() { return ""; }
            public void addLifecycleObserver(LifecycleObserver observer) { }
            public LiveData<CommonResponse<JSONObject>> requestPermission(String[] permissions) { return null; }
            public void startActivityForResult(Intent intent, int requestCode, IWaitForResultObserver observer) { }
        };
        new UwsPermissionInterceptorImpl().requestPermission(page, new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                new JSONObject().put("dialogContent", "Checks the network 100% of the time"));
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("BottomAuthorityDialog");
        assertEquals("Checks the network 100% of the time", dialog.getArguments().getString("authority_content"));
    }
}

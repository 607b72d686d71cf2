package com.platform.usercenter.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.platform.account.init.StartApp;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The safe-verification container answers its caller through the caller's Messenger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SafeVerificationContainerActivityTest {

    private final List<Bundle> replies = new ArrayList<>();
    private final Messenger caller = new Messenger(new Handler(Looper.getMainLooper(), msg -> replies.add(msg.getData())));

    private static Activity open(UCVerifyRequestEntity request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafeVerificationContainerActivity.class)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", request);
        return Robolectric.buildActivity(SafeVerificationContainerActivity.class, intent).setup().get();
    }

    @Test
    public void offlineTheCallerGetsAFailedResultForItsRequest() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity activity = open(new UCVerifyRequestEntity(caller, "modifyPwd", "req-7", "app", false));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        Bundle data = replies.get(0);
        data.setClassLoader(UCVerifyResultEntity.class.getClassLoader());
        UCVerifyResultEntity result = data.getParcelable("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
        assertFalse(result.isSuccess);
        assertEquals("VERIFY_RESULT_CODE_FAILED", result.errorCode);
        assertEquals("req-7", result.requestCode);
        assertEquals("modifyPwd", result.operateKey);
        assertEquals(activity.getString(com.heytap.usercenter.R.string.ac_string_ui_error_connect), result.resultMessage);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestWithoutOperateKeyEndsAtOnce() {
        Activity activity = open(new UCVerifyRequestEntity(caller, "", "req-7", "app", false));
        assertTrue(activity.isFinishing());
    }
}

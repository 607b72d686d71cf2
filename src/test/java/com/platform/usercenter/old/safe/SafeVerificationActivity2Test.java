package com.platform.usercenter.old.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The old safe verification (route /verify/old_activity2): after the privacy consent it answers the caller's Messenger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SafeVerificationActivity2Test {

    @Test
    public void afterConsentAnOfflineCheckAnswersTheCallerWithAFailure() {
        List<Bundle> replies = new ArrayList<>();
        Messenger caller = new Messenger(new Handler(Looper.getMainLooper(), msg -> replies.add(msg.getData())));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Postcard route = ARouter.getInstance().build("/verify/old_activity2");
        LogisticsCenter.completion(route);
        assertEquals(SafeVerificationActivity2.class, route.getDestination());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafeVerificationActivity2.class)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", new UCVerifyRequestEntity(caller, "modifyPwd", "req-9", "app", false));

        Activity activity = Robolectric.buildActivity(SafeVerificationActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("waits for the privacy consent", activity.isFinishing());
        Dialog consent = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        Bundle data = replies.get(0);
        data.setClassLoader(UCVerifyResultEntity.class.getClassLoader());
        UCVerifyResultEntity result = data.getParcelable("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
        assertFalse(result.isSuccess);
        assertEquals("req-9", result.requestCode);
        assertEquals("modifyPwd", result.operateKey);
        assertTrue(activity.isFinishing());
    }
}

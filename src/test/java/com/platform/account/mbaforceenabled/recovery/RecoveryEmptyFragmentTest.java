package com.platform.account.mbaforceenabled.recovery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.mbaforceenabled.IResultCallback;
import com.platform.account.mbaforceenabled.MbaConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** RecoveryEmptyFragment: while it is in the page, the recovery broadcast reaches RecoveryManager's callbacks. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RecoveryEmptyFragmentTest {

    @Test
    public void recoveryBroadcastIsHeardOnlyWhileTheFragmentLives() {
        List<Integer> fails = new ArrayList<>();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onFail(int code, String message) {
                fails.add(code);
            }
        };
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(new RecoveryEmptyFragment(), MbaConstant.RECOVER_EMPTY_FRAGMENT_KEY).commitNow();
        RecoveryManager.getInstance().addRecoverCallback(callback);

        Intent result = new Intent(MbaConstant.BROADCAST_RECOVERY_ACTION).putExtra("resultCode", 5001);
        activity.sendBroadcast(result);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(5001), fails);

        controller.pause().stop().destroy();
        RecoveryManager.getInstance().addRecoverCallback(callback);
        activity.getApplicationContext().sendBroadcast(result);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(5001), fails);
        RecoveryManager.getInstance().notify(MbaConstant.RECOVERY_BROADCAST_SUCCESS_CODE, null); // releases the callback
    }
}

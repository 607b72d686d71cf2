package com.platform.account.mbaforceenabled.recovery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.platform.account.mbaforceenabled.IResultCallback;
import com.platform.account.mbaforceenabled.MbaConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** RecoveryBroadcastReceiver: the install result of a recovery goes to the callbacks waiting on RecoveryManager. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RecoveryBroadcastReceiverTest {

    private final List<String> seen = new ArrayList<>();

    private final IResultCallback callback = new IResultCallback() {
        @Override
        public void onSuccess() {
            seen.add("success");
        }

        @Override
        public void onLoading(int code, String message) {
            seen.add("loading " + code + " " + message);
        }

        @Override
        public void onFail(int code, String message) {
            seen.add("fail " + code + " " + message);
        }
    };

    private void receive(Intent intent) {
        new RecoveryBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    @Test
    public void installingThenSuccessReachTheWaitingCallbackOnce() {
        RecoveryManager.getInstance().addRecoverCallback(callback);
        receive(new Intent(MbaConstant.BROADCAST_RECOVERY_ACTION)
                .putExtra("resultCode", MbaConstant.RECOVERY_BROADCAST_INSTALLING).putExtra("msg", "com.x.app"));
        receive(new Intent(MbaConstant.BROADCAST_RECOVERY_ACTION)
                .putExtra("resultCode", MbaConstant.RECOVERY_BROADCAST_SUCCESS_CODE));
        receive(new Intent(MbaConstant.BROADCAST_RECOVERY_ACTION)
                .putExtra("resultCode", MbaConstant.RECOVERY_BROADCAST_SUCCESS_CODE));
        assertEquals(List.of("loading 1001 com.x.app", "success"), seen);
    }

    @Test
    public void aResultWithoutCodeIsAFailure() {
        RecoveryManager.getInstance().addRecoverCallback(callback);
        receive(new Intent(MbaConstant.BROADCAST_RECOVERY_ACTION).putExtra("msg", "install aborted"));
        assertEquals(List.of("fail -1 install aborted"), seen);
    }
}

package com.platform.account.move.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.move.home.AcMoveHomeConstant;
import com.platform.account.move.home.AcMoveHomeTrace;
import com.platform.account.sign.util.AcBootGuideUtils;

/**
 * Registered by AcAccountRestorePlugin for the phone-clone end broadcast; when the clone has ended
 * it records whether the device is still in its first-boot setup and whether it is online.
 */
public class MoveHomeReceiver extends BroadcastReceiver {

    private static final String TAG = "MoveHomeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !AcMoveHomeConstant.ACTION.equals(intent.getAction())) {
            return;
        }
        int extraInfo = intent.getIntExtra(AcMoveHomeConstant.EXTRA_INFO, -1);
        Logger2.infoWithTag(TAG, "onReceive extraInfo=" + extraInfo);
        if (extraInfo != AcMoveHomeConstant.PHONE_CLONE_END) {
            return;
        }
        boolean isInBootReg = AcBootGuideUtils.isFromBootGuide(context);
        boolean isConnectNet = NetworkUtil.isConnectNet(context);
        StatisticsTracker.TrackerHolder.INSTANCE.track(AppInfoUtil2.getSourceInfo(), null,
                AcMoveHomeTrace.moveHomeReceiver(isInBootReg ? "TRUE" : "FALSE", isConnectNet ? "TRUE" : "FALSE"));
    }
}

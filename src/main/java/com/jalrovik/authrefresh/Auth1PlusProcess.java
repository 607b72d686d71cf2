/*
 * Builds the intent for the 1plus login-and-auth page and records how a background refresh ended.
 * RefreshV1Executor creates this session, sets sourceInfo and basicInfo, binds it under the trace
 * id and sends the intent from createIntent to the caller's receiver. RefreshTokenRunnable later
 * reads this session back as its observer's target and reports through reportResult. Both fields
 * must be set first, because reportResult reads basicInfo directly.
 */
package com.jalrovik.authrefresh;

import android.content.Intent;
import android.os.ResultReceiver;

import com.jalrovik.common.CommonHelper;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.feedback.task.DispatchRunnable;
import com.jalrovik.ipc.IpcSession;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Map;

public final class Auth1PlusProcess extends IpcSession<Object> {

    /**
     * Passed to the oversea provider to build the intent, and used as the tracking source.
     */
    public AcSourceInfo sourceInfo;
    public AcBasicInfoBean basicInfo;

    public static void reportResult(Auth1PlusProcess process, int code, String message) {
        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
        // Only the SUCCESS code gives "success"; any other code, such as NETWORK_DATA_NULL, gives
        // "fail", and the code also goes in as its decimal string.
        Map<String, String> params = AppHelper.buildSdkRefreshBackgroundEvent(process.basicInfo.getSdkVersion(),
                code == ResponseEnum.SUCCESS.getCode() ? "success" : "fail", "" + code, message);
        statisticsTracker.track(process.sourceInfo, null, params);
    }

    public Auth1PlusProcess(ResultReceiver receiver) {
        super(receiver);
    }

    /**
     * Posts dispatch work to the main thread once the intent is built, so a failed build leaves
     * no result observer behind.
     */
    @Override
    public final Intent createIntent() {
        try {
            // A null or wrongly typed provider throws inside the try, so the catch below handles
            // it like a provider failure.
            IDiffOverseaOpProvider opProvider = (IDiffOverseaOpProvider) ARouter.getInstance().
                    build("/diff_account_oversea/oversea_op").navigation();
            Intent intent = opProvider.getOnPlusAuthIntent(sourceInfo);
            AcPushRegistry.ExecutorHolder.INSTANCE.mainExecutor.execute(new DispatchRunnable(16, this));
            return intent;
        } catch (Exception e) {
            CommonHelper.logException(e, new StringBuilder("IDiffOverseaOpProvider fail: "),
                    "Ac1PlusAuthRefreshProcess");
            // The executor passes this null on to AcErrorReporter.sendIntent unchanged.
            return null;
        }
    }

}

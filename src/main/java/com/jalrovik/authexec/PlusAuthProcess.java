/*
 * Builds the entry intent for an auth carried out through an overseas-operation provider that is
 * found by router path. The intent request passes the caller's package, version, app id, key and
 * source name. Before asking for the intent, the method posts a DispatchRunnable holding this
 * process to the main thread.
 */
package com.jalrovik.authexec;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.push.AcPushRegistry;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.feedback.task.DispatchRunnable;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;

public final class PlusAuthProcess extends AuthProcess<Object> {

    public PlusAuthProcess(Context context,
                           AuthRequestBean data,
                           AcBasicInfoBean basicInfoBean,
                           String str,
                           String str2,
                           ResultReceiver receiver) {
        super(context, data, basicInfoBean, str, str2, receiver);
    }

    @Override
    public final Intent createIntent() {
        AuthRequestBean mAuthRequestBean = this.authRequest;
        AcBasicInfoBean basicInfoBean = this.basicInfo;
        // Queued on the main thread rather than run inline; it is posted even when building the
        // intent then fails.
        AcPushRegistry.RegistryHolder.REGISTRY.mainThread.post(new DispatchRunnable(4, this));
        try {
            IDiffOverseaOpProvider iFindPhoneProvider = (IDiffOverseaOpProvider) ARouter.getInstance()
                    .build("/diff_account_oversea/oversea_op").navigation();
            // A fresh AcSourceInfo is built from a BizAppInfo here rather than reusing the
            // inherited sourceInfo field.
            return iFindPhoneProvider.getOnPlusAuthIntent(new AcSourceInfo(new BizAppInfo(basicInfoBean.getPkgName(),
                    basicInfoBean.getPkgVersion(), mAuthRequestBean.getAppId(), mAuthRequestBean.getAppKey(), sourceName)));
        } catch (Exception e) {
            // Any exception from the lookup or from building the intent, including a failed cast
            // or a null provider, is logged and turned into a null intent, so callers must handle
            // null.
            FindPhoneCallbacks.logErrorWithPrefix(e, "getEntryIntent error: ", "Ac1PlusLoginAuthProcess");
            return null;
        }
    }

}

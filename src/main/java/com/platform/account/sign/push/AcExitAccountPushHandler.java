/*
 * Handles the ACCOUNT_CANCEL push by signing the account out locally and then showing the
 * notification carried in the push body. A message without a related ssoid is rejected with false
 * and does nothing else.
 */
package com.platform.account.sign.push;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.push.notification.PushNotificationCreator;

import router.ServiceHub;

/**
 * 账号退出
 */
public class AcExitAccountPushHandler implements IAcPushHandler {

    private static final String TAG = "AcExitAccountPushHandler";

    private final Context mContext;

    public AcExitAccountPushHandler(Context context) {
        // Keeps only the application context, which lives as long as the process.
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        AccountLogUtil.i(TAG,"handleMessage");
        if (TextUtils.isEmpty(pushBody.relatedSsoid)) {
            AccountLogUtil.e(TAG,"handleMessage error, ssoid is null");
            return false;
        }

        // When no IAcSignInProvider is registered, the sign-out is skipped, but the notification
        // below is still shown and true is returned.
        IAcSignInProvider signInProvider = ServiceHub.getInstance().getService(IAcSignInProvider.class);
        if(signInProvider!=null){
            AccountLogUtil.i(TAG,"handleMessage exitAccount");
            signInProvider.exitAccount(AppInfoUtil.getDefaultSourceInfo(),false,"push");
        }

        // 弹窗提示
        final NotificationBean bean = NotificationBean.fromGson(pushBody.getContent());
        // The notification content is parsed from the push body's content as JSON.
        PushNotificationCreator.INSTANCE.showNotification(bean, pushBody.originPushEntity);
        return true;
    }

    @Override
    public String getPushType() {
        return "ACCOUNT_CANCEL";
    }

}

/*
 * Handles a VALIDATE_DEVICE push by fetching a trusted-device validation code and showing it in a
 * dialog. The handler looks up the core provider through ARouter and stops if there is no access
 * token. It then calls LoginSecurityRepository synchronously, sending the device's DUID in the
 * X-Sys-DUID header. On success it switches to the main thread and starts
 * UserVerificationDialogActivity, passing the code, device name and business type as extras.
 */
package com.platform.account.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.verification.UserVerificationDialogActivity;

import java.util.HashMap;

public class AcLoginDeviceCodePushHandler implements IAcPushHandler {

    private static final String TAG = "AcLoginDeviceCodePushHandler";

    private final Context mContext;

    public AcLoginDeviceCodePushHandler(Context context) {
        // Keeps the application context so the handler can outlive its caller and start an
        // activity later from a non-activity context.
        mContext = context.getApplicationContext();
    }

    /**
     * Returns false only when no provider or access token is available. Once the code request has
     * been made it returns true, even if the server reported failure or returned no data.
     */
    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        AccountLogUtil.i(TAG, "handleMessage");
        ICoreProvider provider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        if (provider == null) {
            AccountLogUtil.e(TAG, "IAccountCoreProvider is null");
            return false;
        }
        String accessToken = provider.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            AccountLogUtil.e(TAG, "handleMessage error: accessToken is empty");
            return false;
        }
        HashMap<String,String> headers = new HashMap<>();
        String duid = AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext());
        headers.put("X-Sys-DUID", duid);
        // Blocking network call that runs on whatever thread invokes handleMessage.
        AcNetResponse trustedDeviceCodeResponse = LoginSecurityRepository.getInstance().getTrustedDeviceCode(headers, AppInfoUtil.getDefaultSourceInfo());
        if (!trustedDeviceCodeResponse.isSuccess() || trustedDeviceCodeResponse.getData() == null) {
            AccountLogUtil.e(TAG, "handleMessage error: code " + trustedDeviceCodeResponse.getCode());
            return true;
        }
        // Starting the dialog is posted to the main thread, so handleMessage returns true before
        // the activity opens.
        AccountAppExecutors.get().mainThread().execute(()->{
            Intent intent = new Intent(mContext, UserVerificationDialogActivity.class);
            intent.putExtra("EXTRA_VALIDATECODE", ((TrustedDeviceCode) trustedDeviceCodeResponse.getData()).getValidateCode());
            intent.putExtra("EXTRA_DEVICENAME", ((TrustedDeviceCode) trustedDeviceCodeResponse.getData()).getDeviceName());
            intent.putExtra("EXTRA_VALEDATE_TYPE", ((TrustedDeviceCode) trustedDeviceCodeResponse.getData()).getValidateBusinessType());
            // NEW_TASK is required because mContext is the application context, not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            AccountLogUtil.i(TAG, "handleMessage success! open dialog");
        });
        return true;
    }

    @Override
    public String getPushType() {
        return "VALIDATE_DEVICE";
    }
}

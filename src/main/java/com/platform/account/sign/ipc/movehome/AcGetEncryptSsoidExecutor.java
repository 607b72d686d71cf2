/*
 * Answers an IPC request for the signed-in account's ssoid in hashed form. It reads the primary
 * token, hashes its ssoid with MD5 twice, wraps the hex result in an AcEncryptSsoidResponse
 * serialized to JSON, and returns it through the ResultReceiver. Each path sends one result to the
 * receiver, either success or a move-home failure code.
 */
package com.platform.account.sign.ipc.movehome;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.ipc.IAcIpcExecutor;
import com.platform.account.base.utils.security.MD5Util;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.account.ams.bean.AcEncryptSsoidResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

/**
 * @DES 获取加密后的ssoid
 */
public class AcGetEncryptSsoidExecutor implements IAcIpcExecutor {

    private static final String TAG = "GetEncryptGuidExecutor";


    @Override
    public void execute(@NonNull Context context, @NonNull BasicInfoBean basicInfo, @Nullable String traceId, @Nullable String requestBody, @NonNull ResultReceiver resultReceiver) {
        // A null primary token means no account is signed in, and that case goes to the else
        // branch, which reports MOVE_HOME_SSOID_IS_NULL.
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
        if (primaryTokenInfo != null) {
            String encryptSsoid = "";
            try {
                // The inner md5Hex output, a hex string, is hashed again, so the caller gets the
                // hash of the hash rather than a single MD5 of the ssoid.
                encryptSsoid = MD5Util.md5Hex(MD5Util.md5Hex(primaryTokenInfo.getSsoid()));
            } catch (Exception e) {
                AccountLogUtil.e(TAG, e.getMessage());
                ResponseEnum ssoidEncryptError = ResponseEnum.MOVE_HOME_SSOID_ENCRYPT_ERROR;
                ResultHelper.sendFailResult(resultReceiver, ssoidEncryptError.getCode(), ssoidEncryptError.getRemark());
                // Returning here keeps the success path below from sending a second result to the
                // same receiver.
                return;
            }
            AcEncryptSsoidResponse response = new AcEncryptSsoidResponse(encryptSsoid);
            String resultInfo = JsonUtil.toJson(response);
            Bundle resultBundle = new Bundle();
            // The JSON string is stored under the "KEY_RESULT" key of the bundle handed to
            // sendSuccessResult.
            resultBundle.putString("KEY_RESULT", resultInfo);
            AccountLogUtil.i(TAG, "account app get ssoid successfully");
            ResultHelper.sendSuccessResult(resultReceiver, resultBundle);
        } else {
            AccountLogUtil.e(TAG, "get ssoid fail, primaryTokenInfo is empty.");
            ResponseEnum ssoidIsNull = ResponseEnum.MOVE_HOME_SSOID_IS_NULL;
            ResultHelper.sendFailResult(resultReceiver, ssoidIsNull.getCode(), ssoidIsNull.getRemark());
            return;
        }
    }
}

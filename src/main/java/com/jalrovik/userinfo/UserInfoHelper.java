/*
 * Holds two static helpers for user account screens, and the class keeps no state of its own.
 * startSignIn gets IAcSignInProvider through ARouter and starts sign-in with the given source.
 * queryUserInfoLiveData runs a ComputeTask that first reads the primary token and then the user
 * record for that token's SSO id. The record, or null, is delivered through the task's LiveData.
 */
package com.jalrovik.userinfo;

import android.content.Context;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.ViewModel;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;

public final class UserInfoHelper extends ViewModel {
    public static void startSignIn(Context context, AcSourceInfo sourceInfo) {
        // Any exception, including the NullPointerException thrown when the provider is null, is
        // only logged as "provider error".
        try {
            ((IAcSignInProvider) ARouter.getInstance().navigation(IAcSignInProvider.class)).startSignInWithSource(context, sourceInfo);
        } catch (Exception e) {
            Logger2.error("SettingUserInfoViewModel", "provider error");
        }
    }

    public static LiveData queryUserInfoLiveData() {
        return new ComputeTask() {
            @Override
            public final Object compute() {
                AcUserInfo queryUserInfo;
                AcPrimaryTokenInfo queryPrimaryToken = AcTokenDbManager.queryPrimaryToken();
                // With no primary token stored, the LiveData receives null instead of a user
                // record.
                if (queryPrimaryToken == null) {
                    Logger2.warn("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
                    queryUserInfo = null;
                } else {
                    queryUserInfo = AcUserInfoDbManager.queryUserInfo(queryPrimaryToken.getSsoid());
                }
                return queryUserInfo;
            }
        }.getLiveData();
    }
}

/*
 * Loads the current user's info as the task result. When fromNetwork is set it first asks the
 * server and returns that data if the call succeeded with a body; otherwise it reads the local
 * database. The local path finds the user by the ssoid of the stored primary token and yields null
 * when there is no token.
 */
package com.jalrovik.userinfo;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.log.Logger2;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class UserInfoDetailTask extends ComputeTask {
    /**
     * Set to false by the constructor, so as built here compute() goes straight to the local
     * database.
     */
    public final boolean fromNetwork;
    public final AcSourceInfo sourceInfo;

    public UserInfoDetailTask(AcSourceInfo acSourceInfo) {
        this.fromNetwork = false;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public final Object compute() {
        AcUserInfo queryUserInfo;
        boolean success;
        if (this.fromNetwork) {
            AcNetResponse response = AcNetRequestHelper.requestUserInfo(this.sourceInfo, "usercenter");
            // Success needs both a success status and non-null data; a success with no data falls
            // through to the database lookup.
            if (response.isSuccess() && response.getData() != null) {
                success = true;
            } else {
                success = false;
            }
            AuthBridge.logInfoBoolean("net queryUserInfo \uff0csuccess is ", "UserInfoViewDetailModel", success);
            if (success) {
                return (AcUserInfo) response.getData();
            }
        }
        Logger2.info("UserInfoViewDetailModel", "queryUserInfo is net:" + this.fromNetwork);
        AcPrimaryTokenInfo queryPrimaryToken = AcTokenDbManager.queryPrimaryToken();
        if (queryPrimaryToken == null) {
            Logger2.warn("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
            queryUserInfo = null;
        } else {
            queryUserInfo = AcUserInfoDbManager.queryUserInfo(queryPrimaryToken.getSsoid());
        }
        // Null when no primary token is stored; otherwise whatever the database returns for that
        // ssoid.
        return queryUserInfo;
    }
}

package com.jalrovik.userinfo;

import androidx.annotation.WorkerThread;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;

/**
 * User info access for callers outside the user info module: the locally stored user info, a
 * network refresh through {@link AcUserInfoManager}, and the JSON form of a user info.
 */
public final class AcNetRequestHelper {

    private AcNetRequestHelper() {
    }

    /** The stored user info of the logged-in account, or null when there is none. */
    @WorkerThread
    public static AcUserInfo queryLocalUserInfo() {
        return AcUserInfoManager.getInstance().queryUserInfo();
    }

    @WorkerThread
    public static AcUserInfo getUserInfo() {
        return queryLocalUserInfo();
    }

    /** Requests the user info from the server; fromSource names the requesting scene. */
    @WorkerThread
    public static AcNetResponse<AcUserInfo, Object> requestUserInfo(AcSourceInfo sourceInfo, String fromSource) {
        return AcUserInfoManager.getInstance().requestUserInfo(fromSource, sourceInfo);
    }

    /**
     * Requests the user info with a token that is not stored yet (sent as the new-token header),
     * e.g. right after a login or token upgrade.
     */
    @WorkerThread
    public static AcNetResponse<AcUserInfo, Object> requestUserInfo(String newToken, String fromSource, AcSourceInfo sourceInfo) {
        return AcUserInfoManager.getInstance().requestUserInfo(newToken, fromSource, sourceInfo);
    }

    /** JSON text of the user info. */
    public static String toJson(AcUserInfo userInfo) {
        return JsonUtil.toJson(userInfo);
    }

    public static String serialize(AcUserInfo userInfo) {
        return toJson(userInfo);
    }
}

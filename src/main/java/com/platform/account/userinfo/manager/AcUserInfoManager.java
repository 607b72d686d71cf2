/*
 * Singleton that keeps the signed-in account's profile in step across the remote user-info service
 * (reached through AcRemoteUserInfoRepository), the local user-info table keyed by ssoid, and the
 * stored primary-token record. Most update methods follow the same order: find the local
 * AcUserInfo through the primary token, call the server, and only after a successful response
 * write the changed fields to the table. They then publish the hash of the converted AcAccountInfo
 * under the system setting USERCENTER_ACCOUNT_USERINFO_HASH. Trace events are uploaded at the
 * start, after the network call, after each database write and at the end. Fetching goes through
 * requestUserInfo, which also copies name, country and avatar into the primary token and triggers
 * a backup when those differ. All work is synchronous database and network I/O, which is why the
 * methods are marked for worker threads.
 */
package com.platform.account.userinfo.manager;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.backup.restore.AcBackupRestoreManager;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AcSettingUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.os.FileUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserOmojiBgResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserSexRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserSexResponse;
import com.platform.account.userinfo.manager.repository.AcRemoteUserInfoRepository;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 用户信息管理：拉取、查询、更新、删除用户信息
 */
public class AcUserInfoManager {

    public static final String TAG = "AcUserInfoManager";

    /**
     * The stored sex codes "1" and "0" are turned into the gender letters "M" and "F" only by
     * transferToGender, and only when an AcAccountInfo is built for IPC.
     */
    private static final String SEX_MALE = "1";

    private static final String SEX_FEMALE = "0";

    private static final String GENDER_FEMALE = "F";

    private static final String GENDER_MALE = "M";

    /**
     * Created eagerly when the class loads, and the private constructor prevents any other
     * instance. The class has no mutable fields, so every call works only from what it reads from
     * the databases.
     */
    private static final AcUserInfoManager ourInstance = new AcUserInfoManager();

    private AcUserInfoManager() {
    }

    public static AcUserInfoManager getInstance() {
        return ourInstance;
    }

    /**
     * 当用户信息中属性发生变化时触发备份
     */
    private void hasChange2BackupPrimaryToken(AcSourceInfo acSourceInfo, AcUserInfo acUserInfo) {
        if (acUserInfo == null) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken acUserInfo is null ,do not need backup");
            return;
        }
        // The primary token is read fresh from the database, so the comparison below is made
        // against the stored values and not against any cached copy.
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (acPrimaryTokenInfo == null) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken acPrimaryTokenInfo is null ,do not need backup");
            return;
        }

        // Each of the four fields is copied only when the new value is non-empty and differs from
        // the token, so an empty server value never clears a stored one. For example, a server
        // accountName "abc" against a stored "abd" sets the name and hasChange, while a server
        // country of "" leaves the stored country unchanged.
        boolean hasChange = false;
        if (!TextUtils.isEmpty(acUserInfo.getAccountName()) && !acUserInfo.getAccountName().equals(acPrimaryTokenInfo.getAccountName())) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken getAccountName change");
            hasChange = true;
            acPrimaryTokenInfo.setAccountName(acUserInfo.getAccountName());
        }
        if (!TextUtils.isEmpty(acUserInfo.getUserName()) && !acUserInfo.getUserName().equals(acPrimaryTokenInfo.getUserName())) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken getUserName change");
            hasChange = true;
            acPrimaryTokenInfo.setUserName(acUserInfo.getUserName());
        }
        if (!TextUtils.isEmpty(acUserInfo.getCountry()) && !acUserInfo.getCountry().equals(acPrimaryTokenInfo.getCountry())) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken getCountry change");
            hasChange = true;
            acPrimaryTokenInfo.setCountry(acUserInfo.getCountry());
        }
        if (!TextUtils.isEmpty(acUserInfo.getAvatarUrl()) && !acUserInfo.getAvatarUrl().equals(acPrimaryTokenInfo.getAvatar())) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken getAvatarUrl change");
            hasChange = true;
            acPrimaryTokenInfo.setAvatar(acUserInfo.getAvatarUrl());
        }
        // However many fields changed, the token is written once and one backup is started. When
        // nothing differs, neither the database nor the backup is touched.
        if (hasChange) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken backup");
            AcTokenDbManager.insertOrUpdatePrimaryToken(acPrimaryTokenInfo);
            // 由于其他信息变更，触发备份
            AcBackupRestoreManager.getInstance().backup(acSourceInfo, false);
        }
    }

    /**
     * Builds the IPC view of a stored user. The four constructor values (avatar, user name,
     * account name, ssoid) are replaced by "" when null, while the other fields are passed through
     * unchanged and sex is mapped to "M", "F" or "". The argument is dereferenced directly, so it
     * must not be null. The hashCode of the result is the value this class publishes to settings.
     */
    public AcAccountInfo transfer2IpcAccountInfo(AcUserInfo acUserInfo) {
        AcAccountInfo accountInfo = new AcAccountInfo(acUserInfo.getAvatarUrl() != null ? acUserInfo.getAvatarUrl() : "",
                acUserInfo.getUserName() != null ? acUserInfo.getUserName() : "",
                acUserInfo.getAccountName() != null ? acUserInfo.getAccountName() : "",
                acUserInfo.getSsoid() != null ? acUserInfo.getSsoid() : "");
        accountInfo.setSex(transferToGender(acUserInfo.getSex()));
        accountInfo.setClassifyByAge(acUserInfo.getClassifyByAge());
        accountInfo.setStatus(acUserInfo.getStatus());
        accountInfo.setMaskedMobile(acUserInfo.getMaskedMobile());
        accountInfo.setMaskedEmail(acUserInfo.getMaskedEmail());
        accountInfo.setCountry(acUserInfo.getCountry());
        accountInfo.setNameHasModified(acUserInfo.isNameHasModified());
        accountInfo.setRegisterTime(acUserInfo.getRegisterTime());
        return accountInfo;
    }

    private String transferToGender(String sex) {
        // The sex value is compared case-insensitively: "1" maps to "M", "0" maps to "F", and any
        // other value maps to an empty string instead of being passed through. A null sex value
        // also maps to an empty string.
        if (SEX_MALE.equalsIgnoreCase(sex)) {
            return GENDER_MALE;
        } else if (SEX_FEMALE.equalsIgnoreCase(sex)) {
            return GENDER_FEMALE;
        } else {
            return "";
        }
    }

    /**
     * 删除用户信息
     */
    @WorkerThread
    public AcNetResponse<Object, Object> delete(AcSourceInfo acSourceInfo) {
        // Removes only the local row for the primary token's ssoid. The server is not contacted,
        // and the primary token record itself is left in place.
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.deleteStart());
        AccountLogUtil.i(TAG, "start delete");
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (acPrimaryTokenInfo == null) {
            AccountLogUtil.w(TAG, "delete primaryTokenInfo is null");
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.deleteError("-319003", "delete primaryTokenInfo is null"));
            return AcNetResponse.<Object, Object>createError(-319003, "delete " + " primaryToken is null ", "");
        }
        // The result is treated as a row count, and only a negative value counts as failure. A
        // result of 0, meaning no row existed for this ssoid, still takes the success path and
        // clears the published hash.
        int delete = AcUserInfoDbManager.delete(acPrimaryTokenInfo.getSsoid());
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.deleteDatabase("userinfo", delete + ""));
        if (delete < 0) {
            AccountLogUtil.w(TAG, "delete deleteUserInfo fail effect row " + delete);
            return AcNetResponse.<Object, Object>createError(-320011, "delete deleteUserInfo fail effect row " + delete, "");
        } else {
            AccountLogUtil.i(TAG, "delete, update settings userinfo md5 ");
            // Writing an empty string in place of a hash tells readers of this setting that no
            // user info is held locally.
            AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", "");
            AccountLogUtil.i(TAG, "end delete");
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.deleteEnd());
            return AcNetResponse.<Object, Object>createSuccess(null);
        }
    }

    /**
     * 从本地获取用户信息，本地无有效数据时从网络拉取
     */
    @WorkerThread
    public AcApiResponse<AcAccountInfo> getAccountInfo(AcSourceInfo acSourceInfo) {
        // Reads from the local table first and goes to the network only when the local row is
        // missing or incomplete. In both cases it publishes the hash of whatever it returns.
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.getAccountInfoStart());

        AccountLogUtil.i(TAG, "start getAccountInfo");
        // The ssoid used for the lookup comes from the account token. queryUserInfo and the update
        // methods use the primary token for this instead.
        AcAccountToken acAccountToken = AcTokenDbManager.queryAccountToken();
        if (acAccountToken == null) {
            AccountLogUtil.w(TAG, "getAccountInfo AcAccountInfo is null");
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.getAccountInfoError("-319003", "AcAccountInfo is null"));
            return AcApiResponse.createError(-319003, "AcAccountInfo is null");
        }
        if (TextUtils.isEmpty(acAccountToken.getSsoid())) {
            AccountLogUtil.w(TAG, "getAccountInfo AcAccountInfo.ssoid is null");
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.getAccountInfoError("-319011", "ssoid is null"));
            return AcApiResponse.createError(-319011, "ssoid is null");
        }
        AcUserInfo acUserInfo = AcUserInfoDbManager.queryUserInfo(acAccountToken.getSsoid());
        // A row whose status is empty is handled the same way as a missing row and is fetched
        // again. The trace records which of the two cases applied.
        if (acUserInfo == null || TextUtils.isEmpty(acUserInfo.getStatus())) {
            String message = "acUserInfo == null is " + (acUserInfo == null) + "or acUserInfo.getStatus() is null";
            AccountLogUtil.w(TAG, message);
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.getAccountInfoError("-320002", message));

            // A login status of "-1" stops the fetch with 4043, but it is only checked when local
            // data is missing. A token marked "-1" whose local row is complete still gets the
            // cached data back.
            if ("-1".equals(acAccountToken.getLoginStatus())) {
                AccountLogUtil.w(TAG, "getAccountInfo AcAccountToken is invalid");
                AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.getAccountInfoError("4043", "AcAccountToken is invalid"));
                return AcApiResponse.createError(4043, "AcAccountToken is invalid");
            }
            // 获取网络数据
            AcNetResponse<AcUserInfo, Object> acNetResponse = requestUserInfo("biz_getAccountInfo", acSourceInfo);
            String content = "";
            if (acNetResponse.getError() != null) {
                content = acNetResponse.getError().getMessage();
            }
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.getAccountInfoNetwork(acNetResponse.getCode() + "", content));
            // 如果网络走失败分支，则直接返回错误
            if (!acNetResponse.isSuccess()) {
                AccountLogUtil.w(TAG, "getAccountInfo response is error code=" + acNetResponse.getCode());
                return AcApiResponse.createError(acNetResponse.getCode(), acNetResponse.getError().getMessage());
            }
            // 如果网络数据success，则走下面逻辑
            acUserInfo = acNetResponse.getData();
        }

        AcAccountInfo acAccountInfo = transfer2IpcAccountInfo(acUserInfo);
        AccountLogUtil.i(TAG, "getAccountInfo, update settings userinfo hash ");
        // The hash is published again here for both the cached and the freshly fetched path, so
        // the setting always matches the returned AcAccountInfo.
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", acAccountInfo.hashCode());

        AccountLogUtil.i(TAG, "end getAccountInfo");
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.getAccountInfoEnd());
        return AcApiResponse.createSucceed(acAccountInfo);
    }

    /**
     * 从本地获取用户信息
     */
    @WorkerThread
    public AcUserInfo queryUserInfo() {
        // Returns null both when there is no primary token and when no row exists for its ssoid.
        // Every update method below treats null as error -320001 and stops before any network
        // call.
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (acPrimaryTokenInfo == null) {
            AccountLogUtil.w(TAG, "queryUserInfo primaryTokenInfo is null");
            return null;
        }
        return AcUserInfoDbManager.queryUserInfo(acPrimaryTokenInfo.getSsoid());
    }

    /**
     * 刷新用户信息
     */
    @WorkerThread
    public AcNetResponse<AcUserInfo, Object> refresh(AcSourceInfo acSourceInfo) {
        AccountLogUtil.i(TAG, "start refresh");
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.refreshStart());

        // Only the account token's presence and login status are checked here. The primary-token
        // check happens inside requestUserInfo.
        AcAccountToken acAccountToken = AcTokenDbManager.queryAccountToken();
        if (acAccountToken == null) {
            AccountLogUtil.w(TAG, "refresh acAccountToken is null");
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.refreshError("-319005", "acAccountToken is null"));
            return AcNetResponse.createError(-319005, "acAccountToken is null", "");
        }
        // 如果账户登录状态无效，则直接返回后续无需处理
        if ("-1".equals(acAccountToken.getLoginStatus())) {
            AccountLogUtil.w(TAG, "refresh AcAccountToken is invalid");
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.refreshError("4043", "AcAccountToken is invalid"));
            return AcNetResponse.createError(4043, "AcAccountToken is invalid", "");
        }

        // The request is tagged "push" and sent with the default source info from AppInfoUtil
        // instead of the caller's acSourceInfo, while this method's own traces still use the
        // caller's.
        AcNetResponse<AcUserInfo, Object> acNetResponse = requestUserInfo("push",
                AppInfoUtil.getDefaultSourceInfo());
        // refreshEnd is uploaded whether or not the fetch succeeded, so the returned response is
        // the only record of the outcome.
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.refreshEnd());
        AccountLogUtil.i(TAG, "end refresh");
        return acNetResponse;
    }

    /**
     * 存在主token时拉取用户信息
     */
    @WorkerThread
    public AcNetResponse<AcUserInfo, Object> requestUserInfo(String fromSource, AcSourceInfo acSourceInfo) {

        // Requires a primary token before fetching, but its contents are not used here. The fetch
        // is delegated with an empty forceParam, which the three-argument overload records in its
        // trace as "true".
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (primaryTokenInfo == null) {
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.requestUserInfoError("-319005", "primaryTokenInfo is null"));
            AccountLogUtil.i(TAG, "requestUserInfo primaryTokenInfo is null");
            return AcNetResponse.createError(-319005, "primaryTokenInfo is null", "");
        }
        // 获取网络数据
        return requestUserInfo("", fromSource, acSourceInfo);
    }

    /**
     * 上传Omoji背景并更新本地用户信息
     */
    @WorkerThread
    public AcNetResponse<AcUserOmojiBgResponse, Object> updateOmojiBg(AcSourceInfo acSourceInfo, File imgFile) {
        AccountLogUtil.i(TAG, "start updateOmojiBg");
        AcUserInfo acUserInfo = queryUserInfo();
        if (acUserInfo == null) {
            AccountLogUtil.w(TAG, "updateOmojiBg userInfo is null");
            return AcNetResponse.<AcUserOmojiBgResponse, Object>createError(-320001, "updateOmojiBg userInfo is null", "");
        }
        // The image is sent as a single multipart part named "omojiFile", with the file's absolute
        // path as the part's file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("omojiFile", imgFile.getAbsolutePath(), requestFile);
        AcRemoteUserInfoRepository acRemoteUserInfoRepository = new AcRemoteUserInfoRepository();
        AcNetResponse<AcUserOmojiBgResponse, Object> acNetResponse = acRemoteUserInfoRepository.updateUserOmojiBg(body, acSourceInfo);
        // On a server failure the response is returned as it came, and the local row is left
        // untouched.
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "updateOmojiBg response is error code=" + acNetResponse.getCode() + ",message=" + (acNetResponse.getError() != null ? acNetResponse.getError().getMessage() : ""));
            return acNetResponse;
        }
        if (acNetResponse.getData() == null) {
            AccountLogUtil.w(TAG, "updateOmojiBg response.data is null code=" + acNetResponse.getCode());
            return AcNetResponse.<AcUserOmojiBgResponse, Object>createError(-319001, "updateOmojiBg response.data is null", "");
        }
        // 更新表数据
        acUserInfo.setOmojiVideoUrl(acNetResponse.getData().getVideoFileUrl());
        acUserInfo.setOmojiVideoSize(acNetResponse.getData().getVideoFileSize());
        // The video URL and size from the response are stored together in one row write, and a
        // non-positive count becomes -320010. Unlike the other updates, this method publishes no
        // hash, writes no primary token, starts no backup and uploads no traces.
        long effectRow = AcUserInfoDbManager.insertOrUpdate(acUserInfo);
        if (effectRow <= 0) {
            AccountLogUtil.w(TAG, "updateOmojiBg insertOrUpdate fail effect row " + effectRow);
            return AcNetResponse.<AcUserOmojiBgResponse, Object>createError(-320010, "updateOmojiBg insertOrUpdate fail effect row " + effectRow, "");
        }
        AccountLogUtil.i(TAG, "end updateOmojiBg");
        return acNetResponse;
    }

    /**
     * 上传头像并更新本地用户信息与主token
     */
    @WorkerThread
    public AcNetResponse<AcUserAvatarResponse, Object> updateUserAvatar(String avatarPath, String avatarName, AcSourceInfo acSourceInfo) {
        // The file at avatarPath is Base64-encoded before the user-info check, so it is read even
        // when the method then returns early with -320001.
        String encodeFile = FileUtil.fileToBase64(new File(avatarPath));
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateAvatarStart());

        AccountLogUtil.i(TAG, "start updateUserAvatar");
        AcUserInfo acUserInfo = queryUserInfo();
        if (acUserInfo == null) {
            AccountLogUtil.w(TAG, "updateUserAvatar userInfo is null");
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateAvatarError("-320001", "userInfo is null"));
            return AcNetResponse.<AcUserAvatarResponse, Object>createError(-320001, "updateUserAvatar userInfo is null", "");
        }
        // The request carries the encoded image and the caller's avatarName. It contains no
        // account identifiers from the local row.
        AcUserAvatarRequest acUserAvatarRequest = new AcUserAvatarRequest(encodeFile, avatarName);
        AcRemoteUserInfoRepository acRemoteUserInfoRepository = new AcRemoteUserInfoRepository();
        AcNetResponse<AcUserAvatarResponse, Object> acNetResponse = acRemoteUserInfoRepository.updateUserAvatar(acUserAvatarRequest, acSourceInfo);
        String content = "";
        if (acNetResponse.getError() != null) {
            content = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateAvatarNetwork(acNetResponse.getCode() + "", content));
        // A failed response is returned unchanged, including the case where its error is null. The
        // birthday, name, nickname and sex updates replace that case with -319002.
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "updateUserAvatar response is error code=" + acNetResponse.getCode() + ",message=" + content);
            return acNetResponse;
        }
        if (acNetResponse.getData() == null) {
            AccountLogUtil.w(TAG, "updateUserAvatar response.data is null code=" + acNetResponse.getCode());
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateAvatarError("-319001", "response.data is null"));
            return AcNetResponse.<AcUserAvatarResponse, Object>createError(-319001, "updateUserAvatar response.data is null", "");
        }
        // 更新表数据
        acUserInfo.setAvatarUrl(acNetResponse.getData().getAvatarUrl());
        // The stored avatar is the URL the server returned, not the local path. It is written
        // first to the user-info row and then to the primary token.
        long effectRow = AcUserInfoDbManager.insertOrUpdate(acUserInfo);
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateAvatarDatabase("userinfo", effectRow + ""));
        if (effectRow <= 0) {
            AccountLogUtil.w(TAG, "updateUserAvatar insertOrUpdate fail effect row " + effectRow);
            return AcNetResponse.<AcUserAvatarResponse, Object>createError(-320010, "updateUserAvatar insertOrUpdate fail effect row " + effectRow, "");
        }

        // This is the second of two writes. When it returns a non-positive count the method
        // returns -319014, and the user-info row written just before keeps the new URL.
        long effrow = AcTokenDbManager.updateAvatar(acNetResponse.getData().getAvatarUrl());
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateAvatarDatabase("primaryToken", effrow + ""));

        if (effrow <= 0) {
            AccountLogUtil.i(TAG, "updateUserAvatar updateAvatar fail effect row = " + effrow);
            return AcNetResponse.<AcUserAvatarResponse, Object>createError(-319014, "updateUserAvatar updateAvatar fail effect row = " + effrow, "");
        }

        AccountLogUtil.i(TAG, "updateUserAvatar save, update settings userinfo hash ");
        // The hash is published before the backup starts, so it reflects the new avatar whether or
        // not the backup finishes.
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", transfer2IpcAccountInfo(acUserInfo).hashCode());
        // 由于头像变更，触发备份
        AcBackupRestoreManager.getInstance().backup(acSourceInfo, false);

        AccountLogUtil.i(TAG, "end updateUserAvatar");
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateAvatarEnd());
        return acNetResponse;
    }

    /**
     * 更新生日
     */
    @WorkerThread
    public AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData> updateUserBirthday(String birthday, AcSourceInfo acSourceInfo) {
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateBirthdayStart());
        AccountLogUtil.i(TAG, "start updateUserBirthday");
        AcUserInfo acUserInfo = queryUserInfo();
        if (acUserInfo == null) {
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateBirthdayError("-320001", "userInfo is null"));
            AccountLogUtil.w(TAG, "updateUserBirthday userInfo is null");
            return AcNetResponse.<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>createError(-320001, "updateUserBirthday userInfo is null", "");
        }
        // Only the caller's birthday string is sent. The local row serves as the precondition, not
        // as request content.
        AcUserBirthdayRequest userBirthdayRequest = new AcUserBirthdayRequest(birthday);
        AcRemoteUserInfoRepository acRemoteUserInfoRepository = new AcRemoteUserInfoRepository();
        /**
         * 更新用户生日
         */
        AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData> acNetResponse = acRemoteUserInfoRepository
                .updateUserBirthday(userBirthdayRequest, acSourceInfo);
        String content = "";
        if (acNetResponse.getError() != null) {
            content = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateBirthdayNetwork(acNetResponse.getCode() + "", content));
        // A failure whose error object is null is replaced by -319002, so callers can rely on
        // getError() being non-null in the failures passed back from here.
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "updateUserBirthday response is error code=" + acNetResponse.getCode());
            if (acNetResponse.getError() == null) {
                AccountLogUtil.w(TAG, "updateUserBirthday response is error null");
                return AcNetResponse.<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>createError(-319002, "response error is null", "");
            } else {
                return acNetResponse;
            }
        }

        // The stored birthday is the caller's argument, not a value from the response. The
        // response data is never checked for null in this method.
        acUserInfo.setBirthday(birthday);
        long effectRow = AcUserInfoDbManager.insertOrUpdate(acUserInfo);
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateBirthdayDatabase("userinfo", effectRow + ""));

        if (effectRow <= 0) {
            AccountLogUtil.w(TAG, "updateUserBirthday insertOrUpdate fail effect row " + effectRow);
            return AcNetResponse.<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>createError(-320010, "updateUserBirthday insertOrUpdate fail effect row " + effectRow, "");
        }
        AccountLogUtil.i(TAG, "updateUserBirthday save, update settings userinfo hash ");
        // No backup is started and the primary token is not touched, since a birthday is not among
        // the fields it holds.
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", transfer2IpcAccountInfo(acUserInfo).hashCode());

        AccountLogUtil.i(TAG, "end updateUserBirthday");
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateBirthdayEnd());
        return acNetResponse;
    }

    /**
     * 更新用户名+姓
     */
    @WorkerThread
    public AcNetResponse<AcUserFullNameResponse, Object> updateUserFullName(String firstName, String lastName, AcSourceInfo acSourceInfo) {
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateFullNameStart());
        AccountLogUtil.i(TAG, "start updateUserFullName");
        AcUserInfo acUserInfo = queryUserInfo();
        if (acUserInfo == null) {
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateFullNameError("-320001", "userInfo is null"));
            AccountLogUtil.w(TAG, "updateUserFullName userInfo is null");
            return AcNetResponse.<AcUserFullNameResponse, Object>createError(-320001, "userInfo is null", "");
        }
        // The request combines the stored accountName with the new first and last names, so a
        // local row must exist before the server is called.
        AcUserFullNameRequest nameRequest = new AcUserFullNameRequest(acUserInfo.getAccountName(), firstName, lastName);
        /**
         * 更新用户姓名
         */
        AcNetResponse<AcUserFullNameResponse, Object> acNetResponse = new AcRemoteUserInfoRepository().updateUserFullName(nameRequest, acSourceInfo);
        String content = "";
        if (acNetResponse.getError() != null) {
            content = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateFullNameNetwork(acNetResponse.getCode() + "", content));
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "updateUserFullName response is error code=" + acNetResponse.getCode());
            if (acNetResponse.getError() == null) {
                AccountLogUtil.w(TAG, "response is error null");
                return AcNetResponse.<AcUserFullNameResponse, Object>createError(-319002, "response error is null", "");
            } else {
                return acNetResponse;
            }
        }
        // Unlike the birthday and sex updates, this one needs response data because the real name
        // stored below comes from the server.
        if (acNetResponse.getData() == null) {
            AccountLogUtil.w(TAG, "updateUserFullName response.data is null code=" + acNetResponse.getCode());
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateFullNameError("-319001", "response.data is null"));
            return AcNetResponse.<AcUserFullNameResponse, Object>createError(-319001, "response.data is null", "");
        }

        // 更新表数据
        acUserInfo.setFirstName(firstName);
        acUserInfo.setLastName(lastName);
        // First and last names are taken from the arguments, while the combined real name is taken
        // from the server response.
        acUserInfo.setRealName(acNetResponse.getData().getRealName());
        long effectRow = AcUserInfoDbManager.insertOrUpdate(acUserInfo);
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateFullNameDatabase("userinfo", effectRow + ""));

        if (effectRow <= 0) {
            AccountLogUtil.w(TAG, "updateUserFullName insertOrUpdate fail effect row " + effectRow);
            return AcNetResponse.<AcUserFullNameResponse, Object>createError(-320010, "updateUserFullName insertOrUpdate fail effect row " + effectRow, "");
        }
        AccountLogUtil.i(TAG, "updateUserFullName save, update settings userinfo hash ");
        // No backup or primary-token write follows, because none of the changed fields are among
        // those kept in the token.
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", transfer2IpcAccountInfo(acUserInfo).hashCode());
        AccountLogUtil.i(TAG, "end updateUserFullName");
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateFullNameEnd());
        return acNetResponse;
    }

    /**
     * 更新用户名
     *
     * @param newUserName  新用户名
     */
    public AcApiResponse<String> updateUserName(AcSourceInfo acSourceInfo, String newUserName) {
        // Changes the user name locally only. Neither the server nor any network trace is
        // involved, and only the start trace is uploaded.
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateUserNameStart());
        AccountLogUtil.i(TAG, "start updateUserName");
        AcUserInfo acUserInfo = queryUserInfo();
        if (acUserInfo == null) {
            AccountLogUtil.w(TAG, "updateUserName userInfo is null");
            return AcApiResponse.createError(-320001, "updateUserName userInfo is null");
        }
        acUserInfo.setUserName(newUserName);
        // The count returned by this write is not read. The result of the method depends only on
        // the primary-token update that follows.
        AcUserInfoDbManager.insertOrUpdate(acUserInfo);
        // A non-positive count, for example when no primary token row exists, returns -319014,
        // even though the user-info row has already been written.
        long effectRow = AcTokenDbManager.updateUsername(newUserName);
        if (effectRow <= 0) {
            AccountLogUtil.w(TAG, "updateUserName fail effect row =" + effectRow);
            return AcApiResponse.createError(-319014, "updateUserName fail effect row =" + effectRow);
        } else {
            AccountLogUtil.i(TAG, "updateUserName save, update settings userinfo hash ");
            AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", transfer2IpcAccountInfo(acUserInfo).hashCode());
            AccountLogUtil.i(TAG, "end updateUserName");
            // On success the payload is the literal string "success", not the new name.
            return AcApiResponse.createSucceed("success");
        }
    }

    /**
     * 更新昵称
     */
    @WorkerThread
    public AcNetResponse<AcUserNickNameResponse, Object> updateUserNickName(String nickName, AcSourceInfo acSourceInfo) {
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateNickNameStart());
        AccountLogUtil.i(TAG, "start updateUserNickName");
        AcUserInfo acUserInfo = queryUserInfo();
        if (acUserInfo == null) {
            AccountLogUtil.w(TAG, "updateUserNickName userInfo is null");
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateNickNameError("-320001", "userInfo is null"));
            return AcNetResponse.<AcUserNickNameResponse, Object>createError(-320001, "userInfo is null", "");
        }
        // The request pairs the currently stored userName with the requested nickName.
        AcUserNickNameRequest nickNameRequest = new AcUserNickNameRequest(acUserInfo.getUserName(), nickName);
        AcRemoteUserInfoRepository acRemoteUserInfoRepository = new AcRemoteUserInfoRepository();
        AcNetResponse<AcUserNickNameResponse, Object> acNetResponse = acRemoteUserInfoRepository.updateUserNickName(nickNameRequest, acSourceInfo);
        String content = "";
        if (acNetResponse.getError() != null) {
            content = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateNickNameNetwork(acNetResponse.getCode() + "", content));
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "updateUserNickName response is error code=" + acNetResponse.getCode());
            if (acNetResponse.getError() == null) {
                AccountLogUtil.w(TAG, "updateUserNickName response is error null");
                return AcNetResponse.<AcUserNickNameResponse, Object>createError(-319002, "response error is null", "");
            } else {
                return acNetResponse;
            }
        }
        // 更新表数据
        acUserInfo.setUserName(nickName);
        // The nickname is stored in the userName field of the user-info row, and below in the
        // primary token's user name, so the server's nickname and the local user name stay the
        // same value.
        long effectRow = AcUserInfoDbManager.insertOrUpdate(acUserInfo);
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateNickNameDatabase("userinfo", effectRow + ""));
        if (effectRow <= 0) {
            AccountLogUtil.w(TAG, "updateUserNickName insertOrUpdate fail effect row " + effectRow);
            return AcNetResponse.<AcUserNickNameResponse, Object>createError(-320010, "updateUserNickName insertOrUpdate fail effect row " + effectRow, "");
        }
        // When this second write fails the method returns -319014, and the user-info row written
        // just before keeps the new name.
        long effRow = AcTokenDbManager.updateUsername(nickName);
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateNickNameDatabase("primaryToken", effRow + ""));
        if (effRow <= 0) {
            AccountLogUtil.w(TAG, "updateUserNickName updateUsername fail effect row =" + effRow);
            return AcNetResponse.<AcUserNickNameResponse, Object>createError(-319014, "updateUserNickName updateUsername fail effect row =" + effRow, "");
        }
        AccountLogUtil.i(TAG, "updateUserNickName save, update settings userinfo hash ");
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", transfer2IpcAccountInfo(acUserInfo).hashCode());

        // The backup runs only after both writes and the hash publish have succeeded.
        AcBackupRestoreManager.getInstance().backup(acSourceInfo, false);

        AccountLogUtil.i(TAG, "end updateUserNickName");
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateNickNameEnd());
        return acNetResponse;
    }

    /**
     * 更新性别
     */
    @WorkerThread
    public AcNetResponse<AcUserSexResponse, Object> updateUserSex(String sex, AcSourceInfo acSourceInfo) {
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateUserSexStart());
        AccountLogUtil.i(TAG, "start updateUserSex");
        AcUserInfo acUserInfo = queryUserInfo();
        if (acUserInfo == null) {
            AccountLogUtil.w(TAG, "updateUserSex userInfo is null");
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateUserSexError("-320001", "updateUserSex userInfo is null"));
            return AcNetResponse.<AcUserSexResponse, Object>createError(-320001, "updateUserSex userInfo is null", "");
        }
        // The sex value is sent to the server exactly as the caller passed it.
        AcUserSexRequest sexRequest = new AcUserSexRequest(sex);
        AcRemoteUserInfoRepository acRemoteUserInfoRepository = new AcRemoteUserInfoRepository();
        AcNetResponse<AcUserSexResponse, Object> acNetResponse = acRemoteUserInfoRepository.updateUserSex(sexRequest, acSourceInfo);
        String content = "";
        if (acNetResponse.getError() != null) {
            content = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateUserSexNetwork(acNetResponse.getCode() + "", content));
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "updateUserSex response is error code=" + acNetResponse.getCode());
            if (acNetResponse.getError() == null) {
                AccountLogUtil.w(TAG, "updateUserSex response is error null");
                return AcNetResponse.<AcUserSexResponse, Object>createError(-319002, "updateUserSex response error is null", "");
            } else {
                return acNetResponse;
            }
        }

        // The caller's code is stored as given. When AcAccountInfo is built later, only "1" and
        // "0" map to a gender letter, and any other value becomes "".
        acUserInfo.setSex(sex);
        long effectRow = AcUserInfoDbManager.insertOrUpdate(acUserInfo);
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateUserSexDatabase("userinfo", effectRow + ""));
        if (effectRow <= 0) {
            AccountLogUtil.w(TAG, "updateUserSex insertOrUpdate fail effect row " + effectRow);
            return AcNetResponse.<AcUserSexResponse, Object>createError(-320010, "updateUserSex insertOrUpdate fail effect row " + effectRow, "");
        }
        AccountLogUtil.i(TAG, "updateUserSex save, update settings userinfo hash ");
        // No backup or primary-token write follows, because sex is not among the fields copied
        // into the token.
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", transfer2IpcAccountInfo(acUserInfo).hashCode());

        AccountLogUtil.i(TAG, "end updateUserSex");
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.updateUserSexEnd());
        return acNetResponse;
    }

    /**
     * 拉取用户信息
     *
     * @param forceParam   强制更新参数
     */
    @WorkerThread
    public AcNetResponse<AcUserInfo, Object> requestUserInfo(String forceParam, String fromSource, AcSourceInfo
            acSourceInfo) {
        // The trace records whether forceParam was empty, as the string "true" or "false",
        // together with the fromSource tag.
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.requestUserInfoStart(TextUtils.isEmpty(forceParam) + "", fromSource));
        AccountLogUtil.i(TAG, "start requestUserInfo fromSource=" + fromSource);
        // Every fetch sends the device DUID and the caller's fromSource tag as request headers.
        // The overloads above pass the tags "biz_getAccountInfo" and "push".
        Map<String, String> headMap = new HashMap<>();
        headMap.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        headMap.put("X-From-Source", fromSource);

        AcNetResponse<AcUserInfo, Object> acNetResponse = new AcRemoteUserInfoRepository().requestUserInfo(headMap, forceParam, acSourceInfo);
        String content = "";
        if (acNetResponse.getError() != null) {
            content = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.requestUserInfoNetwork(acNetResponse.getCode() + "",
                content));
        // A failure with a null error is replaced by -319002, and one with an error object is
        // returned unchanged.
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "requestUserInfo response is error code=" + acNetResponse.getCode());
            if (acNetResponse.getError() == null) {
                AccountLogUtil.w(TAG, "requestUserInfo response is error null");
                return AcNetResponse.<AcUserInfo, Object>createError(-319002, "response error is null", "");
            } else {
                return acNetResponse;
            }
        }
        // A success without data becomes -319001. This check lets getAccountInfo use the data
        // without testing it for null.
        if (acNetResponse.getData() == null) {
            AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.requestUserInfoError("-319001", "response data is null"));
            AccountLogUtil.w(TAG, "requestUserInfo response.data is null");
            return AcNetResponse.<AcUserInfo, Object>createError(-319001, "response.data is null", "");
        }
        // 更新表数据
        AcUserInfo acUserInfo = acNetResponse.getData();
        // The server's object is stored as received, replacing the local row. A non-positive count
        // becomes -320010, and nothing after this point runs.
        long effectRow = AcUserInfoDbManager.insertOrUpdate(acUserInfo);
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.requestUserInfoDatabase("userinfo", effectRow + ""));
        if (effectRow <= 0) {
            AccountLogUtil.w(TAG, "requestUserInfo insertOrUpdate fail effect row " + effectRow);
            return AcNetResponse.<AcUserInfo, Object>createError(-320010, "requestUserInfo insertOrUpdate fail effect row " + effectRow, "");
        }

        // The primary-token sync runs only after the row has been stored, so a backup it triggers
        // follows the new data.
        hasChange2BackupPrimaryToken(acSourceInfo, acUserInfo);
        AccountLogUtil.i(TAG, "requestUserInfo save, update settings userinfo hash ");
        // The hash is computed once, logged, and then published, so the logged value and the
        // setting match.
        int hashCode = transfer2IpcAccountInfo(acUserInfo).hashCode();
        AccountLogUtil.i(TAG, "requestUserInfo accountInfo hashCode = " + hashCode);
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", hashCode);
        // The time of the last successful fetch is saved in epoch milliseconds. Failed or empty
        // responses never reach this line, so they leave the previous time in place.
        SPreferenceCommonHelper.put(BizAgent.getInstance().getAppContext(), "USER_INFO_LAST_REQUEST_TIME",
                System.currentTimeMillis());
        AccountLogUtil.i(TAG, "end requestUserInfo");
        AcTraceManager.getInstance().upload(acSourceInfo, AcUserinfoManagerTrace.requestUserInfoEnd(fromSource));
        return acNetResponse;
    }

}

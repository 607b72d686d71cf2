/*
 * Result object for the boot notify check, built only through its static factories since both
 * constructors are private. Each factory pairs a result code with a fixed message and, for the
 * success cases, a NotifyData payload holding account data and possibly cloud data. fail is the
 * only factory that takes its message from the caller. toString turns the whole object, nested
 * payload included, into JSON through JsonUtil.
 */
package com.platform.usercenter.boot.beans;

import com.jalrovik.json.JsonUtil;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * notify 产品开机检测结果依据
 *
 */
@Keep
public class BootNotifyResult {

    public static final int RESULT_SUCCESS = 50001001;          // 成功
    public static final int RESULT_SKIP = 50001002;             // 跳过
    public static final int RESULT_FAILURE = 50001003;          // 失败
    public static final int RESULT_LOGGED = 50001004;           // 已登录
    /**
     * Returned only by successSkipCloud; its payload has the same shape as the one from
     * success(AccountData), so readers can tell the two apart only by this code.
     */
    public static final int RESULT_SUCCESS_CLOUD_SKIP = 50001005;

    private int result;
    private String resultMsg;
    /**
     * 账号及云备份信息
     */
    private NotifyData data;

    /**
     * Leaves data null; used by fail, logged and skip, which carry no payload.
     */
    private BootNotifyResult(int result, String resultMsg) {
        this.result = result;
        this.resultMsg = resultMsg;
    }

    private BootNotifyResult(int result, String resultMsg, NotifyData data) {
        this.result = result;
        this.resultMsg = resultMsg;
        this.data = data;
    }

    /**
     * 登录失败
     *
     * @param msg 失败原因
     */
    public static BootNotifyResult fail(String msg) {
        return new BootNotifyResult(RESULT_FAILURE, msg);
    }

    /**
     * 登录成功-无密保卡信息
     *
     * @param accountData 账号信息
     */
    public static BootNotifyResult success(AccountData accountData) {
        // Both success overloads use RESULT_SUCCESS; only whether the payload's cloud part is null
        // shows which one built the result.
        return new BootNotifyResult(RESULT_SUCCESS, "success", NotifyData.account(accountData));
    }

    /**
     * 登录成功-有密保卡信息
     *
     * @param accountData 账号信息
     * @param cloudData   密保卡信息
     */
    public static BootNotifyResult success(AccountData accountData, CloudData cloudData) {
        return new BootNotifyResult(RESULT_SUCCESS, "success", NotifyData.cloud(accountData, cloudData));
    }

    /**
     * 登录成功-无密保卡
     *
     * @param accountData 账号信息
     */
    public static BootNotifyResult successSkipCloud(AccountData accountData) {
        return new BootNotifyResult(RESULT_SUCCESS_CLOUD_SKIP, "successSkipCloud", NotifyData.account(accountData));
    }

    /**
     * 已登录
     */
    public static BootNotifyResult logged() {
        return new BootNotifyResult(RESULT_LOGGED, "logged");
    }

    /**
     * 不开启登录（不用执行登录）
     */
    public static BootNotifyResult skip() {
        return new BootNotifyResult(RESULT_SKIP, "skip");
    }

    @Keep
    public static class NotifyData {
        private final AccountData account;
        private final CloudData cloud;

        private NotifyData(AccountData account, CloudData cloud) {
            this.account = account;
            this.cloud = cloud;
        }

        public static NotifyData account(AccountData account) {
            return new NotifyData(account, null);
        }

        public  static NotifyData cloud(AccountData account, CloudData cloud) {
            return new NotifyData(account, cloud);
        }
    }



    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    /**
     * 云备份相关信息
     */
    @Keep
    public static class CloudData {

        private String backupData;
        private String cardData;
        /**
         * 是否开启了备份
         */
        private boolean openCloud;
        private String openData;
        private int clickType;

        /**
         * Stores the five values as given, with no null or range checks, so a CloudData can hold
         * null strings.
         */
        public CloudData(String backupData, String cardData, boolean openCloud, String openData, int clickType) {
            this.backupData = backupData;
            this.cardData = cardData;
            this.openCloud = openCloud;
            this.openData = openData;
            this.clickType = clickType;
        }

    }

    /**
     * 账户相关信息
     */
    @Keep
    public static class AccountData {
        private String username;    // 用户名
        private String authToken;

        /**
         * Both values are stored as given, unchecked, and the class offers no setters to change
         * them afterwards.
         */
        public AccountData(String username, String authToken) {
            this.username = username;
            this.authToken = authToken;
        }


    }
}

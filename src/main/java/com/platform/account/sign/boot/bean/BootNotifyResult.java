/*
 * Result of a boot notification. It carries a numeric code, a message and an optional payload
 * holding account data and optionally cloud data. Constructors are private, so instances come only
 * from the static factories. toString yields the JSON form from JsonUtils.
 */
package com.platform.account.sign.boot.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalrovik.util.JsonUtils;

@Keep
public class BootNotifyResult {
    public static final int RESULT_SUCCESS = 50001001;

    public static final int RESULT_SKIP = 50001002;

    public static final int RESULT_FAILURE = 50001003;

    public static final int RESULT_SUCCESS_CLOUD_SKIP = 50001005;

    private int result;

    private String resultMsg;

    private NotifyData data;

    /**
     * Used by skip and fail, which leave data null.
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

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * The payload holds account data only, and its cloud field is null.
     */
    public static BootNotifyResult success(AccountData data) {
        return new BootNotifyResult(RESULT_SUCCESS, "success", NotifyData.account(data));
    }

    /**
     * Same payload shape as success(AccountData), but it uses RESULT_SUCCESS_CLOUD_SKIP and the
     * message "successSkipCloud".
     */
    public static BootNotifyResult successSkipCloud(AccountData data) {
        return new BootNotifyResult(RESULT_SUCCESS_CLOUD_SKIP, "successSkipCloud", NotifyData.account(data));
    }

    /**
     * This has the same code and message as the account-only success. The two differ only in
     * whether the payload's cloud field is set.
     */
    public static BootNotifyResult success(AccountData accountData, CloudData cloudData) {
        return new BootNotifyResult(RESULT_SUCCESS, "success", NotifyData.cloud(accountData, cloudData));
    }

    public static BootNotifyResult skip() {
        return new BootNotifyResult(RESULT_SKIP, "skip");
    }

    public static BootNotifyResult fail(String msg) {
        return new BootNotifyResult(RESULT_FAILURE, msg);
    }

    @NonNull
    @Override
    public String toString() {
        // Returns JSON, not a hand-built debug string.
        return JsonUtils.toJson(this);
    }

    @Keep
    public static class AccountData {
        private String username;
        private String authToken;

        public AccountData(String username, String authToken) {
            this.username = username;
            this.authToken = authToken;
        }
    }

    /**
     * Built only through account and cloud. The account(...) factory always leaves cloud null.
     */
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

        public static NotifyData cloud(AccountData account, CloudData cloud) {
            return new NotifyData(account, cloud);
        }
    }

    /**
     * Stores its three strings and the click type exactly as given, with no checks.
     */
    @Keep
    public static class CloudData {
        private String backupData;

        private String cardData;

        private String openData;

        private int clickType;

        public CloudData(String backupData, String cardData, String openData, int clickType) {
            this.backupData = backupData;
            this.cardData = cardData;
            this.openData = openData;
            this.clickType = clickType;
        }
    }
}

/*
 * Holds the extra data of the current login or register attempt together with a counter of
 * attempts. The getters read from loginExtra.getSourceExtra(). When no extra has been set they
 * fall back to an empty string, an empty list or false. getSourceInfo instead falls back to the
 * app-wide source info from AppInfoUtil2. setLoginExtra must be called first for any getter to
 * return caller-specific data. The getters read the field on each call, so a later setLoginExtra
 * changes every result.
 */
package com.platform.account.sign.common.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.log.Logger2;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description: 登录注册来源信息
 */
@Keep
public class LoginRegisterSourceInfo {

    private static final String TAG = "LoginRegisterSourceInfo";

    /**
     * 自增的登录注册触发id，支持多个线程安全累加
     */
    private final AtomicInteger loginRegisterTriggerId = new AtomicInteger(0);

    /**
     * 登录注册携带的额外信息
     */
    private AcLoginExtra loginExtra;

    /**
     * The counter starts at 0, so the first call makes getTriggerId return 1.
     */
    public void autoIncrementTriggerId() {
        loginRegisterTriggerId.incrementAndGet();
    }

    /**
     * Only loginExtra is null-checked; its source extra is dereferenced directly and must be
     * non-null once an extra is set.
     */
    public String getAppTraceId() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getAppTraceId();
    }

    public String getAppVersion() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getAppVersion();
    }

    public String getBizAppId() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getBizAppId();
    }

    public String getBizAppKey() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getBizAppKey();
    }

    public String getBizTraceId() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getBizTraceId();
    }

    public AcLoginExtra getLoginExtra() {
        return loginExtra;
    }

    /**
     * Returns an empty string at the first missing level (no extra, no login param, or a null or
     * empty ticket) and logs which level it was.
     */
    public String getLoginTicket() {
        if (loginExtra == null) {
            Logger2.log(TAG, "getLoginTicket but loginExtra == null");
            return "";
        }

        if (loginExtra.getSourceExtra().getLoginParam() == null) {
            Logger2.log(TAG, "getLoginTicket but loginExtra.getSourceExtra().getLoginParam() = null");
            return "";
        }
        if (TextUtils.isEmpty(loginExtra.getSourceExtra().getLoginParam().getTicket())) {
            Logger2.log(TAG, "getLoginTicket but loginExtra.getSourceExtra().getLoginParam().getTicket() is empty");
            return "";
        }

        return loginExtra.getSourceExtra().getLoginParam().getTicket();
    }

    public String getPackageName() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getPackageName();
    }

    public AcSourceInfo getSourceInfo() {
        // Unlike the other getters, this never yields an empty value when no extra is set.
        return loginExtra == null ? AppInfoUtil2.getSourceInfo() : this.loginExtra.getSourceExtra();
    }

    public List<String> getSourceList() {
        // Without an extra, each call returns a new empty list; otherwise it returns the source
        // extra's list.
        return loginExtra == null ? new ArrayList<>() : loginExtra.getSourceExtra().getSourceList();
    }

    public int getTriggerId() {
        return loginRegisterTriggerId.get();
    }

    public boolean isFromBaseSdk() {
        return loginExtra != null && loginExtra.getSourceExtra().isFromBaseSdk();
    }

    public boolean isFromBoot() {
        // An empty package name from a missing extra cannot match the hard-coded literal.
        String packageName = getPackageName();
        return "com.coloros.bootreg".equals(packageName)
                || CloudConstants.BOOT_PACKAGE_NAME.equals(packageName);
    }

    public boolean isFromPush() {
        return loginExtra != null && loginExtra.getSourceExtra().isFromPush();
    }

    /**
     * Replaces the extra without resetting the trigger counter.
     */
    public void setLoginExtra(AcLoginExtra loginExtra) {
        this.loginExtra = loginExtra;
    }
}

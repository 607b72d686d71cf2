/*
 * Describes where incoming traffic came from: a required BizAppInfo plus an optional app trace id.
 * Instances come from a constructor, from an activity through getByActivity, from an intent extra
 * holding JSON through parseByIntent, or as an all-empty placeholder from getUnknownSource. Most
 * getters forward to the wrapped BizAppInfo, so this object adds only the trace id on top of it.
 */
package com.platform.account.base.data;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.callbacks.SourceInfoGetter;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;

/**
 * 外部第三方应用流量来源信息对象
 */
@Keep
public class AcSourceInfo {
    private static final String TAG = "AcSourceInfo";

    /**
     * Final and set by every constructor; the forwarding getters all read through it.
     */
    @NonNull
    private final BizAppInfo bizAppInfo;

    /**
     * Set only by the two-argument constructor or setAppTraceId, and null otherwise; toString then
     * prints it as null.
     */
    @Nullable
    private String appTraceId;

    public AcSourceInfo(@NonNull BizAppInfo bizAppInfo) {
        this.bizAppInfo = bizAppInfo;
    }

    /**
     * Wraps the five values in a new BizAppInfo, whose sdkVersionName and sdkType keep their
     * empty-string defaults.
     */
    public AcSourceInfo(String packageName, String appVersion, String bizAppId, String bizAppKey,
                        String bizTraceId) {
        bizAppInfo = new BizAppInfo(packageName, appVersion, bizAppId, bizAppKey, bizTraceId);
    }

    public AcSourceInfo(@NonNull BizAppInfo bizAppInfo, String appTraceId) {
        this.bizAppInfo = bizAppInfo;
        this.appTraceId = appTraceId;
    }

    /**
     * 根据 Activity 获取外部第三方应用流量来源信息对象
     *
     * @param activity Activity
     * @return 外部第三方应用流量来源信息对象
     */
    public static AcSourceInfo getByActivity(Activity activity) {
        // An activity that implements SourceInfoGetter supplies its own source; any other
        // activity, and a null one, falls back to the shared source from AppInfoUtil2.
        if (activity instanceof SourceInfoGetter) {
            return ((SourceInfoGetter) activity).getSourceInfo();
        } else {
            return AppInfoUtil2.getSourceInfo();
        }
    }

    /**
     * 获取一个未知来源
     *
     * @return 未知来源
     */
    public static AcSourceInfo getUnknownSource() {
        // All five values are empty strings, so the forwarding getters return empty text rather
        // than null.
        return new AcSourceInfo("", "", "", "", "");
    }

    /**
     * 根据 out intent 解析外部第三方应用流量来源信息对象
     *
     * @param intent 方便解析的 out intent
     * @return 外部第三方应用流量来源信息对象
     */
    public static AcSourceInfo parseByIntent(Intent intent) {
        Logger2.logDebug(TAG, "parseByIntent");
        // The fallback is fetched before the extra is read, so the same object is returned both
        // when the extra is missing or empty and when its JSON does not parse.
        AcSourceInfo sourceInfo = AppInfoUtil2.getSourceInfo();

        String appInfoExtra = intent.getStringExtra("extra_source_info");
        if (TextUtils.isEmpty(appInfoExtra)) {
            Logger2.logInfo(TAG, "appInfoExtra is empty");
            return sourceInfo;
        }

        // A successful parse replaces the fallback entirely; nothing from the default source is
        // merged into the parsed object.
        AcSourceInfo fromJson = JsonUtils.parseObject(AcSourceInfo.class, appInfoExtra);
        if (fromJson != null) {
            return fromJson;
        } else {
            Logger2.logWarn(TAG, "appInfoExtra is a wrong json");
            return sourceInfo;
        }
    }

    @Nullable
    public String getAppTraceId() {
        return appTraceId;
    }

    public String getAppVersion() {
        return bizAppInfo.getAppVersion();
    }

    public String getBizAppId() {
        return bizAppInfo.getBizAppId();
    }

    @NonNull
    public BizAppInfo getBizAppInfo() {
        return bizAppInfo;
    }

    public String getBizAppKey() {
        return bizAppInfo.getBizAppKey();
    }

    public String getBizTraceId() {
        return bizAppInfo.getBizTraceId();
    }

    public String getPackageName() {
        return bizAppInfo.getPackageName();
    }

    public String getSdkType() {
        return bizAppInfo.getSdkType();
    }

    public String getSdkVersionName() {
        return bizAppInfo.getSdkVersionName();
    }

    public void setAppTraceId(String appTraceId) {
        this.appTraceId = appTraceId;
    }

    @Override
    public String toString() {
        return "AcSourceInfo{" +
                "bizAppInfo=" + bizAppInfo +
                ", appTraceId='" + appTraceId + '\'' +
                '}';
    }
}

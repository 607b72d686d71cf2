/*
 * Carries the sign-in launch context between components: fromIntent reads it out of an Intent, and
 * toExtras writes it back into a Bundle under the same keys. fromIntent first builds the required
 * SourceExtra, from the biz app info JSON or else from a serialized source-info JSON, and gives up
 * with null if neither parses. Only then does it attach the optional quick-register Messenger, the
 * token-invalid details and the login parameters. The nested SourceExtra holds caller identity
 * plus push and base-SDK flags, a login param and a list of source trace ids. TokenInvalidExtra is
 * a Parcelable of bound contact details.
 */
package com.platform.account.signin.entity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.constant.AccountConstants;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.log.Logger2;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.usercenter.account.ams.bean.AcLoginParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class AcLoginExtra {

    /**
     * Extra key for the quick-register Messenger; parseQuickRegisterExtra and toExtras both use
     * this constant, so reading and writing stay on the same key.
     */
    private static final String EXTRA_REGISTER_MESSENGER_KEY = XorStrings.xorDecode("");

    private static final String TAG = "AcLoginExtra";

    /**
     * Final and always set by the constructors; fromIntent returns null rather than build an
     * instance without it.
     */
    private final SourceExtra sourceExtra;

    private QuickRegisterExtra quickRegisterExtra;

    private TokenInvalidExtra tokenInvalidExtra;

    public AcLoginExtra(SourceExtra sourceExtra) {
        this.sourceExtra = sourceExtra;
    }

    public AcLoginExtra(SourceExtra sourceExtra, TokenInvalidExtra tokenInvalidExtra) {
        this.sourceExtra = sourceExtra;
        this.tokenInvalidExtra = tokenInvalidExtra;
    }

    /**
     * Returns null only when no SourceExtra can be parsed; the remaining parsers are optional and
     * leave their fields null when their extras are absent.
     */
    public static AcLoginExtra fromIntent(Intent intent) throws IllegalAccessException {
        SourceExtra sourceExtra = parseSourceExtra(intent);
        if (sourceExtra == null) {
            Logger2.errorTagged(TAG, "parse from intent error! sourceExtra is null");
            return null;
        }
        AcLoginExtra acLoginExtra = new AcLoginExtra(sourceExtra);
        parseQuickRegisterExtra(acLoginExtra, intent);
        parseTokenInvalidExtra(acLoginExtra, intent);
        // Must run after the SourceExtra exists, because the parsed login param is stored inside
        // acLoginExtra.sourceExtra rather than on this object.
        parseLoginParamExtra(acLoginExtra, intent);
        return acLoginExtra;
    }

    private static void parseLoginParamExtra(AcLoginExtra acLoginExtra, Intent intent) {
        String loginParamJson = intent.getStringExtra("extra_login_param_key");
        if (!TextUtils.isEmpty(loginParamJson)) {
            Logger2.infoWithTag(TAG, "login with param");
            // Overwrites any login param already on the SourceExtra with whatever parseObject
            // returns for this JSON.
            SourceExtra.setLoginParamOf(acLoginExtra.sourceExtra, JsonUtils.parseObject(AcLoginParam.class, loginParamJson));
        }
    }

    private static void parseQuickRegisterExtra(AcLoginExtra acLoginExtra, Intent intent) {
        // When no Messenger is present, quickRegisterExtra keeps its null default.
        Messenger messenger = intent.getParcelableExtra(EXTRA_REGISTER_MESSENGER_KEY);
        if (messenger != null) {
            Logger2.infoWithTag(TAG, "parseQuickRegisterExtra success");
            acLoginExtra.quickRegisterExtra = new QuickRegisterExtra(messenger);
        }
    }

    /**
     * Empty JSON and unparseable JSON both return null, which sends parseSourceExtra to its
     * fallback source.
     */
    private static SourceExtra parseSourceByAppInfo(Intent intent) {
        String bizAppInfoJson = intent.getStringExtra(AccountConstants.IntentKeys.EXTRA_BIZ_APP_INFO);
        if (TextUtils.isEmpty(bizAppInfoJson)) {
            Logger2.errorTagged(TAG, "parse bizAppInfo error! json is empty");
            return null;
        }
        BizAppInfo bizAppInfo = JsonUtils.parseObject(BizAppInfo.class, bizAppInfoJson);
        if (bizAppInfo == null) {
            Logger2.errorTagged(TAG, "parse bizAppInfo error! json parse error");
            return null;
        }
        SourceExtra sourceExtra = new SourceExtra(bizAppInfo);
        // The source list is optional; when it is missing or empty, mSourceList stays null.
        String sourceListJson = intent.getStringExtra("extra_login_source_list_key");
        if (!TextUtils.isEmpty(sourceListJson)) {
            sourceExtra.setSourceList(JsonUtils.parseGeneric(sourceListJson, new TypeToken<ArrayList<String>>() {
            }.getType()));
        }
        return sourceExtra;
    }

    /**
     * Tries the biz app info path first and falls back to the serialized "extra_source_info" JSON.
     */
    private static SourceExtra parseSourceExtra(Intent intent) {
        SourceExtra sourceExtra = parseSourceByAppInfo(intent);
        if (sourceExtra == null) {
            sourceExtra = JsonUtils.parseObject(SourceExtra.class, intent.getStringExtra("extra_source_info"));
            if (sourceExtra == null) {
                Logger2.errorTagged(TAG, "parseSourceExtra error!");
                return null;
            }
        }
        // The flags are applied to whichever source was parsed, and can only switch true here; a
        // missing or false extra leaves the default false.
        if (intent.getBooleanExtra("com.usercenter.action.activity.FROM_PUSH", false)) {
            Logger2.infoWithTag(TAG, "parseSourceExtra from push");
            sourceExtra.fromPush();
        }
        if (intent.getBooleanExtra("EXTRA_FROM_BASE_SDK_KEY", false)) {
            Logger2.infoWithTag(TAG, "parseSourceExtra from base sdk");
            sourceExtra.fromBaseSdk();
        }
        return sourceExtra;
    }

    private static void parseTokenInvalidExtra(AcLoginExtra acLoginExtra, Intent intent) {
        // Taken as-is from the intent, so it is null when the extra is absent.
        acLoginExtra.tokenInvalidExtra = intent.getParcelableExtra("extra_token_invalid_info");
    }

    public QuickRegisterExtra getQuickRegisterExtra() {
        return quickRegisterExtra;
    }

    public SourceExtra getSourceExtra() {
        return sourceExtra;
    }

    public TokenInvalidExtra getTokenInvalidExtra() {
        return tokenInvalidExtra;
    }

    /**
     * Writes back the keys that fromIntent reads, so the resulting Bundle can be passed on and
     * parsed again.
     */
    public Bundle toExtras() {
        Bundle extras = new Bundle();
        // Biz app info is always written, which lets a later parseSourceByAppInfo succeed without
        // the "extra_source_info" fallback.
        extras.putString(AccountConstants.IntentKeys.EXTRA_BIZ_APP_INFO, JsonUtils.toJson(sourceExtra.getBizAppInfo()));
        if (SourceExtra.getLoginParamOf(sourceExtra) != null) {
            extras.putString("extra_login_param_key", JsonUtils.toJson(SourceExtra.getLoginParamOf(sourceExtra)));
        }
        // Both flags are written even when false, unlike the optional extras below, which are
        // omitted when null.
        extras.putBoolean("com.usercenter.action.activity.FROM_PUSH", SourceExtra.isFromPushOf(sourceExtra));
        extras.putBoolean("EXTRA_FROM_BASE_SDK_KEY", SourceExtra.isFromBaseSdkOf(sourceExtra));
        if (quickRegisterExtra != null) {
            extras.putParcelable(EXTRA_REGISTER_MESSENGER_KEY, QuickRegisterExtra.getMessengerOf(quickRegisterExtra));
        }
        if (tokenInvalidExtra != null) {
            extras.putParcelable("extra_token_invalid_info", tokenInvalidExtra);
        }
        // An empty list is skipped, so parsing the Bundle again yields a null list rather than an
        // empty one.
        if (getSourceExtra() != null && getSourceExtra().getSourceList() != null && !getSourceExtra().getSourceList().isEmpty()) {
            extras.putString("extra_login_source_list_key", JsonUtils.toJson(getSourceExtra().getSourceList()));
        }
        return extras;
    }

    @Keep
    public static class QuickRegisterExtra {

        private final Messenger messenger;

        public QuickRegisterExtra(Messenger messenger) {
            this.messenger = messenger;
        }

        /**
         * Static accessor over the private field; passing null throws NullPointerException.
         */
        public static Messenger getMessengerOf(QuickRegisterExtra quickRegisterExtra) {
            return quickRegisterExtra.messenger;
        }

        public Messenger getMessenger() {
            return messenger;
        }
    }

    /**
     * Caller identity from AcSourceInfo, extended with entry-point flags, an optional login param
     * and a list of source trace ids.
     */
    @Keep
    public static class SourceExtra extends AcSourceInfo {

        private boolean isFromPush = false;

        private boolean isFromBaseSdk = false;

        /**
         * Set only by the six-argument constructor or by setLoginParamOf; otherwise null.
         */
        private AcLoginParam mLoginParam;

        // 添加来源List
        private List<String> mSourceList;

        public SourceExtra(BizAppInfo bizAppInfo) {
            super(bizAppInfo);
        }

        public SourceExtra(BizAppInfo bizAppInfo, String bizTraceId) {
            super(bizAppInfo, bizTraceId);
        }

        public SourceExtra(String bizAppId, String bizAppPkg,
                           String bizAppName, String bizAppSign, String bizAppVersionCode) {
            super(bizAppId, bizAppPkg, bizAppName,
                    bizAppSign, bizAppVersionCode);
        }

        public SourceExtra(String bizAppId, String bizAppPkg,
                           String bizAppName, String bizAppSign, String bizAppVersionCode, AcLoginParam loginParam) {
            super(bizAppId, bizAppPkg, bizAppName,
                    bizAppSign, bizAppVersionCode);
            this.mLoginParam = loginParam;
        }

        public static boolean isFromBaseSdkOf(SourceExtra sourceExtra) {
            return sourceExtra.isFromBaseSdk;
        }

        public static boolean isFromPushOf(SourceExtra sourceExtra) {
            return sourceExtra.isFromPush;
        }

        public static AcLoginParam getLoginParamOf(SourceExtra sourceExtra) {
            return sourceExtra.mLoginParam;
        }

        public static void setLoginParamOf(SourceExtra sourceExtra, AcLoginParam loginParam) {
            sourceExtra.mLoginParam = loginParam;
        }

        /**
         * Lazily creates a synchronized list, then appends this source's trace id at most once; an
         * empty trace id is skipped. Example: calling twice with trace id "t1" leaves the list as
         * ["t1"].
         */
        public void addSelfSource() {
            if (mSourceList == null) {
                mSourceList = Collections.synchronizedList(new ArrayList<String>());
            }
            String traceId = getBizTraceId();
            if (!TextUtils.isEmpty(traceId) && !mSourceList.contains(traceId)) {
                mSourceList.add(traceId);
            }
        }

        /**
         * One-way switch; no method resets it to false.
         */
        public void fromBaseSdk() {
            isFromBaseSdk = true;
        }

        public void fromPush() {
            isFromPush = true;
        }

        public AcLoginParam getLoginParam() {
            return mLoginParam;
        }

        public List<String> getSourceList() {
            return mSourceList;
        }

        public boolean isFromBaseSdk() {
            return isFromBaseSdk;
        }

        public boolean isFromPush() {
            return isFromPush;
        }

        public void setSourceList(List<String> sourceList) {
            this.mSourceList = sourceList;
        }
    }

    @Keep
    public static class TokenInvalidExtra implements Parcelable {

        /**
         * Rebuilds instances through the Parcel constructor, which reads fields in the order
         * writeToParcel writes them.
         */
        public static final Creator<TokenInvalidExtra> CREATOR = new Creator<TokenInvalidExtra>() {
            @Override
            public TokenInvalidExtra createFromParcel(Parcel in) {
                return new TokenInvalidExtra(in);
            }

            @Override
            public TokenInvalidExtra[] newArray(int size) {
                return new TokenInvalidExtra[size];
            }
        };

        private String boundMobile;

        private String boundEmail;

        private String phonePrefix;

        /**
         * Reads mobile, email, then prefix; this order must match writeToParcel, or the values
         * land in the wrong fields.
         */
        public TokenInvalidExtra(Parcel in) {
            boundMobile = in.readString();
            boundEmail = in.readString();
            phonePrefix = in.readString();
        }

        public TokenInvalidExtra(String boundMobile, String boundEmail, String phonePrefix) {
            this.boundMobile = boundMobile;
            this.boundEmail = boundEmail;
            this.phonePrefix = phonePrefix;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getBoundEmail() {
            return boundEmail;
        }

        public String getBoundMobile() {
            return boundMobile;
        }

        public String getPhonePrefix() {
            return phonePrefix;
        }

        /**
         * Refills an existing instance using the same field order as the Parcel constructor.
         */
        public void readFromParcel(Parcel in) {
            boundMobile = in.readString();
            boundEmail = in.readString();
            phonePrefix = in.readString();
        }

        /**
         * Write order here defines the read order that both the Parcel constructor and
         * readFromParcel rely on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(boundMobile);
            dest.writeString(boundEmail);
            dest.writeString(phonePrefix);
        }
    }
}

/*
 * Parses a push payload from JSON into the fields inherited from PushEntity.CustomMsg, then
 * answers questions about it. It reports which message type the push is and which login state it
 * targets. It also reports whether brand, country, OS ROM version or app version rule the push out
 * on this device. fromGson builds the object, and each is... or ...Unsupport check is then a plain
 * comparison of a parsed field against constants, BuildFlags, the current region or the installed
 * app version.
 */
package com.platform.usercenter.push;

import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.jg.StringHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.po.BuildFlags;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注意不要混淆这个类
 */
@Keep
public class PushBody extends PushEntity.CustomMsg {
    private static final String TAG = "PushBody";
    /**
     * Brand names come from StringHelper at class load and are compared with the pushed brand
     * string by the isBrand... checks.
     */
    private final static String BRAND_GREEN = StringHelper.getGreenBrand();
    private final static String BRAND_RED = StringHelper.getRedBrand();
    private final static String BRAND_ORANGE = StringHelper.getOrangeBrand();
    /**
     * 公共brand
     */
    private final static String BRAND_PUBLIC = "public";
    public final static String MESSAGE_LUA = "MESSAGE_LUA";
    /**
     * 红点类型:NOTIFY
     */
    private final static String TYPE_NOTIFY = "NOTIFY";
    /**
     * 撤回类型：MESSAGE_WITHDRAW
     */
    private final static String TYPE_MESSAGE_WITHDRAW = "MESSAGE_WITHDRAW";
    /**
     * 推送类为：MESSAGEBOX
     */
    private final static String TYPE_MESSAGE_BOX = "MESSAGEBOX";
    /**
     * 消息中心：MESSAGE_CENTER
     */
    private final static String TYPE_MESSAGE_CENTER = "MESSAGE_CENTER";
    /**
     * 设备验证
     */
    private final static String TYPE_VALIDATE_DEVICE = "VALIDATE_DEVICE";

    /**
     * 帐号异样
     */
    private final static String TYPE_ACCOUNT_UNUSUAL = "ACCOUNT_UNUSUAL";

    /**
     * 红点中心
     */
    private final static String TYPE_RED_DOT_CENTER = "RED_DOT_CENTER";

    /**
     * 信任设备接口获取验证码
     */
    private final static String TYPE_USER_TRUSTED_DEVICE_VALIDATE = "USER_TRUSTED_DEVICE_VALIDATE";

    /**
     * 不需要判断登录状态
     */
    private static final String KEY_ALL = "ALL";
    /**
     * 需要判断登录状态
     */
    private static final String KEY_LOGINED = "LOGIN";
    /**
     * 需要判断未登录状态状态
     */
    private static final String KEY_NOLOGIN = "NOLOGIN";

    /**
     * 解析推送数据, 解析失败返回 null
     */
    public static PushBody fromGson(String body) {
        PushBody pushBody = null;
        try {
            pushBody = new PushBody();
            // Missing string keys parse to an empty string and missing int keys parse to 0. A 0
            // for minOsRomVersion or minAppVersion means no minimum in the ...Unsupport checks.
            JSONObject jsonObject = new JSONObject(body);
            pushBody.pushType = jsonObject.optString("pushType");
            pushBody.pushContent = jsonObject.optJSONObject("pushContent");
            pushBody.loginStatus = jsonObject.optString("loginStatus");
            pushBody.relatedSsoid = jsonObject.optString("relatedSsoid");
            pushBody.minOsRomVersion = jsonObject.optInt("minOsRomVersion");
            pushBody.minAppVersion = jsonObject.optInt("minAppVersion");
            pushBody.brand = jsonObject.optString("brand");
            // countries is assigned only when the array is present and non-empty, so an absent or
            // empty list adds no country restriction from this payload.
            JSONArray countries = jsonObject.optJSONArray("countries");
            if (countries != null && countries.length() > 0) {
                pushBody.countries = CollectionUtils.newList();
                for (int i = 0; i < countries.length(); i++) {
                    pushBody.countries.add(countries.getString(i));
                }
            }
            return pushBody;
        } catch (JSONException e) {
            Logger2.error(TAG, e);
            return null;
        }
    }

    /**
     * 忽略登录状态
     */
    public boolean ignoreLoginStatus() {
        // Only an exact, case-sensitive "ALL" counts; an empty loginStatus (key missing) makes
        // this, needLoginStatus and shouldNotLogin all return false.
        return KEY_ALL.equals(loginStatus);
    }

    /**
     * 判断异常帐号通知
     *
     * @return boolean
     */
    public boolean isAccountUnusual() {
        return TYPE_ACCOUNT_UNUSUAL.equals(pushType);
    }

    public boolean isBrandGreen() {
        return BRAND_GREEN.equals(brand);
    }

    public boolean isBrandOrange() {
        return BRAND_ORANGE.equals(brand);
    }

    /**
     * public 就是不管红品还是绿品都有效
     */
    public boolean isBrandPublic() {
        return BRAND_PUBLIC.equals(brand);
    }

    /**
     * 是否红品牌
     */
    public boolean isBrandRed() {
        return BRAND_RED.equals(brand);
    }

    /**
     * 品牌不支持
     */
    public boolean isBrandUnsupport() {
        // Order matters: "public" returns before any build flag is read, and a green brand passes
        // only on builds that support neither orange nor red.
        if (isBrandPublic()) {//公共则永不会过滤
            return false;
        }
        // 品牌和项目不符合
        if (isBrandRed() && BuildFlags.redSupported) {
            return false;
        }
        if (isBrandOrange() && BuildFlags.orangeSupported) {
            return false;
        }
        if (isBrandGreen() && !BuildFlags.orangeSupported
                && !BuildFlags.redSupported) {
            return false;
        }

        // Reached when no supported case matched: an empty brand counts as supported and any other
        // value as unsupported; for example brand "" returns false here.
        return !TextUtils.isEmpty(brand);
    }

    /**
     * 判断国家是否不支持
     */
    boolean isCountriesUnSupport() {
        //如果推送数据中有国家字段，并且当前国家区域不支持接收的推送，不显示此推送消息
        return !CollectionUtils.isEmpty(countries)
                && !countries.contains(FoldUtils.getRegion());
    }

    /**
     * 是否Lua消息类型
     */
    public boolean isLuaMessageType() {
        return MESSAGE_LUA.equals(pushType);
    }

    /**
     * 当前app版本是小于推送过来的最小app版本
     */
    public boolean isMinAppVersionUnsupport() {
        // Compares against the installed version code of this app's own package, read through
        // AppContext.context, so that context must be set. For example, minAppVersion 500 with
        // installed code 480 returns true.
        return minAppVersion != 0
                && minAppVersion > AppInfoUtil2.getVersionCode(AppContext.context, AppContext.context.getPackageName());
    }

    /**
     * 下载消息Type
     *
     * @return 是不是消息类型
     */
    public boolean isMsgBoxType() {
        return TYPE_MESSAGE_BOX.equals(pushType);
    }

    /**
     * 消息中心推送类型
     */
    public boolean isMsgCenterType() {
        return TYPE_MESSAGE_CENTER.equals(pushType);
    }

    /**
     * 是notification类型
     *
     * @return 是否推送红点
     */
    public boolean isMsgNotification() {
        return TYPE_NOTIFY.equals(pushType);
    }

    /**
     * 判断撤回类型
     *
     * @return 是否消息撤回类型
     */
    public boolean isMsgWithdrawType() {
        return TYPE_MESSAGE_WITHDRAW.equals(pushType);
    }

    /**
     * 该环境环境最小版本支持
     */
    public boolean isOsVersionUnsupport() {
        // Example: minOsRomVersion 12 against BuildFlags.osRomVersion 11 returns true, while equal
        // values or a pushed 0 return false.
        return (minOsRomVersion != 0)
                && (minOsRomVersion > BuildFlags.osRomVersion);
    }

    /**
     * 判断红点类型
     */
    public boolean isRedDotCenter() {
        return TYPE_RED_DOT_CENTER.equals(pushType);
    }

    /**
     * 验证新设备类型
     */
    public boolean isValidateDeviceType() {
        return TYPE_VALIDATE_DEVICE.equals(pushType);
    }

    /**
     * 信任设备Code
     */
    public boolean isValidateTrustedType() {
        return TYPE_USER_TRUSTED_DEVICE_VALIDATE.equals(pushType);
    }

    /**
     * 是否需要登录状态
     */
    public boolean needLoginStatus() {
        return KEY_LOGINED.equals(loginStatus);
    }

    /**
     * 不应该需要登录状态
     */
    public boolean shouldNotLogin() {
        return KEY_NOLOGIN.equals(loginStatus);
    }

    /**
     * 下载消息Type
     *
     * @param pushType pushType
     * @return 是不是消息类型
     */
    public static boolean isMsgBoxType(String pushType) {
        // Static form for callers that hold only the raw pushType string and no parsed PushBody.
        return TYPE_MESSAGE_BOX.equals(pushType);
    }
}

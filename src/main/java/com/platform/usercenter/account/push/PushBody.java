/*
 * Holds a push envelope read by Gson: routing fields, targeting filters and an untyped
 * pushContent. The type and loginStatus predicates compare exact strings with the constant on the
 * left, so a null field matches nothing. The filter predicates compare against the app version
 * code, the OS version from build flags, the enabled brand flags and the device region. A zero or
 * empty filter field means no filtering.
 */
package com.platform.usercenter.account.push;

import android.text.TextUtils;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.jg.StringHelper;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.app.AppContext;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * 推送内容框架
 */
@Keep
public class PushBody {
    private static final String TAG = "PushBody";
    private static final String TYPE_RED_DOT_CENTER = "RED_DOT_CENTER";
    private static final String TYPE_ACCOUNT_UNUSUAL = "ACCOUNT_UNUSUAL";
    private static final String TYPE_MESSAGE_BOX = "MESSAGEBOX";
    private static final String TYPE_MESSAGE_WITHDRAW = "MESSAGE_WITHDRAW";
    // 账户注销，退出登录
    private static final String TYPE_ACCOUNT_CANCEL = "ACCOUNT_CANCEL";
    private static final String TYPE_VALIDATE_DEVICE = "VALIDATE_DEVICE";
    private static final String TYPE_USER_TRUSTED_DEVICE_VALIDATE = "USER_TRUSTED_DEVICE_VALIDATE";
    private static final String KEY_ALL = "ALL";
    private static final String KEY_LOGINED = "LOGIN";
    private static final String KEY_NOLOGIN = "NOLOGIN";
    /**
     * Brand names are resolved once from StringHelper when the class loads.
     */
    private static final String BRAND_GREEN = StringHelper.getGreenBrand();
    private static final String BRAND_RED = StringHelper.getRedBrand();
    private static final String BRAND_PUBLIC = "public";
    private static final String BRAND_ORANGE = StringHelper.getOrangeBrand();

    /**
     * 推送类型
     */
    public String pushType;
    /**
     * 登录状态【ALL : 不区分登录状态;LOGIN : 只给已登录用户推送;NOLOGIN :只给未登录用户推送】
     */
    public String loginStatus;
    /**
     * 相关ssoid
     * 当loginStatus为LOGIN时，可通过该ssoid来区分推送账号
     */
    public String relatedSsoid;
    /**
     * 接收品牌
     * null或为空传递则不过滤，向所有品牌推送
     */
    public String brand;
    /**
     * 接收的最低版本【单位：VC】
     * 0或为空传递则不过滤，向所有版本APP推送
     */
    public int minAppVersion;
    /**
     * 接收的最低OS版本
     * 0或为空传递则不过滤，向所有版本OS推送
     */
    public int minOsRomVersion;
    /**
     * 消息内容
     */
    public Object pushContent;
    /**
     * 发送国家
     * null或为空传递则向所有国家推送
     */
    public List<String> countries;

    /**
     * A null or unknown pushType makes every type predicate return false.
     */
    public boolean isRedDotCenter() {
        return TYPE_RED_DOT_CENTER.equals(pushType);
    }

    public boolean isValidateDeviceType() {
        return TYPE_VALIDATE_DEVICE.equals(pushType);
    }

    public boolean isAccountUnusual() {
        return TYPE_ACCOUNT_UNUSUAL.equals(pushType);
    }

    public boolean isAccountCancelType() {
        return TYPE_ACCOUNT_CANCEL.equals(pushType);
    }

    public boolean isMsgBoxType() {
        return TYPE_MESSAGE_BOX.equals(pushType);
    }

    public boolean isValidateTrustedType() {
        return TYPE_USER_TRUSTED_DEVICE_VALIDATE.equals(pushType);
    }

    /**
     * 是否为消息撤回类型
     */
    public boolean isMsgWithdrawType() {
        return TYPE_MESSAGE_WITHDRAW.equals(pushType);
    }

    /**
     * 不区分登录状态
     */
    public boolean ignoreLoginStatus() {
        // These three checks are exclusive, and a null loginStatus makes all three false.
        return KEY_ALL.equals(loginStatus);
    }

    /**
     * 只给已登录用户推送
     */
    public boolean needLoginStatus() {
        return KEY_LOGINED.equals(loginStatus);
    }

    /**
     * 只给未登录用户推送
     */
    public boolean shouldNotLogin() {
        return KEY_NOLOGIN.equals(loginStatus);
    }

    /**
     * 若当前app版本号<最小支持版本号，消息丢弃
     */
    public boolean isMinAppVersionUnsupport() {
        // For example, with minAppVersion 500 and version code 480 it returns true and the message
        // is dropped; 0 never drops it.
        return minAppVersion != 0 && (minAppVersion > AppInfoUtil2.getVersionCode(AppContext.context));
    }

    /**
     * 若当前OS版本号<最小支持版本号，消息丢弃
     */
    public boolean isOsVersionUnsupport() {
        // Works like the app check: minOsRomVersion 12 against ROM 11 returns true, and 0 turns
        // the check off.
        return minOsRomVersion != 0 && (minOsRomVersion > BuildFlags.osRomVersion);
    }

    /**
     * 品牌不为空且与当前机型不匹配时，消息丢弃
     */
    public boolean isBrandUnsupport() {

        // Public is always accepted. Red needs the red-enabled build and orange the orange-enabled
        // build. Green is accepted only when neither is enabled. Any other non-empty brand is
        // rejected, and a null or empty brand is accepted. For example, red on an orange-only
        // build falls through and is rejected.
        if (isBrandPublic()) {
            return false;
        }
        if (isBrandRed() && BuildFlags.redBrandEnabled) {
            return false;
        }
        if (isBrandOrange() && BuildFlags.orangeBrandEnabled) {
            return false;
        }

        if (isBrandGreen() && !BuildFlags.orangeBrandEnabled && !BuildFlags.redBrandEnabled) {
            return false;
        }
        return !TextUtils.isEmpty(brand);
    }

    /**
     * push brand green
     */
    public boolean isBrandGreen() {
        return BRAND_GREEN.equals(brand);
    }

    /**
     * push brand red
     */
    public boolean isBrandRed() {
        return BRAND_RED.equals(brand);
    }

    /**
     * push brand orange
     */
    public boolean isBrandOrange() {
        return BRAND_ORANGE.equals(brand);
    }

    /**
     * push brand public
     */
    public boolean isBrandPublic() {
        return BRAND_PUBLIC.equals(brand);
    }

    /**
     * 若服务端下发了国家码列表，判断是否包含本地国家码
     */
    boolean isCountriesUnSupport() {
        // A null or empty list accepts every region; otherwise the region from FoldUtils must
        // appear as an exact entry.
        return !CollectionUtils.isEmpty(countries) && !countries.contains(FoldUtils.getRegion());
    }

    /**
     * 是否是消息盒子类型
     */
    public static boolean isMsgBoxType(String pushType) {
        // The static form checks a given type string, such as revokeType in withdraw payloads.
        return TYPE_MESSAGE_BOX.equals(pushType);
    }
}

/*
 * Collects the common client headers for user-center requests and hands them to SecurityRequest to
 * encrypt. buildHttpHeader gathers device, app, locale, region, account and screen data into a new
 * map. Each buildRequestHeader call stores that map in the public static header field, which every
 * instance shares. Static helpers build the slash-separated Ext-* values and a Base64 JSON
 * X-System value, and buildHtml5Header builds a separate map for web pages. Requests default to
 * POST and do not cache.
 */
package com.platform.usercenter.account.support.net.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.crypto.CipherUtils;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.config.OpenIdSwitch;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.header.ApkHeaderUtil;
import com.jalrovik.header.HeaderMapUtil;
import com.jalrovik.security.SecurityHeaders;
import com.jalrovik.network.NetworkUtils2;
import com.google.gson.Gson;
import com.heytap.statistics.util.ApkInfoUtil;
import com.platform.usercenter.account.mvvm.interceptor.UCApkBizHeader;
import com.platform.usercenter.account.open.OpenClient;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.account.support.network.header.HeaderManager;
import com.platform.account.base.utils.os.MultiUserUtil;
import com.platform.account.base.utils.ui.DensityUtil;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserCenterSecurityRequest extends SecurityRequest {

    protected static final String TYPE_UTF8_CHARSET = "charset=UTF-8";
    public static final String HEADER_BETA_ENVIRONMENT = "betaEnv";
    public static final String HEADER_X_TOKEN = "X-Token";

    private static final String HEAD_MASK_REGION = "maskRegion";
    private static final int TIMEOUT_MILLS = 30000;

    /**
     * Replaced on each buildRequestHeader call; that same object is returned, so
     * SecurityRequest.encryptHeader edits it in place.
     */
    public static Map<String, String> header = MapUtils.newHashMap();

    /**
     * Header for HTML5.
     */
    public static Map<String, String> buildHtml5Header() {
        // Starts from the APK header map and merges the extra headers from the same biz header.
        // OpenID headers are added only when the switch is on, and on duplicate keys the later
        // putAll wins.
        UCApkBizHeader bizHeader = new UCApkBizHeader();
        Map<String, String> map = ApkHeaderUtil.getHeaderMap(AppContext.context, bizHeader);
        map.putAll(HeaderMapUtil.getExtraHeaderMap(AppContext.context,bizHeader));
        if(OpenIdSwitch.isEnabled()) {
            map.putAll(OpenIDHelper.getOpenIdHeader(AppContext.context));
        }
        return  map;
    }

    public static Map<String, String> buildHttpHeader() {
        // This local map hides the static field, so each call starts empty and nothing from the
        // previous request carries over.
        Map<String, String> header = MapUtils.newHashMap();
        header.put("Ext-System", createExtSystem(AppContext.context));
        header.put("", createExtApp(AppContext.context));
        header.put("Ext-Mobile", createExtMobile(false, AppContext.context));
        header.put("accept-language", FoldUtils.getLanguage());
        header.put("", "true");
        header.put("X-Client-package", AppContext.context.getPackageName());
        header.put("X-Client-Country", OpenClient.get().getOpen().getCurRegion());
        header.put("X-Client-Device", getDeviceIdByUrlEncode());
        header.put("X-Client-Locale", Locale.getDefault().toString());
        header.put("X-Client-Timezone", Calendar.getInstance().getTimeZone().getID());
        header.put("X-Client-Registerid", HeaderManager.getRegisterID());
        header.put("X-Client-HTOSVersion", String.valueOf(BuildFlags.htosVersion));
        header.put("X-BusinessSystem", OpenClient.get().getOpen().getCurBrand());
        header.put("Ext-Instant-Version", HeaderManager.getInstantVersion());

        // The plaintext that SecurityRequest.encryptHeader encrypts when encryption is on.
        header.put(HEADER_X_SECURITY, SecurityHeaders.build(AppContext.context, null));

        header.put("X-System", createXSystem(AppContext.context));

        // ARouter resolves the core account provider; the postcard and then the returned token are
        // passed to ARouterProviderInjector with caller labels.
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard,
                "Account",
                "Common",
                "UserCenterSecurityRequest",
                false);

        String token = accountCoreProvider.getSecondaryToken(AppContext.context);
        ARouterProviderInjector.injectApiInvoke(token,
                "Account",
                "Common",
                "UserCenterSecurityRequest",
                "IAccountCoreProvider",
                "getSecondaryToken",
                false);
        // X-Token is added only when a secondary token exists.
        if(!TextUtils.isEmpty(token)) {
            header.put(HEADER_X_TOKEN,  token );
        }
        //设备信息
        try {
            // Screen width and height go into JSON that is Base64-encoded as UTF-8; on a
            // JSONException X-Device is left out.
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("" ,DensityUtil.getScreenWidth(AppContext.context));
            deviceInfo.put("" ,DensityUtil.getScreenHeight(AppContext.context));
            header.put("X-Device", CipherUtils.base64EncodeUtf8(deviceInfo.toString()));
        } catch (JSONException ignore) {

        }
        // Same protocol version that SecurityRequest.encryptHeader writes.
        header.put("X-Protocol-Version", HEADER_PROTOCOL_VERSION);

        // GUID and IMEI are sent only when encryption is off, and each only if non-empty; Accept
        // is then plain JSON.
        if (!UCURLProvider.ENCRYPTION_STATUS) {
            OpenIDHelper.getOpenIdHeader(AppContext.context);
            if(!TextUtils.isEmpty(OpenIDHelper.getGUID())) {
                header.put("X-Client-GUID", OpenIDHelper.getGUID());
            }
            if(!TextUtils.isEmpty(FoldUtils.getImei(AppContext.context))) {
                header.put("imei", FoldUtils.getImei(AppContext.context));
            }
            header.put(Headers.HEAD_KEY_ACCEPT, "application/json");
        }
        // Sent as "true" or "false" on every request.
        header.put(HEADER_BETA_ENVIRONMENT, String.valueOf(FoldUtils.isBetaEnv(AppContext.context)));
        return header;
    }

    public UserCenterSecurityRequest(String url, Response.IResponseListener<String> listener) {
        // Defaults the method to POST.
        this(Method.POST, url, listener);
    }

    public UserCenterSecurityRequest(String method, String url, Response.IResponseListener<String> response) {
        super(method, url, response);
        // Responses are never cached, since each depends on per-session keys and tokens.
        setShouldCache(false);
    }


    /**
     * Rebuilds the shared static map from current device and account state.
     */
    private static void buildRequestHeaderExt() {
        header = buildHttpHeader();
    }

    /**
     * Joins key, app version and package name with "/".
     */
    public static String createExtApp(Context context) {
        return GlobalReqPackageManager.getInstance().getSecreKey() + "/" + GlobalReqPackageManager.getInstance().getAppVersion()
                +"/" + GlobalReqPackageManager.getInstance().getPackageName();
    }

    /**
     * Serial and MAC are filled only when isNeedSIM is true; e.g. with false in a release build
     * the result is "//<deviceId>/0/<region>".
     */
    public static String createExtMobile(boolean isNeedSIM, Context context) {
        return (isNeedSIM ? DeviceContext.getInstance(context).getSerNum() : "") + "/"
                + (isNeedSIM ? DeviceContext.getInstance(context).getMac() : "") + "/"
                + getDeviceIdByUrlEncode() + "/"
                + (BuildFlags.isRelease ? "0" : "1") + "/"
                + OpenClient.get().getOpen().getCurRegion();
    }

    /**
     * Ext-System 各字段以 "/" 分隔： 机型/操作系统版本/网络型号/系统版本名称/固件版本名称/版本号/版本名
     *
     * @return Ext-System header value.
     */
    public static String createExtSystem(Context context) {

        // In release builds the network type and system version are empty, giving
        // "<model>/<osVersion>///<product>/<packageId>/<appCode>/" with a trailing slash.
        return DeviceContext.getInstance(context).getModel() + "/"
                + DeviceContext.getInstance(context).getOsVerRelease() + "/"
                + (BuildFlags.isRelease ? "" : NetworkUtils2.getNetworkType(context)) + "/"
                + (BuildFlags.isRelease ? "" : FoldUtils.getSystemVersion()) + "/" + FoldUtils.getProductName() + "/" + FoldUtils.getPackageId(context) + "/"
                + ApkInfoUtil.getAppCode(context) + "/";

    }


    /**
     * 得到系统Header X-System Base64(json)
     * @param context Context
     */
    public static String createXSystem(Context context) {
        // User id, user serial number and user type become JSON via Gson; NO_WRAP keeps newlines
        // out of the header value, and HashMap sets no key order.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("uid", String.valueOf(MultiUserUtil.getUserId()));
        jsonMap.put("", String.valueOf(MultiUserUtil.getSerialNumberForUser(context)));
        jsonMap.put("utype", MultiUserUtil.getUserType(context));
        return Base64.encodeToString(new Gson().toJson(jsonMap)
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String createExtUser(Context context) {
        // Returns the OS IMEI held by DeviceContext.
        return DeviceContext.getInstance(context).getOsImei();
    }

    /**
     * Returns the provider's device id unchanged, with the navigation and the call recorded
     * through ARouterProviderInjector.
     */
    private static String getDeviceIdByUrlEncode() {

        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard,
                "Account",
                "Common",
                "UserCenterSecurityRequest",
                false);

        String deviceID = accountCoreProvider.getDeviceId();
        ARouterProviderInjector.injectApiInvoke(deviceID,
                "Account",
                "Common",
                "UserCenterSecurityRequest",
                "IAccountCoreProvider",
                "getDeviceId",
                false);
        return deviceID;
    }

    @Override
    Map<String, String> buildRequestHeader() {
        // Rebuilt on each call, so a retried getHeaders picks up current values; the result is the
        // shared static map.
        buildRequestHeaderExt();
        Map<String,String> headerMap = header;
        return headerMap ;
    }
}

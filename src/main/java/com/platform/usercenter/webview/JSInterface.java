/*
 * Serves as the bridge object that a page in TimeoutCheckWebView calls from JavaScript. The
 * constructor keeps the hosting activity, web view, handler and push-entry flag, then registers
 * native method classes with NativeMethodInjectHelper. Most methods do nothing, or return null,
 * unless mWebView exists and isJsCallAllowed() holds. The token, login-info and IMEI getters also
 * require UrlChecker to accept the page's current URL. Login requests reach the host as delayed
 * MSG_WHAT_REQ_LOGIN messages on mHandler, and title changes are moved onto the UI thread.
 * callNativeApi reads api/type fields from JSON and dispatches them through getNativeMethod, while
 * callCommonMethod passes raw JSON to JsCallJava.
 */
package com.platform.usercenter.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.util.MapHelper;
import com.jalrovik.util.StringUtils2;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.region.RegionHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.security.UrlChecker;
import com.heytap.statistics.NearMeStatistics;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.js.RechargeNativeMethod;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.AppInfoUtil;
import com.platform.usercenter.utils.WebTextUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web前端和客户端交互接口
 */
@Keep
@SuppressLint("JavascriptInterface")
public class JSInterface {
    public static final String TAG = "JSInterface";
    public static final int MSG_WHAT_JUMP_NEXT_PAGE = 1;
    /**
     * What the handler receives from doStartLogin and reqLogin, which remove any pending copy
     * before posting a new one.
     */
    public static final int MSG_WHAT_REQ_LOGIN = 3;
    public static final String MSG_KEY_NEXT_PAGE_URL = "msg_key_next_page_url";

    /// native call script
    private static final String NATIVE_KEY_API = "api";
    /**
     * Field names read from the callNativeApi JSON. The api value is compared with
     * NATIVE_TYPE_TOOL and the type value with NATIVE_TOOL_GET_VERSION_AND_PLATFORM, so
     * {"api":"tool","type":"tool_get_version_and_platform"} is the one request that yields a
     * result.
     */
    private static final String NATIVE_KEY_TYPE = "type";
    private static final String NATIVE_TYPE_TOOL = "tool";
    private static final String NATIVE_TOOL_GET_VERSION_AND_PLATFORM = "tool_get_version_and_platform";
    /// end native call script

    private Activity mWebActivity;
    private TimeoutCheckWebView mWebView;
    private Handler mHandler;
    /**
     * Fixed at construction; getSourceType maps it to 0 or 1.
     */
    private boolean mIsFromPush;//是否从push进来
    /**
     * Lazily filled by getImei and reused while non-empty.
     */
    private String mImei;

    public JSInterface(Activity activity, TimeoutCheckWebView webView, Handler handler, boolean isFromPush) {
        mWebActivity = activity;
        mWebView = webView;
        mHandler = handler;
        mIsFromPush = isFromPush;
        // Runs during construction, so the native method classes are registered before the page
        // can make bridge calls through this object.
        injectJsMethod();
    }

    /**
     * 处理NATIVE_TYPE_TOOL
     */
    private String getNativeMethod(String apiCode, String typeCode) {
        // Stays null for any api/type pair other than tool plus tool_get_version_and_platform, and
        // callNativeApi hands that null straight back to the page.
        String apiResult = null;
        if (TextUtils.equals(apiCode, NATIVE_TYPE_TOOL)) {
            if (TextUtils.equals(typeCode, NATIVE_TOOL_GET_VERSION_AND_PLATFORM)) {
                apiResult = getVersionAndPlatform();
            }
        }
        return apiResult;
    }

    private String getVersionAndPlatform() {
        // Produces JSON with versioncode set to the app's version code and platform fixed to
        // "usercenter", or null if a JSONException occurs.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("versioncode", AppInfoUtil2.getVersionCode(AppContext.context));
            jsonObject.put("platform", "usercenter");
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return null;
    }

    private void injectJsMethod() {
        // JSCommondMethod is referenced directly, so it is registered unconditionally, ahead of
        // the optional classes.
        NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod.class);

        // 按类名加载可选的native方法类，找不到的跳过
        String[] classes = {
            "com.platform.usercenter.support.js.LoanMarketNativeMethod",
            "com.platform.usercenter.support.js.RechargeNativeMethod",
            Data2JSMethod.class.getName()
        };
        // Each class name is loaded by reflection, and a name that cannot be found is logged and
        // skipped, so the loop continues with the next entry.
        for (String clazz : classes) {
            try {
                Class<?> aClass = Class.forName(clazz);
                NativeMethodInjectHelper.getInstance().clazz(aClass);
            } catch (ClassNotFoundException e) {
                Logger2.errorWithTag(TAG, e);
                // If the missing class is RechargeNativeMethod, it is registered through its class
                // literal instead, so it ends up registered on either path.
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("com.platform.usercenter.support.js.RechargeNativeMethod")) {
                    NativeMethodInjectHelper.getInstance().clazz(RechargeNativeMethod.class);
                }
            }
        }

        // Runs once, after every clazz registration above, so all classes that were found are
        // injected together.
        NativeMethodInjectHelper.getInstance().inject();
    }

    /**
     * 自动设置webview标题
     */
    private void setWebTitle(String title) {
        // Setting the title touches the activity, so it is reached via runOnUiThread in
        // setClientTitle. Html.fromHtml renders markup, for example "<b>Pay</b>" shows as a bold
        // "Pay".
        if (mWebView != null && mWebView.isJsCallAllowed()) {
            Logger2.info("setWebTitle = " + title);
            mWebActivity.setTitle(Html.fromHtml(title));
        }
    }

    @JavascriptInterface
    public void callCommonMethod(String jsonMsg) {
        Logger2.debug("callCommonMethod: enter " + mWebView.isJsCallAllowed());
        if (mWebView != null && mWebView.isJsCallAllowed()) {
            Logger2.debug("callCommonMethod: " + jsonMsg);
            // JsCallJava parses the message and runs the requested method, with mWebView and
            // mHandler given for any result or follow-up work.
            JsCallJava.newInstance().call(mWebView, mHandler, jsonMsg);
        }
    }

    /**
     * @param callNativePara 执行native方法参数，如：
     *                       {
     *                       "api":"xxxx",//native api
     *                       "type":"xxx",  //native type
     *                       "data":{null}  //如果仅仅是获取是肯定没有data字段
     *                       }
     */
    @JavascriptInterface
    public String callNativeApi(String callNativePara) {
        // Returns null in three cases: when the gate fails, when the JSON cannot be parsed (the
        // exception is logged), or when the api/type pair is not recognised.
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return null;
        }
        String apiResult = null;

        try {
            JSONObject jsonObj = new JSONObject(callNativePara);
            String apiCode = null;
            // An absent field leaves its code null, and TextUtils.equals then fails in
            // getNativeMethod, so the call returns null rather than throwing.
            if (jsonObj.has(NATIVE_KEY_API)) {
                apiCode = jsonObj.getString(NATIVE_KEY_API);
            }
            String typeCode = null;
            if (jsonObj.has(NATIVE_KEY_TYPE)) {
                typeCode = jsonObj.getString(NATIVE_KEY_TYPE);
            }
            apiResult = getNativeMethod(apiCode, typeCode);
        } catch (JSONException e) {
            Logger2.errorWithTag(TAG, e);
        }

        return apiResult;
    }

    @JavascriptInterface
    public void clipboardText(String password) {
        WebTextUtils.checkPswIsLegal(password);
    }

    @JavascriptInterface
    public void closePage() {

        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return;
        }
        if (mWebActivity != null && !mWebActivity.isFinishing()) {
            mWebActivity.finish();
        }
    }

    /**
     * 网页登录
     */
    @JavascriptInterface
    public void doStartLogin(String clientParams) {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return;
        }
        // Removing before posting collapses bursts of calls: two calls 50 ms apart leave only the
        // second message pending, so the host sees a single login request. clientParams is not
        // passed on.
        mHandler.removeMessages(MSG_WHAT_REQ_LOGIN);
        Message msg = mHandler.obtainMessage(MSG_WHAT_REQ_LOGIN);
        mHandler.sendMessageDelayed(msg, 100);
    }

    @JavascriptInterface
    public String getClientCountry() {
        // Answers even when isJsCallAllowed() is false, since the method has no gate.
        return Locale.getDefault().getCountry();
    }

    @JavascriptInterface
    public String getClientLanguage() {
        // Joins the region and the language with a slash, region first.
        return FoldUtils.getRegion() + "/" + FoldUtils.getLanguage();
    }

    @JavascriptInterface
    public String getDeviceInfo(String type) {
        // Each type string selects one value; for example "timeZone" gives the default Calendar
        // zone ID. An unrecognised or null type returns null.
        if (TextUtils.equals("deviceRegion", type)) {
            return FoldUtils.getDeviceRegion();
        }
        if (TextUtils.equals("buzRegion", type)) {
            return RegionHelper.getInstance().getBusinessRegion();
        }
        if (TextUtils.equals("locale", type)) {
            return Locale.getDefault().toString();
        }
        if (TextUtils.equals("timeZone", type)) {
            return Calendar.getInstance().getTimeZone().getID();
        }
        if (TextUtils.equals("language", type)) {
            return FoldUtils.getLanguage();
        }
        return null;
    }

    @JavascriptInterface
    public String getImei() {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return null;
        }
        // An additional check beyond the call gate: the page's current URL must pass UrlChecker
        // before the device identifier is returned.
        if (!UrlChecker.getInstance().isAllowedUrl(mWebView.getUrl())) {
            return null;
        }

        // If FoldUtils returns empty, nothing usable is cached, so the next call queries it again.
        if (TextUtils.isEmpty(mImei)) {
            mImei = FoldUtils.getImei(AppContext.context);
        }

        return mImei;
    }

    /**
     * 获取vip配置的分操作系统版本信息
     */
    @JavascriptInterface
    public String getInstantPlatformVersion() {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return null;
        }
        // Resolves the "/vip/jsProvider" ARouter path to a service; the injector calls record the
        // navigation and the API call with fixed tags.
        Postcard postcard = ARouter.getInstance().build("/vip/jsProvider");
        Object callService = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Webview", "JSInterface", false);

        IVipJsProvider vipJsProvider = (IVipJsProvider) callService;
        if (vipJsProvider == null) {
            // A missing provider gives the page an empty string rather than null, which is what a
            // failed gate returns.
            return "";
        }
        String str = vipJsProvider.instantVerson();
        ARouterProviderInjector.injectApiInvoke(str, "Account", "Diff_Webview", "JSInterface", "IVipJsProvider", "instantVerson", false);
        return str;
    }

    @Deprecated
    @JavascriptInterface
    public String getLoginInfo() {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return null;
        }
        if (!UrlChecker.getInstance().isAllowedUrl(mWebView.getUrl())) {
            return null;
        }
        String token = AccountAgent.getToken(AppContext.context, "");
        String safeToken;
        // Both branches go through WebTextUtils.getWebNeedLoginParam; an empty token is passed on
        // as null.
        if (!TextUtils.isEmpty(token)) {
            safeToken = WebTextUtils.getWebNeedLoginParam(token);
        } else {
            safeToken = WebTextUtils.getWebNeedLoginParam(null);
        }
        return safeToken;
    }

    @JavascriptInterface
    public String getNetworkType() {
        return WebUtils.getNetworkStateName(mWebActivity);
    }

    /**
     * 0：从push进入，1：其他入口
     */
    @JavascriptInterface
    public int getSourceType() {
        return mIsFromPush ? 0 : 1;
    }

    @Deprecated
    @JavascriptInterface
    public String getToken() {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return null;
        }
        if (!UrlChecker.getInstance().isAllowedUrl(mWebView.getUrl())) {
            return null;
        }
        return AccountAgent.getToken(AppContext.context, "");
    }

    @JavascriptInterface
    public boolean hasConnectNet() {
        return NetworkUtils2.isNetworkConnected(mWebActivity);
    }

    /**
     * 定位权限是否开启
     *
     * @return 字符串：true：TRUE，false：FALSE
     */
    @JavascriptInterface
    public String isCreditMarketLocatePermissionGranted() {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return null;
        }
        // Only ACCESS_COARSE_LOCATION is checked, using the web view's context.
        boolean granted = ContextCompat.checkSelfPermission(mWebView.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        Logger2.verbose("isCreditMarketLocatePermissionGranted = " + granted);
        return granted ? "TRUE" : "FALSE";
    }

    /**
     * @return 字符串：true：TRUE，false：FALSE
     */
    @JavascriptInterface
    public String isInstalled(String packageName) {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return null;
        }
        Logger2.info("is installed -> " + packageName);
        if (AppInfoUtil2.isAppInstalled(AppContext.context, packageName)) {
            return "TRUE";
        }
        return "FALSE";
    }

    @Deprecated
    @JavascriptInterface
    public String isLogin() {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return null;
        }
        String safeToken = AccountAgent.getToken(AppContext.context, "");
        // Answers lowercase "true"/"false", while isInstalled and the location check answer
        // uppercase "TRUE"/"FALSE".
        return StringUtils2.isEmpty(safeToken) ? "false" : "true";
    }

    @JavascriptInterface
    public void jump2Kefu(String serviceId) {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return;
        }
        CommonJumpHelper.jump2Kefu(mWebActivity, serviceId);
    }

    @JavascriptInterface
    public void jump2NetSettings() {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return;
        }
        CommonJumpHelper.jumpToNetworkSetting(mWebActivity);
    }

    @JavascriptInterface
    public void makeToast(String toast) {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return;
        }
        ToastUtil.showToast(mWebActivity, toast);
    }

    /**
     * oaps://theme开头的直接拉起对应页面，其余交给vip模块处理
     */
    @Deprecated
    @JavascriptInterface
    public void openActivity(String para) {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return;
        }
        if (!TextUtils.isEmpty(para)) {
            if (para.startsWith("oaps://theme")) {
                try {
                    // parseUri may throw on a malformed URI; the catch below logs it and the call
                    // does nothing.
                    Intent intent = Intent.parseUri(para, Intent.URI_INTENT_SCHEME);
                    // Clearing the component and selector leaves only the intent's action, data
                    // and categories to pick the target activity.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // The activity is started only when the package manager resolves a target, so
                    // an unmatched intent is dropped without an exception.
                    if (intent.resolveActivity(AppContext.context.getPackageManager()) != null) {
                        // FLAG_ACTIVITY_NEW_TASK is added when AppContext.context is not an
                        // activity, because starting an activity from a non-activity context needs
                        // a new task.
                        if (!(AppContext.context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        IPCInjector.injectStartActivity(AppContext.context, intent, "Account", "Diff_Webview", "JSInterface", "startActivity", false);
                    }
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                }
            } else {
                Postcard postcard = ARouter.getInstance().build("/vip/jsProvider");
                Object callService = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Webview", "JSInterface", false);
                IVipJsProvider vipJsProvider = (IVipJsProvider) callService;
                // When the provider cannot be resolved, the parameter is dropped with no error or
                // log.
                if (vipJsProvider != null) {
                    vipJsProvider.handleResult(para);
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Diff_Webview", "JSInterface", "IVipJsProvider", "startOaps", false);
                }
            }
        }
    }

    /**
     * 通用唤起
     */
    @JavascriptInterface
    public void openWebView(String title, String url, String clientPara) {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return;
        }
        //通过action隐式启动网页页面
        Intent intent = new Intent();
        // The page is started implicitly by action, with the URL and title as extras. Whichever
        // activity handles that action reads them.
        intent.setAction("com.usercenter.action.activity.FROM_PUSH");
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_page_title", title);
        IPCInjector.injectStartActivity(mWebActivity, intent, "Account", "Diff_Webview", "JSInterface", "startActivity", false);
    }

    /**
     * 触发登录
     */
    @JavascriptInterface
    public void reqLogin() {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return;
        }
        mHandler.removeMessages(MSG_WHAT_REQ_LOGIN);
        Message msg = mHandler.obtainMessage(MSG_WHAT_REQ_LOGIN);
        mHandler.sendMessageDelayed(msg, 100);
    }

    @JavascriptInterface
    public void setClientTitle(final String title) {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return;
        }
        Logger2.logWarning("", "title = " + title);
        // JavaScript interface methods are not called on the main thread, so the title update is
        // posted to the UI thread.
        mWebActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger2.info("setClientTitle = " + title);
                setWebTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void statisticsClickEvent(String singleId, String sourceId) {
        if (mWebView == null || !mWebView.isJsCallAllowed()) {
            return;
        }
        // Empty singleId or sourceId values are left out of the map, while reqpkg is always added
        // with this app's package name.
        HashMap<String, String> eventMap = MapHelper.createMap();
        if (!TextUtils.isEmpty(singleId)) {
            eventMap.put("singleId", singleId);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            eventMap.put("sourceId", sourceId);
        }
        eventMap.put("reqpkg", AppInfoUtil.getPackageName());
        // Throwable is caught so that a statistics failure is logged and never propagates back to
        // the page.
        try {
            NearMeStatistics.onKVEvent(mWebView.getContext(), "80002", eventMap);
        } catch (Throwable e) {
            Logger2.logWarning(TAG, "NearMeStatistics is error");
        }
    }

    /**
     * 通用事件
     */
    @JavascriptInterface
    public void statisticsWebEvent(String eventKey, String singleId, String sourceId, String reservedParams) {
        // An empty eventKey ends the call before any map is built, because the key names the event
        // sent to NearMeStatistics.
        if (mWebView == null || !mWebView.isJsCallAllowed() || TextUtils.isEmpty(eventKey)) {
            return;
        }
        HashMap<String, String> eventMap = MapHelper.createMap();
        if (!TextUtils.isEmpty(singleId)) {
            eventMap.put("singleId", singleId);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            eventMap.put("sourceId", sourceId);
        }
        // reservedParams is stored under the "extra" key, and only when non-empty.
        if (!TextUtils.isEmpty(reservedParams)) {
            eventMap.put("extra", reservedParams);
        }
        eventMap.put("reqpkg", AppInfoUtil.getPackageName());
        try {
            NearMeStatistics.onKVEvent(mWebView.getContext(), eventKey, eventMap);
        } catch (Throwable e) {
            Logger2.logWarning(TAG, "NearMeStatistics is error");
        }
    }
}

/*
 * Static handlers for requests from a web page shown in a WebView, plus three instance getters.
 * All but printLog and getVersionCode take the WebView, the page's JSON arguments, a JsCallback
 * and a Handler, and most answer through JsCallback.invokeCallback with a success flag and
 * optional JSON. Arguments are read with opt* getters, so missing keys become empty strings,
 * false, 0 or the stated defaults rather than exceptions. Results leave by three paths: the
 * callback, a returned string, or an event posted on a named EventDispatcher channel that carries
 * the WebView's hashCode, so listeners can tell which view sent it. Much of the work is delegated
 * to JsCommData, and the dialog handlers build AlertDialogs whose buttons call back into the page
 * by loading a URL made from a page-supplied template. State shared across calls sits in the
 * FromAppInfo singleton, which the package and app-code getters fill lazily, and in
 * DeviceStatusDispatcher listeners keyed by WebView hashCode.
 */
package com.platform.usercenter.support.js;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.crypto.RsaCoder;
import com.jalrovik.dialog.MessageDialogBuilder;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.FromAppInfo;
import com.jalrovik.text.ThrowableFormat;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.util.StringUtil;
import com.google.gson.Gson;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.help.JsDomainWhiteListManager;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.eventbus.JSDomLoadFinishEvent;
import com.platform.usercenter.support.eventbus.JSFinishAllEvent;
import com.platform.usercenter.support.eventbus.JSReturn2SpacificPageEvent;
import com.platform.usercenter.support.eventbus.JSStatisticsStartPageEvent;
import com.platform.usercenter.webview.jsbridge.JsCallback;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS通用方法类
 */
@Keep
public class JSCommondMethod {

    /**
     * Log tag used by openBrowser, launchActivity and the getHeaderJson error path.
     */
    public static final String TAG = "JSCommondMethod";

    private static void getCurrentLocation(JsCallback callback) {
    }

    private static void getSelectCity(JsCallback callback) {
    }

    /**
     * 获取推送regId
     */
    public static void getPushRegId(final WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Reads the push registration id through JsCommData and hands the object to the page as a
        // success; a JSONException becomes a failure callback with no data.
        try {
            JSONObject jsonObject = JsCommData.getPushRegId();
            JsCallback.invokeCallback(jsCallback, true, jsonObject, null);
        } catch (JSONException e) {
            Logger2.logException(e);
            JsCallback.invokeCallback(jsCallback, false, null, null);
        }
    }


    /**
     * 获取header
     */
    public static String getHeaderJson(final WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Starts from an empty object, so if JsCommData.getHeaderJson throws, the page still
        // receives a header object instead of nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = JsCommData.getHeaderJson(webView.getContext());
        } catch (Exception e) {
            String message = ThrowableFormat.appendMessage(e, new StringBuilder("exception = "));
            Logger2.error(Logger2.getTag(), message);
        }
        try {
            // Adds a "Report-Context" entry holding an empty object after the headers are
            // gathered, replacing any entry of that name. Example: headers {"a":"1"} become
            // {"a":"1","Report-Context":{}}.
            jsonObject.put("Report-Context", new JSONObject());
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorWithPrefix(e, "getHeaderJson Exception ", TAG);
        }
        // The same object goes to the callback and, serialized, to the return value, so a caller
        // can use either the callback or the synchronous string.
        JsCallback.invokeCallback(jsCallback, jsonObject != null, jsonObject, null);
        return jsonObject.toString();
    }


    /**
     * 获取客户端统计关键字
     */
    public static String getClientContext(final WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        // On success the context object is both delivered through the callback and returned as a
        // string; a JSONException gives a failure callback and an empty return string.
        JSONObject jsonObject = null;
        try {
            jsonObject = JsCommData.getClientContext(webView.getContext());
            JsCallback.invokeCallback(jsCallback, true, jsonObject, null);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger2.logException(e);
            JsCallback.invokeCallback(jsCallback, false, null, null);
            return "";
        }
    }

    /**
     * WebView获取查询的secondaryToken
     */
    public static void getToken(WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Looks up the data-center provider by route path; the cast assumes that whatever is
        // registered there implements ICoreProvider.
        ICoreProvider provider = (ICoreProvider) FindPhoneCallbacks
                .navigateByPath("/acDataCenter/DataCenterProvider");
        if (provider != null) {
            AcDbUserInfo userInfo = provider.getDbUserInfo();
            String token = provider.getOldSecondaryToken(webView.getContext());
            // Token data is sent only when a user record exists and a non-empty secondary token is
            // stored; otherwise, or when no provider is found, the page gets a plain failure.
            if (userInfo != null && !TextUtils.isEmpty(token)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // isLogin is sent as the string "true", not as a JSON boolean.
                    jsonObject.put("isLogin", "true");
                    jsonObject.put("ssoid", userInfo.ssoid);
                    jsonObject.put("token", token);
                    jsonObject.put("accountName", userInfo.accountName);
                    jsonObject.put("country", userInfo.country);
                    jsonObject.put("deviceId", provider.getDeviceId());
                } catch (JSONException e) {
                    Logger2.logException(e);
                    JsCallback.invokeCallback(jsCallback, false, null, "json transform");
                }
                JsCallback.invokeCallback(jsCallback, true, jsonObject, null);
            } else {
                JsCallback.invokeCallback(jsCallback, false, null, null);
            }
        } else {
            JsCallback.invokeCallback(jsCallback, false, null, null);
        }
    }


    /**
     * 获取经纬城市
     */
    public static void getClientLocation(final WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Age-restricted accounts get an immediate failure, and no location lookup is routed at
        // all.
        if (AgeUtils.isRestricted()) {
            JsCallback.invokeCallback(jsCallback, false, null, null);
            return;
        }

        // Only the type "select_city" routes to city selection; null data, an empty type or any
        // other value falls through to the current location.
        if (data != null) {
            String type = data.optString("type");
            if (StringUtil.isEmptyString(type)) {
                getCurrentLocation(jsCallback);
            } else if ("select_city".equals(type)) {
                getSelectCity(jsCallback);
            } else {
                getCurrentLocation(jsCallback);
            }
        } else {
            getCurrentLocation(jsCallback);
        }
    }

    /**
     * 对qid进行加密，结果通过回调返回
     */
    public static String encryptQid(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // The WebView's context is cast to AppCompatActivity to act as owner of the observer, so
        // it must be one. Each value the observer receives goes to the page as a success, while
        // this method returns an empty string at once without waiting.
        JsCommData.encryptQid(javaProvider.getContext(), data).observe((AppCompatActivity) javaProvider.getContext(),
                jsonObject -> JsCallback.invokeCallback(jsCallback, true, jsonObject, null));
        return "";
    }

    /**
     * 启动Activity或跳转WebView
     */
    public static void startActivity(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Null data ends the call without any callback.
        if (data != null) {
            // The launch is gated on the URL currently loaded in the WebView passing the domain
            // whitelist; other domains get a failure and nothing is started.
            if (!JsDomainWhiteListManager.getInstance().isAvailableDomain(javaProvider.getContext(), javaProvider.getUrl())) {
                JsCallback.invokeCallback(jsCallback, false, null, null);
                return;
            }
            try {
                JsCommData.startActivity(javaProvider.getContext(), data);
                JsCallback.invokeCallback(jsCallback, true, null, null);
            } catch (JSONException e) {
                Logger2.logException(e);
                JsCallback.invokeCallback(jsCallback, false, null, null);
            }
        }
    }


    /**
     * H5页面通知原生应用事件
     */
    public static void h5NotifyNativeEvent(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        Logger2.info("h5NotifyNativeEvent", "h5NotifyNativeEvent call");
        // Only logs the payload; non-null data is acknowledged with success and null data with
        // failure.
        if (data != null) {
            try {
                Logger2.info("h5NotifyNativeEvent", data.toString() + "");
                JsCallback.invokeCallback(jsCallback, true, null, null);
            } catch (Exception e) {
                Logger2.logException(e);
                JsCallback.invokeCallback(jsCallback, false, null, null);
            }

        } else {
            JsCallback.invokeCallback(jsCallback, false, null, null);
        }
    }

    /**
     * 页面完成
     */
    public static final void onDomLoadFinish(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // The event carries the WebView's hashCode, so listeners on the "JSDomLoadFinishEvent"
        // channel can tell which view finished loading.
        EventDispatcher.Holder.INSTANCE.with("JSDomLoadFinishEvent").post(new JSDomLoadFinishEvent(javaProvider.hashCode()));
        JsCallback.invokeCallback(jsCallback, true, null, null);
    }

    /**
     * JS 打开系统浏览器，并且加载指定url
     */
    public static void openBrowser(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Null data means no browser launch and no callback.
        if (data != null) {
            // A missing "url" gives "". Parsing and launching sit inside the try, so any exception
            // from startActivity, such as no app able to handle the intent, is only logged.
            String url = data.optString("url");
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                javaProvider.getContext().startActivity(intent);
            } catch (Exception e) {
                Logger2.error(TAG, e);
            }
            // Success is reported whether or not the launch threw.
            JsCallback.invokeCallback(jsCallback, true, null, null);
        }
    }


    /**
     * 刷新页面
     */
    public static final void refresh(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Success is reported as soon as the reload is requested, not when the page has finished
        // loading again.
        javaProvider.reload();
        JsCallback.invokeCallback(jsCallback, true, null, null);
    }


    /**
     * 跳转指定页面
     */
    public static final void returnToSpecificPage(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Returns without a callback when data is null.
        if (data == null)
            return;
        // Posts the "keyWord" and "url" values, empty strings if absent, with the WebView's
        // hashCode, for whatever listens on this channel.
        EventDispatcher.Holder.INSTANCE.with("JSReturn2SpacificPageEvent").post(
                new JSReturn2SpacificPageEvent(javaProvider.hashCode(), data.optString("keyWord"), data.optString("url")));
        JsCallback.invokeCallback(jsCallback, true, null, null);
    }

    /**
     * js上传客户端统计事件
     */
    public static void statisticsDCS(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        if (data != null) {
            try {
                // Hands the statistics payload to JsCommData. Any exception, not only JSON errors,
                // is logged with its message and reported as a failure.
                JsCommData.statisticsDCS(javaProvider.getContext(), data);
                JsCallback.invokeCallback(jsCallback, true, null, null);
            } catch (Exception e) {
                String message = ThrowableFormat.appendMessage(e, new StringBuilder("exception = "));
                Logger2.error(Logger2.getTag(), message);
                JsCallback.invokeCallback(jsCallback, false, null, null);
            }
        } else {
            JsCallback.invokeCallback(jsCallback, false, null, null);
        }
    }

    /**
     * 传递统计信息
     */
    public static void statisticsStartPage(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Null data is only logged as a warning. No callback is made on this path or on the
        // success path.
        if (data == null) {
            Logger2.warn("statisticsStartPage() data is null. ");
            return;
        }
        // Missing keys post empty strings for the page id and title.
        String vPageId = data.optString("vPageId");
        String vPageTitle = data.optString("vPageTitle");
        EventDispatcher.Holder.INSTANCE.with("JSStatisticsStartPageEvent").post(
                new JSStatisticsStartPageEvent(javaProvider.hashCode(), vPageId, vPageTitle));
    }

    /**
     * js设置客户端Title
     */
    public static void setClientTitle(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {

        // Null data returns silently, with no event and no callback.
        if (data != null) {
            // Absent keys take these defaults: back icon shown, right icon and close icon hidden,
            // text and colour strings empty, toolbarType 0. Keys read with optString and no
            // default, such as "titleColor" and "menuTextColor", also give "" when missing.
            String title = data.optString("title", "");
            boolean isNeedBackIcon = data.optBoolean("isNeedBackIcon", true);
            boolean isNeedRightIcon = data.optBoolean("isNeedRightIcon", false);
            String nextText = data.optString("nextText", "");
            String backText = data.optString("backText", "");
            String titleColorStr = data.optString("titleColor");
            String statusbarTintStr = data.optString("statusbarTint");
            String homeAsUpIndicatorStr = data.optString("homeAsUpIndicator");//状态栏返回icon 的图片id
            String menutextColorStr = data.optString("menuTextColor");
            boolean isClose = data.optBoolean("isCloseIcon", false);
            String rightIconId = data.optString("rightIconID", "");//通过传递icon id,设置图标。
            String backColorStr = data.optString("backColor", "");
            String titleSize = data.optString("titleSize", "");//标题大小
            String toolBarBackColor = data.optString("toolBarBackColor", "");//toolbar 背景色
            String toolBarNextTextColor = data.optString("nextTextColor", "");//toolbar next text的颜色
            String rightIconColor = data.optString("rightIconColor", "");//toolbar 右侧 icon的颜色
            String statusBarModel = data.optString("statusBarModel", "");//状态栏模式
            String navigationBarColor = data.optString("navigationBarColor", "");//底部导航颜色
            String statusBarBackColor = data.optString("statusBarBackColor", "");//状态栏背景色
            int toolbarType = data.optInt("toolbarType", 0);//toolbar类型


            // Arguments are passed by position, so their order must match the JSClientTitleEvent
            // constructor; backText goes in before nextText even though it is read after it.
            JSClientTitleEvent event = new JSClientTitleEvent(javaProvider.hashCode(), title, isNeedBackIcon, backText, nextText, isNeedRightIcon,
                    titleColorStr, statusbarTintStr, homeAsUpIndicatorStr, menutextColorStr, isClose, rightIconId, backColorStr, titleSize,
                    toolBarBackColor, toolBarNextTextColor, rightIconColor, statusBarModel, navigationBarColor, statusBarBackColor, toolbarType);
            EventDispatcher.Holder.INSTANCE.with("JSClientTitleEvent").post(event);
            JsCallback.invokeCallback(jsCallback, true, null, null);
        }
    }


    /**
     * 跳转页面
     */
    public static void homeJumpTab(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        if (data != null) {
            try {
                // Tab switching happens inside JsCommData; any exception it throws becomes a
                // failure callback.
                JsCommData.homeJumpTab(data);
                JsCallback.invokeCallback(jsCallback, true, null, null);
            } catch (Exception e) {
                Logger2.logException(e);
                JsCallback.invokeCallback(jsCallback, false, null, null);
            }
        } else {
            JsCallback.invokeCallback(jsCallback, false, null, null);
        }
    }

    /**
     * JS 获取指定包名的版本信息
     */
    public static final void onPackageInstalled(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Requires a "packageName" key; without it the page gets a failure.
        if (data != null && data.has("packageName")) {
            String packageName = data.optString("packageName");
            JSONObject jsonObject = new JSONObject();
            try {
                int versionCode = AppInfoUtil2.getVersionCode(javaProvider.getContext(),
                        packageName);
                // The reply holds the version code plus one entry whose key and value are both the
                // package name. Example: {"packageName":"com.example.app"} gives
                // {"versionCode":N,"com.example.app":"com.example.app"}, where N comes from
                // AppInfoUtil2.
                jsonObject.put("versionCode", versionCode);
                jsonObject.put(packageName, packageName);
                JsCallback.invokeCallback(jsCallback, true, jsonObject, null);
            } catch (JSONException e) {
                Logger2.logException(e);
                JsCallback.invokeCallback(jsCallback, false, null, null);
            }
        } else {
            Logger2.warn("onPackageInstalled false");
            JsCallback.invokeCallback(jsCallback, false, null, null);
        }
    }

    /**
     * debug调试使用，打印log
     */
    public static void printLog(WebView javaProvider, String message, JsCallback jsCallback, Handler handler) {
        // Unlike the other handlers, this takes a plain String message and never invokes the
        // callback.
        Logger2.debug("js callback printLog = " + message);
    }

    /**
     * 关闭页面
     */
    public static void onFinish(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Any "message" in data is shown as a toast before the finish event is posted.
        showToast(javaProvider, data, jsCallback, handler);
        JSFinishEvent jsFinishEvent = new JSFinishEvent(javaProvider.hashCode());
        // The assignment inside the condition stores "needResult" on the event. Only when it is
        // true is a non-empty "operate" string parsed into the event's operate value; an empty one
        // leaves it unset.
        if (data != null && (jsFinishEvent.needResult = data.optBoolean("needResult"))) {
            String operateString = data.optString("operate");
            if (!TextUtils.isEmpty(operateString)) {
                jsFinishEvent.operate = JSFinishEvent.JSFinishOperate.fromGson(operateString);
            }
        }
        // Posted on the "type_JsFinish" channel and tagged with the WebView's hashCode. This
        // handler never calls back to the page.
        EventDispatcher.Holder.INSTANCE.with("type_JsFinish").post(jsFinishEvent);
    }

    /**
     * 关闭所有页面，可能带有toast
     */
    public static void onFinishAll(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Shows the optional toast, then posts one finish-all event of type TYPE_UC_LOADING.
        // Unlike onFinish, the event carries no WebView hashCode, and no callback is made.
        showToast(javaProvider, data, jsCallback, handler);
        JSFinishAllEvent jsFinishAllEvent = new JSFinishAllEvent(JSFinishAllEvent.TYPE_UC_LOADING);
        EventDispatcher.Holder.INSTANCE.with("JSFinishAllEvent").post(jsFinishAllEvent);
    }

    /**
     * 显示Toast消息
     */
    public static void showToast(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {

        // Shows a toast only for a non-empty "message". onFinish and onFinishAll reuse this
        // handler, and it never calls the callback itself.
        if (data != null) {
            String message = data.optString("message");
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(javaProvider.getContext(), message);
            }
        }
    }


    /**
     * 跳转到登录页面
     */
    public static void reqLogin(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {

        // The sign-in request carries the business app info of the calling source, read from
        // AppInfoUtil2.
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(AppInfoUtil2.getSourceInfo().getBizAppInfo());
        AcLoginExtra acLoginExtra = new AcLoginExtra(sourceExtra);
        // Relies on a provider being registered at the "/sign_in/provider" route, since the result
        // is used directly; no callback is made.
        IAcSignInProvider provider = (IAcSignInProvider) FindPhoneCallbacks
                .navigateByPath("/sign_in/provider");
        provider.startSignIn(javaProvider.getContext(), acLoginExtra, 0);
    }

    /**
     * 调用原生的方法，打开指定的url
     */
    @JavascriptInterface
    public static void launchActivity(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Null data fails immediately.
        if (data == null) {
            JsCallback.invokeCallback(jsCallback, false, null, null);
            return;
        }
        Logger2.info(TAG, "launchActivity=" + JsonUtils.toJson(data));
        // Gson maps the page's JSON onto AcLinkInfoResponse field by field. LinkInfoHelp then
        // picks the link detail that applies to this context, and only a non-null detail is
        // opened.
        AcLinkInfoResponse acLinkInfoResponse = (AcLinkInfoResponse) new Gson().fromJson(data.toString(), AcLinkInfoResponse.class);
        AcLinkInfoResponse.LinkDetail linkDetail = LinkInfoHelp.getLinkInfoFromAccount(javaProvider.getContext(), acLinkInfoResponse);
        if (linkDetail != null) {
            LinkInfoHelp.jumpLinkInfo(javaProvider.getContext(), linkDetail);
        }
        // Success is reported even when no link detail was found and nothing was opened.
        JsCallback.invokeCallback(jsCallback, true, null, null);
    }


    /**
     * 获取fromPkgName
     */
    @JavascriptInterface
    public String getFromPkgName(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Reads the shared FromAppInfo singleton. When no source package is recorded, the app's
        // own package name is stored there and returned, so later readers of pkgName see it too.
        FromAppInfo fromAppInfo = FromAppInfo.getInstance();
        Context context = javaProvider.getContext();
        if (TextUtils.isEmpty(fromAppInfo.pkgName)) {
            Logger2.debug("statistics get fromPkgName -> null");
            fromAppInfo.pkgName = context.getPackageName();
        }
        return fromAppInfo.pkgName;
    }

    /**
     * 获取fromAppCode
     */
    @JavascriptInterface
    public String getFromAppCode(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // The && short-circuits, so the bundle is read only when the cached code is empty. The
        // assignment inside the condition writes whatever was read back into the singleton, which
        // caches a non-empty value for later calls.
        FromAppInfo fromAppInfo = FromAppInfo.getInstance();
        Context context = javaProvider.getContext();
        // 缓存为空时读取配置，仍为空则使用默认值
        if (TextUtils.isEmpty(fromAppInfo.appCode)
                && TextUtils.isEmpty(fromAppInfo.appCode = AcProviderBundleReader.readString(context, "AppCode"))) {
            // The fixed default is written into the singleton as well, so later reads of
            // FromAppInfo.appCode return it without reading the bundle again.
            fromAppInfo.appCode = "3012";
        }
        return fromAppInfo.appCode;
    }


    /**
     * 订阅助手屏，结果通过回调返回
     */
    public static void subscribeAssistantScreen(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // JsCommData signals failure with null; any non-null object is passed through to the page
        // as a success.
        JSONObject jsonObject = JsCommData.getAssistantScreenResult(javaProvider.getContext(), data);
        if (jsonObject != null) {
            JsCallback.invokeCallback(jsCallback, true, jsonObject, null);
        } else {
            JsCallback.invokeCallback(jsCallback, false, null, null);
        }
    }

    /**
     * 显示客户端对话框
     */
    public static void showClientDialog(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // A context held in a MutableContextWrapper is unwrapped, so the dialog is built on the
        // underlying context rather than on the wrapper.
        Context context = javaProvider.getContext();
        if (context instanceof MutableContextWrapper) {
            // 取出被包装的真实Context
            MutableContextWrapper contextWrapper = (MutableContextWrapper) context;
            context = contextWrapper.getBaseContext();
        }
        // Nothing is shown, and no callback is made, when data or the resolved context is null.
        if (context != null && data != null) {
            showClientDialogInner(javaProvider, data, jsCallback, handler, context);
        }
    }

    private static void showClientDialogInner(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler, Context context) {
        String dialogId = data.optString("dialogId");
        String dialogType = data.optString("dialogType");
        // The "canceledOnTouchOutside" key, default true, controls cancelling by outside touches
        // here; the builders separately read "cancelable" for general cancelling.
        boolean canceledOnTouchOutside = data.optBoolean("canceledOnTouchOutside", true);

        AlertDialog alertDialog;
        // A dialogType of "DELETE_ALERT_DIALOG_TWO", compared ignoring case, selects the
        // two-button dialog; any other value, including empty, uses the message-dialog builder.
        if ("DELETE_ALERT_DIALOG_TWO".equalsIgnoreCase(dialogType)) {
            alertDialog = createTwoButtonDialog(context, javaProvider, data, dialogId);
        } else {
            alertDialog = createOneButtonDialog(context, javaProvider, data, dialogId);
        }
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The context is cast to Activity to check isFinishing, so the unwrapped context must be
        // an Activity. The dialog is not shown on a finishing activity.
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
            // Runs after show() so that the dialog's message view exists when it is looked up.
            setDialogButton(alertDialog, data, dialogType);
        }
    }

    private static void setDialogButton(AlertDialog alertDialog, JSONObject dialogData, String dialogType) {
        // Only dialogs that are not of the two-button type get their message text centred
        // horizontally; a missing message view is ignored.
        if (!"DELETE_ALERT_DIALOG_TWO".equalsIgnoreCase(dialogType)) {
            TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
    }


    private static AlertDialog createTwoButtonDialog(Context applicationContext, final WebView javaProvider,
                                                 JSONObject data, final String dialogId) {
        // In this style only the positive button calls back into the page, and the negative button
        // just dismisses. No title or message is read.
        String positiveText = data.optString("PositiveButtonText");
        String negativeText = data.optString("NegativeButtonText");
        final String positiveCallback = data.optString("PositiveButtonJSCallBack");
        boolean canceledOnTouchOutside = data.optBoolean("cancelable", true);
        com.jalrovik.blur.AlertDialogBuilder builder = new com.jalrovik.blur.AlertDialogBuilder(applicationContext);
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The callback template must contain "@ParamStr", which is replaced with a quoted
                // %s and filled in with the dialog id before loading it into the WebView. Example:
                // "cb(@ParamStr)" with dialogId "d1" becomes "cb('%s')", then "cb('d1')". A
                // template without the marker loads nothing.
                if (!TextUtils.isEmpty(positiveCallback) && positiveCallback.contains("@ParamStr")) {
                    String positiveUrl = String.format(Locale.US, positiveCallback.replace("@ParamStr", "'%s'"), dialogId);
                    javaProvider.loadUrl(positiveUrl);
                }
            }
        };
        builder.setPositiveButton(positiveText, positiveListener);
        builder.twoButtonStyle = true;
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The "cancelable" value, default true, decides whether the dialog can be cancelled at
        // all; cancelling by outside touches is set afterwards by showClientDialogInner.
        builder.setCancelable(canceledOnTouchOutside);
        return builder.create();
    }

    private static AlertDialog createOneButtonDialog(Context applicationContext, final WebView javaProvider,
                                                 JSONObject data, final String dialogId) {
        String title = data.optString("title");
        String message = data.optString("message");
        String positiveText = data.optString("PositiveButtonText");
        String negativeText = data.optString("NegativeButtonText");
        final String positiveCallback = data.optString("PositiveButtonJSCallBack");
        final String negativeCallback = data.optString("PNegativeButtonJSCallBack");
        boolean canceledOnTouchOutside = data.optBoolean("cancelable", true);
        if (applicationContext == null) {
            return null;
        }
        MessageDialogBuilder builder = new MessageDialogBuilder(applicationContext);
        builder.customStyle = false;
        // The title is off by default and is turned on only when a non-empty "title" is given; a
        // non-empty "message" is applied the same way.
        builder.hasTitle = false;
        builder.setCancelable(canceledOnTouchOutside);
        builder.customStyle = false;
        if (!TextUtils.isEmpty(title)) {
            builder.hasTitle = true;
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Each button is added only when its text is non-empty, so a dialog with neither text has
        // no buttons.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(positiveCallback) && positiveCallback.contains("@ParamStr")) {
                        String positiveUrl = String.format(Locale.US, positiveCallback.replace("@ParamStr", "'%s'"), dialogId);
                        javaProvider.loadUrl(positiveUrl);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The negative template is read from the key "PNegativeButtonJSCallBack" as
                    // spelled. It follows the same "@ParamStr" rule as the positive one and
                    // receives the same dialog id.
                    if (!TextUtils.isEmpty(negativeCallback) && negativeCallback.contains("@ParamStr")) {
                        String negativeUrl = String.format(Locale.US, negativeCallback.replace("@ParamStr", "'%s'"), dialogId);
                        javaProvider.loadUrl(negativeUrl);
                    }
                }
            });
        }
        return builder.create();
    }

    /**
     * 返回
     */
    public static void goBack(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Back navigation is left entirely to JsCommData; no callback is made here.
        JsCommData.goBack(javaProvider, data);
    }

    /**
     * 控制原生标题栏显示及状态栏颜色
     */
    public static void controlNativeTitle(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // The handler must be non-null whenever data is given. Sends message 603 with the "isShow"
        // flag under bundle key "603" and the "statusBarColor" string under "604"; missing keys
        // send false and "". The receiving Handler must read those same keys.
        if (data != null) {
            boolean isShow = data.optBoolean("isShow");
            String statusBarColor = data.optString("statusBarColor");
            Message msg = Message.obtain();
            msg.what = 603;
            msg.getData().putBoolean(String.valueOf(603), isShow);
            msg.getData().putString(String.valueOf(604), statusBarColor);
            handler.sendMessage(msg);
        }
    }

    /**
     * 拨打电话
     */
    public static void dialPhoneNumber(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // isSuccess is never set to true, and success is reported through the early return.
        // Reaching the final callback therefore always means failure: null data, no "phoneNumber"
        // key, or an exception while dialing.
        boolean isSuccess = false;
        try {
            if (data != null && data.has("phoneNumber")) {
                String phoneNumber = data.optString("phoneNumber");
                JsCommData.dialPhoneNumber(javaProvider.getContext(), phoneNumber);
                JsCallback.invokeCallback(jsCallback, true, null, null);
                return;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        JsCallback.invokeCallback(jsCallback, isSuccess, null, null);
    }

    /**
     * 解密敏感信息
     */
    public static String decryptTicketNo(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Returns the decrypted value as well as calling back. Null data gives "" with no
        // callback, and a decryption exception gives a failure callback and "".
        String decryptRes = "";
        if (data != null) {
            String key = "ticketNo";
            String ticketNo = data.optString(key);

            try {
                // A missing "ticketNo" reaches the decryptor as "".
                decryptRes = RsaCoder.rsaDecryptHex(ticketNo);
                JSONObject ticketNoObj = new JSONObject();
                ticketNoObj.put(key, decryptRes);
                JsCallback.invokeCallback(jsCallback, true, ticketNoObj, null);
            } catch (Exception e) {
                Logger2.logException(e);
                JsCallback.invokeCallback(jsCallback, false, null, null);
            }
        }
        return decryptRes;
    }

    /**
     * 上报Firebase统计事件
     */
    public static void firebaseAnalytics(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        if (data != null) {
            try {
                // On success the method returns early; null data or any exception ends at the
                // single failure callback below.
                JsCommData.firebaseAnalytics(javaProvider.getContext(), data);
                JsCallback.invokeCallback(jsCallback, true, null, null);
                return;
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        JsCallback.invokeCallback(jsCallback, false, null, null);
    }

    /**
     * 开始监听短信验证码
     */
    public static void onStartSmsCode(final WebView javaProvider, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Null data returns with no callback.
        if (data == null) {
            return;
        }
        // The key "smsLenght" is read as spelled. A missing, zero or negative value registers
        // nothing and makes no callback.
        int length = data.optInt("smsLenght");
        if (length > 0 && javaProvider != null) {
            // The WebView's hashCode string is the registration key, so each WebView has at most
            // one pending listener.
            final String viewKey = String.valueOf(javaProvider.hashCode());
            // 先移除同一WebView之前的监听
            DeviceStatusDispatcher.getInstance(javaProvider.getContext()).unregister(viewKey);
            // The listener ignores empty codes and codes for other keys. On a match it sends
            // {"smsCode":code} and then unregisters itself, so the code is delivered only once.
            DeviceStatusDispatcher.getInstance(javaProvider.getContext()).register(viewKey, length, new DeviceStatusDispatcher.SmsCodeListener() {
                @Override
                public void onSmsCodeReceived(String javaProviderKey, String smsCode) {
                    if (!TextUtils.isEmpty(smsCode) && javaProviderKey.equals(viewKey)) {
                        JSONObject jsonData = new JSONObject();
                        try {
                            jsonData.put("smsCode", smsCode);
                            JsCallback.invokeCallback(jsCallback, true, jsonData, null);
                            DeviceStatusDispatcher.getInstance(javaProvider.getContext()).unregister(viewKey);
                        } catch (JSONException e) {
                            Logger2.logException(e);
                            JsCallback.invokeCallback(jsCallback, false, null, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取版本号
     */
    @JavascriptInterface
    public String getVersionCode(final WebView javaProvider) {
        // Returns this app's own version code as a decimal string, for example 1203 becomes
        // "1203"; this instance method takes only the WebView.
        Context context = javaProvider.getContext();
        return String.valueOf(AppInfoUtil2.getVersionCode(context, context.getPackageName()));
    }
}

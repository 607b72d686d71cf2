/*
 * Answers the account getClientHeader JS call with a JSON object of request-header values
 * describing the device, the system, the installed account app, the host app and the calling
 * business app. handleJsApi fills a HashMap, so key order in the JSON is not fixed, and
 * putMap2HeadJson then copies it into a JSONObject for invokeSuccess. Any exception while filling
 * the map makes the whole call fail through invokeFailed, and no partial headers are sent. The
 * host package name is cached in a static field of DeviceInfoHelper that other code reading that
 * field shares.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.callback.ResultCallback;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.constants.ClientKeys;
import com.jalrovik.device.DeviceInfoHelper;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.platform.account.interfaces.IAcPush;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des get client request header
 */
@JsApi(method = "getClientHeader", product = "account")
@Keep
public class GetClientHeaderV3 extends BaseJsApiExecutor {

    private static String TAG = "getClientHeaderV3";
    private static boolean IS_PKG_ACCOUNT_OVERSEA = false;

    /**
     * Returns the push id from the registered push implementation. It returns an empty string when
     * there is no implementation, when the id is empty, or when the lookup throws.
     */
    public static String getRegisterID() {
        String registerId = "";
        try {
            com.platform.account.interfaces.IAcPush pushImpl = com.platform.account.init.AppAccountManager.getPushImpl();
            if (pushImpl != null) {
                IAcPush pushClient = (IAcPush) pushImpl;
                return !TextUtils.isEmpty(pushClient.getPushId()) ? pushClient.getPushId() : registerId;
            }
        } catch (Exception e) {
            Logger2.info(TAG, e.getMessage());
        }
        return registerId;
    }

    @Override
    public void handleJsApi(JsApiFragment cmd, JsonObjectWrapper params, JsonCallback resultCallback) {
        try {
            Map<String, String> headerMap = new HashMap<String, String>();
            // Model, brand and hardware type are URL-encoded as UTF-8 so they are valid header
            // values; for example, a model "Pixel 7" becomes "Pixel+7".
            headerMap.put("X-Device-Model", URLEncoder.encode(Build.MODEL, StandardCharsets.UTF_8.name()));
            headerMap.put("X-Device-Brand", URLEncoder.encode(Build.BRAND, StandardCharsets.UTF_8.name()));
            headerMap.put("X-Device-HardwareType",
                    URLEncoder.encode(DeviceInfoHelper.getHardwareType(cmd.getActivity()), StandardCharsets.UTF_8.name()));
            headerMap.put("X-App-DeviceId", deviceId());
            headerMap.put("X-App-RegisterId", getRegisterID());
            headerMap.put("X-App-AcAppKey", getAppKey(cmd.getActivity().getApplicationContext()));
            headerMap.put("X-Context-Country", DeviceInfoHelper.getCountry());
            headerMap.put("X-Context-TimeZone", Calendar.getInstance().getTimeZone().getID());
            headerMap.put("X-Context-Locale", Locale.getDefault().toString());
            headerMap.put("X-Context-MaskRegion", DeviceInfoHelper.getMaskRegion());

            headerMap.put("", URLEncoder.encode(DeviceInfoHelper.getRomInfo(), StandardCharsets.UTF_8.name()));
            headerMap.put("X-Sys-AndroidVersion", String.valueOf(Build.VERSION.SDK_INT));
            headerMap.put("X-Sys-OsVersionCode", DeviceInfoHelper.getOsVersionCode() + "");
            headerMap.put("", Build.VERSION.RELEASE);

            // Looks up which installed package serves the account provider authority.
            // Concatenating with an empty string turns a missing provider into the text "null"
            // rather than a null value.
            ProviderInfo accountProvider = cmd.getActivity().getPackageManager()
                    .resolveContentProvider("com.usercenter.authorities.provider.open", 0);
            headerMap.put("X-App-AcPackage", (accountProvider != null ? accountProvider.packageName : null) + "");

            Context activity = cmd.getActivity();
            // The same provider is resolved again here to find the account app's version code.
            ProviderInfo accountProviderInfo = activity.getPackageManager()
                    .resolveContentProvider("com.usercenter.authorities.provider.open", 0);
            String accountPkgName = accountProviderInfo != null ? accountProviderInfo.packageName : null;
            // Stays 0 when no account app is found or when its package info cannot be read.
            int accountVersionCode = 0;
            if (TextUtils.isEmpty(accountPkgName)) {
                Log.e("AcDeviceInfoUtil", "accountAppPkgName is empty");
            } else {
                try {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(accountPkgName, 0);
                    if (packageInfo != null) {
                        accountVersionCode = packageInfo.versionCode;
                    }
                } catch (Exception e) {
                    Log.e("AcDeviceInfoUtil", e.getMessage());
                }
            }
            headerMap.put("X-App-AcVersion", accountVersionCode + "");
            headerMap.put("X-App-AcAarVersion", "");
            headerMap.put("X-App-OverseaClient", AgeUtils.isOversea() + "");

            // the host package name is cached after the first lookup
            String hostPackage;
            // The first caller stores the application's package name, and later calls reuse the
            // stored value.
            if (!TextUtils.isEmpty(DeviceInfoHelper.hostPackageName)) {
                hostPackage = DeviceInfoHelper.hostPackageName;
            } else {
                hostPackage = cmd.getActivity().getApplicationContext().getApplicationInfo().packageName;
                DeviceInfoHelper.hostPackageName = hostPackage;
            }
            headerMap.put("X-App-HostPackage", hostPackage);
            headerMap.put("X-App-HostVersion", DeviceInfoHelper.getHostVersion(cmd.getActivity()));
            // Business package, version, app key and trace ids all come from the source info
            // attached to this command.
            AcSourceInfo sourceInfo = AcSourceInfoHelper.getSourceInfo(cmd);
            headerMap.put("X-Biz-Package", sourceInfo.getPackageName());
            headerMap.put("X-Biz-Version", sourceInfo.getAppVersion());
            headerMap.put("X-Biz-AppKey", sourceInfo.getBizAppKey());
            headerMap.put("", sourceInfo.getBizAppId());
            headerMap.put("", sourceInfo.getBizTraceId());
            headerMap.put("X-App-TraceId", sourceInfo.getAppTraceId());
            headerMap.put("X-Sys-TalkBackState", String.valueOf(AgeUtils.getTalkBackState(cmd.getActivity())));
            invokeSuccess(resultCallback, putMap2HeadJson(headerMap));
        } catch (Exception e) {
            // Any failure above, including an encoding or JSON error, ends in a single failure
            // reply.
            invokeFailed(resultCallback);
        }
    }

    /**
     * Reads the app key from the account provider bundle under ClientKeys.APP_KEY.
     */
    private String getAppKey(Context ctx) {
        return AcProviderBundleReader.getString(ctx, ClientKeys.APP_KEY);
    }

    private String deviceId() {
        // Resolves the data center provider by route, and returns an empty device id when nothing
        // is registered under that route.
        ICoreProvider dataCenterProvider = (ICoreProvider) CommonHelper.navigation("/acDataCenter/DataCenterProvider");
        if (dataCenterProvider != null) {
            return dataCenterProvider.getDeviceId();
        }
        return "";
    }

    private JSONObject putMap2HeadJson(Map<String, String> headerMap) throws JSONException {
        JSONObject headJsonObj = new JSONObject();
        // A null or empty map yields an empty JSON object.
        if (headerMap != null && headerMap.size() > 0) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                headJsonObj.put(entry.getKey(), entry.getValue());
            }
        }
        return headJsonObj;
    }


}

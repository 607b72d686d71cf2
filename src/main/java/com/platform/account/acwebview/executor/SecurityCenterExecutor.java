/*
 * Answers the page's scanSecurityResult call with a JSON map of four local security checks,
 * collected on the diskIO executor. collectResult first requires the fragment to still have an
 * activity. It then fills simCardMobile, findPhoneOpen, biometricClear and lockScreenClear from
 * the helper methods and returns the map through onJson on that same background thread. The three
 * boolean checks report false when their setting, provider or system service cannot be read, so
 * one unavailable check does not block the rest.
 */
package com.platform.account.acwebview.executor;

import android.app.KeyguardManager;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.id.SimCardProvider;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.biometric3.BiometricManager;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.dialog.CallbackHelper;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 安全中心，返回安全检测的数据信息
 */
@JsApi(method = "scanSecurityResult", product = "account")
@Keep
public class SecurityCenterExecutor extends BaseJsApiExecutor {
    private static final String TAG = "SecurityCenterExecutor";
    /**
     * Settings.Secure integer read by isFindPhoneOpen; only the value 1 counts as on.
     */
    private static final String FIND_PHONE_SWITCH = "findmyphone_switch";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsApiObject, JsonCallback jsonCallback) {
        Logger2.info(TAG, "scanSecurityResult");
        // All checks and the callback run on the diskIO thread, not the caller's thread.
        AcPushRegistry.Holder.INSTANCE.diskIO.execute(() -> collectSecurityResult(this, fragment, jsonCallback));
    }

    public static void collectSecurityResult(SecurityCenterExecutor securityCenterExecutor, JsApiFragment fragment, JsonCallback jsonCallback) {
        securityCenterExecutor.collectResult(fragment,jsonCallback);
    }

    private void collectResult(JsApiFragment fragment, JsonCallback jsonCallback) {
        // Without an activity there is no context for the checks, so the page gets this message
        // through onEvent with code 3 instead of a JSON result.
        if (fragment.getActivity() == null) {
            String message = "fragment.getActivity is null";
            jsonCallback.onEvent(message, 3);
            return;
        }
        /*赋值*/
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("simCardMobile", getSimCardMobile());
        mapData.put("findPhoneOpen", isFindPhoneOpen(fragment.getActivity()));//是否开启手机查找
        mapData.put("biometricClear", isBiometricChange(fragment.getActivity()));//生物识别信息是否有变化
        mapData.put("lockScreenClear", isLockScreen(fragment.getActivity()));//是否未设置锁屏密码
        // The logged copy drops simCardMobile so phone numbers stay out of the log, while mapData
        // still carries them to the page.
        Map<String, Object> logData = new HashMap<>(mapData);
        logData.remove("simCardMobile");
        String str = JsonUtils.toJson(logData);
        /*回调后更新结果*/
        Logger2.info(TAG, "scanSecurityResult json=" + str);
        JSONObject jsonObject = new JSONObject(mapData);
        jsonCallback.onJson(jsonObject);
    }

    /**
     * Joins the non-blank phone numbers with commas. For example, cards holding "111", " " and
     * "222" give "111,222", and no usable number gives an empty string.
     */
    private String getSimCardMobile() {
        /*手机卡*/
        List<LocalSimCardBean> simCardMobiles = SimCardProvider.getSimCardList();
        StringBuilder sb = new StringBuilder();
        for (LocalSimCardBean simCardBean : simCardMobiles) {
            // Blankness is tested on the trimmed number, but the untrimmed value is what gets
            // appended.
            if (simCardBean != null && !TextUtils.isEmpty(simCardBean.mPhone.trim())) {
                sb.append(simCardBean.mPhone).append(",");
            }
        }
        String strSimCardMobile = sb.toString();
        // Removes the trailing comma left by the loop; an empty builder skips this step.
        if (strSimCardMobile.length() > 1) {
            strSimCardMobile = strSimCardMobile.substring(0, strSimCardMobile.length() - 1);
        }
        return strSimCardMobile;
    }

    /**
     * If the find-phone package is not installed the feature counts as off, and the setting is
     * never read.
     */
    private boolean isFindPhoneOpen(Context context) {
        if (!AppInfoUtil2.hasPackage(context, CloudConstants.FIND_PHONE_PACKAGE)) {
            return false;
        }
        // Starts at 0 so a missing setting reads as off after the exception is logged.
        int switchOn = 0;
        try {
            switchOn = Settings.Secure.getInt(context.getContentResolver(), FIND_PHONE_SWITCH);
        } catch (Settings.SettingNotFoundException e) {
            Logger2.error(TAG, "isFindPhoneOpen switchOn=" + switchOn);
        }
        return switchOn == 1;
    }

    /**
     * Returns true for any checkBiometricChange result other than -1007. It returns false when
     * there is no provider, no signed-in ssoid, no biometric API, or an exception.
     */
    private boolean isBiometricChange(FragmentActivity activity) {
        ICoreProvider coreProvider =
                (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        /*检测结果*/
        boolean biometricChange = false;
        try {
            if (coreProvider == null) {
                return false;
            }
             //获取当前用户ssoid
            String ssoid = coreProvider.getDbUserInfo().ssoid;
            //查询生物指纹信息是否出现变化
            if (!TextUtils.isEmpty(ssoid)) {
                BiometricManagerFactory biometricManagerFactory = BiometricManagerFactory.getInstance(activity);
                BiometricManager biometricManager = biometricManagerFactory.getBiometricApi();
                if (biometricManager != null) {
                    int authResult = biometricManager.checkBiometricChange(ssoid, 15);
                    biometricChange = authResult != -1007;
                }
            }
        } catch (Exception e) {
            Logger2.info(TAG, "isBiometricChange error=" + e.getMessage());
        }
        return biometricChange;
    }

    /**
     * True means the keyguard is not secure, i.e. no secure screen lock is set. Any failure
     * reaching KeyguardManager yields false.
     */
    private boolean isLockScreen(Context context) {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getApplicationContext().
                    getSystemService(Context.KEYGUARD_SERVICE);
            return !keyguardManager.isKeyguardSecure();
        } catch (Exception e) {
            Logger2.info(TAG, "isLockScreen error=" + e.getMessage());
        }
        return false;
    }
}

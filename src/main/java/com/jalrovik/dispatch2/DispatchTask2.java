/*
 * A Runnable that holds four untyped values and an integer selector, and whose run() switches on
 * that selector to do one of several unrelated jobs. The jobs are null checks on a DNS result, a
 * passkey-info query, a cloud space request, a picture-pick failure callback, building biometric
 * validate content, or a KitProxy call. Each constructor decides which slot holds which object,
 * and each branch casts the slots back to the types it expects. A kind paired with the wrong
 * objects therefore fails with a ClassCastException only when run() executes. All fields are
 * final, so nothing changes after construction and no state passes between branches.
 */
package com.jalrovik.dispatch2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.biometric2.BiometricValidateHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.logging.LoginLogger;
import com.jalrovik.account.task2.PasskeyInfoTask;
import com.jalrovik.executor3.AcPushRegistry;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.notification.NotificationImageCallback;
import com.jalrovik.passkey.PasskeyHelper;
import com.jalrovik.net.AcNetClient;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.dns.DnsResult;
import com.heytap.cloudkit.libsync.bean.CloudApplySpaceRequest;
import com.heytap.cloudkit.libsync.ext.ICloudApplySpaceCallback;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSpaceController;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic;
import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;
import com.heytap.nearx.tangramconfig.kit.client.KitProxy;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.passkey.api.beans.AcPasskeyInfoRequest;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContent;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContentResult;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

import javax.crypto.Cipher;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run(): 0 to 4 pick the numbered cases, and every other value,
     * including the 5 set by the KitProxy constructor, falls to the default branch.
     */
    public final int kind;
    /**
     * The meaning of each slot depends on kind; for kind 4, first is the start param, second the
     * Cipher, third the bind data and fourth the MutableLiveData.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Builds a kind 5 task, which run() sends to the default branch to call KitProxy.a with these
     * four values in the same order.
     */
    public DispatchTask2(KitProxy kitProxy, Context context, String str, IpcCallback ipcCallback) {
        this.kind = 5;
        this.first = kitProxy;
        this.second = context;
        this.third = str;
        this.fourth = ipcCallback;
    }

    @Override
    public final void run() {
        Object second = this.second;
        Object first = this.first;
        Object fourth = this.fourth;
        Object third = this.third;
        switch (this.kind) {
            case 0:
                // Only validates the captured values.
                Intrinsics.checkNotNullParameter((AllnetHttpDnsLogic) first, "this$0");
                Intrinsics.checkNotNullParameter((String) third, "$url");
                Intrinsics.checkNotNullParameter((String) second, "$ip");
                Intrinsics.checkNotNullParameter((DnsResult) fourth, "$result");
                return;
            case 1:
                PasskeyHelper passkeyHelper = (PasskeyHelper) first;
                AcSourceInfo sourceInfo = (AcSourceInfo) third;
                NotificationImageCallback notificationImageCallback = (NotificationImageCallback) second;
                // The Context is cast down to FragmentActivity, so this branch needs an activity
                // rather than any other kind of Context.
                FragmentActivity fragmentActivity = (FragmentActivity) ((Context) fourth);
                // Calling getClass() dereferences the helper, so a null helper throws here before
                // any tracking event is sent.
                passkeyHelper.getClass();
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                HashMap eventMap = com.jalrovik.dialog.CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "pk_query_passkey_request");
                eventMap.put("type", "network");
                tracker.trackEvent(sourceInfo, null, Collections.unmodifiableMap(eventMap));
                AcNetClient netClient = AcNetClient.AcNetClientHolder.INSTANCE;
                // The request runs synchronously on whatever thread executes this task. Whatever
                // the outcome, the response is handed on together with the same source, callback
                // and activity.
                AcNetResponse response = netClient.execute(passkeyHelper.service.getPasskeyInfo(new AcPasskeyInfoRequest()), sourceInfo);
                // PasskeyInfoTask carries that response to the mainThread executor.
                AcPushRegistry.ExecutorHolder.INSTANCE.mainThread.execute(new PasskeyInfoTask(passkeyHelper, response, sourceInfo, notificationImageCallback, fragmentActivity));
                return;
            case 2:
                // Matches the kind 2 constructor: third is the string, first the data type, second
                // the request and fourth the callback.
                CloudSpaceController.applySpace((String) third, (CloudDataType) first, (CloudApplySpaceRequest) second, (ICloudApplySpaceCallback) fourth);
                return;
            case 3:
                // Arguments go in first, third, second, fourth order.
                PickPictureExecutor.invokeFailedCallback((PickPictureExecutor) first, (String) third, (JsonCallback) second, (FragmentManager) fourth);
                return;
            case 4:
                Cipher cipher = (Cipher) second;
                ILoginRegisterStartParam param = (ILoginRegisterStartParam) first;
                AcBiometricBindData bindData = (AcBiometricBindData) third;
                LiveData holder = (MutableLiveData) fourth;
                HashMap decryptEventMap = com.jalrovik.dialog.CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "bio_decrypt_key");
                decryptEventMap.put("type", "sdk");
                LoginRegisterTrace.reportChainEvent(param, Collections.unmodifiableMap(decryptEventMap));
                String encryptData = bindData.getEncryptData();
                String decrypted = null;
                try {
                    // Flag 0 is Base64.DEFAULT, and the plaintext bytes become a String in the
                    // platform default charset. Any exception from decoding or doFinal is caught
                    // and leaves decrypted null.
                    decrypted = new String(cipher.doFinal(Base64.decode(encryptData, 0)));
                } catch (Exception ignored) {
                }
                // Null and empty results both count as a decryption failure: the error is logged
                // and reported, a fail result carrying decryptFail is posted, and the task ends.
                if (TextUtils.isEmpty(decrypted)) {
                    LoginLogger.error("BiometricLoginViewModel", param.getSourceInfo(), "createValidateContent error: decrypt failed");
                    HashMap errorEventMap = new HashMap(3);
                    errorEventMap.put("log_tag", "account_login_register");
                    errorEventMap.put("event_id", "bio_decrypt_key_error");
                    AnalyticsTracker.putAndReport(errorEventMap, "type", "error", errorEventMap, param);
                    ((MutableLiveData) holder).postValue(AcBiometricValidateContentResult.fail(LoginRegisterErrors.decryptFail));
                    return;
                }
                HashMap encryptEventMap = com.jalrovik.dialog.CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "bio_encrypt_param");
                encryptEventMap.put("type", "sdk");
                LoginRegisterTrace.reportChainEvent(param, Collections.unmodifiableMap(encryptEventMap));
                // The plaintext and the bind data's initialization vector feed the helper, and a
                // null return marks the encrypt step as failed.
                AcBiometricValidateEncryptInfo encryptInfo = BiometricValidateHelper.createValidateEncryptInfo(param.getSourceInfo().getSourceInfo(), bindData.getInitializationVector(), decrypted);
                // This path posts encryptValidateKeyFail and logs the error, but sends no
                // analytics event, unlike the decrypt failure above.
                if (encryptInfo == null) {
                    LoginLogger.error("BiometricLoginViewModel", param.getSourceInfo(), "createValidateContent error: encrypt failed");
                    ((MutableLiveData) holder).postValue(AcBiometricValidateContentResult.fail(LoginRegisterErrors.encryptValidateKeyFail));
                    return;
                }
                // The same IV is Base64-encoded once and reused for both the content object and
                // the report below.
                String ivBase64 = Base64.encodeToString(bindData.getInitializationVector(), 0);
                // Constructor order is IV, license, key, then ssoid, while the locals below read
                // the key before the license.
                AcBiometricValidateContent content = new AcBiometricValidateContent(ivBase64, encryptInfo.getEncryptLicense(), encryptInfo.getEncryptKey(), bindData.getSsoid());
                String encryptKey = encryptInfo.getEncryptKey();
                String encryptLicense = encryptInfo.getEncryptLicense();
                HashMap paramEventMap = com.jalrovik.dialog.CallbackHelper.createMap("log_tag", "account_login_register", 9, "event_id", "bio_encrypt_param");
                paramEventMap.put("method_id", "bio_encrypt_param_with_data");
                paramEventMap.put("type", "sdk");
                paramEventMap.put("iv", ivBase64);
                paramEventMap.put("ek", encryptKey);
                paramEventMap.put("el", encryptLicense);
                paramEventMap.put("bio_ed", encryptData);
                // The decrypted value itself is never reported.
                AnalyticsTracker.putAndReport(paramEventMap, "bio_dd", "***", paramEventMap, param);
                ((androidx.lifecycle.MutableLiveData) holder).postValue(AcBiometricValidateContentResult.success(content));
                return;
            default:
                // Reached for kind 5 from the KitProxy constructor, and for any kind outside 0 to
                // 4 given to the general constructor.
                KitProxy kitProxy = (KitProxy) first;
                Context context = (Context) second;
                String str = (String) third;
                IpcCallback ipcCallback = (IpcCallback) fourth;
                KitProxy.a(kitProxy, context, str, ipcCallback);
                return;
        }
    }

    /**
     * Arguments come in first, third, second, fourth order. For kind 3, for example, a caller
     * passes the PickPictureExecutor, the String, the JsonCallback, then the FragmentManager,
     * matching the casts in run().
     */
    public DispatchTask2(Object first, Object third, Object second, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }

    /**
     * Builds a kind 2 task that later calls CloudSpaceController.applySpace with these four
     * values.
     */
    public DispatchTask2(String str, CloudDataType cloudDataType, CloudApplySpaceRequest request, ICloudApplySpaceCallback callback) {
        this.kind = 2;
        this.third = str;
        this.first = cloudDataType;
        this.second = request;
        this.fourth = callback;
    }
}

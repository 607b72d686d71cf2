/*
 * Drives passkey registration, authentication, query and QR flows as a singleton that sends
 * requests through AcPasskeyApiService and passes the server's WebAuthn request to Fido2Sdk.
 * Registration runs in three steps: fetch registration info, let the SDK produce a credential,
 * then post that credential back. Authentication has the same shape, but its first request comes
 * from an AcPasskeyViewModel scoped to a Fragment. Blocking network calls run on the network
 * executor, and results move to the main executor before callbacks fire. Most entry points first
 * require checkOsSupport, and the registration and QR paths also require zd.b_2.e to return true.
 */
package com.platform.account.passkey;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2Sdk;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.callback.PasskeyAuthCallback;
import com.platform.account.callback.PasskeyCallback;
import com.platform.account.callback.PasskeyQRCallback;
import com.platform.account.passkey.api.AcPasskeyApiService;
import com.platform.account.passkey.api.beans.AcPasskeyAuthRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthResponse;
import com.platform.account.passkey.api.beans.AcPasskeyInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyInfoResponse;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyRegRequest;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.passkey.viewmodel.AcPasskeyViewModel;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

import java.util.Map;

import org.json.JSONObject;

import zb.b_2;
import zb.f_2;

import zd.a;

/**
 * @Description Helper类,对外接口实现
 */
public class PasskeyHelper {
    private static final String TAG = "PasskeyHelper";

    /**
     * Field names of the credential JSON that both SDK success handlers build and send as the
     * credentials string; renaming one changes what the server receives.
     */
    private static final String PASSKEY_CREDENTIAL_ID = "id";
    private static final String PASSKEY_CREDENTIAL_TYPE = "type";
    private static final String PASSKEY_CREDENTIAL_RESPONSE = "response";
    private static final String PASSKEY_CREDENTIAL_EXTENSION = "extensionsOutputs";
    /*NO_PASSKEY_RECORD   (101403)  没有对应的 Passkey 记录
      PASSKEY_SERVICE_NOT_SUPPORT (101404) 服务没有开通对应的 Passkey 功能*/
    private static final int NO_PASSKEY_RECORD = 101403;
    private static final int PASSKEY_SERVICE_NOT_SUPPORT = 101404;

    /**
     * Set once in the constructor and never reassigned, so every request from this singleton goes
     * through the same service object.
     */
    private AcPasskeyApiService passkeyApi;

    /**
     * SingleTon
     */
    private static class PasskeyHelperHolder {
        /**
         * Holder-class idiom: INSTANCE is created when the holder is first loaded, which happens
         * on the first getInstance call, and JVM class initialisation runs that creation only
         * once.
         */
        private static final PasskeyHelper INSTANCE = new PasskeyHelper();
    }

    private PasskeyHelper() {
        passkeyApi = AcAppNetManager.getInstance().getAcNetRequestService(AcPasskeyApiService.class);
    }

    public static synchronized PasskeyHelper getInstance() {
        // Each call returns the same instance, whose constructor has already fetched passkeyApi.
        return PasskeyHelperHolder.INSTANCE;
    }

    /**
     * 初始化 Passkey
     */
    public void initPasskey(Activity act, long appId) {
        AccountLogUtil.i(TAG, "initPasskey...");
        // The OS gate comes first, so zd.b_2.c is never reached on a system that checkOsSupport
        // rejects.
        if (!checkOsSupport()) {
            return;
        }
        zd.b_2.c(act, appId);
    }

    /**
     * 验证是否可以展示Passkey入口
     */
    public boolean isPkCanShow(Context context) {
        AccountLogUtil.i(TAG, "isPkCanShow...");
        boolean canShow = checkOsSupport();
        if (!canShow) {
            return false;
        }
        // The entry is shown only when the OS gate passes, DeviceUtil.isPad returns true and
        // zd.b_2.d returns true; because && short-circuits, zd.b_2.d is not called when isPad is
        // false.
        canShow = DeviceUtil.isPad() && zd.b_2.d(context);
        AccountLogUtil.i(TAG, "isPkCanShow:" + canShow);
        return canShow;
    }

    /**
     * Passkey 注册 1.请求后台获取注册信息
     */
    public void passkeyRegistration(final Context context, final AcSourceInfo acSourceInfo, final PasskeyCallback<String> callback) {
        AccountLogUtil.i(TAG, "passkeyRegistration...");
        // The not-supported branch uploads a trace and calls onFailure on the caller's thread
        // before any executor is used; zd.b_2.e runs only when checkOsSupport passes.
        if (!checkOsSupport() || !zd.b_2.e(context)) {
            AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.pkRegisterNotSupport());
            AccountLogUtil.e(TAG, "passkeyRegistration not support...");
            callback.onFailure("passkeyRegistration not support...");
            return;
        }

        // The registration-info request is a blocking call, so it runs on the network executor,
        // and the trace uploads around it run there too.
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.pkRegisterInfoRequest());
            // Unlike passkeyRegistrationSafe, this request forwards no caller-supplied csrfToken,
            // cookie or source.
            final AcNetResponse<AcPasskeyResponse, Object> token = AcAppNetManager.getInstance().retrofitCallSync(passkeyApi.requestRegistrationInfo(new AcPasskeyRegInfoRequest("", "", "")));

            // Success needs both the network flag and a non-null body because the success branch
            // dereferences getData(); a response with isSuccess true but null data still takes the
            // failure branch.
            boolean requestSuccess = token.isSuccess() && token.getData() != null;
            AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.pkRegisterInfoResponse(requestSuccess ? "success" : "fail", token.getCode() + "", token.getNetMessage()));

            // Results move to the main executor, so the callback and the SDK call in
            // fidoRegistration both run on the main thread.
            AccountAppExecutors.get().mainThread().execute(() -> {
                if (!requestSuccess) {
                    String errorMsg = JsonUtil.toJson(token.getError());
                    AccountLogUtil.e(TAG, "registrationResponse code:" + token.getCode() + " message:" + token.getNetMessage() + " errorMsg = " + errorMsg);
                    callback.onFailure("registrationResponse failed:" + token.getNetMessage());
                    return;
                }
                // webAuthnRequest is converted with toString and passed on unparsed;
                // fidoRegistration builds the SDK request from this string and also hands the same
                // string to saveRequest.
                fidoRegistration(context, acSourceInfo, token.getData().webAuthnRequest.toString(), callback);
            });
        });
    }

    /**
     * Passkey 注册 1.请求后台获取注册信息
     */
    public void passkeyRegistrationSafe(final Context context, final AcSourceInfo acSourceInfo, final String csrfToken, final String cookie, final String source, final PasskeyCallback<String> callback) {
        // Mirrors passkeyRegistration except that csrfToken, cookie and source reach the server
        // and the info-step traces are AccountPasskeyLoginTrace events; both paths then converge
        // on fidoRegistration, so the SDK and confirmation steps and their AccountGuidanceTrace
        // events are shared.
        AccountLogUtil.i(TAG, "passkeyRegistrationSafe...");
        if (!checkOsSupport() || !zd.b_2.e(context)) {
            AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkSafeRegisterNotSupport());
            AccountLogUtil.e(TAG, "passkeyRegistrationSafe not support...");
            callback.onFailure("passkeyRegistrationSafe not support...");
            return;
        }

        AccountAppExecutors.get().networkThread().execute(() -> {
            AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkSafeRegisterInfoRequest());
            final AcNetResponse<AcPasskeyResponse, Object> token = AcAppNetManager.getInstance().retrofitCallSync(passkeyApi.requestRegistrationInfo(new AcPasskeyRegInfoRequest(csrfToken, cookie, source)));

            boolean requestSuccess = token.isSuccess() && token.getData() != null;
            AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkSafeRegisterInfoResult(requestSuccess ? "success" : "fail", token.getCode() + "", token.getNetMessage()));

            AccountAppExecutors.get().mainThread().execute(() -> {
                if (!requestSuccess) {
                    String errorMsg = JsonUtil.toJson(token.getError());
                    AccountLogUtil.e(TAG, "passkeyRegistrationSafe code:" + token.getCode() + " message:" + token.getNetMessage() + " errorMsg = " + errorMsg);
                    callback.onFailure("registrationResponse failed:" + token.getNetMessage());
                    return;
                }
                fidoRegistration(context, acSourceInfo, token.getData().webAuthnRequest.toString(), callback);
            });
        });
    }

    /**
     * Passkey 认证 1.请求后台获取认证信息
     */
    public void passkeyAuthentication(final AcSourceInfo acSourceInfo, final Fragment fragment, final PasskeyAuthCallback callback) {
        AccountLogUtil.i(TAG, "passkeyAuthentication...");
        // ViewModelProviders.of(fragment) scopes the view model to the fragment, so calls on the
        // same fragment receive the same AcPasskeyViewModel instance.
        final AcPasskeyViewModel passkeyViewModel = ViewModelProviders.of(fragment).get(AcPasskeyViewModel.class);
        // Observing with the fragment as lifecycle owner delivers updates only while the fragment
        // is at least started and removes the observer when it is destroyed.
        passkeyViewModel.requestAuthenticationInfo(acSourceInfo).observe(fragment, new Observer<AcNetResponse<AcPasskeyResponse, Object>>() {
            @Override
            public void onChanged(AcNetResponse<AcPasskeyResponse, Object> authToken) {
                // Unlike the registration paths, this also requires webAuthnRequest to be
                // non-null, because toString is called on it below.
                boolean requestSuccess = authToken.isSuccess() && authToken.getData() != null && authToken.getData().webAuthnRequest != null;
                AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkAuthInfoResponse(requestSuccess ? "success" : "fail", authToken.getNetMessage(), authToken.getCode() + ""));

                if (!requestSuccess) {
                    String errorMsg = JsonUtil.toJson(authToken.getError());
                    AccountLogUtil.e(TAG, "authenticationResponse code:" + authToken.getCode() + " message:" + authToken.getNetMessage() + " msgObject = " + errorMsg);
                    callback.onFail("passkeyAuthentication authInfo fail");
                    return;
                }
                // The fragment is passed on so fidoAuthentication can check that it is still added
                // and launch the SDK on its activity.
                fidoAuthentication(acSourceInfo, passkeyViewModel, fragment, authToken.getData().webAuthnRequest.toString(), callback);
            }
        });
        AccountLogUtil.i(TAG, "requestAuthenticationInfo...");
        passkeyViewModel.requestAuthenticationInfo(acSourceInfo);
    }

    /***
     * 查询Passkey注册信息
     */
    public void passkeyQuery(final Context context, final AcSourceInfo acSourceInfo, final a zdCallback) {
        AccountLogUtil.i(TAG, "passkeyQuery...");
        // No OS gate here; passkeyQrParse performs that check before calling in.
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkQueryPasskeyRequest());
            final AcNetResponse<AcPasskeyInfoResponse, Object> pkInfo = AcAppNetManager.getInstance().retrofitCallSync(passkeyApi.passkeyQuery(new AcPasskeyInfoRequest()));
            AccountAppExecutors.get().mainThread().execute(() -> {
                // Unlike the registration paths, success is evaluated and traced on the main
                // thread, after the hop from the network executor.
                boolean requestSuccess = pkInfo.isSuccess() && pkInfo.getData() != null;
                AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkQueryPkResponse(requestSuccess ? "success" : "fail", pkInfo.getCode() + "", pkInfo.getNetMessage()));
                if (!requestSuccess) {
                    // Two server codes get their own callbacks so callers can tell a missing
                    // passkey record or a disabled service apart from other failures; any other
                    // code goes to onFailure with the serialized error appended to the message.
                    if (pkInfo.getCode() == NO_PASSKEY_RECORD) {
                        AccountLogUtil.e(TAG, "Server NO_PASSKEY_RECORD");
                        zdCallback.onPasskeyNotFound(pkInfo.getNetMessage());
                    } else if (pkInfo.getCode() == PASSKEY_SERVICE_NOT_SUPPORT) {
                        AccountLogUtil.e(TAG, "Server PASSKEY_SERVICE_NOT_SUPPORT");
                        zdCallback.onServiceNotSupport();
                    } else {
                        AccountLogUtil.e(TAG, "passkeyQuery code:" + pkInfo.getCode() + " message:" + pkInfo.getNetMessage() + " msgObject = " + JsonUtil.toJson(pkInfo.getError()));
                        zdCallback.onFailure("passkeyQuery failed:" + pkInfo.getNetMessage() + JsonUtil.toJson(pkInfo.getError()));
                    }
                    return;
                }

                String keyId = pkInfo.getData().getKeyId();
                String rpId = pkInfo.getData().getRpId();
                // On success the server's rpId and keyId go to passkeyCheckExist together with
                // zdCallback; this method never calls onSuccess itself, so success is reported
                // only if zd.b_2.a calls it.
                passkeyCheckExist(context, rpId, keyId, zdCallback);
            });
        });
    }

    /**
     * 解析二维码数据，查询Passkey后跳转到Fido应用
     */
    public void passkeyQrParse(final Activity act, final AcSourceInfo acSourceInfo, final String data, final PasskeyQRCallback callback) {
        AccountLogUtil.i(TAG, "passkeyQrParse...");
        if (!checkOsSupport() || !zd.b_2.e(act)) {
            AccountLogUtil.e(TAG, "passkeyQrParse not support...");
            AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkQrParseNotSupport());
            callback.onFailure("passkeyQrParse not support...");
            return;
        }

        // The adapter passes onFailure, onPasskeyNotFound and onServiceNotSupport straight to the
        // QR callback, while onSuccess gets extra handling before it reports.
        passkeyQuery(act, acSourceInfo, new a() {
            @Override
            public void onSuccess() {
                // The raw QR data is used only here, after the passkey query succeeded; a false
                // return from zd.b_2.f is turned into onFailure.
                if (zd.b_2.f(act, data)) {
                    callback.onSuccess();
                } else {
                    callback.onFailure("Jump to fidoApp failed!");
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onPasskeyNotFound(String msg) {
                callback.onPasskeyNotFound(msg);
            }

            @Override
            public void onServiceNotSupport() {
                callback.onServiceNotSupport();
            }
        });
    }

    /**
     * Passkey 清除
     */
    public void clearPasskey(Context context) {
        AccountLogUtil.i(TAG, "clearPasskey...");
        // No OS gate here, unlike initPasskey, so zd.b_2.b is called on every system.
        zd.b_2.b(context);
    }

    /**
     * 判断当前系统是否支持Passkey操作
     */
    private boolean checkOsSupport() {
        // Both conditions must hold: OSVersionUtil.hasU must be true and DeviceUtil.isExp must be
        // false; the result is recomputed and logged on every call rather than cached.
        boolean checkOsSuccess = OSVersionUtil.hasU() && !DeviceUtil.isExp();
        AccountLogUtil.i(TAG, "Passkey checkOsVersion:" + checkOsSuccess);
        return checkOsSuccess;
    }

    /**
     * Passkey 注册 2.后台获取注册信息后，通过Fido SDK获取注册凭证
     */
    private void fidoRegistration(Context context, AcSourceInfo acSourceInfo, String registrationParam, final PasskeyCallback<String> callback) {
        f_2 fido2Request;
        try {
            // Uses f_2.c_2 where authentication uses f_2.a; a Fido2Exception ends the flow with
            // onFailure before the SDK is called or saveRequest runs.
            fido2Request = new f_2.c_2(registrationParam).b();
        } catch (Fido2Exception e) {
            AccountLogUtil.i(TAG, "fido2Request Registration init failed!" + e.getMessage());
            AcTraceManager.getInstance().reportError(e, acSourceInfo, AccountGuidanceTrace.pkRegisterFido2request());
            callback.onFailure("fido2Request Registration init failed!" + e.getMessage());
            return;
        }
        AccountLogUtil.d(TAG, "Fido2Sdk execute Registration");
        AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.pkRegisterSdkRequest());
        // Only the registration path makes this SERVICE_ACCOUNT mode call before sending;
        // fidoAuthentication sends without it.
        Fido2Sdk.e().i(Fido2Sdk.Mode.SERVICE_ACCOUNT);
        // Only onFidoSuccess with a non-null response leads on to registrationResponse; every
        // other outcome ends in onFailure.
        Fido2Sdk.e().a(context, fido2Request, new b_2<Fido2Response>() {
            @Override
            public void onFidoFailed(final int errorCode, final String errorMsg) {
                AccountLogUtil.e(TAG, "onFidoFailed errorCode=" + errorCode + ",message=" + errorMsg);
                AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.pkRegisterSdkResponse("fail", errorCode + "", errorMsg));
                callback.onFailure("onFidoFailed errorCode=" + errorCode + ",message=" + errorMsg);
            }

            @Override
            public void onFidoSuccess(Fido2Response response) {
                AccountLogUtil.i(TAG, "registration onFidoSuccess...");
                // A null response counts as failure even though it arrived through the success
                // callback, and it is traced as "fail".
                boolean registrationSuccess = response != null;
                AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.pkRegisterSdkResponse(registrationSuccess ? "success" : "fail", "", ""));
                if (!registrationSuccess) {
                    AccountLogUtil.e(TAG, "registration onFidoSuccess response null");
                    callback.onFailure("registration onFidoSuccess response null");
                    return;
                }
                try {
                    // The value from response.b() is sent separately from the JSON as the
                    // registration id, while the JSON is built entirely from values of
                    // response.a().
                    String registrationId = response.b();
                    JSONObject fidoResponse = new JSONObject();
                    fidoResponse.put(PASSKEY_CREDENTIAL_ID, response.a().b());
                    fidoResponse.put(PASSKEY_CREDENTIAL_TYPE, response.a().d());
                    // The response field is parsed into a nested object; if the string is not JSON
                    // object text, for example "[]", new JSONObject throws JSONException and the
                    // catch below reports a format error instead of sending anything.
                    fidoResponse.put(PASSKEY_CREDENTIAL_RESPONSE, new JSONObject(response.a().c()));
                    Map<String, Object> extension = response.a().a();
                    // The extensions key is added only when the map is non-null, so the JSON never
                    // carries an extensionsOutputs entry without a value.
                    if (extension != null) {
                        fidoResponse.put(PASSKEY_CREDENTIAL_EXTENSION, new JSONObject(extension));
                    }
                    String credentials = fidoResponse.toString();
                    AccountLogUtil.i(TAG, "registration onFidoSuccess credentials length:" + credentials.length());
                    registrationResponse(acSourceInfo, registrationId, credentials, callback);
                } catch (Exception e) {
                    callback.onFailure("Response format error:" + e.getMessage());
                }
            }
        });
        // Runs right after the SDK call returns, not from its callbacks, so the request string
        // reaches saveRequest whenever it parsed, whatever the SDK later reports.
        saveRequest(context, registrationParam);
    }

    /**
     * Passkey 注册 3.后台验证保存Fido SDK获取的信息
     */
    private void registrationResponse(AcSourceInfo acSourceInfo, final String registrationId, final String credentials, final PasskeyCallback<String> callback) {
        // Step three runs on the network executor; only regInfo.isSuccess decides the outcome, and
        // no body is read or checked.
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.pkRegisterRequest());
            final AcNetResponse regInfo = AcAppNetManager.getInstance().retrofitCallSync(passkeyApi.requestRegistration(new AcPasskeyRegRequest(credentials, registrationId)));

            AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.pkRegisterResponse(regInfo.isSuccess() ? "success" : "fail", regInfo.getCode() + "", regInfo.getNetMessage()));
            AccountAppExecutors.get().mainThread().execute(() -> {
                if (!regInfo.isSuccess()) {
                    String errorMsg = JsonUtil.toJson(regInfo.getError());
                    AccountLogUtil.e(TAG, "registrationResponse code:" + regInfo.getCode() + " message:" + regInfo.getNetMessage() + " errorMsg = " + errorMsg);
                    callback.onFailure("registrationResponse failed:" + regInfo.getNetMessage());
                    return;
                }
                AccountLogUtil.i(TAG, "passkeyRegistration success.");
                // The caller receives a fixed message here, not any data from the server response.
                callback.onSuccess("passkeyRegistration success.");
            });
        });

    }

    /**
     * Passkey 认证 2.通过后台获取信息，调用Fido SDK在Activity上展示二维码
     */
    private void fidoAuthentication(final AcSourceInfo acSourceInfo, final AcPasskeyViewModel passkeyViewModel, final Fragment fragment, String authenticationParam, final PasskeyAuthCallback authCallback) {
        AccountLogUtil.i(TAG, "fidoAuthentication...");
        f_2 fido2Request;
        try {
            // Uses f_2.a where registration uses f_2.c_2; a Fido2Exception ends the flow with
            // onFail before the fragment check.
            fido2Request = new f_2.a(authenticationParam).b();
        } catch (Fido2Exception e) {
            AccountLogUtil.e(TAG, "Fido2Request Authentication init failed!" + e.getMessage());
            AcTraceManager.getInstance().reportError(e, acSourceInfo, AccountPasskeyLoginTrace.loginPkAuthFido2request());
            authCallback.onFail("Fido2Request Authentication init failed!" + e.getMessage());
            return;
        }
        // The fragment may have been detached while the info request was in flight;
        // requireActivity below throws IllegalStateException when no activity is attached, so this
        // check must stay before it.
        if (!fragment.isAdded()) {
            AccountLogUtil.e(TAG, "fidoAuthentication but activity has been destroyed");
            AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkFragmentNotAttach());
            authCallback.onFail("fidoAuthentication but activity has been destroyed");
            return;
        }

        AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkLaunchQrRequest());
        AccountLogUtil.i(TAG, "Fido2Sdk execute...");
        // Unlike registration, no mode is set and nothing is saved afterwards, and the SDK gets
        // the fragment's activity rather than a plain Context.
        Fido2Sdk.e().a(fragment.requireActivity(), fido2Request, new b_2<Fido2Response>() {
            @Override
            public void onFidoFailed(final int errorCode, final String errorMsg) {
                AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkQrAuthResult("fail", errorCode + "", errorMsg));
                AccountLogUtil.e(TAG, "onFidoFailed errorCode=" + errorCode + ",message=" + errorMsg);
                authCallback.onFail("onFidoFailed errorCode=" + errorCode + ",message=" + errorMsg);
            }

            @Override
            public void onFidoSuccess(Fido2Response response) {
                AccountLogUtil.i(TAG, "Authentication onFidoSuccess...");
                boolean authenticationSuccess = response != null;
                AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkQrAuthResult(authenticationSuccess ? "success" : "fail", "", ""));
                if (!authenticationSuccess) {
                    AccountLogUtil.e(TAG, "Authentication onFidoSuccess response null");
                    authCallback.onFail("Authentication onFidoSuccess response null");
                    return;
                }
                try {
                    // The credential JSON is assembled exactly as in fidoRegistration, so the
                    // server sees the same field layout for both flows; response.b() is sent
                    // separately as the authentication id.
                    String authenticationId = response.b();
                    JSONObject fidoResponse = new JSONObject();
                    fidoResponse.put(PASSKEY_CREDENTIAL_ID, response.a().b());
                    fidoResponse.put(PASSKEY_CREDENTIAL_TYPE, response.a().d());
                    fidoResponse.put(PASSKEY_CREDENTIAL_RESPONSE, new JSONObject(response.a().c()));
                    Map<String, Object> extension = response.a().a();
                    if (extension != null) {
                        fidoResponse.put(PASSKEY_CREDENTIAL_EXTENSION, new JSONObject(extension));
                    }
                    String authenticationCredentials = fidoResponse.toString();
                    AccountLogUtil.i(TAG, "Authentication onFidoSuccess credentials length:" + authenticationCredentials.length());
                    // The view model and fragment are passed along, but the outcome reaches the
                    // caller only through authCallback.
                    authenticationResponse(acSourceInfo, passkeyViewModel, fragment, authenticationId, authenticationCredentials, authCallback);
                } catch (Exception e) {
                    authCallback.onFail("Response format error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Passkey 认证 3.后台验证Fido SDK获取的信息
     */
    private void authenticationResponse(AcSourceInfo acSourceInfo, final AcPasskeyViewModel passkeyViewModel, Fragment fragment, final String authenticationId, final String authenticationCredentials, final PasskeyAuthCallback authCallback) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkAuthRequest());
            final AcNetResponse<AcPasskeyAuthResponse, Object> pkRegInfo = AcAppNetManager.getInstance().retrofitCallSync(passkeyApi.requestAuthentication(new AcPasskeyAuthRequest(authenticationCredentials, authenticationId)));

            // A non-null body is required because the success branch reads its code field, which
            // is the only server data handed to the caller.
            boolean authRequest = pkRegInfo.isSuccess() && pkRegInfo.getData() != null;
            AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkAuthResponse(authRequest ? "success" : "fail", pkRegInfo.getCode() + "", pkRegInfo.getNetMessage()));
            // As in the other flows, the callback runs on the main executor after the trace upload
            // on the network thread.
            AccountAppExecutors.get().mainThread().execute(() -> {
                if (!authRequest) {
                    String errorMsg = JsonUtil.toJson(pkRegInfo.getError());
                    AccountLogUtil.e(TAG, "authenticationResponse code:" + pkRegInfo.getCode() + " message:" + pkRegInfo.getNetMessage() + " errorMsg = " + errorMsg);
                    authCallback.onFail("authenticationResponse auth fail");
                    return;
                }
                AccountLogUtil.e(TAG, "authenticationResponse success!");
                authCallback.onSuccess(pkRegInfo.getData().code);
            });
        });
    }

    /**
     * 保存Fido请求信息
     */
    private void saveRequest(Context context, String fido2RequestStr) {
        // Called only from fidoRegistration, with the same unparsed string that the SDK request
        // was built from.
        zd.b_2.g(context, fido2RequestStr);
    }

    /**
     * 验证这个Passkey是否存在
     */
    private void passkeyCheckExist(Context context, String rpId, String keyId, a zdCallback) {
        // Called only by passkeyQuery; results arrive solely through zdCallback, so the success
        // step in passkeyQrParse depends on zd.b_2.a invoking it.
        zd.b_2.a(context, rpId, keyId, zdCallback);
    }
}

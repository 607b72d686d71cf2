/*
 * Coordinates the passkey flows on top of a FIDO2 SDK and a passkey network API reached through
 * the shared `service` field. initPasskey, parseQrCode, register and registerSafe first check
 * isOsVersionSupported(). The last three also check the "supportInternal" flag in the "passkey_sp"
 * preferences, which defaults to true. When a check fails, the method records a statistics event
 * and reports code -318075 to its callback; otherwise it hands the network work to a
 * background-executor task. runFidoRegistration drives the SDK itself and, on success, turns the
 * credential into JSON and posts a RegisterRequestTask to upload it. One shared instance is built
 * lazily in SingletonHolder.
 */
package com.jalrovik.passkey;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account.task.BindStatusTask;
import com.jalrovik.accountui.TaskRunnable;
import com.jalrovik.auth.AuthRequestParser;
import com.jalrovik.logutil.LogUtils;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.camera.AcLoginRepository;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.device.DeviceUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch2.DispatchTask2;
import com.jalrovik.fido.BaseTask;
import com.jalrovik.fido.GetAuthenticatorsTask;
import com.jalrovik.fido.TaskController;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.notification.NotificationImageCallback;
import com.jalrovik.passkey2.AcPasskeyApi;
import com.jalrovik.passkey3.PasskeyQrCallback;
import com.jalrovik.passkey3.PasskeyRegisterCallback;
import com.jalrovik.shared.AuthPresenter;
import com.jalrovik.service.ServiceHolder;
import com.jalrovik.statistics.StatisticsTracker;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PasskeyHelper {
    /**
     * Network API proxy, set once in SingletonHolder; the tasks in this package read it to send
     * authentication, registration and registration-info requests.
     */
    public AcPasskeyApi service;

    /**
     * True only on API level 34 (UPSIDE_DOWN_CAKE) or newer and when DeviceUtils.isRestricted()
     * returns false; the result is logged on every call.
     */
    public static boolean isOsVersionSupported() {
        boolean supported;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !DeviceUtils.isRestricted()) {
            supported = true;
        } else {
            supported = false;
        }
        LogUtils.logBoolean("Passkey checkOsVersion:", "PasskeyHelper", supported);
        return supported;
    }

    /**
     * The instance is created when the JVM first initialises SingletonHolder, which happens once,
     * so every call returns the same object.
     */
    public static synchronized PasskeyHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void initPasskey(Activity activity) {
        Logger2.info("PasskeyHelper", "initPasskey...");
        if (!isOsVersionSupported()) {
            return;
        }
        Log.i("PasskeySdk", "initPasskey: " + activity);

        // Limits the authenticator query to once per 24 hours, measured from the "checkTimestamp"
        // preference.
        long cacheHours = 24L;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE);
        long checkTimestamp = sharedPreferences.getLong("checkTimestamp", 0);
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed milliseconds are truncated to whole hours, e.g. 23 h 59 min gives 23 and skips,
        // while 24 h 10 min gives 24 and continues. A missing timestamp reads as 0, so the elapsed
        // value is huge and the query runs. Math.abs also treats a stored time up to 24 hours in
        // the future as recent.
        long deltaTime = (currentTimeMillis - checkTimestamp) / (60 * 60 * 1000L);
        // 距上次检查不足 24 小时则跳过
        if (Math.abs(deltaTime) < cacheHours) {
            Log.i("PasskeySdk", "initPasskey: deltaTime < cacheHours: " + deltaTime);
            return;
        }

        Fido2Sdk sdk = Fido2Sdk.getInstance();
        // The lookup result is delivered to this callback object, not returned, because the task
        // below is started with sync = false.
        AcLoginRepository authenticatorsCallback = new AcLoginRepository(7, activity);
        com.jalrovik.fido.Logger2.info("Fido2Sdk", "getAuthenticators 2.3.1");
        TaskController taskController = sdk.taskController;
        com.jalrovik.fido.Logger2.info("TaskController", "getAuthenticators");
        BaseTask.Builder builder = new GetAuthenticatorsTask.Builder(activity);
        // Mode, the controller's client list and the sync flag are set on the builder before the
        // task is constructed from it.
        builder.mode = Fido2Sdk.Mode.SERVICE;
        builder.apiClients = taskController.tasks;
        builder.sync = false;
        new GetAuthenticatorsTask(builder, authenticatorsCallback).start();
    }

    public void startAuthentication(AcSourceInfo sourceInfo,
                                    Fragment f,
                                    AuthPresenter authTransferInfo
    ) {
        Logger2.info("PasskeyHelper", "passkeyAuthentication...");

        // ViewModelProviders scopes the ServiceHolder to the fragment, so the BindStatusTask
        // instances below share the one tied to its lifecycle.
        ServiceHolder holder = ViewModelProviders.of(f).get(ServiceHolder.class);

        BindStatusTask preparation = new BindStatusTask(holder, sourceInfo, 1);

        // The fragment is the lifecycle owner, so AuthenticationResponseCallback only receives
        // updates while the fragment is active and is removed when it is destroyed.
        preparation.getLiveData().observe(f, new AuthenticationResponseCallback(this, sourceInfo, authTransferInfo, holder, f));

        Logger2.info("PasskeyHelper", "requestAuthenticationInfo...");

        BindStatusTask task = new BindStatusTask(holder, sourceInfo, 1);
        task.getLiveData();
    }

    public void parseQrCode(FragmentActivity activity,
                            AcSourceInfo sourceInfo,
                            String qrCode,
                            PasskeyQrCallback callback) {
        Logger2.info("PasskeyHelper", "passkeyQrParse...");

        // Either failed check ends the flow before any background work, with a
        // pk_qr_parse_not_support event and code -318075 to the callback.
        if (!isOsVersionSupported()
                || !activity.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).getBoolean("supportInternal", true)) {
            Logger2.error("PasskeyHelper", "passkeyQrParse not support...");
            String tag = StatisticsTracker.TAG;
            StatisticsTracker securityTracker = StatisticsTracker.TrackerHolder.INSTANCE;
            HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "pk_qr_parse_not_support");
            createMap.put("type", "background");
            securityTracker.track(sourceInfo, null, Collections.unmodifiableMap(createMap));
            callback.onFailure(-318075, "passkeyQrParse not support...");
            return;
        }

        // The activity, the QR text and the caller's callback are bundled into one
        // NotificationImageCallback, which DispatchTask2 receives on the background executor.
        NotificationImageCallback acImageUtilCallback = new NotificationImageCallback(activity, qrCode, callback);
        Logger2.info("PasskeyHelper", "passkeyQuery...");
        AppExecutors.ExecutorHolder.INSTANCE.background.execute(new DispatchTask2(this, sourceInfo, acImageUtilCallback, activity, 1));
    }

    public void register(Context context, AcSourceInfo acSourceInfo, ResultCallback<String> callback) {
        Logger2.info("PasskeyHelper", "passkeyRegistration...");
        // Same gate as parseQrCode, but the event is logged under "account_login_guide" with type
        // "error".
        if (!isOsVersionSupported()
                || !context.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).getBoolean("supportInternal", true)) {
            String tag = StatisticsTracker.TAG;
            StatisticsTracker securityTracker = StatisticsTracker.TrackerHolder.INSTANCE;
            HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_guide", 3, "event_id", "pk_register_not_support");
            createMap.put("type", "error");
            securityTracker.track(acSourceInfo, null, Collections.unmodifiableMap(createMap));
            Logger2.error("PasskeyHelper", "passkeyRegistration not support...");
            callback.onFailure(-318075, "passkeyRegistration not support...");
            return;
        }

        // TaskRunnable carries this helper, the source info, the callback and the context to the
        // background executor; nothing is reported to the callback here on the supported path.
        AppExecutors.ExecutorHolder.INSTANCE.background.execute(new TaskRunnable(this, acSourceInfo, callback, context, 2));
    }

    public void registerSafe(Context context, AcSourceInfo acSourceInfo,
                             String pkProtocolVersion, String RPID, String challenge,
                             PasskeyRegisterCallback callback) {
        Logger2.info("PasskeyHelper", "passkeyRegistrationSafe...");
        if (!isOsVersionSupported()
                || !context.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).getBoolean("supportInternal", true)) {
            String tag = StatisticsTracker.TAG;
            StatisticsTracker securityTracker = StatisticsTracker.TrackerHolder.INSTANCE;
            HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "pk_safe_register_not_support");
            createMap.put("type", "background");
            securityTracker.track(acSourceInfo, null, Collections.unmodifiableMap(createMap));
            Logger2.error("PasskeyHelper", "passkeyRegistrationSafe not support...");
            callback.onFailure(-318075, "passkeyRegistrationSafe not support...");
            return;
        }
        // The three request strings are passed to RegistrationInfoTask in the order given; that
        // task reports through the PasskeyRegisterCallback.
        AppExecutors.ExecutorHolder.INSTANCE.background.execute(new RegistrationInfoTask(this, acSourceInfo, pkProtocolVersion, RPID, challenge, callback, context));
    }

    /**
     * Parses the registration request JSON, runs FIDO2 registration through the SDK and, on
     * success, uploads the credential through RegisterRequestTask. The three failure paths here
     * (parse error, SDK error, response conversion error) each end with
     * callback.onFailure(-318075, ...).
     */
    public void runFidoRegistration(Context context,
                                    AcSourceInfo acSourceInfo,
                                    String registrationRequestJson,
                                    ResultCallback<String> callback) {
        AuthRequestParser fido2Request;
        try {
            // Only Fido2Exception is caught here; the failure event passes the exception itself as
            // the second track argument.
            fido2Request = AuthRequestParser.parse(registrationRequestJson, new FindPhoneCallbacks(1));
            fido2Request.options = (PublicKeyCredentialCreationOptions) fido2Request.options;
        } catch (Fido2Exception e) {
            Logger2.info("PasskeyHelper", "fido2Request Registration init failed!" + e.getMessage());
            String tag = StatisticsTracker.TAG;
            StatisticsTracker securityTracker = StatisticsTracker.TrackerHolder.INSTANCE;
            HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_guide", 3, "event_id", "pk_register_fido2request");
            createMap.put("type", "error");
            securityTracker.track(acSourceInfo, e, Collections.unmodifiableMap(createMap));
            callback.onFailure(-318075, "fido2Request Registration init failed!" + e.getMessage());
            return;
        }

        Logger2.debug("PasskeyHelper", "Fido2Sdk execute Registration");
        String tag = StatisticsTracker.TAG;
        StatisticsTracker securityTracker = StatisticsTracker.TrackerHolder.INSTANCE;
        HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_guide", 3, "event_id", "pk_register_sdk_request");
        createMap.put("type", "background");
        securityTracker.track(acSourceInfo, null, Collections.unmodifiableMap(createMap));

        // The interaction mode is set on the shared SDK instance before execute, so this
        // registration runs with SERVICE_ACCOUNT.
        Fido2Sdk.getInstance().setInteractionMethod(Fido2Sdk.Mode.SERVICE_ACCOUNT);
        Fido2Sdk.getInstance().execute(
                context, fido2Request,
                new com.jalrovik.auth.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        Fido2Response fido2Response = (Fido2Response) result;
                        Logger2.info("PasskeyHelper", "registration onFidoSuccess...");
                        String tag = StatisticsTracker.TAG;
                        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                        // The success event is recorded before the response is converted, so
                        // "success" is logged even if the conversion below fails.
                        Map loginErrorMap = com.jalrovik.cloud.CommonHelper.passkeyResultEvent("success", "", "");
                        statisticsTracker.track(acSourceInfo, null, loginErrorMap);
                        try {
                            // The response message becomes the second string of the registration
                            // request, next to the credential JSON.
                            String userIdBase64 = fido2Response.message;

                            // Builds the credential object: id, a "type" taken from data.value,
                            // the attributes map as "response", and "extensionsOutputs" only when
                            // extensions is non-null.
                            JSONObject fidoResponse = new JSONObject();
                            fidoResponse.put("id", fido2Response.data.id);
                            fidoResponse.put("type", fido2Response.data.value);
                            JSONObject response = new JSONObject(fido2Response.data.attributes);
                            fidoResponse.put("response", response);
                            Map<String, Object> map = fido2Response.data.extensions;
                            if (map != null) {
                                JSONObject extensionsOutputs = new JSONObject(map);
                                fidoResponse.put("extensionsOutputs", extensionsOutputs);
                            }
                            String data = fidoResponse.toString();

                            Logger2.info("PasskeyHelper", "registration onFidoSuccess credentials:" + data);
                            // The server upload runs on the background executor rather than inside
                            // this SDK callback; RegisterRequestTask reports to the same callback.
                            AppExecutors.ExecutorHolder.INSTANCE.background.execute(new RegisterRequestTask(PasskeyHelper.this, acSourceInfo, data, userIdBase64, callback));
                        } catch (Exception e) {
                            String errorMessage = "Response format error:" + e.getMessage();
                            callback.onFailure(-318075, errorMessage);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        Logger2.error("PasskeyHelper", "onFidoFailed errorCode=" + errorCode + ",message=" + errorMessage);
                        String tag = StatisticsTracker.TAG;
                        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                        // The raw SDK code and message go into the statistics event, while the
                        // callback gets the fixed code -318075 with both folded into the message
                        // text.
                        Map loginErrorMap = com.jalrovik.cloud.CommonHelper.passkeyResultEvent("fail", "" + errorCode, errorMessage);
                        statisticsTracker.track(acSourceInfo, null, loginErrorMap);

                        errorMessage = "onFidoFailed errorCode=" + errorCode + ",message=" + errorMessage;
                        callback.onFailure(-318075, errorMessage);
                    }
                }
        );
    }

    public static final class SingletonHolder {
        public static final PasskeyHelper INSTANCE;

        static {
            // Runs once, on first access to SingletonHolder; the service proxy is created from
            // AcPasskeyApi before the instance is published through INSTANCE.
            PasskeyHelper helper = new PasskeyHelper();
            String tag = AcNetClient.TAG;
            helper.service = AcNetClient.AcNetClientHolder.INSTANCE.create(AcPasskeyApi.class);
            INSTANCE = helper;
        }
    }
}

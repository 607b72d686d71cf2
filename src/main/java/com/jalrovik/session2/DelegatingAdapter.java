/*
 * Wraps one untyped delegate and lets each method use it as a different type: a Play services
 * remote call, a Lottie keyframe value, a Retrofit callback that resumes a coroutine, a log
 * forwarder, consent and privacy-dialog helpers, a camera torch check, a feedback upload and
 * account-verification requests. The constructor that was used decides what the delegate holds,
 * and each method casts it to the type it needs. Calling a method whose type does not match the
 * delegate fails with ClassCastException. Verification requests are tagged with the PswValidator's
 * hash code, and cancelPendingRequests looks for that same tag on queued and running OkHttp calls
 * to cancel them.
 */
package com.jalrovik.session2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.IInterface;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.net.AcNetClient;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.jalrovik.api.AcApiService;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.avatar.CallbackDispatcher;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.camera.CameraLog;
import com.jalrovik.config.FeedbackConfig;
import com.jalrovik.consent.CollectorCallback;
import com.jalrovik.consent.DialogResultWrapper;
import com.jalrovik.consent.PrivacyListenerWrapper;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import com.jalrovik.defaults.DefaultHolder;
import com.jalrovik.family.DialogClickListener3;
import com.jalrovik.feedback.FeedbackIds;
import com.jalrovik.feedback.FeedbackLog;
import com.jalrovik.gms.BaseProxy;
import com.jalrovik.gms.GmsApiClient;
import com.jalrovik.gms.GmsServiceClient;
import com.jalrovik.gms.ParcelHelper;
import com.jalrovik.gms.ServiceProxy;
import com.jalrovik.gms.TaskCallback;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Invocation;
import com.airbnb.lottie.value.Keyframe;
import com.jalrovik.logging.LogListener;
import com.jalrovik.netclient.NetClient;
import com.jalrovik.passkey3.PasskeyClickListener;
import com.jalrovik.privacy.AgreementSpanAction;
import com.platform.account.cta.AcCtaUiManager;
import com.jalrovik.privacy.PrivacyPolicySpanAction;
import com.jalrovik.region.RegionHelper;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.jalrovik.result.ResultListener;
import com.jalrovik.span.LinkClickSpan;
import com.platform.account.base.utils.AcStatementHelper;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.jalrovik.safeverify.ForwardResultCallback;
import com.jalrovik.safeverify.LogoutVerifyCallback;
import com.jalrovik.safeverify.PswValidator;
import com.jalrovik.safeverify.ResultCallback;
import com.jalrovik.safeverify.ValidatePswCallback;
import com.jalrovik.safeverify.VerifyStatusListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.heytap.log.core.LogManager;
import com.heytap.usercenter.R;
import com.platform.usercenter.old.LogoutVerifyPwdProtocol;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.ApiCaller;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.safe.parser.SafeGetEmailVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeGetMobileVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidateBoundMobileVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidateEmailVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidateEmergencyVerificationCodeProtocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.KotlinNullPointerException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.Dispatcher;

import org.json.JSONObject;

import retrofit2.HttpException;

public final class DelegatingAdapter implements AnimatableValue, RemoteCall, LogListener, Callback {
    /**
     * Created lazily by getInstance through the no-argument constructor, so the shared instance
     * has a null delegate.
     */
    public static DelegatingAdapter instance;
    /**
     * Shared by every method and cast at each use. Its runtime type must match the method being
     * called, though a null delegate passes any cast.
     */
    public Object delegate;

    @Override
    public void accept(Object obj, Object obj2) {
        // obj is the connected service client and obj2 is the task source. The TaskCallback
        // completes that source when the service answers.
        try {
            BaseGmsClient client = (GmsServiceClient) obj;
            TaskCompletionSource completionSource = (TaskCompletionSource) obj2;
            GmsApiClient apiClient = (GmsApiClient) this.delegate;
            IInterface callback = new TaskCallback(completionSource);
            BaseProxy proxy = (ServiceProxy) client.getService();
            Parcel parcel = proxy.obtainData();
            int flags = ParcelHelper.flags;
            // Parcel values are read back in the order they were written, so the callback binder
            // must come before the request key. The data is then sent with transaction code 2.
            parcel.writeStrongBinder(callback.asBinder());
            parcel.writeString(apiClient.requestKey);
            proxy.transact(parcel, 2);
        } catch (Throwable th) {
            // Every Throwable, checked or not, is rethrown unchanged instead of being wrapped.
            throw sneakyThrow(th);
        }
    }

    public List getKeyframes() {
        return (List) this.delegate;
    }

    @Override
    public boolean isStatic() {
        List keyframes = (List) this.delegate;
        // Short-circuit evaluation means an empty list returns false without calling get(0). A
        // list of two static keyframes is also not static, because the size must be exactly 1.
        return keyframes.size() == 1 && ((Keyframe) keyframes.get(0)).isStatic();
    }

    @Override
    public void onResponse(retrofit2.Call httpCall, Response httpResponse) {
        // Only 2xx status codes count as success. For example, a 404 takes the HttpException
        // branch below.
        boolean successful = httpResponse.raw().isSuccessful();
        Continuation continuation = (CancellableContinuation) this.delegate;
        if (successful) {
            Object body = httpResponse.body();
            // A successful response with no body is turned into a failure, since the caller
            // declared a non-null result; the message names the declaring class and method taken
            // from the request's Invocation.
            if (body == null) {
                // The cast assumes the request carries the Invocation tag that Retrofit attaches
                // to the calls it builds.
                Object tag = httpCall.request().tag(Invocation.class);
                Method method = ((Invocation) tag).method();
                Class<?> declaringClass = method.getDeclaringClass();
                String message = "Response from " + declaringClass.getName() + "." + method.getName()
                        + " was null but response body type was declared as non-null";
                continuation.resumeWith(ResultKt.createFailure(new KotlinNullPointerException(message)));
            } else {
                // A successful Kotlin Result is represented by the bare value, so the body is
                // passed through directly.
                continuation.resumeWith(body);
            }
        } else {
            // The HttpException keeps the whole response, so the resumed coroutine can still read
            // the status code.
            continuation.resumeWith(ResultKt.createFailure(new HttpException(httpResponse)));
        }
    }

    public static synchronized DelegatingAdapter getInstance() {
        if (instance == null) {
            instance = new DelegatingAdapter();
        }
        return instance;
    }

    /**
     * Does nothing when the delegate is null. Otherwise the network-permission check reports its
     * result through CollectorCallback, which wraps responseCallback.
     */
    public void initCollector(Context context, String str, String str2, ResponseCallback responseCallback) {
        if (((ConsentHolder) this.delegate) != null) {
            CollectorCallback collectorCallback = new CollectorCallback(responseCallback);
            AcCtaUiManager.getInstance().checkNetWorkPermission(context, str, str2, collectorCallback);
        }
    }

    public String getPrivacyText(Context context) {
        if (((ConsentHolder) this.delegate) != null) {
            // Picks the overseas or domestic message by region. The string is returned without
            // format arguments.
            return context.getString(RegionHelper.isOverseas() ? R.string.ac_diff_cta_privacy_agreement_message_os_v12
                    : R.string.ac_diff_cta_privacy_agreement_message_cn_v12);
        }
        return "";
    }

    @Override
    public void accept(int i, String str) {
        // The delegate is read as a LogManager. A message is dropped when that manager has no
        // listener set.
        LogListener logListener = ((LogManager) this.delegate).logListener;
        if (logListener != null) {
            logListener.accept(i, str);
        }
    }

    /**
     * Case 5 stores the shared default and case 7 stores an AcApiService built by the network
     * client holder. Any other value, for example 3, stores a new PswValidator.
     */
    public DelegatingAdapter(int i) {
        switch (i) {
            case 5:
                this.delegate = DefaultHolder.DEFAULT;
                return;
            case 7: {
                String baseUrl = AcNetClient.baseUrl;
                this.delegate = (AcApiService) AcNetClient.Holder.INSTANCE.create(AcApiService.class);
                return;
            }
            default:
                this.delegate = new PswValidator();
                return;
        }
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        List keyframes = (List) this.delegate;
        // Only the first keyframe decides the animation type, and an empty list makes get(0)
        // throw.
        if (((Keyframe) keyframes.get(0)).isStatic()) {
            return new PointKeyframeAnimation(keyframes);
        }
        return new PathKeyframeAnimation(keyframes);
    }

    public DelegatingAdapter() {
    }

    @Override
    public void onFailure(retrofit2.Call httpCall, Throwable th) {
        // Transport errors and exceptions raised while running the call resume the coroutine with
        // the failure.
        Object failure = ResultKt.createFailure(th);
        ((CancellableContinuation) this.delegate).resumeWith(failure);
    }

    /**
     * Returns 1 when the consent screen has been passed and 0 otherwise, including when the
     * delegate is null.
     */
    public int isPrivacyAccepted(Context context) {
        if (((ConsentHolder) this.delegate) == null) {
            return 0;
        }
        return AcCtaUiManager.getInstance().isPassCta(context) ? 1 : 0;
    }

    public DelegatingAdapter(VerifyStatusListener verifyStatusListener) {
        // The listener receives this object before the delegate is set, so anything it calls
        // during onVerifyStatus still sees a null delegate.
        verifyStatusListener.onVerifyStatus(this);
        this.delegate = new PswValidator();
    }

    /**
     * A null quirk means the torch is not used; otherwise the torch is used whenever the quirk
     * requires flash mode torch for the 3A update.
     */
    public boolean shouldUseTorch() {
        boolean z = false;
        TorchFlashRequiredFor3aUpdateQuirk quirk = (TorchFlashRequiredFor3aUpdateQuirk) this.delegate;
        if (quirk != null && quirk.isFlashModeTorchRequired()) {
            z = true;
        }
        // The chosen value is logged on every call.
        CameraLog.debug("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: " + z);
        return z;
    }

    /**
     * The path must be non-empty and point to an existing file. The file's bytes are
     * Base64-encoded into JSON with its name, the given id and a pid derived from the Context
     * delegate, then posted. A missing file or any exception returns null after logging.
     */
    public byte[] buildFeedbackBody(String str, String str2) {
        if (str != null && str.length() > 0) {
            String url = FeedbackConfig.baseUrl + FeedbackConfig.uploadPath;
            File file = new File(str);
            try {
                if (file.exists()) {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    // The buffer is sized from the file length cast to int, so the whole file is
                    // held in memory at once.
                    int length = (int) file.length();
                    byte[] bArr = new byte[length];
                    FeedbackLog.debug("feedbackc.feedbackh", "file buffer size is " + length);
                    try {
                        fileInputStream.read(bArr);
                    } finally {
                        fileInputStream.close();
                    }
                    // Flag 2 is Base64.NO_WRAP, which keeps line breaks out of the JSON string
                    // value.
                    String encodeToString = Base64.encodeToString(bArr, 2);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("name", file.getName());
                    jSONObject.put("file", encodeToString);
                    jSONObject.put("id", str2);
                    jSONObject.put("pid", FeedbackIds.getPid((Context) this.delegate));
                    return CloudRestoreHelper.postJsonOverHttps(url, jSONObject.toString());
                }
                return null;
            } catch (FileNotFoundException unused) {
                FeedbackLog.error("feedbackc.feedbackh", "FileNotFoundException");
                return null;
            } catch (IOException unused2) {
                FeedbackLog.error("feedbackc.feedbackh", "IOException");
                return null;
            } catch (Exception unused3) {
                FeedbackLog.error("feedbackc.feedbackh", "Exception");
                return null;
            }
        } else {
            return null;
        }
    }

    public void registerListener(ResponseCallback responseCallback) {
        // Only registers a listener when the delegate is non-null. The wrapper forwards
        // privacy-manager events to responseCallback.
        if (((ConsentHolder) this.delegate) != null) {
            AcCtaUiManager privacyManager = AcCtaUiManager.getInstance();
            PrivacyListenerWrapper listenerWrapper = new PrivacyListenerWrapper(responseCallback);
            privacyManager.registerCallback(listenerWrapper);
        }
    }

    public void getVerificationStatus(String str, String str2, ResultListener resultListener, String str3, String str4) {
        PswValidator pswValidator = (PswValidator) this.delegate;
        boolean empty = TextUtils.isEmpty(str);
        AppContextHolder contextHolder = AppContextHolder.Holder.INSTANCE;
        // Both str and str2 must be non-empty, and str3 must be non-empty too. Otherwise the
        // listener gets the not-logged-in error and no request is sent.
        if (!empty && !TextUtils.isEmpty(str2)) {
            if (TextUtils.isEmpty(str3)) {
                resultListener.onResult(PswValidator.errorResponse(contextHolder.context.getString(R.string.ac_string_error_of_unlogin)));
            } else {
                ResultCallback resultCallback = new ResultCallback(resultListener);
                SafeGetVerificationStatusProtocol.GetSafeVerificationStatusParam param = new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusParam(str3,
                        str, str2, str4);
                // Tagging the request with the validator's hash code ties it to this validator, so
                // cancelPendingRequests can find it.
                new SafeGetVerificationStatusProtocol().send(pswValidator.hashCode(), param, resultCallback, str4);
            }
        } else {
            resultListener.onResult(PswValidator.errorResponse(contextHolder.context.getString(R.string.ac_string_error_of_unlogin)));
        }
    }

    public void logoutVerifyPassword(String str, LogoutVerifyCallback logoutVerifyCallback, String str2, String str3) {
        PswValidator pswValidator = (PswValidator) this.delegate;
        // An empty str2 answers at once with the not-logged-in error instead of sending a request.
        if (TextUtils.isEmpty(str2)) {
            logoutVerifyCallback.onResult(PswValidator.errorResponse(AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
        } else {
            LogoutVerifyPwdProtocol.LogoutVerifyPwdParam logoutVerifyPwdParam = new LogoutVerifyPwdProtocol.LogoutVerifyPwdParam(str2, str);
            ApiCaller<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> logoutVerifyPwdProtocol = new LogoutVerifyPwdProtocol();
            ForwardResultCallback forwardResultCallback = new ForwardResultCallback(logoutVerifyCallback);
            logoutVerifyPwdProtocol.send(pswValidator.hashCode(), logoutVerifyPwdParam, forwardResultCallback, str3);
        }
    }

    public void cancelPendingRequests() {
        PswValidator pswValidator = (PswValidator) this.delegate;
        if (pswValidator != null) {
            NetClient netClient = NetClient.getInstance();
            // The int is boxed, and Integer.equals compares values. Any call whose Object tag is
            // an Integer with this same value is cancelled.
            Integer tag = pswValidator.hashCode();
            Dispatcher dispatcher = netClient.client.dispatcher();
            // Queued calls are checked first and running calls second, so requests in both states
            // are cancelled.
            for (Call call : dispatcher.queuedCalls()) {
                if (tag.equals(call.request().tag(Object.class))) {
                    call.cancel();
                }
            }
            Dispatcher runningDispatcher = netClient.client.dispatcher();
            for (Call call : runningDispatcher.runningCalls()) {
                if (tag.equals(call.request().tag(Object.class))) {
                    call.cancel();
                }
            }
        }
    }

    public void sendVerificationCode(String str, String str2, ResultListener accountSwitcher, String str3, String str4) {
        PswValidator pswValidator = (PswValidator) this.delegate;
        // When str or str2 is empty, this method reports null, while the other checks here report
        // an error response.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            if (TextUtils.isEmpty(str3)) {
                accountSwitcher.onResult(PswValidator.errorResponse(AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
            } else {
                ResultCallback resultSwitcher = new ResultCallback(accountSwitcher);
                INetParam param;
                ApiCaller apiCaller;
                // Only the exact text "validateMobile" selects the mobile-code request, and every
                // other value falls back to the email-code request.
                if ("validateMobile".equals(str2)) {
                    param = new SafeGetMobileVerificationCodeProtocol.GetMobileVerificationCodeParam(str, str3);
                    apiCaller = new SafeGetMobileVerificationCodeProtocol();
                } else {
                    param = new SafeGetEmailVerificationCodeProtocol.GetEmailVerificationCodeParam(str, str3);
                    apiCaller = new SafeGetEmailVerificationCodeProtocol();
                }
                apiCaller.send(pswValidator.hashCode(), param, resultSwitcher, str4);
            }
        } else {
            accountSwitcher.onResult(null);
        }
    }

    public void showPrivacyDialog(FragmentActivity fragmentActivity, MultiActionListener multiActionListener) {
        if (((ConsentHolder) this.delegate) != null) {
            AcCtaUiManager privacyManager = AcCtaUiManager.getInstance();
            String string = fragmentActivity.getString(R.string.ac_string_userinfo_trusted_device_allowed);
            String string2 = fragmentActivity.getString(R.string.ac_string_trusted_device_code_not_allowed);
            // The agree and disagree listeners share one result wrapper, so either button reports
            // to the same MultiActionListener.
            DialogResultWrapper resultWrapper = new DialogResultWrapper(multiActionListener);
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(17, fragmentActivity);
            PasskeyClickListener agreeListener = new PasskeyClickListener(1, privacyManager, resultWrapper, fragmentActivity);
            DialogClickListener3 disagreeListener = new DialogClickListener3(2, resultWrapper);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(fragmentActivity);
            // The dialog cannot be dismissed with back or by touching outside it, so one of the
            // two buttons must be chosen.
            alertDialogBuilder.params.cancelable = false;
            alertDialogBuilder.setTitle(R.string.ac_cta_title);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(fragmentActivity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title));
            arrayList.add(fragmentActivity.getString(R.string.ac_diff_cta_activity_registration_title));
            ArrayList<AcStatementHelper.OnSpanClickListener> arrayList2 = new ArrayList<>();
            // Span actions are stored in the same order as the titles above, policy first and
            // agreement second. LinkClickSpan picks its action by that index.
            arrayList2.add(new PrivacyPolicySpanAction(privacyManager, fragmentActivity, string, string2, callbackDispatcher));
            arrayList2.add(new AgreementSpanAction(privacyManager, fragmentActivity, string, string2, callbackDispatcher));
            String packageName = fragmentActivity.getPackageName();
            BaseBundle metaData;
            try {
                // GET_META_DATA is needed for metaData to be filled in.
                metaData = fragmentActivity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e2) {
                Log.e("ApkInfoHelper", "getMetaData = " + e2);
                metaData = null;
            }
            // Defaults to the empty text, so missing meta-data selects the domestic message.
            String publishArea = "";
            if (metaData == null) {
                Log.e("PackageUtil", "APP SDK could not found <meta-data>");
            } else {
                // A missing key gives the text "null", which passes the emptiness check but still
                // selects the domestic message.
                String value = String.valueOf(metaData.get("publishArea"));
                if (TextUtils.isEmpty(value)) {
                    Log.e("PackageUtil", "APP SDK found an invalid publishArea: null.");
                } else {
                    publishArea = value;
                }
            }
            // The message template is formatted with the app label and the two link titles, in
            // that order.
            String string3 = fragmentActivity.getString(publishArea.equalsIgnoreCase("oversea")
                    ? R.string.ac_diff_cta_privacy_agreement_message_os_v12
                    : R.string.ac_diff_cta_privacy_agreement_message_cn_v12,
                    fragmentActivity.getResources().getString(fragmentActivity.getApplicationInfo().labelRes),
                    fragmentActivity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title),
                    fragmentActivity.getString(R.string.ac_diff_cta_activity_registration_title));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string3);
            int i2 = 0;
            // Each link title in the message gets a span that opens the matching action.
            for (String str : arrayList) {
                int i3 = i2 + 1;
                // Only the first occurrence of each title gets a span. If a title is absent,
                // indexOf returns -1 and setSpan rejects the range.
                int t = StringsKt.indexOf(string3, str, 0, false);
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. For example, a title found at index 10 with
                // length 4 covers characters 10 to 14.
                spannableStringBuilder.setSpan(new LinkClickSpan(fragmentActivity, arrayList2, i2), t, str.length() + t, 33);
                i2 = i3;
            }
            alertDialogBuilder.setMessage(spannableStringBuilder);
            alertDialogBuilder.setPositiveButton(R.string.cta_agree_and_use, agreeListener);
            alertDialogBuilder.setNegativeButton(R.string.cta_disagree, disagreeListener);
            TextView textView = (TextView) alertDialogBuilder.show().findViewById(android.R.id.message);
            if (textView != null) {
                // LinkMovementMethod is what delivers taps on the message text to its clickable
                // spans.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public void forwardValidateCode(String str, String str2, String str3, ValidatePswCallback validatePswCallback, String str4, String str5) {
        ((PswValidator) this.delegate).validatePsw(str, str2, str3, validatePswCallback, str4, str5);
    }

    public void initPrivacyPolicy(Context context) {
        ConsentHolder consentHolder = (ConsentHolder) this.delegate;
        // Marks the consent screen as passed when the delegate is non-null and consent has not yet
        // been recorded.
        if (consentHolder != null && isPrivacyAccepted(context) != 1) {
            AcCtaUiManager.getInstance().forcePassCta(context);
        }
    }

    public void validateCode(String str, String str2, String str3, ResultListener chainCallback, String str4, String str5) {
        PswValidator pswValidator = (PswValidator) this.delegate;
        // str, str2 and str3 must all be non-empty, and str4 must be present as well. Otherwise
        // the listener gets an error and no request is sent.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
            if (TextUtils.isEmpty(str4)) {
                chainCallback.onResult(PswValidator.errorResponse(AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
            } else {
                ResultCallback resultCallback = new ResultCallback(chainCallback);
                INetParam param;
                ApiCaller apiCaller;
                if ("validateMobile".equals(str2)) {
                    param = new SafeValidateBoundMobileVerificationCodeProtocol.ValidateBoundMobileCodeParam(str, str3, str4);
                    apiCaller = new SafeValidateBoundMobileVerificationCodeProtocol();
                } else if ("validateEmail".equals(str2)) {
                    param = new SafeValidateEmailVerificationCodeProtocol.ValidateEmailVerificationCodeParam(str, str3, str4);
                    apiCaller = new SafeValidateEmailVerificationCodeProtocol();
                } else {
                    // Any type other than the mobile, email or emergency value gets the same fixed
                    // error message as empty input, and no request is sent.
                    if (!"validateEmergency".equals(str2)) {
                        chainCallback.onResult(PswValidator.errorResponse("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002"));
                        return;
                    }
                    param = new SafeValidateEmergencyVerificationCodeProtocol.ValidateEmergencyVerificationCodeParam(str,
                            str3, str4);
                    apiCaller = new SafeValidateEmergencyVerificationCodeProtocol();
                }
                apiCaller.send(pswValidator.hashCode(), param, resultCallback, str5);
            }
        } else {
            chainCallback.onResult(PswValidator.errorResponse("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002"));
        }
    }

    public DelegatingAdapter(Object obj) {
        // Stores any object as the delegate. The caller must then use only the methods that match
        // its type.
        this.delegate = obj;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so a checked exception escapes without being
        // declared. The method never returns; its return type only lets callers write throw.
        throw (T) thrown;
    }
}

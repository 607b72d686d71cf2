/*
 * Waits on the device for the verification code SMS of the SMS-down sign-in and hands the chain
 * the outcome. Both chain entry points run receiveSmsValidCode, which checks the permission, then
 * asks getSmsValidCode for a fresh LiveData and observes it with the fragment as owner.
 * getSmsValidCode registers an SMS listener and posts a timeout, and both write to that one
 * LiveData; whichever sets a value first wins, because each later writer sees a non-null value and
 * stops. On success the observer stores the code in the start parameter before calling the chain
 * callback, so the validation step can read it.
 */
package com.jalrovik.smsdown;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.smslogin.SmsDownLoginViewModel;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.sign.SmsDownLoginTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;

/**
 * Chain step of the SMS-down sign-in that waits for the verification code SMS to arrive on the
 * device and puts the code into the start parameter for the validation step. It needs the
 * RECEIVE_SMS permission; without it, or when no code arrives within {@link #TIMEOUT_MILLS} ms,
 * the step fails with {@link LoginRegisterErrors#smsGetFail}.
 */
public final class SmsDownCodePresenter implements ProcessHandler<PasskeyContext, SmsDownLoginViewModel> {
    /**
     * Also returned by getName as this step's name in the chain.
     */
    private static final String TAG = "SmsDownReceiveSmsPresenter";
    /** Key the SMS listener is registered under; SMS codes for other keys are ignored. */
    private static final String SMS_KEY = "SmsDownLoginViewModel";
    /**
     * Counted from the moment the listener is registered, not from when the code was sent.
     */
    private static final long TIMEOUT_MILLS = 3000L;
    /**
     * Used whenever the send-code result is missing or gives no positive length.
     */
    private static final int DEFAULT_CODE_LENGTH = 6;

    @Override
    public void execute(PasskeyContext context, SmsDownLoginViewModel viewModel, ChainCallback callback) {
        AcLGLogger.i(TAG, viewModel.startParam, "doHandle");
        // Both entry points run the same flow; only the log line differs.
        receiveSmsValidCode(context, viewModel, callback);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void executeWithListener(PasskeyContext context, SmsDownLoginViewModel viewModel, ChainCallback callback) {
        AcLGLogger.i(TAG, viewModel.startParam, "resume");
        receiveSmsValidCode(context, viewModel, callback);
    }

    private static void receiveSmsValidCode(PasskeyContext context, SmsDownLoginViewModel viewModel,
                                            ChainCallback callback) {
        ILoginRegisterStartParam startParam = viewModel.startParam;
        Fragment fragment = context.fragment;
        // Checked before anything is registered, so without the permission no listener or timeout
        // is set up.
        if (!PermissionsManager.getInstance().checkPermission(fragment.getContext(), Manifest.permission.RECEIVE_SMS)) {
            String msg = "doReceiveSmsValidCode has no RECEIVE_SMS permission";
            AcLGLogger.w(TAG, startParam, msg);
            AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                    SmsDownLoginTrace.receiveSmscodeCheckError(startParam.getLoginRegisterTypeId(), msg));
            // Returns right after, so the callback is called once on this path and the start trace
            // is not uploaded.
            callback.onFinish(LoginRegisterChainError.format(LoginRegisterErrors.smsGetFail, msg));
            return;
        }
        AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                SmsDownLoginTrace.receiveSmscodeStart(startParam.getLoginRegisterTypeId()));
        // A new LiveData per call: each run (first or resumed) gets its own, single result.
        getSmsValidCode(fragment, viewModel, startParam).observe(fragment, result -> {
            // The same path handles a received code, an empty code and the timeout; all three
            // arrive as a result here.
            LoginRegisterChainError error = result.getLoginRegisterChainError();
            AcLGLogger.w(TAG, startParam, "doReceiveSmsValidCode result:" + error);
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, SmsDownLoginTrace.receiveSmscodeResult(
                    startParam.getLoginRegisterTypeId(), String.valueOf(error.isSuccess()), error.getInnerErrorMsg()));
            // The cast requires the start parameter to be a LoginRegisterStartParam; any other
            // implementation throws here.
            if (error.isSuccess()) {
                ((LoginRegisterStartParam) startParam).setValidContent(
                        new LoginRegisterValidateCodeContent(result.getSmsCode()));
            }
            // Called on failure too, after the result trace, so the chain always gets the outcome.
            callback.onFinish(error);
        });
    }

    /**
     * Listens for the code SMS; the first outcome (a code, an empty code, or the timeout) is the
     * result. Must run on the main thread: the timeout is posted to the main looper.
     */
    private static MutableLiveData<GetSmsValidCodeResult> getSmsValidCode(Fragment fragment,
                                                                         SmsDownLoginViewModel viewModel,
                                                                         ILoginRegisterStartParam startParam) {
        // Shared by the SMS listener and the timeout runnable; a null value means no outcome yet.
        MutableLiveData<GetSmsValidCodeResult> resultLiveData = new MutableLiveData<>();
        // Read before registering, because the dispatcher is given the expected code length.
        int codeLength = getCodeLength(viewModel, startParam);
        DeviceStatusDispatcher.getInstance(fragment.requireContext()).register(SMS_KEY, codeLength,
                (DeviceStatusDispatcher.SmsCodeListener) (registerTag, smsCode) -> {
                    // A code that arrives after the page is gone is dropped.
                    if (!fragment.isAdded()) {
                        AcLGLogger.w(TAG, startParam, "getSmsValidCode fragment is destroy");
                        return;
                    }
                    // The dispatcher may report codes registered under other keys; only SMS_KEY
                    // codes count here.
                    if (!SMS_KEY.equals(registerTag)) {
                        AcLGLogger.w(TAG, startParam, "getSmsValidCode receive other registerTag:" + registerTag);
                        return;
                    }
                    // First outcome wins: a second SMS, or one after the timeout, is only logged.
                    // setValue updates getValue at once, which this check relies on.
                    if (resultLiveData.getValue() != null) {
                        AcLGLogger.i(TAG, startParam, "getSmsValidCode already set result: " + resultLiveData.getValue());
                        return;
                    }
                    // An empty code ends the wait as a failure; the timeout then finds a value and
                    // does nothing.
                    if (TextUtils.isEmpty(smsCode)) {
                        String msg = "getSmsValidCode receive success, but data null";
                        AcLGLogger.w(TAG, startParam, msg);
                        resultLiveData.setValue(new GetSmsValidCodeResult(
                                LoginRegisterChainError.format(LoginRegisterErrors.smsGetFail, msg)));
                        return;
                    }
                    AcLGLogger.i(TAG, startParam, "getSmsValidCode auto-fill sms verification code ");
                    resultLiveData.setValue(new GetSmsValidCodeResult(LoginRegisterErrors.success, smsCode));
                });
        // Posted to the main looper because setValue must run on the main thread; the runnable
        // always runs, even after a code arrived.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // E.g. a code at 1200 ms sets the value, so the check at 3000 ms finds it non-null and
            // leaves the result as it is.
            if (resultLiveData.getValue() == null) {
                String msg = "getSmsValidCode sms verification code timeout timeOutMills:" + TIMEOUT_MILLS;
                AcLGLogger.i(TAG, startParam, msg);
                resultLiveData.setValue(new GetSmsValidCodeResult(
                        LoginRegisterChainError.format(LoginRegisterErrors.smsGetFail, msg)));
            }
        }, TIMEOUT_MILLS);
        // Returned before any outcome; the caller observes it to get the single result.
        return resultLiveData;
    }

    /**
     * Length of the expected code as the send-code answer gave it; 6 when unknown.
     */
    private static int getCodeLength(SmsDownLoginViewModel viewModel, ILoginRegisterStartParam startParam) {
        // Null when the send step has not yet posted its result.
        SendValidCodeRequestResult sendResult = viewModel.smsSender.sendResult.getValue();
        // E.g. a code length of 4 gives 4; 0 or a negative length falls through to the default 6.
        if (sendResult != null && sendResult.getCodeLength() > 0) {
            AcLGLogger.i(TAG, startParam, "getCodeLength codeLength:" + sendResult.getCodeLength());
            return sendResult.getCodeLength();
        }
        AcLGLogger.e(TAG, startParam, "getCodeLength fail, use default");
        return DEFAULT_CODE_LENGTH;
    }
}

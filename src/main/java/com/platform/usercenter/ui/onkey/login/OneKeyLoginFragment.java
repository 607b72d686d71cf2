/*
 * Runs one-key login as a progress dialog that the user cannot dismiss, while it drives a
 * two-stage exchange with OneKeyViewModel. When the dialog shows, it sends an SMS code for the
 * chosen SIM through HandlePollingObserver. A successful polling result gives a process token for
 * oneKeyLoginByOperator, and a 3031 error navigates to registration with the masked mobile. A
 * login error with code 1120400 and a redirect URL opens an in-app browser; its verification
 * result returns through onVerityEvent and retries the login with the ticket. Both view models are
 * activity-scoped, so success, failure and cancel are reported to the activity by setting their
 * LiveData values.
 */
package com.platform.usercenter.ui.onkey.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import com.platform.account.base.utils.ui.PlatformNavController;

import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.track.PageTrack;
import com.jalrovik.callback.VerifyCallback;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.dialog.DialogCreator;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.data.request.OneKeyLoginBean;
import com.platform.usercenter.observer.HandlePollingObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import javax.inject.Inject;

@PageTrack
public class OneKeyLoginFragment extends BaseInjectDialogFragment {
    private static final String TAG = OneKeyLoginFragment.class.getSimpleName();

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private SessionViewModel sessionViewModel;
    private OneKeyViewModel oneKeyViewModel;
    private HandlePollingObserver pollingObserver;

    /**
     * Bound as a method reference when the fragment is constructed. onCreate hands it to
     * VerifyWebObserver, so browser verification results arrive in onVerityEvent.
     */
    private VerifyCallback<UserLoginVerityEvent> verityEventCallback = this::onVerityEvent;
    private VerifyWebObserver verifyWebObserver;
    /**
     * Holds the token of the latest login request. onVerityEvent ignores results while it is
     * empty, so verification counts only after a login has been requested.
     */
    private String processToken;
    /**
     * Kept so the previous request's observers can be removed before a new request replaces it.
     */
    private LiveData<Resource<UserInfo>> loginLiveData;

    /**
     * A status that is neither success nor error is ignored. loginRegisterInfo is stored before
     * verifyStateLiveData is set, because setValue notifies active observers at once; an observer
     * reading the info in response then finds this login's data.
     */
    private void onLoginResult(Resource<UserInfo> loginResource) {
        if (Resource.isSuccess(loginResource.status)) {
            TraceReporter.TrackerHelper.track(LoginRegisterOldTrace.oneKeyStartLogin());
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("one_key_login", loginResource.data);
            sessionViewModel.verifyStateLiveData.setValue(true);
        } else if (Resource.isError(loginResource.status)) {
            handleLoginResult(loginResource.message, loginResource);
        }
    }

    private void handleLoginResult(String errorMessage, Resource<UserInfo> loginResource) {
        // 1120400 is the only error code that can open the in-app browser. It needs userInfo, its
        // error data and a non-empty redirect URL; if any of these is missing, notifyFail runs
        // with the original message.
        if (loginResource.code == 1120400) {
            UserInfo userInfo = loginResource.data;
            if (userInfo == null) {
                Logger2.debug(TAG, "one login result is null");
                notifyFail(loginResource.code, errorMessage);
                return;
            }
            OneKeyLoginBean.OnekeyLoginErrorData mOneKeyLoginErrorData = userInfo.mOneKeyLoginErrorData;
            if (mOneKeyLoginErrorData == null) {
                Logger2.debug(TAG, "one login error is null");
                notifyFail(loginResource.code, errorMessage);
                return;
            }

            String redirectUrl = mOneKeyLoginErrorData.getRedirectUrl();
            if (TextUtils.isEmpty(redirectUrl)) {
                Logger2.debug(TAG, "redirectUrl is null");
                notifyFail(loginResource.code, errorMessage);
            } else {
                TraceReporter.TrackerHelper.track(LoginRegisterOldTrace.oneKeyRegister());
                // The verification outcome does not come back as a return value. It arrives later
                // through verifyWebObserver's callback, in onVerityEvent.
                verifyWebObserver.openInnerBrowser(requireActivity(), redirectUrl, true);
            }
        } else {
            notifyFail(loginResource.code, errorMessage);
        }
    }

    private void notifyFail(int code, String errorMessage) {
        Logger2.debug(TAG, "notifyFail");
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(requireContext(), errorMessage);
        }
        // Set on every call, whatever the code or message, so observers of the shared view model
        // see each failed or cancelled attempt.
        oneKeyViewModel.checkingState.setValue(true);
    }

    /**
     * The first argument becomes the stored processToken, and the third is passed to the view
     * model. From polling these are the polled token and two empty strings. From verification, the
     * stored token is reused with the ticket as taskId and the verification's own process token.
     */
    private void requestOneKeyLogin(String token, String taskId, String processToken) {
        this.processToken = token;
        // Observed with the fragment as owner, so results are delivered according to the dialog's
        // lifecycle, and only the latest request is observed.
        if (loginLiveData != null) {
            loginLiveData.removeObservers(this);
        }
        loginLiveData = oneKeyViewModel.oneKeyLoginByOperator(sessionViewModel.countryCode, "", token, taskId, processToken);
        loginLiveData.observe(this, this::onLoginResult);
    }

    private void startLoginPolling() {
        // The index is read only when there are two cards, and must then be 0 or 1.
        int simIndex = oneKeyViewModel.selectedSimIndex;
        Logger2.debug(TAG, "simIndex=" + simIndex);
        SimCardInfoBean simCardInfoBean = null;
        boolean isDoubleCard = false;
        // With one SIM the first card is used; with two, the chosen index is used. With no cards
        // or more than two, sendSmsCode gets null and isDoubleCard false.
        if (oneKeyViewModel.simCards.size() == 1) {
            simCardInfoBean = oneKeyViewModel.simCards.get(0);
        } else if (oneKeyViewModel.simCards.size() == 2) {
            isDoubleCard = true;
            simCardInfoBean = oneKeyViewModel.simCards.get(simIndex);
        }
        pollingObserver.sendSmsCode(simCardInfoBean, "LOGIN", isDoubleCard);
    }

    /**
     * A needRegister result only sets loadingState. A loginVerify result with a ticket retries the
     * login; one without a ticket is logged and dropped. Any other operate type is ignored.
     */
    private void onVerityEvent(UserLoginVerityEvent result) {
        if (!TextUtils.isEmpty(processToken)) {
            if (TextUtils.equals("needRegister", result.verifyOperateType)) {
                oneKeyViewModel.loadingState.setValue(true);
            } else if (TextUtils.equals(result.verifyOperateType, "loginVerify")) {
                if (!TextUtils.isEmpty(result.ticketNo)) {
                    requestOneKeyLogin(processToken, result.ticketNo, result.processToken);
                } else {
                    String msg = "result is " + result;
                    Logger2.error(TAG, msg);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override reports to FragmentInjector before calling super, passing the
        // same module, page and class names.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "OneKeyLoginFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so any other fragment that asks the same activity gets the same
        // instances. This must run before onCreateDialog, because its show listener uses
        // pollingObserver.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeyViewModel.class);
        pollingObserver = new HandlePollingObserver(this, oneKeyViewModel);
        verifyWebObserver = new VerifyWebObserver(verityEventCallback);
        // Both helpers then follow this fragment's lifecycle, and polling results are delivered to
        // onCheckRandCodeResult.
        getLifecycle().addObserver(pollingObserver);
        getLifecycle().addObserver(verifyWebObserver);
        pollingObserver.observe(this, this::onCheckRandCodeResult);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NearRotatingSpinnerDialog dialog = DialogCreator.createProgessingDialog(requireActivity(), R.string.ac_ui_onekey_login_dialog_ing,
                dialog1 -> onDialogCancel(dialog1));
        // Outside taps and the system cancel are off, so the back key reaches onDialogKey instead
        // of dismissing the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnShowListener(dialog2 -> onDialogShow(dialog, dialog2));
        dialog.setOnKeyListener((dialog3, keyCode, event) -> onDialogKey(dialog3, keyCode, event));
        return dialog;
    }

    private void onDialogCancel(DialogInterface dialog) {
        // The cancel button uses the same code -1 and message "cancel", which notifyFail shows as
        // a toast.
        notifyFail(-1, "cancel");
    }

    /**
     * 轮询检查
     */
    private void onCheckRandCodeResult(Resource<OneKeyCheckRandCodeBean.Result> result) {
        // A success with null data matches neither branch and is dropped.
        if (Resource.isSuccess(result.status)
                && result.data != null) {
            Logger2.debug(TAG, "success");
            requestOneKeyLogin(result.data.getProcessToken(), "", "");
        } else if (Resource.isError(result.status)) {
            if (result.code == 3031) { //失败码  需要注册
                // Code 3031 needs both the result data and its error data. If either is null, the
                // attempt fails with the server message instead of navigating.
                OneKeyCheckRandCodeBean.Result data = result.data;
                if (data == null) {
                    Logger2.debug(TAG, "result data is null");
                    notifyFail(result.code, result.message);
                    return;
                }
                OneKeyCheckRandCodeBean.OnekeyErrorData errorData = data.getErrorData();
                if (errorData == null) {
                    Logger2.debug(TAG, "error data is null");
                    notifyFail(result.code, result.message);
                    return;
                }

                TraceReporter.TrackerHelper.track(LoginRegisterOldTrace.oneKeyLogin());
                //脱敏手机
                String mobile = MaskUtil.maskMobile(errorData.getMobile());
                // The masked mobile, the country calling code and the process token become the
                // register action's arguments, so registration continues from this polling result.
                PlatformNavController controller = findNavController();
                controller.navigate(OneKeyLoginFragmentDirections.actionFragmentOnekeyLoginToRegister(mobile, errorData.getCountryCallingCode(), errorData.getProcessToken()));
            } else {
                notifyFail(result.code, result.message);
            }
        }
    }

    private void onDialogShow(NearRotatingSpinnerDialog dialog, DialogInterface dialog1) {
        // The button fetched as BUTTON_POSITIVE serves as cancel, and is wired only if it exists
        // and is visible. Polling starts on every show, after the button is wired.
        Button cancelButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (cancelButton != null
                && cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setOnClickListener(v -> onCancelClick(v));
        }
        startLoginPolling();
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The key code is passed as the failure code with an empty message, so no toast appears.
        // Only key-up counts, so one back press fails the attempt once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            notifyFail(keyCode, "");
        }
        // Returning true consumes every key, not only back, so the dialog handles no key itself.
        return true;
    }

    private void onCancelClick(View view) {
        Logger2.debug(TAG, "cancel login");
        notifyFail(-1, "cancel");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "OneKeyLoginFragment");
        Logger2.debug(TAG, "onCreateView");
        // Dims the activity window behind the dialog. Adding FLAG_DIM_BEHIND makes the 0.4
        // dimAmount take effect.
        requireActivity().getWindow().getAttributes().dimAmount = 0.4f;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The superclass supplies the view; the visible dialog itself is built in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "OneKeyLoginFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Teardown keeps the same order: the injector is called before super.onDestroy releases
        // the fragment.
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "OneKeyLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "OneKeyLoginFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pause and resume are reported before super as well, so the injector sees each step
        // before the superclass handles it.
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "OneKeyLoginFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "OneKeyLoginFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "OneKeyLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "OneKeyLoginFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Like the other overrides, only reports the step and then defers to the superclass.
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "OneKeyLoginFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}

/*
 * Runs a multi-step security verification from a status result passed in the intent: authList is
 * walked with authIndex and detailIndex, and each step is shown as a fragment in one container. A
 * Detail is routed by operateType to a password, SMS-code, add-info guide or web fragment. A
 * choose-one Auth instead shows a type-selection fragment. Fragments report back through the
 * VerifyView, title and picker callbacks: a success stores the new process token and ticket and
 * advances, while a failure or cancel sends verifyResult through the messenger and finishes. When
 * every Auth is used up, checkType 2 leads to a logout and any other value observes the secondary
 * token. Back and toolbar navigation pop the fragment list before cancelling.
 */
package com.platform.usercenter.old.safe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.account.AcOldLogoutRepository;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.FindPhoneLogoutControl;
import com.jalrovik.account.LogoutListener;
import com.jalrovik.account.SecondaryTokenProvider;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.repository.AcAccountRepository;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.oldsdk.OldSdkResultCallback;
import com.jalrovik.tokenresult.TokenResultObserver;
import com.jalrovik.logout.FindPhoneLogoutTask;
import com.jalrovik.util.AnalyticsTracker;
import com.jalrovik.web.BackPressInterceptor;
import com.jalrovik.log.Logger2;
import com.jalrovik.safeverify.SafeAddInfoGuideFragment;
import com.jalrovik.safeverify.SafeSelectVerificationTypeFragment;
import com.jalrovik.safeverify.ValidatePasswordFragment;
import com.jalrovik.safeverify.ValidateSmsCodeFragment;
import com.jalrovik.safeverify.VerifyView;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.title.TitleListener;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.usercenter2.UserCenterListener;
import com.jalrovik.selectcountry.CountryPickerHost;
import com.jalrovik.selectcountry.TitleSubscriber;
import com.jalrovik.web.VerifyEventListener;
import com.heytap.usercenter.R;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.usercenter.old.BaseToolbarActivity;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全校验：
 * 1：安全校验列表，安全校验类型选择；
 * 2：根据不同校验类型的返回决定下一步操作；
 */
public class SafeVerificationMainActivity2 extends BaseToolbarActivity
        implements VerifyView, TitleListener, VerifyEventListener, CountryPickerHost {
    /**
     * Used both as the reset value for the two indices and as the "no details" value checked
     * against Auth.detailSize.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created once per activity and reused as the observer of every logout request made by
     * logoutAfterVerify.
     */
    public final VerifyResultCallback verifyCallback;
    public Messenger messenger;
    public AcOldLogoutRepository viewModel;
    public UCVerifyResultEntity verifyResult;
    /**
     * Set only when a password step is dispatched, and carried across recreation through the saved
     * state.
     */
    public SafeGetVerificationStatusProtocol.Detail currentDetail;
    /**
     * Assigned only when onCreate gets valid extras; showNextVerification and showFragment read
     * its size, so they depend on that path having run.
     */
    public List<SafeGetVerificationStatusProtocol.Auth> authList;
    public String processToken;
    public boolean isFromMultiFragment;
    /**
     * Defaults to 1 and is replaced by the value from the status result or the restored state;
     * only the value 2 selects the logout path at the end of the flow.
     */
    public int checkType = 1;

    /**
     * Index of the Auth the next call to showNextVerification will use; it already points past the
     * current step when showFragment runs.
     */
    public int authIndex = DEFAULT_INDEX;
    /**
     * Index of the next Detail inside the current Auth, reset to 0 whenever authIndex moves on.
     */
    public int detailIndex = DEFAULT_INDEX;
    /**
     * True when the step just dispatched moved authIndex to the next Auth; showFragment reads it
     * to decide whether the step is the last one.
     */
    public boolean isAuthSwitched = false;
    /**
     * Mirror of the fragments added to the container, topmost last; it is null until onCreate
     * succeeds.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Holds the second argument of the latest successful onVerifyResult and is passed on as the
     * logout ticket.
     */
    public String ticketNo = "";
    /**
     * Keeps the slide-in animation off the first fragment only.
     */
    public boolean isFirstPage = true;
    public AcHomeKeyDispacherHelper homeKeyHelper;
    public FindPhoneLogoutControl statusHelper;
    /**
     * Chooses between logging out through the find-phone service (true) and calling
     * logoutAfterVerify directly.
     */
    public boolean useRemoteTicket = true;
    /** Id of the dialog shown now; 0 when none. */
    public int dialogId;

    public SafeVerificationMainActivity2() {
        verifyCallback = new VerifyResultCallback(this);
    }

    /**
     * Reports failure through the messenger and finishes when the detail or its pageUrl is
     * missing; callers must stop when it returns false.
     */
    public final boolean checkDetailValid(SafeGetVerificationStatusProtocol.Detail detail) {
        if (detail == null || TextUtils.isEmpty(detail.pageUrl)) {
            CloudRestoreHelper.finishWithFailure("Detail is null or page url is null. " + " operateType = "
                    + (detail != null ? detail.operateType : null), verifyResult, messenger);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Returns true when a back action was consumed. With no fragments it returns false. With one
     * fragment it returns true only if that fragment handles back itself. With two or more, a top
     * fragment that does not handle back is removed, the one below it is shown, and true is
     * returned either way. A null list also yields false, which makes callers cancel and finish.
     */
    public final boolean popFragment() {
        if (fragments != null) {
            if (fragments.size() == 0) {
                return false;
            } else if (fragments.size() == 1) {
                Fragment cur = (Fragment) AnalyticsTracker.getFromEnd(fragments, 1);
                if (cur != null) {
                    return isFragmentReady(cur);
                } else {
                    return false;
                }
            } else {
                Fragment cur = (Fragment) AnalyticsTracker.getFromEnd(fragments, 1);
                if (cur != null && !isFragmentReady(cur)) {
                    FragmentManager fmm = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fmm.beginTransaction();
                    transaction.remove(cur);

                    Fragment next = (Fragment) AnalyticsTracker.getFromEnd(fragments, 2);
                    transaction.show(next);
                    transaction.commitAllowingStateLoss();
                    // The list is changed only after the transaction is committed, so
                    // getFromEnd(fragments, 2) above still sees the lower fragment.
                    fragments.remove(cur);
                }
                return true;
            }
        }
        return false;
    }


    /**
     * True only when the fragment is visible, user-visible, implements BackPressInterceptor and
     * its handleBackPressed returns true; the && chain calls handleBackPressed only when the first
     * three checks pass.
     */
    public final boolean isFragmentReady(Fragment f) {
        return f.isVisible() && f.getUserVisibleHint() && f instanceof BackPressInterceptor && ((BackPressInterceptor) f).handleBackPressed();
    }

    /**
     * Advances the indices before dispatching, so showFragment sees the position after the step.
     * With two Auths whose first has two details: the first call shows detail 0 and sets
     * detailIndex 1; the second shows detail 1, resets detailIndex to 0, sets authIndex 1 and
     * isAuthSwitched true.
     */
    public final void showNextVerification() {
        isAuthSwitched = false;
        if (authList.size() > 0 && authIndex < authList.size()) {
            final SafeGetVerificationStatusProtocol.Auth auth = authList.get(authIndex);
            // An Auth that is null, has no detail list or has detailSize 0 shows nothing and
            // leaves both indices unchanged.
            if (auth != null && auth.detailList != null && auth.detailSize != DEFAULT_INDEX) {
                //1:按顺序分发验证列表
                if (auth.isChooseOne) {
                    // A choose-one Auth is consumed as a whole: the selection fragment lets the
                    // user pick a detail, which later comes back through showDetailSuccess or
                    // showDetailError.
                    authIndex = authIndex + 1;
                    detailIndex = DEFAULT_INDEX;
                    isAuthSwitched = true;
                    SafeSelectVerificationTypeFragment switchVerifyTypeFragment = new SafeSelectVerificationTypeFragment();
                    Bundle data = new Bundle();
                    data.putParcelable("intent_extra_safe_auth", auth);
                    data.putParcelable("intent_extra_safe_auth", auth);
                    showFragment(switchVerifyTypeFragment, data, true);
                } else {
                    SafeGetVerificationStatusProtocol.Detail detail = auth.detailList.get(detailIndex);
                    // An invalid detail ends the activity here, before either index is advanced.
                    if (!checkDetailValid(detail)) {
                        return;
                    }

                    if (detailIndex < auth.detailSize - 1) {
                        detailIndex = detailIndex + 1;
                        isAuthSwitched = false;
                    } else {
                        detailIndex = DEFAULT_INDEX;
                        authIndex = authIndex + 1;
                        isAuthSwitched = true;
                    }
                    // Each step in the sequence clears the fragment list, so back cannot return to
                    // an earlier step.
                    dispatchDetail(detail, true, false);
                }
            }
        } else {
            // Reached once every Auth has been used, or at once if authList is empty.
            if (checkType == 2) {
                if (useRemoteTicket) {
                    final String remoteTicketNo = ticketNo;
                    showLoadingDialog(true);
                    // The listener and connect time are stored on the helper before binding, so
                    // they are in place for the bound task. If the bind fails, the same listener
                    // is told false right away, so the flow still gets a result.
                    LogoutListener listener = new UserCenterListener(3, this, remoteTicketNo);
                    statusHelper.logoutListener = listener;
                    statusHelper.connectTime = System.currentTimeMillis();
                    boolean isBind = statusHelper.bindFindPhoneService(this, new FindPhoneLogoutTask(1, statusHelper, remoteTicketNo));
                    if (!isBind) {
                        LogoutListener currentListener = statusHelper.logoutListener;
                        if (currentListener != null) {
                            currentListener.onLogoutResult(false);
                        }
                    }
                } else {
                    logoutAfterVerify(ticketNo);
                }
            } else {
                // For any checkType other than 2, the flow ends by observing the shared
                // secondary-token LiveData through a chained callback bound to this activity.
                OldSdkResultCallback dispatcher = new OldSdkResultCallback(6, this);
                TokenResultObserver callback = new TokenResultObserver(3, this, dispatcher);
                SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(this, callback);
            }
        }
    }

    public final void logoutAfterVerify(String ticketNo) {
        // verifyResult is filled as a success before the request, because VerifyResultCallback
        // sends this same object back on both success and failure of the logout.
        verifyResult.isSuccess = true;
        verifyResult.resultMessage = "Success";
        verifyResult.ticketNo = ticketNo;
        verifyResult.errorCode = "VERIFY_RESULT_CODE_SUCCESS";

        viewModel.requestLogOut(ticketNo, checkType, getSourceInfo().getPackageName()).observe(this, verifyCallback);
    }

    /**
     * Adds the fragment on top of the container and records it in the list. The last-step flag is
     * never set when there is a single Auth that is choose-one or has one detail. Otherwise it is
     * set once authIndex is past the last Auth. Example with two Auths and two details in the
     * second: its detail 0 leaves authIndex 1 and detailIndex 1, so no flag; its detail 1 moves
     * authIndex to 2, so the flag is set.
     */
    public final void showFragment(Fragment fragment, Bundle data, boolean needClearStack) {
        if (isFinishing()) {
            return;
        }
        boolean isInBusinessProcessTail = false;
        if (authList.size() == 1) {
            SafeGetVerificationStatusProtocol.Auth auth = authList.get(0);
            if (auth != null) {
                if (auth.isChooseOne) {
                    isInBusinessProcessTail = true;
                } else if (auth.detailList != null && auth.detailList.size() == 1) {
                    isInBusinessProcessTail = true;
                }
            }
        }
        if (isInBusinessProcessTail) {
            //NO-OP
        } else if (authIndex >= authList.size() - 1) {
            if (authIndex == authList.size() - 1) {
                if (!isAuthSwitched) {
                    // authIndex equal to the last index with isAuthSwitched true means the step
                    // just shown belonged to the previous Auth, so no flag is set.
                    SafeGetVerificationStatusProtocol.Auth auth = authList.get(authIndex);
                    // Still inside the last Auth: detailIndex points at the next step, so the step is
                    // final only when it has passed that Auth's last detail.
                    if (auth == null || auth.detailList == null || detailIndex >= auth.detailList.size()) {
                        data.putBoolean("intent_extra_safe_is_last_verification_detail", true);
                    }
                }
            } else {
                data.putBoolean("intent_extra_safe_is_last_verification_detail", true);
            }
        }
        // Arguments are attached before the fragment is added, while the Fragment API still
        // accepts them.
        fragment.setArguments(data);
        FragmentManager fmm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fmm.beginTransaction();
        if (!isFirstPage) {
            transaction.setCustomAnimations(R.anim.ac_anim_res_push_left_in, R.anim.ac_anim_res_push_left_out, 0, 0);
        }

        //隐藏前一个
        if (fragments != null) {
            // Walks from the top down and hides only the first visible fragment found.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment last = fragments.get(i);
                if (last != null && last.isVisible()) {
                    transaction.hide(last);
                    break;
                }
            }
        }

        //显示新的
        transaction.add(R.id.container, fragment, null);
        // commitAllowingStateLoss lets the change go through even after the state has been saved.
        transaction.commitAllowingStateLoss();

        // Clearing affects only the list; fragments added earlier stay in the container hidden,
        // and popFragment can no longer reach them.
        if (needClearStack && fragments.size() > 0) {
            fragments.clear();
        }
        fragments.add(fragment);
        if (isFirstPage) {
            isFirstPage = false;
        }
    }

    /**
     * Unknown operate types fall back to a web page when pageUrl is set; otherwise the activity
     * fails and finishes. Only the password branch records currentDetail and isFromMultiFragment
     * for state saving and passes checkType to its fragment.
     */
    public final void dispatchDetail(SafeGetVerificationStatusProtocol.Detail detail, boolean needClearStack, boolean isFromMultiFragment) {
        if ("validatePassword".equals(detail.operateType)) {
            //验证密码
            ValidatePasswordFragment validatePasswordFragment = new ValidatePasswordFragment();
            new DelegatingAdapter(validatePasswordFragment);
            currentDetail = detail;
            this.isFromMultiFragment = isFromMultiFragment;
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_extra_safe_detail", detail);
            bundle.putString("intent_extra_safe_process_token", processToken);
            bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
            bundle.putInt("intent_extra_safe_check_type", checkType);
            showFragment(validatePasswordFragment, bundle, needClearStack);
        } else if ("validateEmergency".equals(detail.operateType)
                || "validateMobile".equals(detail.operateType)
                || "validateEmail".equals(detail.operateType)) {
            //验证邮箱、手机号、紧急联系人
            ValidateSmsCodeFragment validateSmsCodeFragment = new ValidateSmsCodeFragment();
            new DelegatingAdapter(validateSmsCodeFragment);
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_extra_safe_detail", detail);
            bundle.putString("intent_extra_safe_process_token", processToken);
            bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
            showFragment(validateSmsCodeFragment, bundle, needClearStack);
        } else if ("bindMobile".equals(detail.operateType)
                || "bindEmail".equals(detail.operateType)
                || "setPassword".equals(detail.operateType)
                || "setEmergencyContact".equals(detail.operateType)) {
            SafeAddInfoGuideFragment safeAddInfoGuideFragment = new SafeAddInfoGuideFragment();
            new DelegatingAdapter(safeAddInfoGuideFragment);
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_extra_safe_detail", detail);
            bundle.putString("intent_extra_safe_process_token", processToken);
            bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
            showFragment(safeAddInfoGuideFragment, bundle, needClearStack);
        } else {
            if (!TextUtils.isEmpty(detail.pageUrl)) {
                openWebDetail(detail, needClearStack);
            } else {
                String errStr = "cur user center can not support " + detail.operateType + ", and page url is null.";
                Logger2.logWarn(errStr);
                CloudRestoreHelper.finishWithFailure(errStr, verifyResult, messenger);
                finish();
            }
        }
    }

    /**
     * Builds the page URL with processToken, contactId and isVerify=true, starting the query with
     * '&' when the URL already contains '?' and with '?' otherwise. For example, "p?a=1" becomes
     * "p?a=1&processToken=…&contactId=…&isVerify=true".
     */
    public final void openWebDetail(SafeGetVerificationStatusProtocol.Detail detail, boolean needClearStack) {
        //根据detail动态打开H5页面
        if (!checkDetailValid(detail)) {
            return;
        }
        String pageUrl = detail.pageUrl;
        if (!TextUtils.isEmpty(pageUrl)) {
            pageUrl = pageUrl.contains("?")
                    ? com.jalrovik.analytics.AnalyticsTracker.concat(
                    AuthBridge.concatToBuilder(pageUrl, "&processToken=").append(processToken).append("&contactId="),
                    detail.contactId,
                    "&isVerify=true")
                    : com.jalrovik.analytics.AnalyticsTracker.concat(
                    AuthBridge.concatToBuilder(pageUrl, "?processToken=").append(processToken).append("&contactId="),
                    detail.contactId,
                    "&isVerify=true");
        }

        // showInfo is passed to the web fragment unchanged under its own key.
        String jsInfo = detail.showInfo;
        TitleSubscriber fragment = new TitleSubscriber();
        Bundle data = new Bundle();
        data.putString("web_view_init_url", pageUrl);
        data.putString("key_js_show_info", jsInfo);
        showFragment(fragment, data, needClearStack);
    }

    @Override
    public final void showProgress() {
        showLoadingDialog(false);
    }

    @Override
    public final void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public final void onVerifyResult(String processToken, String errorCode, boolean success) {
        if (success) {
            this.processToken = processToken;
            this.ticketNo = errorCode;
            showNextVerification();
        } else {
            if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(errorCode)) {
                CloudRestoreHelper.finishWithTokenInvalid(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), verifyResult, messenger);
            } else if ("VERIFY_RESULT_CODE_CANCEL".equals(errorCode)) {
                CloudRestoreHelper.finishWithCancel(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), verifyResult, messenger);
            } else {
                CloudRestoreHelper.finishWithFailure(errorCode, verifyResult, messenger);
            }
            finish();
        }
    }

    @Override
    public final void onAbnormalParameter() {
        CloudRestoreHelper.finishWithFailure("abnormal parameter.", verifyResult, messenger);
        finish();
    }

    @Override
    public final void updateTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public final boolean isVerifying() {
        boolean visibleNow = false;
        try {
            int idBefore = dialogId;
            dialogId = 0;
            removeDialog(idBefore);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        if (!isFinishing() && !NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, R.string.ac_string_network_status_tips_no_connect);
            visibleNow = true;
        }
        return visibleNow;
    }

    @Override
    public final void onVerifyDone(TitleSubscriber fragment, Bundle data) {
        showFragment(fragment, data, false);
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public final void showDetailSuccess(SafeGetVerificationStatusProtocol.Detail detail) {
        // Opens the detail's web page without clearing the list.
        openWebDetail(detail, false);
    }

    public final void onBack() {
        // Goes through onBackPressed, so the dispatcher callback registered in onCreate handles
        // it.
        onBackPressed();
    }

    @Override
    public final void showDetailError(SafeGetVerificationStatusProtocol.Detail detail) {
        // Re-dispatches the detail as coming from the multi-choice fragment and keeps the current
        // fragments for back navigation.
        dispatchDetail(detail, false, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, null).get(AcOldLogoutRepository.class);
        // verifyResult starts as a cancel result, so an exit before any step completes reports
        // cancel.
        verifyResult = new UCVerifyResultEntity("", "", false,
                getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), "",
                "VERIFY_RESULT_CODE_CANCEL");
        // Set up before showNextVerification, which may already use it.
        initFindPhoneStatusHelper();
        final Intent intent = getIntent();
        final UCVerifyRequestEntity verifyRequest = intent.getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult resultData = intent.getParcelableExtra("intent_extra_safe_status_result");
        // Missing status data, a missing auth list or a missing request all finish with a failure
        // before any fragment exists.
        if (resultData == null || resultData.authList == null || verifyRequest == null) {
            CloudRestoreHelper.finishWithFailure("传入参数异常", verifyResult, messenger);
            finish();
        } else {
            this.authList = resultData.authList;
            processToken = resultData.processToken;
            checkType = resultData.checkType;
            messenger = verifyRequest.messenger;
            if (TextUtils.isEmpty(processToken)) {
                CloudRestoreHelper.finishWithFailure("传入参数异常", verifyResult, messenger);
                finish();
            } else {
                // The fragment list and the request's code and key are set only on this path,
                // right before the first step is shown.
                fragments = new ArrayList<>();
                verifyResult.requestCode = verifyRequest.requestCode;
                verifyResult.operateKey = verifyRequest.operateKey;
                showNextVerification();
            }
        }

        // The home-key helper is registered on every path, including early failures, and is
        // released in onDestroy.
        homeKeyHelper = new AcHomeKeyDispacherHelper(this);
        homeKeyHelper.register(this);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // When the top fragment does not consume back, the flow is cancelled and closed.
                if (!popFragment()) {
                    CloudRestoreHelper.finishWithCancel(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel),
                            verifyResult, messenger);
                    finish();
                }
            }
        });
    }

    /**
     * init usercenter find phone status.
     */
    private void initFindPhoneStatusHelper() {
        // The helper receives both the activity and an AcAccountRepository bound to it, and is
        // registered on the activity right away.
        statusHelper = new FindPhoneLogoutControl(SafeVerificationMainActivity2.this, new AcAccountRepository(9, this));
        statusHelper.register(this);
    }

    @Override
    public final void onDestroy() {
        // The helper's callbacks, connection, host activity and listeners are cleared before
        // super.onDestroy, so the helper keeps no references into this activity.
        if (homeKeyHelper != null) {
            homeKeyHelper.unregister(this);
        }
        if (statusHelper != null) {
            statusHelper.unregister(this);
            if (statusHelper.callbackList != null) {
                statusHelper.callbackList.clear();
                statusHelper.callbackList = null;
            }
            statusHelper.serviceConnection = null;
            statusHelper.hostActivity = null;
            statusHelper.logoutListener = null;
            statusHelper.verifyPwdListener = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home and cancel items are handled here; both follow the back path, and any
        // other item goes to the superclass.
        if (item.getItemId() != android.R.id.home && item.getItemId() != R.id.action_cancel) {
            return super.onOptionsItemSelected(item);
        }

        if (!popFragment()) {
            CloudRestoreHelper.finishWithCancel(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel),
                    verifyResult, messenger);

            finish();
        }
        return true;
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only these four values are restored; each keeps its current value when its key is
        // absent.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("intent_extra_safe_detail")) {
                currentDetail = savedInstanceState.getParcelable("intent_extra_safe_detail");
            }
            if (savedInstanceState.containsKey("intent_extra_safe_process_token")) {
                processToken = savedInstanceState.getString("intent_extra_safe_process_token");
            }
            if (savedInstanceState.containsKey("intent_extra_safe_is_from_multi_fragment")) {
                isFromMultiFragment = savedInstanceState.getBoolean("intent_extra_safe_is_from_multi_fragment");
            }
            if (savedInstanceState.containsKey("intent_extra_safe_check_type")) {
                checkType = savedInstanceState.getInt("intent_extra_safe_check_type");
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same four keys that onRestoreInstanceState reads, plus the last-verification
        // flag.
        outState.putParcelable("intent_extra_safe_detail", currentDetail);
        outState.putString("intent_extra_safe_process_token", processToken);
        outState.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
        outState.putInt("intent_extra_safe_check_type", checkType);
        outState.putBoolean("intent_extra_safe_is_last_verification_detail", true);
    }


}

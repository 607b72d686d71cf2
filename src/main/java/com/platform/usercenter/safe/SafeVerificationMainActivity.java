/*
 * Drives a multi-step security verification from a status result passed in the intent: a list of
 * Auth entries, each holding Detail steps. verifyNextDetail walks authIndex and detailIndex
 * through that list and, for each step, shows a fragment: a selector for choose-one Auths, or a
 * password, SMS-code, add-info or web page fragment chosen by operateType. Fragments report back
 * through onVerifyResult, which stores the new process token and ticket and moves to the next
 * step. After the last Auth, checkType decides the ending: the secondary-token LiveData, or a
 * find-phone logout check followed by completeVerification. fragmentStack records shown fragments
 * for back navigation, and every failure or cancel hands resultEntity and replyMessenger to
 * CloudRestoreHelper before finishing.
 */
package com.platform.usercenter.safe;

import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.account.AcOldLogoutRepository;
import com.jalrovik.account.FindPhoneLogoutControl;
import com.jalrovik.account.LogoutAfterVerifyPwdTask;
import com.jalrovik.account.LogoutListener;
import com.jalrovik.account.SecondaryTokenProvider;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.backpress.BackPressHandler;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.executor.AppExecutors;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.FindPhoneLogoutTask;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.oldsdk.OldSdkResultCallback;
import com.jalrovik.repository.AcAccountRepository;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.safeverify.SafeAddInfoGuideFragment;
import com.jalrovik.safeverify.SafeSelectVerificationTypeFragment;
import com.jalrovik.safeverify.ValidatePasswordFragment;
import com.jalrovik.safeverify.ValidateSmsCodeFragment;
import com.jalrovik.safeverify.VerifyView;
import com.jalrovik.title.TitleListener;
import com.jalrovik.tokenresult.TokenResultObserver;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.util.AnalyticsTracker;
import com.jalrovik.selectcountry.CountryPickerHost;
import com.jalrovik.selectcountry.TitleSubscriber;
import com.jalrovik.web.VerifyResultListener;
import com.heytap.usercenter.R;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.usercenter.old.BaseToolbarActivity;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 二次验证主Activity
 */
public class SafeVerificationMainActivity extends BaseToolbarActivity
        implements VerifyView, TitleListener, VerifyResultListener, CountryPickerHost {

    /**
     * 当前校验的Detail
     */
    public SafeGetVerificationStatusProtocol.Detail currentDetail;
    /**
     * 是否是从Fragment里面的列表点击的
     */
    public boolean fromMultiFragment;

    /**
     * Reset value for authIndex and detailIndex.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Registered at the end of onCreate on every path and unregistered in onDestroy.
     */
    public AcHomeKeyDispacherHelper homeKeyHelper;
    /**
     * 二次验证的Fragment记录，返回时在多种校验方式界面和输入密码的界面间跳转使用
     */
    public ArrayList<Fragment> fragmentStack;

    /**
     * Used by completeVerification to request the logout after verification.
     */
    public AcOldLogoutRepository viewModel;

    /**
     * One entry per verification stage; authIndex marks the stage that verifyNextDetail handles
     * next.
     */
    public List<SafeGetVerificationStatusProtocol.Auth> authList;
    /**
     * Replaced by each successful step in onVerifyResult, then handed to every later fragment and
     * appended to web page URLs.
     */
    public String processToken;
    /**
     * A value of 2 selects the logout-check ending in verifyNextDetail; any other value selects
     * the secondary-token ending.
     */
    public int checkType = 1;
    public UCVerifyResultEntity resultEntity;
    public Messenger replyMessenger;
    /**
     * authIndex and detailIndex point at the next step to show, not the one on screen, because
     * verifyNextDetail advances them before opening the fragment.
     */
    public int authIndex = DEFAULT_INDEX;
    public int detailIndex = DEFAULT_INDEX;
    /**
     * True only when the latest verifyNextDetail call moved authIndex forward; showFragment reads
     * it to decide whether a step is the last.
     */
    public boolean authAdvanced = false;
    public FindPhoneLogoutControl verifyController;

    /**
     * 是否是第一个显示的Fragment
     */
    public boolean firstFragment = true;
    /**
     * Ticket from the most recent successful step, used when all stages are done.
     */
    public String verifyTicket = "";

    /**
     * logout
     */
    public final LogoutObserver logoutObserver = new LogoutObserver(this);
    /**
     * 是否使用远端校验
     */
    public boolean useRemoteCheck = true;
    /** Id of the dialog shown now; 0 when none. */
    public int currentDialogId;

    @Override
    public final void showProgress() {
        showLoadingDialog(false);
    }

    @Override
    public final void hideProgress() {
        dismissLoadingDialog();
    }

    /**
     * Goes through the back dispatcher, so it reaches the callback registered in onCreate.
     */
    public final void onBackClick() {
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null factory makes ViewModelProviders use its default factory.
        viewModel = ViewModelProviders.of(this, null).get(AcOldLogoutRepository.class);

        resultEntity = new UCVerifyResultEntity("", "",
                false,
                getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel),
                "",
                "VERIFY_RESULT_CODE_CANCEL");

        // Set up before verifyNextDetail, which may already use it.
        AcAccountRepository accountRepository = new AcAccountRepository(9, this);
        verifyController = new FindPhoneLogoutControl(this, accountRepository);
        verifyController.register(this);

        // Read without a try block, unlike the container activity; a missing extra gives null and
        // is handled below.
        UCVerifyRequestEntity requestEntity = getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");

        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result = getIntent().getParcelableExtra("intent_extra_safe_status_result");
        // replyMessenger has not been assigned yet, so this failure is reported with a null
        // messenger.
        if (result == null || result.authList == null || requestEntity == null) {
            CloudRestoreHelper.finishWithFailure("传入参数异常", resultEntity, replyMessenger);
            finish();
        } else {
            this.authList = result.authList;
            processToken = result.processToken;

            this.checkType = result.checkType;
            replyMessenger = requestEntity.messenger;

            // On this early exit fragmentStack stays null, which handleBackFragment treats as
            // nothing to go back to.
            if (TextUtils.isEmpty(processToken)) {
                CloudRestoreHelper.finishWithFailure("传入参数异常", resultEntity, replyMessenger);
                finish();
            } else {
                fragmentStack = new ArrayList<>();

                resultEntity.requestCode = requestEntity.requestCode;
                resultEntity.operateKey = requestEntity.operateKey;

                // Shows the first step; the indices start at DEFAULT_INDEX.
                verifyNextDetail();
            }
        }

        homeKeyHelper = new AcHomeKeyDispacherHelper(this);
        homeKeyHelper.register(this);
        // Fragments get the first chance to handle back; only when handleBackFragment returns
        // false does back mean cancel.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (!handleBackFragment()) {
                    CloudRestoreHelper.finishWithCancel(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), resultEntity, replyMessenger);
                    finish();
                }
            }
        });
    }

    /**
     * @param detail 进行后台校验的单项校验数据
     */
    public final boolean checkDetailValid(SafeGetVerificationStatusProtocol.Detail detail) {
        // A page URL is required for every detail passed here, including native types such as
        // password: for example, a validatePassword detail with an empty pageUrl ends the activity
        // with a failure.
        boolean invalid = detail == null || TextUtils.isEmpty(detail.pageUrl);
        if (invalid) {
            String errorMsg;
            // The operate type is appended to the message only when the detail exists and has one.
            if (detail == null || TextUtils.isEmpty(detail.operateType)) {
                errorMsg = "Detail is null or page url is null.  operateType = ";
            } else {
                errorMsg = "Detail is null or page url is null. " + " operateType = " + detail.operateType;
            }
            CloudRestoreHelper.finishWithFailure(errorMsg, resultEntity, replyMessenger);
            finish();
        }

        return !invalid;
    }

    /**
     * Each call shows one step and advances the indices. With two Auths, A (two details) and B
     * (choose-one): call 1 shows A's first detail and sets detailIndex to 1; call 2 shows A's
     * second, resets detailIndex to 0 and sets authIndex to 1; call 3 shows B's selector and sets
     * authIndex to 2; call 4 finds no Auth left and runs the ending for checkType.
     */
    public final void verifyNextDetail() {

        // Cleared first so showFragment sees only the move made by this call.
        authAdvanced = false;

        if (authList.size() > 0 && authIndex < authList.size()) {
            final SafeGetVerificationStatusProtocol.Auth auth = authList.get(authIndex);
            // A null Auth or one without details shows nothing and leaves the indices unchanged.
            if (auth != null && auth.detailList != null && auth.detailSize != 0) {
                //待校验的detail集合,等价于auth.detailList
                List<SafeGetVerificationStatusProtocol.Detail> details = auth.detailList;

                // A choose-one Auth is consumed in a single step; the selector fragment then opens
                // the chosen detail through showDetailSuccess or showDetailError.
                if (auth.isChooseOne) {
                    //多选一，跳转到选择校验方式界面
                    authIndex++;
                    detailIndex = DEFAULT_INDEX;
                    authAdvanced = true;

                    SafeSelectVerificationTypeFragment fragment = new SafeSelectVerificationTypeFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("intent_extra_safe_auth", auth);
                    args.putParcelable("intent_extra_safe_auth", auth);
                    showFragment(fragment, args, true);

                } else {
                    //进行后台校验的单项校验数据
                    SafeGetVerificationStatusProtocol.Detail detailParcelable = details.get(detailIndex);

                    //排除详细参数不对的情形
                    if (!checkDetailValid(detailParcelable)) {
                        return;
                    }

                    // Advanced before the fragment opens, so showFragment already sees the
                    // position of the next step.
                    if (detailIndex < (auth.detailSize - 1)) {
                        detailIndex++;
                        authAdvanced = false;
                    } else {
                        detailIndex = DEFAULT_INDEX;
                        authIndex++;
                        authAdvanced = true;
                    }
                    //对于单个detail都根据他自己的类型跳转
                    openDetailFragment(detailParcelable, true, false);
                }
            }
        } else {
            // All Auths are done here; authIndex equals the list size.
            if (checkType != 2) {
                OldSdkResultCallback resultCallback = new OldSdkResultCallback(13, this);

                SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(this, new TokenResultObserver(2, this, resultCallback));
            } else {
                // 二次校验路径
                if (useRemoteCheck) {

                    // Captured now, so the asynchronous listener completes with the ticket that
                    // was current when the check started.
                    final String ticket = verifyTicket;

                    showLoadingDialog(true);
                    // The result comes back off the main thread. A logout result of true completes
                    // verification; false only finishes here, with no CloudRestoreHelper call.
                    verifyController.logoutListener = isLogout -> runOnUiThread(() -> { if (isLogout) { completeVerification(ticket); } else { finish(); } });
                    verifyController.startTime = System.currentTimeMillis();
                    // If the check cannot start, the listener is called with false at once, so the
                    // activity finishes instead of waiting.
                    if (!verifyController.startFindPhoneLogout(this, new FindPhoneLogoutTask(1, verifyController, ticket))) {
                        //没有成功开启，直接回调失败
                        LogoutListener logoutListener = verifyController.logoutListener;
                        if (logoutListener != null) {
                            logoutListener.onLogoutResult(false);
                        }
                    }
                } else {
                    completeVerification(verifyTicket);
                }
            }
        }
    }

    /**
     * Marks the result as successful with the ticket, then runs the logout request on the IO
     * executor. Observing after execute still works, because LiveData hands its latest value to an
     * observer added later.
     */
    public final void completeVerification(String ticket) {
        resultEntity.isSuccess = true;
        resultEntity.resultMessage = "Success";
        resultEntity.ticketNo = ticket;
        resultEntity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";

        AcOldLogoutRepository logoutViewModel = viewModel;
        int type = checkType;
        String packageName = getSourceInfo().getPackageName();
        Logger2.logInfo("AcLogoutViewModel", "requestLogoutAfterVerifyPwd");
        MutableLiveData liveData = new MutableLiveData<>();
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new LogoutAfterVerifyPwdTask(logoutViewModel, ticket, type, packageName, liveData));
        liveData.observe(this, logoutObserver);
    }

    /**
     * Returns true when back was consumed. A null or empty stack gives false, so the caller
     * cancels. A single fragment consumes back only if isFragmentReady accepts it. With more than
     * one, back is always consumed: if the top does not take it, the top is removed and the one
     * below is shown, so a stack of selector then password becomes just the selector.
     */
    public final boolean handleBackFragment() {
        if (fragmentStack == null || fragmentStack.size() == 0) {
            return false;
        } else {

            if (fragmentStack.size() == 1) {
                // getFromEnd is used with 1 for the top entry and with 2 for the entry beneath it.
                Fragment fragment = (Fragment) AnalyticsTracker.getFromEnd(fragmentStack, 1);
                return fragment != null && isFragmentReady(fragment);
            } else {
                Fragment curFragment = (Fragment) AnalyticsTracker.getFromEnd(fragmentStack, 1);
                if (curFragment != null) {
                    if (!isFragmentReady(curFragment)) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.remove(curFragment);
                        Fragment lastFragment = (Fragment) AnalyticsTracker.getFromEnd(fragmentStack, 2);
                        fragmentTransaction.show(lastFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        fragmentStack.remove(curFragment);
                    }
                }
                return true;
            }
        }
    }

    /**
     * Because of short-circuiting, handleBackPressed runs only on a visible BackPressHandler whose
     * user-visible hint is set; true means that fragment consumed back.
     */
    public final boolean isFragmentReady(Fragment fragment) {
        return fragment.isVisible() && fragment.getUserVisibleHint()
                && fragment instanceof BackPressHandler
                && ((BackPressHandler) fragment).handleBackPressed();
    }

    /**
     * @param clearStack 是否需要清空整个栈
     */
    public final void showFragment(Fragment fragment, Bundle args, boolean clearStack) {

        // Nothing is added and the stack is unchanged while finishing.
        if (isFinishing()) {
            return;
        }
        // The last-step flag is never set when the list holds one Auth that is choose-one or has a
        // single detail. Otherwise, with one Auth of three details, showing the third leaves
        // authIndex at 1 and detailIndex at 0, which takes the else branch and sets the flag,
        // while showing the first leaves detailIndex at 1 and sets nothing.
        if (!(authList.size() == 1 &&
                (authList.get(0) != null &&
                        (authList.get(0).isChooseOne || (authList.get(0).detailList != null && authList.get(0).detailList.size() == 1)))) && authIndex >= authList.size() - 1) {
            if (authIndex == authList.size() - 1) {
                if (!authAdvanced) {
                    SafeGetVerificationStatusProtocol.Auth auth = authList.get(authIndex);
                    // With the index not yet moved past the last Auth, the step is last only when
                    // detailIndex, which points at the next step, has passed its final detail.
                    if (auth == null || auth.detailList == null || detailIndex >= auth.detailList.size()) {
                        args.putBoolean("intent_extra_safe_is_last_verification_detail", true);
                    }
                }
            } else {
                args.putBoolean("intent_extra_safe_is_last_verification_detail", true);
            }
        }

        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        //开始事务
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        /**
         * 实现四个跳转动画的转换
         */
        if (!firstFragment) {
            // The pop animations are 0, so only forward navigation after the first fragment
            // slides.
            fragmentTransaction //进场动画                       出场动画
                    .setCustomAnimations(R.anim.ac_anim_res_push_left_in, R.anim.ac_anim_res_push_left_out, 0, 0);
        }
        // Only the topmost visible fragment is hidden. The lines after this block use
        // fragmentStack without a null check, so it must have been created in onCreate.
        if (fragmentStack != null) {
            //栈顶是当前打开的fragment，对栈顶fragment进行隐藏
            //选择所有打开的fragment里最合适的一个一个隐藏，而不是统一隐藏
            for (int i = fragmentStack.size() - 1; i >= 0; i--) {
                Fragment top = fragmentStack.get(i);
                if (top != null && top.isVisible()) {
                    fragmentTransaction.hide(top);
                    break;
                }
            }
        }
        //去添加，并存入栈
        fragmentTransaction.add(R.id.container, fragment, null);
        // commitAllowingStateLoss lets the commit go through even after the state is saved, at the
        // risk of losing it on restore.
        fragmentTransaction.commitAllowingStateLoss();

        // Only the list is cleared; earlier fragments stay in the FragmentManager, hidden, and
        // back navigation no longer reaches them.
        if (clearStack && fragmentStack.size() > 0) {
            fragmentStack.clear();
        }

        fragmentStack.add(fragment);
        if (firstFragment) {
            firstFragment = false;
        }
    }

    /**
     * addToStack is passed to showFragment as clearStack, so true replaces the back history.
     * doVerify is sent to the fragment as the from-multi flag. Only the password branch records
     * currentDetail and fromMultiFragment and passes checkType.
     */
    public final void openDetailFragment(SafeGetVerificationStatusProtocol.Detail detailParcelable, boolean addToStack, boolean doVerify) {
        Bundle args;
        if ("validatePassword".equals(detailParcelable.operateType)) {
            ValidatePasswordFragment fragment = new ValidatePasswordFragment();
            new DelegatingAdapter(fragment);

            currentDetail = detailParcelable;
            fromMultiFragment = doVerify;
            args = new Bundle();
            args.putParcelable("intent_extra_safe_detail", detailParcelable);
            args.putString("intent_extra_safe_process_token", processToken);
            args.putBoolean("intent_extra_safe_is_from_multi_fragment", doVerify);
            args.putInt("intent_extra_safe_check_type", checkType);

            showFragment(fragment, args, addToStack);
            return;
        } else if ("validateEmergency".equals(detailParcelable.operateType) ||
                "validateMobile".equals(detailParcelable.operateType) ||
                "validateEmail".equals(detailParcelable.operateType)) {
            ValidateSmsCodeFragment fragment = new ValidateSmsCodeFragment();
            new DelegatingAdapter(fragment);

            args = new Bundle();
            args.putParcelable("intent_extra_safe_detail", detailParcelable);
            args.putString("intent_extra_safe_process_token", processToken);
            args.putBoolean("intent_extra_safe_is_from_multi_fragment", doVerify);
            showFragment(fragment, args, addToStack);
        } else if ("bindMobile".equals(detailParcelable.operateType) ||
                "bindEmail".equals(detailParcelable.operateType) ||
                "setPassword".equals(detailParcelable.operateType) ||
                "setEmergencyContact".equals(detailParcelable.operateType)) {
            SafeAddInfoGuideFragment fragment = new SafeAddInfoGuideFragment();
            new DelegatingAdapter(fragment);

            args = new Bundle();
            args.putParcelable("intent_extra_safe_detail", detailParcelable);
            args.putString("intent_extra_safe_process_token", processToken);
            args.putBoolean("intent_extra_safe_is_from_multi_fragment", doVerify);
            showFragment(fragment, args, addToStack);
        } else {
            // An unrecognised type falls back to its web page; with no page URL the whole
            // verification fails.
            if (!TextUtils.isEmpty(detailParcelable.pageUrl)) {
                openWebDetail(detailParcelable, addToStack);
            } else {
                String errorMessage = "cur user center can not support " + detailParcelable.operateType + ", and page url is null.";
                Logger2.logError(errorMessage);
                CloudRestoreHelper.finishWithFailure(errorMessage, resultEntity, replyMessenger);
                finish();
            }
        }
    }

    /**
     * Validates the detail again, then appends the process token, contact id and isVerify=true
     * without encoding them. For example, "p?a=1" becomes
     * "p?a=1&processToken=T&contactId=C&isVerify=true", and "p" becomes
     * "p?processToken=T&contactId=C&isVerify=true".
     */
    public final void openWebDetail(SafeGetVerificationStatusProtocol.Detail detailParcelable, boolean clearStack) {

        if (!checkDetailValid(detailParcelable)) {
            return;
        }

        String pageUrl = detailParcelable.pageUrl;
        if (!TextUtils.isEmpty(pageUrl)) {
            if (pageUrl.contains("?")) {
                pageUrl = pageUrl + "&processToken=" + processToken + "&contactId=" + detailParcelable.contactId + "&isVerify=true";
            } else {
                pageUrl = pageUrl + "?processToken=" + processToken + "&contactId=" + detailParcelable.contactId + "&isVerify=true";
            }
        }

        String showInfo = detailParcelable.showInfo;

        Bundle args;
        TitleSubscriber titleSubscriber = new TitleSubscriber();

        args = new Bundle();
        args.putString("web_view_init_url", pageUrl);
        args.putString("key_js_show_info", showInfo);
        // clearStack is false when called from showDetailSuccess, so back returns to the selector.
        showFragment(titleSubscriber, args, clearStack);
    }

    /**
     * Restores only the keys present; authList, the indices and fragmentStack are not part of the
     * saved state.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //恢复当前的Detail
        if (savedInstanceState.containsKey("intent_extra_safe_detail")) {
            currentDetail = savedInstanceState.getParcelable("intent_extra_safe_detail");
        }
        //恢复Token
        if (savedInstanceState.containsKey("intent_extra_safe_process_token")) {
            processToken = savedInstanceState.getString("intent_extra_safe_process_token");
        }

        if (savedInstanceState.containsKey("intent_extra_safe_is_from_multi_fragment")) {
            fromMultiFragment = savedInstanceState.getBoolean("intent_extra_safe_is_from_multi_fragment");
        }


        if (savedInstanceState.containsKey("intent_extra_safe_check_type")) {
            checkType = savedInstanceState.getInt("intent_extra_safe_check_type");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //存储当前的Detail
        outState.putParcelable("intent_extra_safe_detail", currentDetail);
        //存储Token
        outState.putString("intent_extra_safe_process_token", processToken);
        //是否是第二层跳过来的
        outState.putBoolean("intent_extra_safe_is_from_multi_fragment", fromMultiFragment);
        //存储校验类型
        outState.putInt("intent_extra_safe_check_type", checkType);
        outState.putBoolean("intent_extra_safe_is_last_verification_detail", true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home and cancel items behave like the back callback registered in onCreate.
        if (item.getItemId() == android.R.id.home
                || item.getItemId() == R.id.action_cancel) {
            if (!handleBackFragment()) {
                CloudRestoreHelper.finishWithCancel(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), resultEntity, replyMessenger);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the chosen detail's web page on top of the current fragment, without clearing the
     * stack.
     */
    @Override
    public final void showDetailSuccess(SafeGetVerificationStatusProtocol.Detail detail) {
        openWebDetail(detail, false);
    }

    /**
     * Opens the chosen detail natively with doVerify true and without clearing the stack.
     */
    @Override
    public final void showDetailError(SafeGetVerificationStatusProtocol.Detail detail) {
        openDetailFragment(detail, false, true);
    }

    @Override
    public final void onDestroy() {
        // Removes the controller's references to this activity and its listeners before the base
        // class destroys, so an asynchronous result arriving later finds no listener on the
        // controller.
        if (homeKeyHelper != null) {
            homeKeyHelper.unregister(this);
        }
        if (verifyController != null) {
            verifyController.unregister(this);
            if (verifyController.callbackList != null) {
                verifyController.callbackList.clear();
                verifyController.callbackList = null;
            }
            verifyController.handler = null;
            verifyController.hostActivity = null;
            verifyController.logoutListener = null;
            verifyController.verifyPwdListener = null;
        }
        super.onDestroy();
    }

    @Override
    public final void finish() {
        // Every finish, including those after CloudRestoreHelper calls, plays the slide-down exit.
        super.finish();

        /**
         * 实现整体界面向下消失
         */
        overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit);
    }

    @Override
    public final void onVerifyResult(String processToken, String ticketNo, boolean success) {
        // On success the step's new token and ticket are stored before moving on, so the next
        // fragment receives the updated token.
        if (success) {
            this.processToken = processToken;
            this.verifyTicket = ticketNo;
            verifyNextDetail();
        } else {
            // On failure ticketNo carries the outcome: the token-invalid and cancel codes map to
            // their own replies, and any other text is sent as the failure message.
            if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(ticketNo)) {
                CloudRestoreHelper.finishWithTokenInvalid(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), resultEntity, replyMessenger);
            } else if ("VERIFY_RESULT_CODE_CANCEL".equals(ticketNo)) {
                CloudRestoreHelper.finishWithCancel(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), resultEntity, replyMessenger);
            } else {
                CloudRestoreHelper.finishWithFailure(ticketNo, resultEntity, replyMessenger);
            }
            finish();
        }
    }

    /**
     * 未知数据提示
     */
    @Override
    public final void onParameterError() {
        CloudRestoreHelper.finishWithFailure("abnormal parameter.", resultEntity, replyMessenger);
        finish();
    }

    @Override
    public final void updateTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * 关闭当前弹窗，无网络时提示并返回true
     */
    @Override
    public final boolean isVerifying() {
        int dialogId = currentDialogId;
        boolean state = false;

        try {
            // Reset before removeDialog, so the id is cleared even if removing throws; an
            // exception from removeDialog is only logged.
            currentDialogId = 0;
            removeDialog(dialogId);
        } catch (Exception e) {
            Logger2.logException(e);
        }

        // Returns true only when the activity is not finishing and no network is available.
        if (!isFinishing() && !NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.ac_string_network_status_tips_no_connect);

            state = true;
        }

        return state;
    }

    @Override
    public final void onVerifyDone(TitleSubscriber fragment, Bundle args) {
        // Added without clearing the stack, so back returns to the fragment shown before; the
        // keyboard is hidden afterwards.
        showFragment(fragment, args, false);
        KeyboardUtils.hideKeyboard(this);
    }
}

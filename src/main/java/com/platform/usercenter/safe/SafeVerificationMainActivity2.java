/*
 * Runs a multi-step security verification screen and reports its outcome to the caller through the
 * Messenger taken from the launch request. initData reads an ordered list of Auth groups and a
 * process token from the intent. nextVerificationStep then walks them with the
 * authIndex/detailIndex cursor, showing one fragment per Detail: password, verification code,
 * add-info guide, a choose-one picker or a web page. Fragments report back through the
 * VerifyCallback methods, mainly onVerifyResult, which stores the new token and ticket and
 * advances the cursor. Once every Auth is consumed, proceedVerification runs either the logout
 * path or the secondary-token validation query, and each outcome sends a result through
 * ResultHelper and finishes. Fragments are tracked in fragmentStack rather than the fragment
 * manager back stack, so back handling goes through popFragment.
 */
package com.platform.usercenter.safe;

import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.fragment.ActivityCallback;
import com.jalrovik.safe.PresenterHelper;
import com.jalrovik.safe.ResultHelper;
import com.jalrovik.safe.VerifyCallback;
import com.jalrovik.backpress.BackPressHandler;
import com.jalrovik.log.Logger2;
import com.jalrovik.response.ResponseCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.jalrovik.presenter.VerifyPresenter;
import com.jalrovik.presenter.listener.PresenterListener;
import com.jalrovik.inject.ServiceLocator;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.homekey.HomeKeyListener;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.constant.SafeVerificationConstant;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.account.support.ui.BaseToolbarActivity;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol.Auth;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol.Detail;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.viewmodel.LogoutViewModel;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 安全验证主页
 *
 */

public class SafeVerificationMainActivity2 extends BaseToolbarActivity implements VerifyCallback, ActivityCallback, HomeKeyListener {
    /**
     * Default check type, replaced in initData by the status result and again on state restore.
     * proceedVerification compares it to CHECK_TYPE_TWO to choose between the logout path and the
     * validate-result query.
     */
    private int checkType = com.platform.usercenter.account.constant.SafeVerificationConstant.CHECK_TYPE_ONE;
    /**
     * Reply entity sent to the caller. initData creates it as a cancel result; success paths
     * overwrite its fields before it is sent.
     */
    private UCVerifyResultEntity verifyResult;
    /**
     * Ordered Auth groups from the status result; authIndex and detailIndex below form a cursor
     * into it.
     */
    private List<Auth> authList;
    private String processToken;
    /**
     * Index of the next Auth to show, not the one on screen: advanceDetail and the choose-one
     * branch move it before the fragment appears. When it reaches authList.size(), the next step
     * runs proceedVerification.
     */
    private int authIndex = 0;
    private int detailIndex = 0;
    /**
     * Set true right after the cursor rolls past the final Detail of an Auth or past a choose-one
     * Auth; isLastVerification reads it.
     */
    private boolean isLastDetail = false;
    /**
     * Ticket from the most recent successful onVerifyResult; proceedVerification uses it as the
     * final credential for the CHECK_TYPE_TWO path.
     */
    private String verifyTicket = "";
    /**
     * Stays true only until the first fragment is added, so that fragment appears without the
     * slide animation.
     */
    private boolean isFirstFragment = true;
    /**
     * Mirrors the presenter's enable state through the listener; for CHECK_TYPE_TWO, true means
     * sendVerify runs before logout and false skips straight to handleVerifyResult.
     */
    private boolean isVerifyEnabled = true;

    private LogoutViewModel logoutViewModel;
    /**
     * Filled by ServiceLocator injection in onCreate, which must happen before the
     * ViewModelProviders call that reads it.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * 消息的载体
     */
    private Messenger messenger;
    /**
     * Manual list of the fragments added to R.id.container, with the top fragment last. Nothing is
     * put on the fragment manager back stack, so back navigation relies on this list.
     */
    private ArrayList<Fragment> fragmentStack;
    private HomeKeyDispacherHelper homeKeyHelper;
    private VerifyPresenter verifyPresenter;

    /**
     * Detail and origin flag of the last password step, kept only so onSaveInstanceState can write
     * them out.
     */
    private Detail currentDetail;
    private boolean isFromMultiFragment;

    /**
     * Shows the Detail under the cursor and moves the cursor before showing it. With detailSize 2:
     * the first call shows detail 0 and sets detailIndex 1 with isLastDetail false; the second
     * call shows detail 1, resets detailIndex to 0, increments authIndex and sets isLastDetail
     * true.
     */
    private void advanceDetail(Auth auth) {
        Detail verifyDetail = auth.detailList.get(detailIndex);
        // An invalid detail has already caused a fail result and finish inside isDetailValid, so
        // only returning is left.
        if (!isDetailValid(verifyDetail)) {
            return;
        }
        if (detailIndex < auth.detailSize - 1) {
            detailIndex++;
            isLastDetail = false;
        } else {
            detailIndex = 0;
            authIndex++;
            isLastDetail = true;
        }
        // Each detail replaces the tracked stack (removeLastFragment true) and is marked as not
        // coming from the multi-choice picker.
        showVerificationDetail(verifyDetail, true, false);
    }

    /**
     * Has side effects: on a null detail or an empty pageUrl it sends a fail result naming the
     * operateType and finishes the activity. Callers must stop when it returns false.
     */
    private boolean isDetailValid(Detail verifyDetail) {
        if (verifyDetail == null || TextUtils.isEmpty(verifyDetail.pageUrl)) {
            ResultHelper.sendFail("Detail is null or page url is null.  operateType = "
                    + (verifyDetail == null ? null : verifyDetail.operateType), verifyResult, messenger);
            finish();
            return false;
        }
        return true;
    }

    private void setupVerifyPresenter() {
        // The listener only tracks the enable flag; completion is ignored because results arrive
        // through the sendVerify callback instead.
        PresenterListener listener = new PresenterListener() {
            @Override
            public void onEnableStateChanged(boolean verifyResult) {
                isVerifyEnabled = verifyResult;
            }

            @Override
            public void onComplete() {
                // Do nothing.
            }
        };
        verifyPresenter = new VerifyPresenter(listener);
        // Attaching binds the presenter to this activity; onDestroy detaches it.
        verifyPresenter.attachView(this);
    }

    /**
     * 是否是最后一项验证.
     * @return boolean
     */
    private boolean isLastVerification() {
        // Any Auth still ahead of the cursor means this is not the last. Example with two Auths:
        // at authIndex 0 it returns false. After the final detail of Auth 1 has been shown,
        // authIndex is 2 and it returns true. At the final index it returns false when
        // isLastDetail is set, otherwise true only if the Auth is null or detailIndex is past its
        // list.
        if (authIndex < authList.size() - 1) {
            return false;
        }
        if (authIndex == authList.size() - 1) {
            if (isLastDetail) {
                return false;
            }
            Auth auth = authList.get(authIndex);
            return auth == null || auth.detailList == null || detailIndex >= auth.detailList.size();
        }
        return true;
    }

    /**
     * 是否为单项安全验证.
     */
    private boolean isSingleVerification() {
        // True only for a single Auth that is either choose-one or holds exactly one Detail; every
        // other shape, including an empty list, gives false.
        if (authList.size() == 1) {
            Auth auth = authList.get(0);
            return auth != null && (auth.isChooseOne
                    || (auth.detailList != null && auth.detailList.size() == 1));
        }
        return false;
    }

    /**
     * 请求安全验证凭证.
     */
    private void requestVerification(String verifyTicket) {
        // The loading dialog is shown before the asynchronous sendVerify; its callback goes
        // through postVerifyResult.
        showLoadingDialog(true);
        verifyPresenter.sendVerify(this, verifyTicket, flag ->
                postVerifyResult(verifyTicket, flag));
    }

    /**
     * Runs once the cursor has passed every Auth, or at once when authList is empty.
     */
    private void proceedVerification() {
        if (checkType == com.platform.usercenter.account.constant.SafeVerificationConstant.CHECK_TYPE_TWO) {
            if (isVerifyEnabled) {
                requestVerification(verifyTicket);
            } else {
                handleVerifyResult(verifyTicket);
            }
        } else {
            requestSecondaryToken();
        }
    }

    private void hideTopFragment(FragmentTransaction transaction) {

        // Scans from the top of the tracked stack and hides only the first visible fragment, so
        // the new one added afterwards is the only one visible.
        if (fragmentStack != null) {
            for (int i = fragmentStack.size() - 1; i >= 0; i--) {
                Fragment fragment = fragmentStack.get(i);
                if (fragment != null && fragment.isVisible()) {
                    transaction.hide(fragment);
                    break;
                }
            }
        }
    }

    private void handleVerifyCallback(boolean isSuccess, String verifyTicket) {
        // On success the ticket is marked valid and the logout request starts; on failure the
        // activity closes without sending a result from here.
        if (isSuccess) {
            handleVerifyResult(verifyTicket);
            return;
        }
        finish();
        hideLoading();
    }

    /**
     * 发送验证结果.
     */
    private void postVerifyResult(String verifyTicket, boolean isSuccess) {
        // Hands the presenter callback to handleVerifyCallback on the UI thread, since that path
        // starts ViewModel observation and finishes the activity.
        runOnUiThread(() -> handleVerifyCallback(isSuccess, verifyTicket));
    }

    /**
     * Held as a field so the same Observer instance is used for each logout LiveData.
     */
    private final Observer<Resource<LogoutAfterVerifyPwdBean.Response>> logoutObserver = this::onLogoutResult;

    /**
     * 处理注销结果.
     */
    private void onLogoutResult(Resource resource) {
        // Loading emissions are skipped so the dialog stays up until a success or error status
        // arrives.
        if (Resource.isLoading(resource.status)) {
            return;
        }

        hideLoadingDialog();

        // On success, local account data is cleared, the red-dot count and the app badge are reset
        // to 0, and the reply entity already marked successful in handleVerifyResult is sent
        // before finishing.
        if (Resource.isSuccess(resource.status)) {
            TraceReporter.TrackerHelper.report(AcDiffTechnologyTrace.requestLogoutAfterVerifyPwd("success"));

            // 注销并清除本地缓存
            LogoutResultHelper.logoutAndClear(this, false);
            //账号注销清除该字段
            UCSPHelper.setRedDotCount(this, 0);
            // The badge write is wrapped so that any exception from the provider call is only
            // logged and does not block sending the result.
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("app_badge_count", 0);
                IPCInjector.injectProviderCall(this.getContentResolver(), Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, bundle, "Account", "Diff_Ui", "SafeVerificationMainActivity2", false);

            } catch (Exception e) {
                Logger2.info("Write unread number FAILED!!! e = " + e);
            }
            ResultHelper.sendResult(verifyResult, messenger);
            finish();
        } else if (Resource.isError(resource.status)) {
            // On error the client failure status is shown from the returned code, the current
            // reply entity is still sent, and the activity finishes. Any other status does
            // nothing.
            clientFailStatus(resource.code);
            ResultHelper.sendResult(verifyResult, messenger);
            finish();
            TraceReporter.TrackerHelper.report(AcDiffTechnologyTrace.requestLogoutAfterVerifyPwd("fail" + resource.code));
        }
    }

    /**
     * 处理校验结果.
     */
    private void onValidateResult(CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult> response) {

        // Every branch sends exactly one result, reports a trace label ("Success",
        // "token_invalid", "fail" or "network fail") and then finishes.
        hideLoadingDialog();

        String res;
        if (response != null) {
            // Only a successful response that also carries data counts as success; its ticketNo
            // becomes the reply ticket.
            if (response.isSuccess() && response.data != null) {
                verifyResult.isSuccess = true;
                verifyResult.resultMessage = "Success";
                verifyResult.ticketNo = response.data.ticketNo;
                verifyResult.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
                ResultHelper.sendResult(verifyResult, messenger);

                res = "Success";
            } else if (3031 == response.getCode() || 3040 == response.getCode()) {
                ResultHelper.showTokenInvalid(getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid),
                        verifyResult, messenger);
                res = "token_invalid";
            } else {
                ResultHelper.sendFail(response.getMessage(), verifyResult, messenger);
                res = "fail";
            }
        } else {
            // response is null, network error.
            ResultHelper.sendFail(getString(R.string.dialog_net_error_title), verifyResult, messenger);
            res = "network fail";
        }
        TraceReporter.TrackerHelper.report(AcDiffTechnologyTrace.queryValidateResult(res));

        finish();
    }

    /**
     * 查询验证信息.
     * @param callback 验证后回调
     * @param token 二次验证token
     */
    private void queryValidateResult(ResponseCallback<CommonResponse<SafeQueryValidateResultProtocol
            .QueryValidateResultResult>> callback, String token) {
        // Uses the processToken as last updated by onVerifyResult, together with the secondary
        // token passed in.
        new PresenterHelper().query(processToken, callback, token);
    }

    /**
     * 显示安全验证某一项步骤.
     */
    private void nextVerificationStep() {
        // Resets the last-detail flag and then dispatches on the cursor. Example with one
        // choose-one Auth: it shows the picker, sets authIndex to 1 and isLastDetail true. The
        // next successful onVerifyResult finds authIndex equal to the list size and calls
        // proceedVerification.
        isLastDetail = false;
        if (authList.size() > 0 && authIndex < authList.size()) {
            Auth auth = authList.get(authIndex);

            // An Auth that is null or has no details returns without showing a screen or moving
            // the cursor.
            if (auth == null || auth.detailList == null || auth.detailSize == 0) {
                return;
            }
            // 选1内容选择
            if (auth.isChooseOne) {
                // A choose-one Auth is consumed as a whole before the picker appears; the chosen
                // Detail comes back through onDetailSelected.
                authIndex++;
                detailIndex = 0;
                isLastDetail = true;
                FragmentSafeSelectVerificationType fragment = FragmentSafeSelectVerificationType.newInstance();
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_extra_safe_auth", auth);
                bundle.putParcelable("intent_extra_safe_auth", auth);
                // The picker replaces the tracked stack and slides in unless it is the first
                // fragment.
                showFragment(fragment, bundle, true, true);
            } else {
                advanceDetail(auth);
            }
        } else {
            // Reached when every Auth has been consumed or the list is empty.
            proceedVerification();
        }
    }

    /**
     * 请求获取二次验证凭证.
     */
    private void requestSecondaryToken() {
        // Gets the secondary token LiveData from the routed IAccountProvider and observes it with
        // this activity as lifecycle owner; each emitted token starts a validate-result query that
        // ends in onValidateResult.
        ResponseCallback<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>> callback = this::onValidateResult;
        LiveData<String> liveData = ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken();
        ARouterProviderInjector.injectApiInvoke(liveData ,"Account", "Diff_Ui", "SafeVerificationMainActivity2", "IAccountProvider", "getSecondaryToken", false);
        liveData.observe(this, s -> queryValidateResult(callback, s));
    }

    private void handleVerifyResult(String verifyTicket) {
        // The reply is filled as a success before the logout request, so the logout observer sends
        // it as it stands.
        verifyResult.isSuccess = true;
        verifyResult.resultMessage = "Success";
        verifyResult.ticketNo = verifyTicket;
        verifyResult.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
        // The logout call gets the ticket and the check type; its result is handled by
        // onLogoutResult.
        logoutViewModel.logoutAfterVerifyPwd(verifyTicket, checkType).observe(this, logoutObserver);
    }

    /**
     * 跳转到下一个安全验证项.
     */
    private void showFragment(Fragment fragment, Bundle bundle, boolean showAnim, boolean clearFragmentStack) {
        // The order is: skip if finishing, flag the last step, set arguments, animate, hide the
        // current top, add the new fragment, then update the tracked stack.
        if (isFinishing()) {
            return;
        }
        // The condition reduces to "not single and last". Example: with two Auths, showing the
        // final detail of the second leaves authIndex at 2, so isLastVerification is true and the
        // flag is set. A single one-detail Auth never gets the flag.
        if (!(isSingleVerification() || !isLastVerification())) {
            bundle.putBoolean("intent_extra_safe_is_last_verification_detail", true);
        }
        if (null == fragment) {
            return;
        }
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 显示第二个fragment的时候，分动画显示
        if (showAnim && !isFirstFragment) {
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        }
        hideTopFragment(transaction);
        transaction.add(R.id.container, fragment);
        // Allowing state loss lets the commit go through even if the state has already been saved,
        // such as when an asynchronous result arrives late.
        transaction.commitAllowingStateLoss();
        // Only the tracking list is cleared; earlier fragments remain added but hidden in the
        // fragment manager.
        if (clearFragmentStack && fragmentStack.size() > 0) {
            fragmentStack.clear();
        }
        fragmentStack.add(fragment);
        if (isFirstFragment) {
            isFirstFragment = false;
        }
    }

    private void showWebVerification(String showInfo, boolean clearFragments, String pageUrl) {
        // The web fragment receives the page URL and the detail's showInfo string as arguments.
        FragmentSecurityWebViewLoading fragment = FragmentSecurityWebViewLoading.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(FragmentWebLoadingBase.KEY_URL, pageUrl);
        bundle.putString("key_js_show_info", showInfo);
        showFragment(fragment, bundle, true, clearFragments);
    }

    private void openVerificationPage(Detail detail, boolean clearFragments) {
        // Validation may finish the activity, so nothing else runs when it fails.
        if (!isDetailValid(detail)) {
            return;
        }
        String pageUrl = detail.pageUrl;
        // 拼接processToken和contactId
        if (!TextUtils.isEmpty(pageUrl)) {
            // Example: a pageUrl of "/verify" becomes
            // "/verify?processToken=T&contactId=C&isVerify=true", while "/verify?a=1" becomes
            // "/verify?a=1&processToken=T&contactId=C&isVerify=true". The values are appended as
            // they are, without encoding.
            if (detail.pageUrl.contains("?")) {
                // 包含?号表示该url已添加过其他参数，此时需要以&号连接processToken和contactId.
                pageUrl += "&processToken=" + processToken + "&contactId="
                        + detail.contactId + "&isVerify=true";
            } else {
                pageUrl += "?processToken=" + processToken + "&contactId="
                        + detail.contactId + "&isVerify=true";
            }
        }
        showWebVerification(detail.showInfo, clearFragments, pageUrl);
    }

    private void initData() {
        // The reply starts as a cancel result with code VERIFY_RESULT_CODE_CANCEL, which is what
        // the back and cancel paths send unchanged.
        verifyResult = new UCVerifyResultEntity("", "", false,
                getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel),
                "", "VERIFY_RESULT_CODE_CANCEL");

        UCVerifyRequestEntity verifyRequest = getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
        // This local verifyResult is the status result from the intent and shadows the field; the
        // reply entity is reached through this.verifyResult.
        GetSafeVerificationStatusResult verifyResult = getIntent().getParcelableExtra("intent_extra_safe_status_result");

        if (verifyResult == null || verifyResult.authList == null || verifyRequest == null) {
            ResultHelper.sendFail("传入参数异常", this.verifyResult, messenger);
            finish();
            return;
        }

        // Auth list, process token and check type all come from the status result.
        authList = verifyResult.authList;
        processToken = verifyResult.processToken;
        checkType = verifyResult.checkType;

        if (TextUtils.isEmpty(processToken)) {
            ResultHelper.sendFail("传入参数异常", this.verifyResult, messenger);
            finish();
            return;
        }

        // The stack list is created only after both validations pass; the early-exit paths leave
        // it null, which popFragment and hideTopFragment check for.
        fragmentStack = new ArrayList<>();

        this.verifyResult.requestCode = verifyRequest.requestCode;
        this.verifyResult.operateKey = verifyRequest.operateKey;
        this.messenger = verifyRequest.messenger;
        // Shows the first step; with an empty authList this goes straight to proceedVerification,
        // so the presenter and ViewModel must already exist.
        nextVerificationStep();
    }

    /**
     * 将返回工作交给fragment.
     * 堆栈中有多个fragment时弹出栈顶并返回true,否则返回fragment的处理结果
     *
     * @return boolean
     */
    public boolean popFragment() {
        // Returns false with an empty or missing stack, and returns the fragment's own back result
        // when only one fragment is tracked. With two or more it returns true and removes the top
        // fragment, showing the one below, unless that top fragment consumed the back press
        // itself.
        if (fragmentStack == null || fragmentStack.size() == 0) {
            return false;
        }

        if (fragmentStack.size() == 1) {
            Fragment currentFragment = fragmentStack.get(fragmentStack.size() - 1);
            if (currentFragment != null) {
                // 将返回间接的交给fragment去处理
                return dispatchBackPressed(currentFragment);
            }
            return false;
        }
        Fragment currentFragment = fragmentStack.get(fragmentStack.size() - 1);
        if (currentFragment != null && !dispatchBackPressed(currentFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(currentFragment);
            transaction.show(fragmentStack.get(fragmentStack.size() - 2));
            transaction.commitAllowingStateLoss();
            fragmentStack.remove(currentFragment);
        }
        return true;
    }

    public boolean dispatchBackPressed(Fragment fragment) {
        // A fragment is consulted only if it is visible, has the user-visible hint set and
        // implements BackPressHandler; any other fragment counts as not handling back.
        return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()
                && fragment instanceof BackPressHandler && ((BackPressHandler) fragment).onBackPressed();
    }

    /**
     * 选取后跳转demand.
     * @param detail 安全验证信息详情
     * @param removeLastFragment 是否清空Fragment栈
     */
    public void showVerificationDetail(Detail detail, boolean removeLastFragment, boolean isFromMultiFragment) {
        // 密码验证
        if ("validatePassword".equals(detail.operateType)) {
            // The operateType picks the screen. The password step also stores currentDetail and
            // the origin flag for state saving, and it is the only fragment that receives the
            // check type. Code and add-info steps get just the detail, process token and origin
            // flag. Any other type falls back to a web page, or to a fail result when no URL is
            // given.
            FragmentSafeValidatePsw passwordFragment = FragmentSafeValidatePsw.newInstance();
            new PresenterHelper(passwordFragment);

            currentDetail = detail;
            this.isFromMultiFragment = isFromMultiFragment;

            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_extra_safe_detail", detail);
            bundle.putString("intent_extra_safe_process_token", processToken);
            bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
            bundle.putInt("intent_extra_safe_check_type", checkType);
            showFragment(passwordFragment, bundle, true, removeLastFragment);
            // 紧急联系人验证 or 手机/邮箱验证
        } else if (SafeVerificationConstant.SAFE_TYPE_VALIDATE_EMERGENCY.equals(detail.operateType)
                || SafeVerificationConstant.SAFE_TYPE_VALIDATE_MOBILE.equals(detail.operateType)
                || SafeVerificationConstant.SAFE_TYPE_VALIDATE_EMAIL.equals(detail.operateType)) {
            FragmentSafeValidateVerificationCode fragment = FragmentSafeValidateVerificationCode.newInstance();
            new PresenterHelper(fragment);
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_extra_safe_detail", detail);
            bundle.putString("intent_extra_safe_process_token", processToken);
            bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
            showFragment(fragment, bundle, true, removeLastFragment);
            // 绑定手机号  or 绑定邮箱
        } else if (SafeVerificationConstant.SAFE_TYPE_BIND_MOBILE.equals(detail.operateType)
                || SafeVerificationConstant.SAFE_TYPE_BIND_EMAIL.equals(detail.operateType)
                // 设置密码  or 设置紧急联系人
                || "setPassword".equals(detail.operateType)
                || SafeVerificationConstant.SAFE_TYPE_SET_EMERGENCY.equals(detail.operateType)) {
            FragmentSafeAddInfoGuide fragment = FragmentSafeAddInfoGuide.newInstance();
            new PresenterHelper(fragment);

            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_extra_safe_detail", detail);
            bundle.putString("intent_extra_safe_process_token", processToken);
            bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
            showFragment(fragment, bundle, true, removeLastFragment);
            // 页面验证
        } else {
            // An unrecognised operateType with a pageUrl is treated as a web verification page.
            if (!TextUtils.isEmpty(detail.pageUrl)) {
                openVerificationPage(detail, removeLastFragment);
            } else {
                String errorMessage = "cur user center can not support " + detail.operateType + ", and page url is null.";
                Logger2.info(errorMessage);
                ResultHelper.sendFail(errorMessage, verifyResult, messenger);
                finish();
            }
        }
    }

    /**
     * Lets a fragment push another screen on top without clearing the stack, and hides the soft
     * keyboard when it does.
     */
    @Override
    public void openFragment(Fragment fragment, Bundle bundle) {
        showFragment(fragment, bundle, true, false);
        KeyboardUtil.hideSoftInput(this);
    }

    @Override
    public void showVerifyLoading() {
        showLoadingDialog(false);
    }

    /**
     * Any error reported by a fragment ends the whole flow with a fail result.
     */
    @Override
    public void showError(String error) {
        ResultHelper.sendFail(error, verifyResult, messenger);
        finish();
    }

    @Override
    public void hideVerifyLoading() {
        hideLoadingDialog();
    }

    /**
     * Re-enters the step walk at the cursor, which already points past the step just shown.
     */
    @Override
    public void retryVerify() {
        nextVerificationStep();
    }

    /**
     * Every exit path finishes through here, so the zoom-fade and push-down exit animation always
     * applies.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit);
    }

    /**
     * Only the title is used; the cancel, action and listener arguments are ignored.
     */
    @Override
    public void updateTitle(String title, boolean showCancel, String beforeTitle, String action,
                            MenuItem.OnMenuItemClickListener actionClickListener) {
        setTitle(title);
    }

    @Override
    public boolean showNetError() {
        return showNetErrorToast();
    }

    /**
     * Called from the choose-one picker. showAnim is passed as removeLastFragment, so it decides
     * whether the tracked stack is cleared, and the detail is marked as coming from the
     * multi-choice picker.
     */
    @Override
    public void onDetailSelected(Detail detail, boolean showAnim) {
        showVerificationDetail(detail, showAnim, true);
    }

    @Override
    public void onVerifyResult(boolean isSuccess, String token, String message) {
        // A success replaces processToken with the returned token, keeps the message as the ticket
        // and advances the cursor. A failure maps the message to a token-invalid, cancel or
        // generic fail result and then finishes.
        if (isSuccess) {
            processToken = token;
            verifyTicket = message;
            nextVerificationStep();
        } else {
            if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(message)) {
                ResultHelper.showTokenInvalid(getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid),
                        verifyResult, messenger);
            } else if ("VERIFY_RESULT_CODE_CANCEL".equals(message)) {
                ResultHelper.sendCancel(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel),
                        verifyResult, messenger);
            } else {
                ResultHelper.sendFail(message, verifyResult, messenger);
            }
            finish();
        }

    }

    @Override
    public void openPage(Detail detail, boolean removeLastFragment) {
        openVerificationPage(detail, removeLastFragment);
    }

    @Override
    public void onClientFail(int clientErrorCode) {
        clientFailStatus(clientErrorCode);
    }

    /**
     * The cancel result is sent before the default back handling closes the activity, and only
     * when no tracked fragment handled the press.
     */
    @Override
    public void onBackPressed() {
        /**
         * 将返回工作交给fragment
         */
        if (!popFragment()) {
            ResultHelper.sendCancel(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), verifyResult, messenger);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and the ViewModel lookup because viewModelFactory
        // is filled by ServiceLocator. The presenter is set up before initData, which can reach
        // sendVerify immediately.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "SafeVerificationMainActivity2", getIntent().getExtras());
        ServiceLocator.init();
        ServiceLocator.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        logoutViewModel = ViewModelProviders.of(this, viewModelFactory).get(LogoutViewModel.class);
        setupVerifyPresenter();
        initData();
        homeKeyHelper = new HomeKeyDispacherHelper(this);
        // Registering the home-key listener routes home presses to onHomeKeyPress; onDestroy
        // unregisters it.
        homeKeyHelper.register(this);
    }

    @Override
    public void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "SafeVerificationMainActivity2");
        if (homeKeyHelper != null) {
            homeKeyHelper.unregister(this);
        }

        if (verifyPresenter != null) {
            verifyPresenter.detachView(this);
        }
        super.onDestroy();
    }

    /**
     * A home key press is handled the same way as back, so it can pop a fragment or cancel the
     * flow.
     */
    @Override
    public void onHomeKeyPress() {
        super.onHomeKeyPress();
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home and cancel items follow the back logic but call finish directly, and
        // both always report the item as handled.
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_cancel) {
            //如果fragment堆栈中有fragment则直接将返回事件交给fragment处理
            if (!popFragment()) {
                //取消安全验证页面, 页面结果为取消
                ResultHelper.sendCancel(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), verifyResult, messenger);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Runs after onCreate, so these restored values override what initData set from the
        // intent. The auth list and cursor are rebuilt by initData, not restored here.
        super.onRestoreInstanceState(savedInstanceState);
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
    public void onSaveInstanceState(Bundle outState) {
        // Saves the password-step state and token under the same keys the fragments' arguments
        // use. The last-verification-detail flag is always written as true.
        super.onSaveInstanceState(outState);
        outState.putParcelable("intent_extra_safe_detail", currentDetail);
        outState.putString("intent_extra_safe_process_token", processToken);
        outState.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
        outState.putInt("intent_extra_safe_check_type", checkType);
        outState.putBoolean("intent_extra_safe_is_last_verification_detail", true);
    }

    /**
     * Loading changes reported through this callback are ignored.
     */
    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {
        // 暂无处理
    }
    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "SafeVerificationMainActivity2");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "SafeVerificationMainActivity2");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "SafeVerificationMainActivity2");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "SafeVerificationMainActivity2");
        super.onStop();
    }
}

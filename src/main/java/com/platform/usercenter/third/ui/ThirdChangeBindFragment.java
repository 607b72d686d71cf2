/*
 * Shows a page where a third-party login conflicts with an existing binding: two avatars and names
 * side by side with a hint sentence, plus a cancel (keep) button and a next (rebind) button. The
 * branch taken depends on LoginStatusHolder.getStatus(): status 401, status 302 or anything else
 * changes which tokens are sent, which side each account appears on and what a button does.
 * initPage gets the activity-scoped view models, finds the views, wires the buttons and fills the
 * page from the view model's ErrorData. Each request returns LiveData whose Resource result is
 * shown as a toast or forwarded to the activity, then reported to TraceReporter.
 */
package com.platform.usercenter.third.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.co.ThirdPartyConfig;
import com.jalrovik.login.LoginStatusHolder;
import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.storage.PreferenceUtil;
import com.jalrovik.yn.LoginTraceInfo;
import com.jalrovik.track.PageTrack;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.ChangeBindTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.newcommon.util.DisplayUtils;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.statistics.UCStatistics;
import com.platform.usercenter.account.support.widget.CircleNetworkImageView;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.data.LoginResult;
import com.platform.account.userinfo.data.BindBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.account.userinfo.data.ErrorData;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import java.util.Locale;

/**
 * The PageTrack pid labels this page for tracking; the lifecycle overrides below pass the same
 * label to FragmentInjector.
 */
@PageTrack(pid = "ThirdChangeBindFragment")
public class ThirdChangeBindFragment extends BaseThirdFragment {

    /**
     * Package-private views; showHintText fills the left and right avatar and name pairs with
     * different accounts depending on the status.
     */
    CircleNetworkImageView headLeftAvatar;
    CircleNetworkImageView headRightAvatar;
    private TextView hintText;
    private TextView headLeftName;
    private TextView headRightName;
    private TextView cancelButton;
    private NearButton nextButton;
    private ThirdAccountViewModel accountViewModel;
    private ThirdLoginViewModel loginViewModel;

    /**
     * Handles the keep-binding path started by checkAndLogin: success hands the response to the
     * activity, error shows a toast, and any other status (such as loading) does nothing.
     */
    private final Observer<Resource<CheckAndLoginBean.Response>> checkAndLoginObserver = resource -> {
        if (Resource.isSuccess(resource.status)) {
            accountViewModel.returnLoginResult(activity, resource.data);
            // When LoginTraceInfo.pageSource equals "login_half" the half-screen trace event is
            // reported, otherwise the full-screen one; the same choice is repeated after every
            // result below.
            TraceReporter.instance.report(LoginTraceInfo.pageSource.equals("login_half") ?
                LoginHalfTrace.changeBindCancelBtn("success") :
                LoginFullTrace.changeBindCancelBtn("success"));
            return;
        }
        if (Resource.isError(resource.status)) {
            toast(resource.message);
            TraceReporter.instance.report(LoginTraceInfo.pageSource.equals("login_half") ?
                LoginHalfTrace.changeBindCancelBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)) :
                LoginFullTrace.changeBindCancelBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)));
        }
    };
    /**
     * Used only by bindSecondaryToken, so it handles the bind request sent for status 401.
     */
    private final Observer<Resource<BindBean.Response>> bindObserver = resource -> onBindResult(resource);

    /**
     * Reads the stored "processToken" by default; for status 302 it uses toBindProcessToken from
     * the view model's ErrorData instead, and sends it with the flag set to true.
     */
    private void startBind() {
        String processToken = PreferenceUtil.getString(AppContext.context, "processToken");
        if (LoginStatusHolder.getStatus() == 302) {
            processToken = accountViewModel.getErrorData().getValue().toBindProcessToken;
        }
        BindLoginParam param = new BindLoginParam(processToken, true);
        requestBind(param);
    }

    private void requestBind(BindLoginParam param) {
        // The result goes to onBindLoginResult, which takes any Resource whose data is a
        // LoginResult.
        loginViewModel.bindLogin(param).observe(this, resource -> onBindLoginResult(resource));
    }

    /**
     * Same token choice as startBind, except that status 302 reads toLoginProcessToken rather than
     * toBindProcessToken.
     */
    private void checkAndLogin() {
        String processToken;
        if (LoginStatusHolder.getStatus() == 302) {
            processToken = accountViewModel.getErrorData().getValue().toLoginProcessToken;
        } else {
            processToken = PreferenceUtil.getString(AppContext.context, "processToken");
        }
        // Observed with the view lifecycle owner, so a response that arrives after the view is
        // destroyed is not delivered to checkAndLoginObserver.
        loginViewModel.checkAndLogin(processToken).observe(getViewLifecycleOwner(), checkAndLoginObserver);
    }

    /**
     * Both buttons use NoDoubleClickListener so that a quick second tap does not send a second
     * request.
     */
    private void initActions() {
        NearToolbar toolbar = (NearToolbar) ViewUtil.findView(rootView, R.id.toolbar);
        toolbar.setTitle(getString(R.string.third_login_replace_binding));
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        ViewUtil.setOnClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reported before the status check, so every accepted tap is counted whichever
                // branch runs.
                TraceReporter.instance.report(ChangeBindTrace.keepBind(ThirdPartyConfig.currentType));
                // For status 401, keeping the binding sends no request: the activity is closed and
                // a "loading" trace is reported.
                if (LoginStatusHolder.getStatus() == 401) {
                    getActivity().finish();
                    TraceReporter.instance.report(LoginTraceInfo.pageSource.equals("login_half") ?
                        LoginHalfTrace.changeBindCancelBtn("loading") :
                        LoginFullTrace.changeBindCancelBtn("loading"));
                    return;
                }
                checkAndLogin();
            }
        }, cancelButton);
        ViewUtil.setOnClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TraceReporter.instance.report(ChangeBindTrace.rebind(ThirdPartyConfig.currentType));
                // For status 401 the rebind does not use a process token; it gets a secondary
                // token from the core account provider and binds it to the authorized third-party
                // account.
                if (LoginStatusHolder.getStatus() == 401) {
                    Postcard postcard = ARouter.getInstance()
                        .build("/account_core/account_base_main");
                    // The ARouter route yields the provider object, which is then cast to
                    // IAccountCoreProvider.
                    Object bindUserCenterProvider = postcard.navigation();
                    // These injector calls record the navigation and the provider API call, with
                    // the same module labels and the listener's class name, for tracking.
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "ThirdChangeBindFragment$2", false);
                    String token = ((IAccountCoreProvider) bindUserCenterProvider).getSecondaryToken(requireContext());
                    ARouterProviderInjector.injectApiInvoke(token, "Account", "Login", "ThirdChangeBindFragment$2",
                        "IAccountCoreProvider", "getSecondaryToken", false);
                    bindSecondaryToken(token);
                    return;
                }
                // Any status other than 401 rebinds through the process-token path.
                startBind();
            }
        }, nextButton);
    }

    /**
     * Only looks up views inside rootView; it must run before initActions and initData, which use
     * these fields.
     */
    private void initViews() {
        hintText = (TextView) ViewUtil.findView(rootView, R.id.tv_change_bind_hint);
        headLeftName = (TextView) ViewUtil.findView(rootView, R.id.tv_change_bind_head_left);
        headRightName = (TextView) ViewUtil.findView(rootView, R.id.tv_change_bind_head_right);
        cancelButton = (TextView) ViewUtil.findView(rootView, R.id.tv_change_bind_cancel);
        nextButton = (NearButton) ViewUtil.findView(rootView, R.id.btn_change_bind_next);
        headLeftAvatar = (CircleNetworkImageView) ViewUtil.findView(rootView, R.id.riv_change_bind_head_left);
        headRightAvatar = (CircleNetworkImageView) ViewUtil.findView(rootView, R.id.riv_change_bind_head_right);
    }

    /**
     * Success counts only when data is non-null; success with null data is neither success nor
     * error here, so nothing is shown or reported, as with loading.
     */
    private void onBindLoginResult(Resource<? extends LoginResult> resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            accountViewModel.returnLoginResult(activity, resource.data);
            TraceReporter.instance.report(LoginTraceInfo.pageSource.equals("login_half") ?
                LoginHalfTrace.continueBindBtn("success") :
                LoginFullTrace.continueBindBtn("success"));
            return;
        }
        if (Resource.isError(resource.status)) {
            toast(resource.message);
            TraceReporter.instance.report(LoginTraceInfo.pageSource.equals("login_half") ?
                LoginHalfTrace.continueBindBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)) :
                LoginFullTrace.continueBindBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)));
        }
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    /**
     * Success shows a bind-success toast using the application context and closes the activity,
     * then reports the trace.
     */
    private void onBindResult(Resource<BindBean.Response> resource) {
        if (Resource.isSuccess(resource.status)) {
            ToastUtil.showToast(AppContext.context, getString(R.string.third_bind_success));
            requireActivity().finish();
            TraceReporter.instance.report(LoginTraceInfo.pageSource.equals("login_half") ?
                LoginHalfTrace.continueBindBtn("success") :
                LoginFullTrace.continueBindBtn("success"));
            return;
        }
        if (Resource.isError(resource.status)) {
            toast(resource.message);
            TraceReporter.instance.report(LoginTraceInfo.pageSource.equals("login_half") ?
                LoginHalfTrace.continueBindBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)) :
                LoginFullTrace.continueBindBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)));
        }
    }

    /**
     * Null error data leaves the views untouched. The avatar radius is 50 dp converted to pixels
     * for the current screen.
     */
    private void showAccountInfo(ErrorData errorData) {
        if (errorData == null) {
            return;
        }
        int mImageUrlRadius = DisplayUtils.dip2px(requireContext(), 50.0F);
        String areaCode = errorData.countryCallingCode;
        String account = errorData.getAccount();
        // Layout direction comes from the default locale, not from the view, so RTL handling
        // follows the device language.
        int textDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isEmail = false;
        boolean isRtl = textDirection == View.LAYOUT_DIRECTION_RTL;
        // An account containing "@" is treated as an email; in RTL it is wrapped by BidiFormatter
        // so it keeps its own direction inside the sentence.
        if (account.contains("@")) {
            account = isRtl ? BidiFormatter.getInstance().unicodeWrap(account) : account;
            isEmail = true;
        } else if (isRtl && !TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(account)) {
            // in RTL layouts the area code and the number trade places
            String wrappedAccount = BidiFormatter.getInstance().unicodeWrap(account);
            // Example: area code "+1" and number "5550100" in RTL give account = wrapped "+1" and
            // areaCode = wrapped "5550100". The format templates take the area code before the
            // number, so the swapped values appear in the other order. Both values must be
            // non-empty for the swap.
            account = BidiFormatter.getInstance().unicodeWrap(areaCode);
            areaCode = wrappedAccount;
        }
        showHintText(isEmail, account, areaCode, mImageUrlRadius, errorData);
    }

    /**
     * Status 401 puts the third-party account on the left and the user on the right; other
     * statuses use the opposite order. The templates also differ in argument order: under 401 the
     * third-party name comes first, otherwise it comes last.
     */
    private void showHintText(boolean isEmail, String account, String areaCode, int mImageUrlRadius, ErrorData errorData) {
        String hintTextString;
        if (LoginStatusHolder.getStatus() == 401) {
            String text;
            if (isEmail) {
                text = getString(R.string.third_login_replace_bind_third_email);
                hintTextString = String.format(text, errorData.thirdPartyName, account);
            } else {
                text = getString(R.string.third_login_replace_bind_third_phone);
                hintTextString = String.format(text, errorData.thirdPartyName, areaCode, account);
            }
            headLeftName.setText(errorData.thirdPartyName);
            headLeftAvatar.setImageUrl(errorData.thirdPartyPicUrl, mImageUrlRadius);
            headRightName.setText(errorData.userName);
            headRightAvatar.setImageUrl(errorData.avatarUrl, mImageUrlRadius);
        } else {
            String text;
            if (isEmail) {
                text = getString(R.string.third_login_replace_binding_email_title);
                hintTextString = String.format(text, account, errorData.thirdPartyName);
            } else {
                text = getString(R.string.third_login_replace_binding_phone_title);
                hintTextString = String.format(text, areaCode, account, errorData.thirdPartyName);
            }
            headLeftName.setText(errorData.userName);
            headLeftAvatar.setImageUrl(errorData.avatarUrl, mImageUrlRadius);
            headRightName.setText(errorData.thirdPartyName);
            headRightAvatar.setImageUrl(errorData.thirdPartyPicUrl, mImageUrlRadius);
        }

        if (isEmail) {
            // Finds where the account was inserted in the formatted sentence; lastIndexOf picks
            // its final occurrence. The color and the bold style cover the same range.
            int keyIndex = hintTextString.lastIndexOf(account);
            int keyLength = account.length();

            SpannableString spannableString = new SpannableString(hintTextString);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.black_d9));
            spannableString.setSpan(foregroundColorSpan, keyIndex, keyIndex + keyLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(boldSpan, keyIndex, keyIndex + keyLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            hintText.setText(spannableString);
        } else {
            // The area code and the number are highlighted separately. Each range gets its own
            // span instances, because calling setSpan again with the same object moves that span
            // instead of adding a second one.
            int areaCodeIndex = hintTextString.lastIndexOf(areaCode);
            int areaCodeLength = areaCode.length();
            int accountIndex = hintTextString.lastIndexOf(account);
            int accountLength = account.length();

            SpannableString spannableString = new SpannableString(hintTextString);
            ForegroundColorSpan areaCodeColorSpan = new ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.black_d9));
            ForegroundColorSpan accountColorSpan = new ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.black_d9));
            spannableString.setSpan(areaCodeColorSpan, areaCodeIndex,
                areaCodeIndex + areaCodeLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan areaCodeBoldSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(areaCodeBoldSpan, areaCodeIndex,
                areaCodeIndex + areaCodeLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(accountColorSpan, accountIndex, accountIndex + accountLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan accountBoldSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(accountBoldSpan, accountIndex, accountIndex + accountLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            hintText.setText(spannableString);
        }
    }

    /**
     * Reads the current ErrorData value once; later changes to that LiveData do not refresh the
     * page.
     */
    private void initData() {
        ErrorData errorData = accountViewModel.getErrorData().getValue();
        showAccountInfo(errorData);
    }

    /**
     * Needs the AuthorizedBean held by the account view model; its access token, its id and the
     * current third-party type are sent with the secondary token and the flag "true".
     */
    private void bindSecondaryToken(String loginToken) {
        if (accountViewModel.getAuthorizedBean() != null) {
            AuthorizedBean authorizedListBean = accountViewModel.getAuthorizedBean();
            loginViewModel.bindAccount(
                loginToken,
                authorizedListBean.getAccessToken(),
                ThirdPartyConfig.currentType,
                authorizedListBean.getId(),
                "true").observe(getViewLifecycleOwner(), bindObserver);
            return;
        }
        // Without an AuthorizedBean no request is sent: a generic error toast is shown and the
        // same message text is reported as the trace result.
        ToastUtil.showToast(AppContext.context, getString(R.string.error_tips_usual));
        TraceReporter.instance.report(LoginTraceInfo.pageSource.equals("login_half") ?
            LoginHalfTrace.continueBindBtn(getString(R.string.error_tips_usual)) :
            LoginFullTrace.continueBindBtn(getString(R.string.error_tips_usual)));
    }

    /**
     * Layout resource used for this page; initViews expects the ids it looks up to be present in
     * this layout.
     */
    @Override
    public int getContentResource() {
        return R.layout.fragment_change_bind;
    }

    @Override
    protected void initPage() {
        super.initPage();
        TraceReporter.instance.report(ChangeBindTrace.page(ThirdPartyConfig.currentType));
        // Both view models are scoped to the hosting activity, so they share state, including
        // ErrorData and the AuthorizedBean, with other fragments in that activity.
        accountViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        loginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        initViews();
        initActions();
        initData();
        // The page-shown trace is sent after the page has been filled, and is separate from the
        // ChangeBindTrace page event above.
        TraceReporter.instance.report(LoginTraceInfo.pageSource.equals("login_half") ?
            LoginHalfTrace.changeBind() :
            LoginFullTrace.changeBind());
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdChangeBindFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Unlike the other hooks, onCreate also passes the fragment arguments to the injector.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdChangeBindFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdChangeBindFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdChangeBindFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Observers registered with getViewLifecycleOwner are removed once the view lifecycle is
        // destroyed, so pending results from checkAndLogin or bindSecondaryToken are not delivered
        // after this.
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdChangeBindFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdChangeBindFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdChangeBindFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdChangeBindFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdChangeBindFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The injector hook runs before super, which is the same order as every other override
        // here.
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdChangeBindFragment");
        super.onViewCreated(view, bundle);
    }
}

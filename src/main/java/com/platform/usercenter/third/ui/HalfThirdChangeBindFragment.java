/*
 * Shows a bottom sheet that cannot be cancelled by touch, asking whether to keep an account's
 * existing binding or move it to the current third-party account, then sends the chosen request.
 * When the dialog is created, the views are looked up, the two buttons get click handlers, and the
 * hint is built once from the ErrorData held by the activity-scoped ThirdAccountViewModel.
 * LoginStatusHolder.getStatus() picks the wording and avatar layout (401 or other) and also which
 * token each button sends (302 reads tokens from ErrorData, otherwise the stored "processToken"
 * preference). Results come back through LiveData observers. On success they either hand a login
 * result to the account view model or finish the activity; on error they show a toast. Each
 * outcome is also reported to the half-screen or full-screen login trace, chosen by
 * LoginTraceInfo.pageSource.
 */
package com.platform.usercenter.third.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.jalrovik.co.ThirdPartyConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.so.PreferenceUtil;
import com.jalrovik.trace.TraceReporter;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.wo.ViewUtils;
import com.jalrovik.login.LoginStatusHolder;
import com.jalrovik.yn.LoginTraceInfo;
import com.jalrovik.track.PageTrack;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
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
import com.platform.usercenter.ui.BaseInjectDialogFragment;

import java.util.Locale;

/**
 * 更换绑定弹窗
 */
@PageTrack(pid = "HalfThirdChangeBindFragment")
public class HalfThirdChangeBindFragment extends BaseInjectDialogFragment {
    /**
     * Activity-scoped view model, shared with the host and its other fragments; supplies ErrorData
     * and AuthorizedBean. It is assigned in onCreate, so nothing may read it earlier.
     */
    private ThirdAccountViewModel accountViewModel;
    private TextView hintText;
    /**
     * 后台返回的第三方账号绑定信息
     */
    private TextView headLeftText;
    private TextView headRightText;
    /**
     * 取消和绑定
     */
    private TextView cancelText;
    private NearButton nextButton;

    /**
     * Set in onAttach by casting the context, so the host must be a ThirdActivity or attaching
     * throws ClassCastException.
     */
    private ThirdActivity activity;
    /**
     * Which avatar these two images show (user or third party) is swapped by renderContent
     * depending on the login status.
     */
    CircleNetworkImageView headLeftImage;
    CircleNetworkImageView headRightImage;
    /**
     * Also scoped to the activity and created through ThirdAccountViewModel.Factory, like
     * accountViewModel.
     */
    private ThirdLoginViewModel loginViewModel;

    /**
     * Result of the keep-binding path: success passes the response to returnLoginResult, error
     * toasts the message, and any other status (such as loading) is ignored. Traces go under the
     * cancel-button event because the cancel text triggers this request.
     */
    private final Observer<Resource<CheckAndLoginBean.Response>> checkAndLoginObserver = result -> {
        if (Resource.isSuccess(result.status)) {
            accountViewModel.returnLoginResult(activity, result.data);
            TraceReporter.helper.report(LoginTraceInfo.pageSource.equals("login_half") ? LoginHalfTrace.changeBindCancelBtn("success") : LoginFullTrace.changeBindCancelBtn("success"));
        } else if (Resource.isError(result.status)) {
            toast(result.message);
            TraceReporter.helper.report(LoginTraceInfo.pageSource.equals("login_half") ? LoginHalfTrace.changeBindCancelBtn(UCStatistics.onCodeAndMsg(result.code, result.message)) : LoginFullTrace.changeBindCancelBtn(UCStatistics.onCodeAndMsg(result.code, result.message)));
        }
    };
    /**
     * Kept as a field so every bindAccount call in continueBind observes with the same instance.
     */
    private final Observer<Resource<BindBean.Response>> bindObserver = result -> onBindResult(result);

    /**
     * On success the toast uses the application context, so it still shows after
     * requireActivity().finish() closes the host; on error the trace carries the server code and
     * message combined by UCStatistics.onCodeAndMsg.
     */
    private void onBindResult(Resource<BindBean.Response> resource) {
        if (Resource.isSuccess(resource.status)) {
            ToastUtil.showToast(AppContext.context, getString(R.string.third_bind_success));
            requireActivity().finish();
            TraceReporter.helper.report(LoginTraceInfo.pageSource.equals("login_half") ? LoginHalfTrace.continueBindBtn("success") : LoginFullTrace.continueBindBtn("success"));
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            TraceReporter.helper.report(LoginTraceInfo.pageSource.equals("login_half") ? LoginHalfTrace.continueBindBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.continueBindBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)));
        }
    }

    /**
     * Null ErrorData renders nothing, leaving the header and hint views with their layout
     * defaults.
     */
    private void prepareHint(ErrorData data) {
        if (data == null) {
            return;
        }
        // 圆形头像的大小
        int circleImageSize = DisplayUtils.dip2px(getContext(), 50);
        //区号和当前绑定的账号
        String replaceAccount = data.countryCallingCode;
        // The account is dereferenced right below by contains, so a non-null ErrorData must carry
        // a non-null account.
        String batCurAccount = data.getAccount();
        //判断是否为从右到左布局，判断是否为email
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isRlt = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        // An '@' anywhere in the account selects the email wording; anything else is treated as a
        // phone number with a calling code.
        boolean isEmail = batCurAccount.contains("@");
        if (isEmail) {
            // In right-to-left locales the address is wrapped by BidiFormatter so it keeps its own
            // direction inside the surrounding text; the calling code plays no part for email.
            batCurAccount = isRlt ? BidiFormatter.getInstance().unicodeWrap(batCurAccount) : batCurAccount;
        } else {
            // Only for RTL with both parts non-empty: the values trade places after wrapping. For
            // example, code "+86" and number "138xxxx" leave batCurAccount holding the wrapped
            // "+86" and replaceAccount holding the wrapped number, so the format slots print them
            // in mirrored order.
            if (isRlt && !TextUtils.isEmpty(replaceAccount) && !TextUtils.isEmpty(batCurAccount)) {
                //从右到左布局时交换区号和账号的位置
                String rtlBatCurAccount = BidiFormatter.getInstance().unicodeWrap(batCurAccount);
                String rtlReplaceAccount = BidiFormatter.getInstance().unicodeWrap(replaceAccount);
                batCurAccount = rtlReplaceAccount;
                replaceAccount = rtlBatCurAccount;
            }
        }
        // Passes the possibly swapped and wrapped strings; renderContent must find these exact
        // strings again to place its highlight spans.
        renderContent(isEmail, batCurAccount, replaceAccount, data, circleImageSize);

    }

    /**
     * 渲染内容
     */
    private void renderContent(boolean isEmail, String batCurAccount, String replaceAccount, ErrorData data, int circleImageSize) {
        // Status 401 formats the phone hint as (third-party name, calling code, account) and puts
        // the third party on the left. Any other status uses (calling code, account, third-party
        // name) and puts the user on the left.
        String formatBindAccount;
        if (LoginStatusHolder.getStatus() == 401) {
            String strHint = getString(isEmail ? R.string.third_login_replace_bind_third_email : R.string.third_login_replace_bind_third_phone);
            formatBindAccount = isEmail
                ? String.format(strHint, data.thirdPartyName, batCurAccount)
                : String.format(strHint, data.thirdPartyName, replaceAccount, batCurAccount);
            headLeftText.setText(data.thirdPartyName);
            headLeftImage.setImageUrl(data.thirdPartyPicUrl, circleImageSize);
            headRightText.setText(data.userName);
            headRightImage.setImageUrl(data.avatarUrl, circleImageSize);
        } else {
            String strHint = getString(isEmail ? R.string.third_login_replace_binding_email_title : R.string.third_login_replace_binding_phone_title);
            // Email strings take two arguments and phone strings take three, so each resource must
            // match the argument count chosen here.
            formatBindAccount = isEmail ? String.format(strHint, batCurAccount, data.thirdPartyName) : String.format(strHint, replaceAccount, batCurAccount, data.thirdPartyName);
            headLeftText.setText(data.userName);
            headLeftImage.setImageUrl(data.avatarUrl, circleImageSize);
            headRightText.setText(data.thirdPartyName);
            headRightImage.setImageUrl(data.thirdPartyPicUrl, circleImageSize);
        }
        if (isEmail) {
            int start = formatBindAccount.lastIndexOf(batCurAccount);
            int end = start + batCurAccount.length();
            SpannableString spannableString = new SpannableString(formatBindAccount);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D9000000)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintText.setText(spannableString);
        } else {
            // Phone hints highlight the calling code and the number separately with the same
            // colour, each using its last occurrence.
            int start = formatBindAccount.lastIndexOf(replaceAccount);
            int end = start + replaceAccount.length();
            int start2 = formatBindAccount.lastIndexOf(batCurAccount);
            int end2 = start2 + batCurAccount.length();
            SpannableString spannableString = new SpannableString(formatBindAccount);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D9000000)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D9000000)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintText.setText(spannableString);
        }
    }

    private void initData() {
        // Reads the current ErrorData once; the LiveData is not observed, so later changes do not
        // redraw the hint.
        prepareHint(accountViewModel.getErrorData().getValue());
    }

    /**
     * Must run before initData and bindClickListeners, which write into and attach to these
     * fields.
     */
    private void initView(View root) {
        hintText = ViewUtils.findViewById(root, R.id.tv_change_bind_hint);
        headLeftText = ViewUtils.findViewById(root, R.id.tv_change_bind_head_left);
        headRightText = ViewUtils.findViewById(root, R.id.tv_change_bind_head_right);
        cancelText = ViewUtils.findViewById(root, R.id.tv_change_bind_cancel);
        nextButton = ViewUtils.findViewById(root, R.id.btn_change_bind_next);
        headLeftImage = ViewUtils.findViewById(root, R.id.riv_change_bind_head_left);
        headRightImage = ViewUtils.findViewById(root, R.id.riv_change_bind_head_right);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Each lifecycle override reports to FragmentInjector before delegating to super, tagging
        // the event with the same module, page and class strings.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfThirdChangeBindFragment");
        super.onAttach(context);
        this.activity = (ThirdActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfThirdChangeBindFragment", getArguments());
        super.onCreate(savedInstanceState);
        TraceReporter.helper.report(ChangeBindTrace.page(ThirdPartyConfig.currentType));
        // Passing requireActivity() scopes both view models to the host, so this dialog sees data
        // that earlier steps stored there.
        accountViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        loginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        TraceReporter.helper.report(LoginTraceInfo.pageSource.equals("login_half") ? LoginHalfTrace.changeBind() : LoginFullTrace.changeBind());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the bottom sheet, not a container view, becomes its
        // owner through setContentView.
        View root = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_half_change_bind, null);
        NearBottomSheetDialog bottomSheetDialog = new NearBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        bottomSheetDialog.setContentView(root);
        //隐藏拖拽view，并禁止拖动
        bottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        bottomSheetDialog.getBehavior().setDraggable(false);

        //点空白处不可取消
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        //监听BACK键
        bottomSheetDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                requireActivity().finish();
                return true;
            } else {
                return false;
            }
        });
        // Views are bound first, then listeners, then the hint is rendered; reversing these would
        // dereference null view fields.
        initView(root);
        bindClickListeners();
        initData();

        return bottomSheetDialog;
    }

    /**
     * Without an AuthorizedBean, shows the generic error toast and trace and sends nothing.
     * Otherwise calls bindAccount with the given token, the bean's access token and id, the
     * current third-party type and the literal "true".
     */
    private void continueBind(String token) {
        Context context = AppContext.context;
        if (null == accountViewModel.getAuthorizedBean()) {
            ToastUtil.showToast(context, getString(R.string.error_tips_usual));
            TraceReporter.helper.report(LoginTraceInfo.pageSource.equals("login_half") ? LoginHalfTrace.continueBindBtn(getString(R.string.error_tips_usual)) : LoginFullTrace.continueBindBtn(getString(R.string.error_tips_usual)));
            return;
        }
        AuthorizedBean bean = accountViewModel.getAuthorizedBean();
        loginViewModel.bindAccount(token, bean.getAccessToken(), ThirdPartyConfig.currentType, bean.getId(), "true")
            .observe(this, bindObserver);
    }

    private void requestBind() {
        // Default token for the bind request, read from the "processToken" preference.
        String processToken = PreferenceUtil.getString(AppContext.context, "processToken");

        String bindProcessToken = processToken;
        // Under status 302 the token comes from ErrorData.toBindProcessToken instead, so ErrorData
        // must be present then.
        if (LoginStatusHolder.getStatus() == 302) {
            ErrorData data = accountViewModel.getErrorData().getValue();
            bindProcessToken = data.toBindProcessToken;
        }
        observeBindLogin(new BindLoginParam(bindProcessToken, true));
    }


    private void observeBindLogin(BindLoginParam param) {
        // A new method-reference observer is registered on each LiveData that bindLogin returns,
        // bound to this fragment's lifecycle.
        loginViewModel.bindLogin(param).observe(this, this::onBindLoginResult);
    }

    /**
     * 保持原绑定，校验后直接登录
     */
    private void observeCheckAndLogin() {
        // Same token choice as requestBind, but the 302 case uses toLoginProcessToken, since this
        // path logs in with the existing binding.
        String clientToken;
        if (LoginStatusHolder.getStatus() == 302) {
            ErrorData data = accountViewModel.getErrorData().getValue();
            clientToken = data.toLoginProcessToken;
        } else {
            clientToken = PreferenceUtil.getString(AppContext.context, "processToken");
        }
        loginViewModel.checkAndLogin(clientToken).observe(this, checkAndLoginObserver);
    }

    private void bindClickListeners() {
        // Cancel (keep binding): under status 401 it closes the host and reports "loading"; any
        // other status runs the check-and-login request.
        ViewUtils.setNoDoubleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                TraceReporter.helper.report(ChangeBindTrace.keepBind(ThirdPartyConfig.currentType));
                if (LoginStatusHolder.getStatus() == 401) {
                    getActivity().finish();
                    TraceReporter.helper.report(LoginTraceInfo.pageSource.equals("login_half") ? LoginHalfTrace.changeBindCancelBtn("loading") : LoginFullTrace.changeBindCancelBtn("loading"));
                } else {
                    observeCheckAndLogin();
                }
            }
        }, cancelText);
        // Next (switch binding): status 401 binds with a secondary token; any other status calls
        // bindLogin with the process token.
        ViewUtils.setNoDoubleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                TraceReporter.helper.report(ChangeBindTrace.rebind(ThirdPartyConfig.currentType));
                if (LoginStatusHolder.getStatus() == 401) {
                    // The core account provider is looked up by ARouter path and cast to
                    // IAccountCoreProvider. The injector calls record the navigation and the
                    // getSecondaryToken call before the token is used.
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    Object provider = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfThirdChangeBindFragment$2", false);
                    String secondaryToken = ((IAccountCoreProvider) provider).getSecondaryToken(requireActivity());
                    ARouterProviderInjector.injectApiInvoke(secondaryToken, "Account", "Login", "HalfThirdChangeBindFragment$2",
                            "IAccountCoreProvider", "getSecondaryToken", false);
                    continueBind(secondaryToken);
                } else {
                    requestBind();
                }
            }
        }, nextButton);
    }

    /**
     * Success counts only with non-null data; success with null data, like loading, does nothing.
     * Errors toast and trace the code and message.
     */
    private void onBindLoginResult(Resource<? extends LoginResult> resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            //登录成功
            accountViewModel.returnLoginResult(activity, resource.data);
            TraceReporter.helper.report(LoginTraceInfo.pageSource.equals("login_half") ? LoginHalfTrace.continueBindBtn("success") : LoginFullTrace.continueBindBtn("success"));
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            TraceReporter.helper.report(LoginTraceInfo.pageSource.equals("login_half") ? LoginHalfTrace.continueBindBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.continueBindBtn(UCStatistics.onCodeAndMsg(resource.code, resource.message)));
        }
    }

    /**
     * Still returns the superclass view; the dialog's content comes from onCreateDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfThirdChangeBindFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfThirdChangeBindFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfThirdChangeBindFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfThirdChangeBindFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfThirdChangeBindFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfThirdChangeBindFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfThirdChangeBindFragment");
        super.onStop();
    }

    /**
     * Like the other lifecycle overrides, adds only the injector call ahead of the default
     * behaviour.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfThirdChangeBindFragment");
        super.onViewCreated(view, savedInstanceState);
    }

}

/*
 * Runs the privacy-agreement check for a login fragment and reports the outcome through a
 * VerifyCallback. checkProtocol reads the privacy checkbox. A ticked box reports success at once.
 * In BOOT mode an unticked box reports failure and shows a shaking tip. In the other modes an
 * unticked box opens a dialog with clickable agreement links, and agreeing ticks the box and
 * reports success. One AgreementResult object is reused for every report, and the checkbox, plan
 * type and pop-show trace persist in fields between calls.
 */
package com.platform.usercenter.observer;

import com.platform.account.base.utils.security.UCXor8Util;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.heytap.nearx.uikit.widget.statement.NearLinkMovementMethod;
import com.jalrovik.span.ColorClickableSpan;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.po.BuildFlags;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.callback.VerifyCallback;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.NearPopTipView;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.ModeMenuContainerActivity;
import com.platform.usercenter.utils.AccountConfigManagerUtil;

import java.util.Locale;

/**
 * @description 登陆政策协议观察者
 */
public class AccountAgreementObserver implements DefaultLifecycleObserver {
    /**
     * Receives every outcome: onResult for check results, and onChecked for checkbox states that
     * arrive through the fragment result API.
     */
    private final VerifyCallback<AgreementResult> resultCallback;
    /**
     * The host fragment given at construction. It is used for the keyboard, the dialog context,
     * the tip views and the result listener, while checkProtocol looks up the checkbox in the
     * fragment passed to it.
     */
    private Fragment fragment;
    /**
     * Copied into the result on success. checkProtocol resets it to false before each dialog, and
     * nothing here sets it to true.
     */
    private boolean planType;
    private NearCheckBox checkBox;
    /**
     * A single result instance that every report mutates, so fields one path does not set keep
     * their values from an earlier call; the BOOT path, for example, sets only the checked flag.
     */
    private AgreementResult result;
    /**
     * Empty until the first report from a ticked checkbox. That report sends the current value and
     * then sets it to "0", so later reports send "0".
     */
    private String popShowTrace = "";

    public AccountAgreementObserver(Fragment fragment, VerifyCallback<AgreementResult> resultCallback) {
        this.resultCallback = resultCallback;
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
        result = new AgreementResult();
    }

    private void onPrivacyCheckResult(String requestKey, Bundle bundle) {
        // 根据checkbox的状态执行相应的逻辑
        boolean isChecked = bundle.getBoolean("isChecked", false);
        resultCallback.onChecked(isChecked);
    }

    private void showPrivacyTip(Fragment fragment) {
        // The animation is loaded through the passed fragment's activity, but the shaken statement
        // text and the tip anchor are looked up in the host fragment's activity.
        Animation animation = AnimationUtils.loadAnimation(fragment.requireActivity(), R.anim.ac_ui_shake);
        this.fragment.getActivity().findViewById(R.id.tv_account_privacy_statement).startAnimation(animation);
        NearPopTipView nearPopTipView = new NearPopTipView(this.fragment.requireActivity().getWindow(), 0, 0.0f);
        nearPopTipView.setContentTextColor(this.fragment.getActivity().getResources().getColor(R.color.nx_tool_tips_text_color));
        nearPopTipView.setContent(this.fragment.requireActivity().getString(R.string.ac_ui_privacy_read_pre));
        nearPopTipView.setDismissOnTouchOutside(true);
        // The tip closes itself after 1500 ms, or on a touch outside it.
        nearPopTipView.setAutoDismiss(1500);
        nearPopTipView.show(this.fragment.getActivity().findViewById(R.id.cb_account_privacy));
    }

    private void setCheckBoxChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    /**
     * Link handler for the three-link dialog. Position 1 opens the user agreement, 2 opens the
     * privacy policy and 3 opens the operator policy page from trafficBean; any other position
     * does nothing.
     */
    private void handleTrafficAgreementClick(boolean isExp, Context context, TrafficBean trafficBean, int pos) {
        if (pos == 1) {
            // Positions 1 and 2 start from the application context, not from the context argument.
            ModeMenuContainerActivity.startUserAgreement(AppContext.context, true);
        } else if (pos == 2) {
            // With isExp true, the built-in privacy policy screen is used; otherwise the policy
            // opens as a web page through the routed account-core provider.
            if (isExp) {
                ModeMenuContainerActivity.startPrivacyPolicy(AppContext.context, true);
            } else {
                try {
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountAgreementObserver", false);
                    if (iAccountCoreProvider != null) {
                        // The page URL comes from String.format with FoldUtils.getParam() as its
                        // argument. Any exception on this route is swallowed, so a failure leaves
                        // the tap without effect.
                        iAccountCoreProvider.startWebExtActivity(context, String.format(Locale.US, UCXor8Util.encrypt(""), FoldUtils.getParam()), true);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "AccountAgreementObserver",
                                "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception e) {
                    // 忽略
                }
            }
        } else if (pos == 3) {
            // Starts the web-loading action as a panel, with the operator policy URL as its
            // parameter, through IPCInjector instead of a direct startActivity call.
            Intent intent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
            intent.putExtra("is_panel", true);
            intent.putExtra("extra_key_param", trafficBean.operatorPolicyUrl);
            IPCInjector.injectStartActivity(context, intent, "Account", "Login", "AccountAgreementObserver", "startActivity", false);
        }
    }

    /**
     * Two-link variant of handleTrafficAgreementClick with the same handling for positions 1 and
     * 2; there is no position 3 without a trafficBean.
     */
    private void handleAgreementClick(boolean isExp, Context context, int pos) {
        if (pos == 1) {
            ModeMenuContainerActivity.startUserAgreement(AppContext.context, true);
        } else if (pos == 2) {
            if (isExp) {
                ModeMenuContainerActivity.startPrivacyPolicy(AppContext.context, true);
            } else {
                try {
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountAgreementObserver", false);
                    if (iAccountCoreProvider != null) {
                        iAccountCoreProvider.startWebExtActivity(context, String.format(Locale.US, UCXor8Util.encrypt(""), FoldUtils.getParam()), true);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "AccountAgreementObserver",
                                "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception e) {
                    // 忽略
                }
            }
        }
    }

    private interface OnLinkClickListener {
        void onClick(int position);
    }

    /**
     * Dialog body: each constructor inflates the privacy-info layout into this LinearLayout, and
     * the link-text setters fill its message TextView.
     */
    private static class PrivacyAgreementView extends LinearLayout {

        public PrivacyAgreementView(Context context) {
            super(context);
            initView();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        private void initView() {
            inflate(getContext(), R.layout.widget_dialog_view_privacy_info, this);
        }

        private void setClickableSpan(SpannableString span, String text, String singleItem, final int position, final OnLinkClickListener listener) {
            // Only the first occurrence of singleItem gets a span, and an item missing from the
            // text is skipped silently. For example, in "See  Terms  now" the item " Terms "
            // starts at 4, so the span covers index 4 up to the exclusive end 11.
            int st = text.indexOf(singleItem);
            if (st < 0) {
                return;
            }
            int end = st + singleItem.length();
            Context context = getContext();
            int defaultColor = ContextCompat.getColor(context, R.color.account_color_privacy_help);
            int pressedColor = ContextCompat.getColor(context, R.color.color_preference_jump_status_color);
            // Built with the two colours looked up above; a tap forwards this span's fixed
            // position to the listener, if one was given.
            ColorClickableSpan clickableSpan = new ColorClickableSpan(defaultColor, pressedColor) {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            };
            span.setSpan(clickableSpan, st, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        private void setTwoLinkText(@StringRes int resId, String item1, int pos1, String item2, int pos2, final OnLinkClickListener listener) {
            // The same padded strings serve as format arguments and as search keys, so the spans
            // below can be found as long as the resource uses both placeholders.
            String message = getResources().getString(resId, item1, item2);
            TextView messageView = (TextView) findViewById(R.id.color_security_alertdailog_message);
            SpannableString m = new SpannableString(message);
            setClickableSpan(m, message, item1, pos1, listener);
            setClickableSpan(m, message, item2, pos2, listener);
            messageView.setText(m);
            // The link movement method lets the TextView pass taps to the spans, and the
            // transparent highlight hides the selection colour on a tapped link.
            messageView.setMovementMethod(new NearLinkMovementMethod());
            messageView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        private void setThreeLinkText(@StringRes int resId, String item1, int pos1, String item2, int pos2, String item3, int pos3,
                                      final OnLinkClickListener listener) {
            String message = getResources().getString(resId, item1, item2, item3);
            TextView messageView = (TextView) findViewById(R.id.color_security_alertdailog_message);
            SpannableString m = new SpannableString(message);
            setClickableSpan(m, message, item1, pos1, listener);
            setClickableSpan(m, message, item2, pos2, listener);
            setClickableSpan(m, message, item3, pos3, listener);
            messageView.setText(m);
            messageView.setMovementMethod(new NearLinkMovementMethod());
            messageView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Agree button: records a dialog-based success (dialog trace "1", pop trace "0"), ticks the
     * cached checkbox, dismisses the dialog and reports, then sends the HALF or full trace.
     */
    private void onAgreeClicked(String flag, DialogInterface dialog, int which) {
        result.setChecked(Boolean.TRUE);
        result.setPopShowTrace("0");
        result.setDialogShowTrace("1");
        result.setPlanType(planType);
        checkBox.setChecked(true);
        dialog.dismiss();
        resultCallback.onResult(result);
        if (flag.equals("HALF")) {
            TraceReporter.TrackerHelper.report(LoginHalfPrivacyTrace.useProtocolDialogAgree("success"));
        } else {
            TraceReporter.TrackerHelper.report(LoginFullPrivacyTrace.useProtocolDialogAgree("success"));
        }
    }

    /**
     * Disagree only dismisses and traces; no result reaches resultCallback, so the caller gets
     * nothing for a refusal.
     */
    private static void onDisagreeClicked(String flag, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (flag.equals("HALF")) {
            TraceReporter.TrackerHelper.report(LoginHalfPrivacyTrace.useProtocolDialogDisagree());
        } else {
            TraceReporter.TrackerHelper.report(LoginFullPrivacyTrace.useProtocolDialogDisagree());
        }
    }

    private void showAgreementDialog(Context ctx, String flag, TrafficBean trafficBean) {
        boolean isExp;
        // isExp comes from the diff provider's BasicParams. Any failure, such as a missing service
        // or a different data type, falls back to BuildFlags.isExp.
        try {
            IDiffProvider iDiffProvider = HtClient.get().getComponentService().getService(IDiffProvider.class);
            BasicParams basicParams = (BasicParams) iDiffProvider.getDiffData();
            isExp = basicParams.isExp();
        } catch (Exception e) {
            isExp = BuildFlags.isExp;
        }
        // Copied into an effectively final local so the link lambdas can capture it.
        boolean finalIsExp = isExp;

        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(ctx);
        PrivacyAgreementView messageView = new PrivacyAgreementView(fragment.requireActivity());
        String clauseName = fragment.requireActivity().getString(R.string.ac_ui_activity_registration_title);
        String privacyName = fragment.requireActivity().getString(R.string.ac_ui_privacy_tip);
        try {
            // With a trafficBean, the message gets a third link naming the operator clause. Each
            // link name is padded with one space on each side.
            if (trafficBean != null) {
                String operatorClause = fragment.requireActivity().getString(R.string.account_traffic_privacy4, trafficBean.operatorName);
                messageView.setThreeLinkText(R.string.ac_ui_agreement_tip3, " " + clauseName + " ", 1, " " + privacyName + " ", 2, " " + operatorClause + " ", 3,
                        pos -> handleTrafficAgreementClick(finalIsExp, ctx, trafficBean, pos));
            } else {
                messageView.setTwoLinkText(R.string.ac_ui_agreement_tip2, " " + clauseName + " ", 1, " " + privacyName + " ", 2,
                        pos -> handleAgreementClick(finalIsExp, ctx, pos));
            }
            builder.setTitle(R.string.ac_ui_agreement_title)
                    .setView(messageView)
                    .setPositiveButton(R.string.ac_ui_agree_login, (dialog, which) -> onAgreeClicked(flag, dialog, which))
                    .setNegativeButton(R.string.ac_ui_disagree, (dialog, which) -> onDisagreeClicked(flag, dialog, which))
                    .create().show();
        } catch (Exception e) {
            // A failure while building or showing the dialog is only logged, and the dialog-shown
            // trace below is still reported.
            Logger2.error("AccountAgreementObserver", e.getMessage());
        }
        if (flag.equals("HALF")) {
            TraceReporter.TrackerHelper.report(LoginHalfPrivacyTrace.useProtocolDialog());
        } else {
            TraceReporter.TrackerHelper.report(LoginFullPrivacyTrace.useProtocolDialog());
        }
    }

    /**
     * Must be called once the fragment has a view, because getViewLifecycleOwner needs one, and
     * the listener is dropped when that view is destroyed. Results arrive from the child fragment
     * manager under the key privacyCheckBoxStatus.
     */
    public void registerResultListener() {
        fragment.getChildFragmentManager().setFragmentResultListener("privacyCheckBoxStatus", fragment.getViewLifecycleOwner(), (requestKey, bundle) -> {
            onPrivacyCheckResult(requestKey, bundle);
        });
    }

    /**
     * Flag "HALF" selects the half-screen traces, "BOOT" selects the landing-page rule, and any
     * other value selects the full-screen traces. trafficBean adds the operator link to the dialog
     * and may be null.
     */
    public void checkProtocol(Fragment fragment, String flag, TrafficBean trafficBean) {
        if (flag.equals("HALF")) {
            // Returns without any callback when the HALF fragment has no view.
            if (fragment.getView() == null) {
                Logger2.warn("AccountAgreementObserver", "getView is null");
                return;
            }
            checkBox = fragment.getView().findViewById(R.id.cb_account_privacy);
        } else {
            checkBox = fragment.getView().findViewById(R.id.cb_account_privacy);
        }
        Logger2.warn("AccountAgreementObserver", "checkbox is " + checkBox);

        // Without the checkbox, nothing is reported to resultCallback.
        if (checkBox == null) {
            Logger2.warn("AccountAgreementObserver", "checkbox is null");
            return;
        }

        //boot落地页单独处理
        if ("BOOT".equals(flag)) {
            if (checkBox.isChecked()) {
                //boot落地页下展示true
                Logger2.info("AccountAgreementObserver", "this is boot type to continue,checkbox status: true");
                // BOOT sends no traces and leaves planType and the trace fields of the result as
                // they were.
                result.setChecked(Boolean.TRUE);
                resultCallback.onResult(result);
            } else {
                //boot落地页下展示false时，不可直接continue
                Logger2.info("AccountAgreementObserver", "this is boot type to continue,checkbox status: false");
                KeyboardUtil.hideKeyboard(this.fragment.requireActivity());
                result.setChecked(Boolean.FALSE);
                resultCallback.onResult(result);
                // new Handler() binds to the calling thread's looper, so this call must run on a
                // looper thread. The tip appears 300 ms after the keyboard is asked to hide.
                new Handler().postDelayed(() -> {
                    showPrivacyTip(fragment);
                }, 300);
            }
            return;
        }

        // A ticked box reports success without a dialog: the dialog trace is "0" and the pop trace
        // carries its value from earlier calls.
        if (checkBox.isChecked()) {
            if (flag.equals("HALF")) {
                TraceReporter.TrackerHelper.report(LoginHalfPrivacyTrace.useProtocolBtn("1", "0"));
            } else {
                TraceReporter.TrackerHelper.report(LoginFullPrivacyTrace.useProtocolBtn("1", "0"));
            }
            result.setChecked(Boolean.TRUE);
            result.setPlanType(planType);
            result.setPopShowTrace(popShowTrace);
            result.setDialogShowTrace("0");
            resultCallback.onResult(result);
            // Set after the report, so only the first report on this path can carry the initial
            // empty value.
            popShowTrace = "0";
            return;
        }

        KeyboardUtil.hideKeyboard(this.fragment.getView());
        // The country setting is read only for the log line; nothing that follows depends on it.
        String restrictType = (String) AccountConfigManagerUtil.getCountryValue("showPrivacyType", "false");
        Logger2.info("AccountAgreementObserver", "launch_type" + restrictType);
        // Reset before the dialog; onAgreeClicked copies this value into the result.
        planType = false;
        if ("HALF".equals(flag)) {
            TraceReporter.TrackerHelper.report(LoginHalfPrivacyTrace.useProtocolBtn("0", "1"));
        } else {
            TraceReporter.TrackerHelper.report(LoginFullPrivacyTrace.useProtocolBtn("0", "1"));
        }
        showAgreementDialog(this.fragment.requireContext(), flag, trafficBean);
    }

    /**
     * Requires the host fragment's view. The change is posted to the checkbox so it runs on the UI
     * thread after pending work, and the cached checkbox used by later calls is refreshed.
     */
    public void setCheckBoxStatus(boolean status) {
        checkBox = fragment.getView().findViewById(R.id.cb_account_privacy);
        checkBox.post(() -> setCheckBoxChecked(status));
    }

    /**
     * The lifecycle callbacks only delegate to the interface defaults, so observing the fragment's
     * lifecycle adds no behaviour.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);

    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}

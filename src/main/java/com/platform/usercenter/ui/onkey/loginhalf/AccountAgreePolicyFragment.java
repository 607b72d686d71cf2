/*
 * Renders the agreement line of a login screen: a text with tappable, colored spans that open
 * agreement, privacy or traffic pages, plus a privacy check box. onViewCreated reads the protocol
 * type and traffic label from the arguments set by newInstance. It then picks applyPrivacyLinks
 * for an empty protocol or PROTOCOL_HALF_LOGIN_TRAFFIC, and applyTermsLinks for any other value.
 * The check box starts from the showPrivacy config value, whose default depends on loggedIn, and
 * that value is also saved to shared storage. hideHelp and loggedIn must be set before the view is
 * created, because onViewCreated and the span handlers read them.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import com.platform.account.base.utils.security.UCXor8Util;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.span.ColorClickableSpan;
import com.heytap.nearx.uikit.widget.statement.NearLinkMovementMethod;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.storage.SpHelper;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.ModeMenuContainerActivity;

import java.util.Locale;

/**
 * Description: 登录协议的fragment
 */
public class AccountAgreePolicyFragment extends Fragment {

    /**
     * Stays PROTOCOL_SET_P only when the fragment has no arguments Bundle. With arguments it is
     * overwritten in onViewCreated, and becomes "" if PROTOCOL_KEY is absent or null.
     */
    private String protocol = "PROTOCOL_SET_P";
    boolean hideHelp;//为 true 时隐藏帮助区域
    //决定隐私条款的跳转方式以及 showPrivacy 的默认值
    boolean loggedIn;

    /**
     * Packs the three values under PROTOCOL_KEY, traffic and trafficUrl. A null policyType later
     * reads back as "", which selects applyPrivacyLinks without traffic.
     */
    @NonNull
    public static AccountAgreePolicyFragment newInstance(String policyType, String traffic, String trafficUrl) {
        AccountAgreePolicyFragment fragment = new AccountAgreePolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PROTOCOL_KEY", policyType);
        bundle.putString("traffic", traffic);
        bundle.putString("trafficUrl", trafficUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountAgreePolicyFragment");
        return inflater.inflate(R.layout.fragment_account_login_privacy_help, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountAgreePolicyFragment");
        super.onViewCreated(view, savedInstanceState);
        //登录页协议
        TextView privacyHelp = view.findViewById(R.id.tv_account_privacy_statement);
        NearCheckBox cbPrivacy = view.findViewById(R.id.cb_account_privacy);
        // INVISIBLE keeps the help area's space in the layout, unlike GONE.
        if (hideHelp) {
            view.findViewById(R.id.ll_help).setVisibility(View.INVISIBLE);
        }
        //判断当前是什么协议
        String traffic = "";
        if (getArguments() != null) {
            protocol = getArguments().getString("PROTOCOL_KEY", "");
            // traffic may be null here; the TextUtils.isEmpty checks further on treat null and ""
            // alike.
            traffic = getArguments().getString("traffic");
        }

        if (TextUtils.isEmpty(protocol)) {
            applyPrivacyLinks(privacyHelp, "");
        } else if ("PROTOCOL_HALF_LOGIN_TRAFFIC".equals(protocol)) {
            applyPrivacyLinks(privacyHelp, traffic);
        } else {
            applyTermsLinks(privacyHelp);
        }

        // When the config has no value, the default is "true" if loggedIn and "false" otherwise.
        // The box is checked for any value except exactly "false", so "FALSE" or "0" still checks
        // it, and the raw string is stored under privacy either way.
        String showPrivacy = UcConfigManager.getInstance().getValue("showPrivacy", loggedIn ? "true" : "false", String.class);
        boolean isCheck = !showPrivacy.equals("false");
        cbPrivacy.setChecked(isCheck);
        SpHelper.setString(AppContext.context, "privacy", showPrivacy);
        Logger2.log("AccountAgreePolicyFragment","showPrivacy:" + showPrivacy);
    }

    /**
     * 隐私政策链接高亮
     */
    private void applyPrivacyLinks(TextView view, String traffic) {
        //隐私政策1
        String policyTxt1 = getString(R.string.ac_ui_activity_registration_title);
        String policyTxt2 = getString(R.string.ac_ui_privacy_tip);
        // Both titles are inserted into the ac_ui_read_privacy template. The traffic label, when
        // present, is appended after " & " so that it ends the text.
        String txt = String.format(getString(R.string.ac_ui_read_privacy), policyTxt1, policyTxt2);
        if (!TextUtils.isEmpty(traffic)) {
            txt = txt + " & " + traffic;
        }
        SpannableString spannableString = new SpannableString(txt);
        int linkColor = ContextCompat.getColor(requireActivity(), R.color.account_color_privacy_help);
        int noLinkColor = ContextCompat.getColor(requireActivity(), R.color.color_preference_jump_status_color);
        // Two different colors are passed here, while applyTermsLinks passes the same color twice.
        ColorClickableSpan policyClick1 = new ColorClickableSpan(linkColor, noLinkColor) {
            @Override
            public void onClick(View widget) {
                //进入隐私政策1详情页面
                ModeMenuContainerActivity.startPrivacyPolicy(AppContext.context, true);
            }
        };
        ColorClickableSpan policyClick2 = new ColorClickableSpan(linkColor, noLinkColor) {
            @Override
            public void onClick(@NonNull View widget) {
                //进入隐私政策2详情页面
                if (loggedIn) {
                    // When loggedIn, this opens ModeMenuContainerActivity.startRegister in the
                    // current activity; otherwise the page is started through the
                    // IAccountCoreProvider that ARouter finds.
                    ModeMenuContainerActivity.startRegister(requireActivity(), true);
                } else {
                    try {
                        // The injector calls report the navigation and the API call. If the path
                        // resolves to no provider, nothing is opened, and any exception during the
                        // lookup or launch is caught, so the tap has no effect.
                        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                        Object object = postcard.navigation();
                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "", false);
                        IAccountCoreProvider provider = (IAccountCoreProvider) object;
                        if (provider != null) {
                            String format = UCXor8Util.encrypt("");
                            // Locale.US keeps the formatted fold parameter independent of the
                            // device locale, for example by avoiding non-ASCII digits.
                            String startParam = String.format(Locale.US, format, FoldUtils.getFoldParam());
                            provider.startWebExtActivity(requireContext(), startParam, true);
                            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "", "IAccountCoreProvider", "startWebExtActivity", false);
                        }
                    } catch (Exception e) {
                        //Do nothing
                    }
                }
            }
        };
        int startIndex = policyTxt1.length();
        // lastIndexOf marks the last occurrence, so if a title also appears earlier in the
        // template the link goes on the later copy. Each title must occur in the text, because a
        // position of -1 makes setSpan throw.
        int location = txt.lastIndexOf(policyTxt1);
        spannableString.setSpan(policyClick1, location, location + startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndex1 = policyTxt2.length();
        int location1 = txt.lastIndexOf(policyTxt2);
        spannableString.setSpan(policyClick2, location1, location1 + startIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(traffic)) {
            ColorClickableSpan trafficClick = new ColorClickableSpan(linkColor, noLinkColor) {
                @Override
                public void onClick(View widget) {
                    //进入流量连接详情页面
                    if (getArguments() != null) {
                        // The URL is read from the arguments at tap time, defaulting to "" when
                        // absent. The intent is launched as a panel through IPCInjector rather
                        // than by calling startActivity directly.
                        String trafficUrl = getArguments().getString("trafficUrl", "");
                        Intent webIntent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
                        webIntent.putExtra("extra_key_param", trafficUrl);
                        webIntent.putExtra("is_panel", true);
                        IPCInjector.injectStartActivity(AccountAgreePolicyFragment.this, webIntent, "Account", "Login", "", "startActivity", false);
                    }
                }
            };
            // Because traffic was appended last, lastIndexOf finds the appended copy. For example,
            // with the text "A and B & T" and traffic "T", the span covers only the final T.
            int startIndex2 = txt.lastIndexOf(traffic);
            spannableString.setSpan(trafficClick, startIndex2, startIndex2 + traffic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight stops the TextView from painting a background over a tapped
        // link.
        view.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        view.setText(spannableString);
        // The movement method sends taps in the text to the clickable spans.
        view.setMovementMethod(new NearLinkMovementMethod());
    }

    public void applyTermsLinks(TextView view) {
        String serverTitle = getString(R.string.ac_ui_activity_registration_title);
        String privacyTitle = getString(R.string.ac_ui_uc_privacy_term);

        String txt = getString(R.string.half_screen_whth, serverTitle, privacyTitle);
        // PROTOCOL_SET_P is matched case-insensitively. It replaces both titles and the template,
        // discarding the text built above, and shrinks the text to uc_12_sp given in pixels.
        if ("PROTOCOL_SET_P".equalsIgnoreCase(protocol)) {
            serverTitle = getString(R.string.facebook_private_term);
            privacyTitle = getString(R.string.account_use_protocal);
            txt = String.format(getString(R.string.ac_ui_third_set_pwd_head_read_agree), serverTitle, privacyTitle);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.uc_12_sp));
        }
        // Positions are taken from the final text, so they match whichever template was chosen;
        // both titles must occur in it or setSpan throws.
        int serverLocation = txt.lastIndexOf(serverTitle);
        int privacyLocation = txt.lastIndexOf(privacyTitle);

        int serverGroup = serverTitle.length();
        int privacyGroup = privacyTitle.length();
        SpannableString spannableString = new SpannableString(txt);

        int linkColor = ContextCompat.getColor(requireActivity(), R.color.ac_color_007BFF);
        ColorClickableSpan clickableServer = new ColorClickableSpan(linkColor, linkColor) {
            @Override
            public void onClick(@NonNull View widget) {
                ModeMenuContainerActivity.startUserAgreement(AppContext.context);
            }
        };

        ColorClickableSpan clickablePrivacy = new ColorClickableSpan(linkColor, linkColor) {
            @Override
            public void onClick(@NonNull View widget) {
                ModeMenuContainerActivity.startPrivacyPolicy(AppContext.context);
            }
        };
        // For PROTOCOL_SET_P the handlers are swapped: the facebook_private_term text opens the
        // privacy policy and the account_use_protocal text opens the user agreement.
        if ("PROTOCOL_SET_P".equalsIgnoreCase(protocol)) {
            ColorClickableSpan clickable = clickableServer;
            clickableServer = clickablePrivacy;
            clickablePrivacy = clickable;
        }
        spannableString.setSpan(clickableServer, serverLocation, serverLocation + serverGroup, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickablePrivacy, privacyLocation, privacyLocation + privacyGroup, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        view.setText(spannableString);
        view.setMovementMethod(new NearLinkMovementMethod());

    }

    @Override
    public void onAttach(Context context) {
        // As in the other overrides, the injector hook runs before the superclass call.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountAgreePolicyFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountAgreePolicyFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountAgreePolicyFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountAgreePolicyFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountAgreePolicyFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountAgreePolicyFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountAgreePolicyFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountAgreePolicyFragment");
        super.onStop();
    }
}

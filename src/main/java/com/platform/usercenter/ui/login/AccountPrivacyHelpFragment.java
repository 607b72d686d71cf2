/*
 * Shows the consent row on the login screen: a check box and a statement text. onViewCreated
 * builds the statement from a formatted string holding two terms. Each term becomes a clickable
 * span: one opens the user agreement and posts "PROTOCOL_CLICK" to the parent, the other opens the
 * privacy policy and posts "PRIVACY_CLICK". Check-box clicks post "privacyCheckBoxStatus" with the
 * current state. The initial state comes from a one-shot stored preference, or else from the
 * "showPrivacy" config value. isUcMode together with isUcTermMode swaps the spans for a plain,
 * tappable statement. onDestroyView strips the spans and clears the view references.
 */
package com.platform.usercenter.ui.login;

import com.platform.account.base.utils.security.UCXor8Util;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.span.ColorClickableSpan;
import com.platform.usercenter.utils.LinkTouchMovementMethod;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.so.PreferenceUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.ModeMenuContainerActivity;

import java.util.Locale;

public class AccountPrivacyHelpFragment extends BaseInjectFragment {

    /**
     * Valid only between onViewCreated and onDestroyView, which sets it back to null.
     */
    private TextView privacyStatementView;
    /**
     * Public, but null outside the view's lifetime because onDestroyView clears it.
     */
    public NearCheckBox privacyCheckBox;
    /**
     * Picks the UC-mode paths: the default for "showPrivacy", how the privacy policy opens, and,
     * with isUcTermMode, the plain statement.
     */
    boolean isUcMode;
    /**
     * Has an effect only when isUcMode is also true.
     */
    boolean isUcTermMode;
    boolean isCompactMode;
    private LinearLayout helpLayout;

    /**
     * Switches the help layout to wrap_content aligned to start only when the statement runs past
     * one line; otherwise its current params stay.
     */
    private void adjustHelpLayout() {
        if (privacyStatementView.getLineCount() > 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START;
            helpLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * indexOf finds the first occurrence of each term, and each span covers start through start
     * plus length. Example: in "Read A and B", the term "A" spans 5 to 6 and "B" spans 11 to 12. A
     * term not found gives -1, and setSpan then throws.
     */
    private void applyPrivacyLinks(Context context, TextView textView, String fullText, String term1, String term2) {
        SpannableString spannableString = new SpannableString(fullText);
        int start1 = fullText.indexOf(term1);
        int end1 = start1 + term1.length();
        int start2 = fullText.indexOf(term2);
        int end2 = start2 + term2.length();
        int linkColor = ContextCompat.getColor(requireActivity(), R.color.account_color_privacy_help);
        int pressedColor = ContextCompat.getColor(requireActivity(), R.color.color_preference_jump_status_color);
        ColorClickableSpan span1 = new ColorClickableSpan(linkColor, pressedColor) {
            @Override
            public void onClick(View view) {
                openUserAgreement();
                // Posted after the page is launched; Bundle.EMPTY means the parent gets only the
                // event key.
                getParentFragmentManager().setFragmentResult("PROTOCOL_CLICK", Bundle.EMPTY);
            }
        };
        ColorClickableSpan span2 = new ColorClickableSpan(linkColor, pressedColor) {
            @Override
            public void onClick(View view) {
                openPrivacyPolicy();
                getParentFragmentManager().setFragmentResult("PRIVACY_CLICK", Bundle.EMPTY);
            }
        };
        spannableString.setSpan(span1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps the TextView from painting its selection color over a
        // tapped term.
        textView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        textView.setText(spannableString);
        // The movement method routes touches to the ClickableSpans; without one the terms are
        // drawn but do not respond.
        textView.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * Shows the view only when showView is true and firstFlag and secondFlag are not both true.
     * Examples: (true, true, true) gives GONE, (true, true, false) gives VISIBLE, (true, false,
     * anything) gives VISIBLE, and showView false always gives GONE.
     */
    public static void setViewVisibilityByFlags(View view, boolean showView, boolean firstFlag, boolean secondFlag) {
        if (!showView) {
            view.setVisibility(View.GONE);
        } else if (firstFlag) {
            if (secondFlag) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In UC mode the policy opens through ModeMenuContainerActivity. Otherwise the core provider
     * is resolved through ARouter and asked to open a page whose address is formatted with
     * Locale.US and FoldUtils.getFoldParam(). A null provider opens nothing, and any exception is
     * swallowed, so a failure leaves the tap with no effect.
     */
    private void openPrivacyPolicy() {
        if (isUcMode) {
            ModeMenuContainerActivity.startPrivacyPolicy(requireActivity(), true);
        } else {
            try {
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                Object provider = postcard.navigation();
                // Reports the navigation after the provider lookup, whether or not a provider came
                // back.
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountPrivacyHelpFragment", false);
                IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) provider;
                if (iAccountCoreProvider != null) {
                    iAccountCoreProvider.startWebExtActivity(requireContext(), String.format(Locale.US, UCXor8Util.encrypt(""), FoldUtils.getFoldParam()), true);
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "AccountPrivacyHelpFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The user agreement opens the same way in every mode.
     */
    private void openUserAgreement() {
        ModeMenuContainerActivity.startUserAgreement(requireActivity(), true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountPrivacyHelpFragment");
        return inflater.inflate(R.layout.fragment_account_login_privacy_help, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountPrivacyHelpFragment");
        // The anonymous span classes hold a reference to this fragment, so removing them before
        // teardown keeps the TextView's text from keeping the fragment alive. Plain resource text
        // is not a SpannableString and is skipped.
        if (privacyStatementView.getText() instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) privacyStatementView.getText();
            ClickableSpan[] clickableSpans = spannableString.getSpans(0, spannableString.length(), ClickableSpan.class);
            for (ClickableSpan clickableSpan : clickableSpans) {
                spannableString.removeSpan(clickableSpan);
            }
            privacyStatementView.setText(spannableString);
        }
        super.onDestroyView();
        // Cleared after super.onDestroyView; any later callback that touches these views would
        // find null.
        privacyStatementView = null;
        if (privacyCheckBox != null) {
            privacyCheckBox = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountPrivacyHelpFragment");
        super.onViewCreated(view, savedInstanceState);
        String userAgreement = getString(R.string.ac_ui_activity_registration_title);
        String privacyPolicy = getString(R.string.ac_ui_privacy_tip);
        String fullPrivacyText = getString(R.string.ac_ui_read_privacy, userAgreement, privacyPolicy);
        privacyStatementView = view.findViewById(R.id.tv_account_privacy_statement);
        privacyCheckBox = view.findViewById(R.id.cb_account_privacy);

        // Posts the state after each click, so the parent listening on "privacyCheckBoxStatus"
        // always receives the state the click produced.
        privacyCheckBox.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isChecked", privacyCheckBox.isChecked());
            getParentFragmentManager().setFragmentResult("privacyCheckBoxStatus", bundle);
        });

        // When the config has no value, the fallback is "true" in UC mode and "false" otherwise.
        String showPrivacy = UcConfigManager.getInstance().getValue("showPrivacy", isUcMode ? "true" : "false", String.class);
        Logger2.info("AccountPrivacyHelpFragment", "showPrivacy:" + showPrivacy);
        // A stored "privacy" value applies once: "true" checks the box, anything else unchecks it,
        // and the value is reset to "" so later views fall back to config. With nothing stored,
        // the box is checked unless showPrivacy is exactly "false". Example: nothing stored and
        // config "true" gives a checked box.
        String privacyCheckBoxChecked = PreferenceUtil.getString(AppContext.context, "privacy");
        if (privacyCheckBoxChecked.isEmpty()) {
            privacyCheckBox.setChecked(!showPrivacy.equals("false"));
        } else {
            privacyCheckBox.setChecked(privacyCheckBoxChecked.equals("true"));
            PreferenceUtil.setString(AppContext.context, "privacy", "");
        }
        // In UC term mode the statement is plain text and the whole view opens the privacy policy;
        // NoDoubleClickListener filters repeated taps.
        if (isUcMode && isUcTermMode) {
            privacyStatementView.setText(R.string.ac_ui_uc_privacy_term1);
            privacyStatementView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ModeMenuContainerActivity.startPrivacyPolicy(requireActivity());
                    // Called right after the launch, so the enter and exit animations apply to
                    // that transition.
                    requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
                }
            });
        } else {
            applyPrivacyLinks(this.getActivity(), privacyStatementView, fullPrivacyText, userAgreement, privacyPolicy);
        }
        helpLayout = view.findViewById(R.id.ll_help);
        // Runs right after the statement text is set, so the line count reflects whichever text
        // branch was chosen above.
        adjustHelpLayout();
        afterViewSetup();
    }

    private void afterViewSetup() {
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountPrivacyHelpFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountPrivacyHelpFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountPrivacyHelpFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountPrivacyHelpFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountPrivacyHelpFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountPrivacyHelpFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountPrivacyHelpFragment");
        super.onStop();
    }
}

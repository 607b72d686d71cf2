/*
 * Shows a feedback switch under a description text whose privacy-terms phrase is a tappable link.
 * A tap on the switch sends the wanted state (1 on, 0 off) to the view model given through
 * setupConfig. On success it reloads user info, and on error it puts the switch back as it was. A
 * tap on the link resolves the account core provider through ARouter, builds a terms URL from
 * remote config, a default and a country path, and opens it in a web activity. The hosting context
 * must be a FragmentActivity, because both paths use it as lifecycle owner or launch target.
 */
package com.platform.usercenter.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.movement.ClickableMovementMethod;
import com.jalrovik.span.ColorClickableSpan;
import com.jalrovik.resource.Resource;
import com.jalrovik.io.FoldUtils;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.log.Logger2;
import com.jalrovik.config.BuildFlags;
import com.heytap.nearx.uikit.widget.NearSwitch;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackView extends LinearLayout {

    /**
     * Null until setupConfig is called; while null, a switch tap ends loading at once without any
     * request.
     */
    private SettingUserInfoViewModel viewModel;
    /**
     * Set to loading style, so a tap calls onStartLoading and the code below ends loading with
     * stopLoading and sets the state itself.
     */
    NearSwitch switchView;

    /**
     * Delegates with null attrs and style 0, so every constructor ends in initView.
     */
    public FeedbackView(@NonNull Context context) {
        this(context, null);
    }

    public FeedbackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The attrs argument is passed on, so XML attributes reach the
        // three-argument constructor.
        this(context, attrs, 0);
    }

    public FeedbackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this layout with attachToRoot true, so the findViewById calls below search
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_feedback, this, true);
        TextView feedback = findViewById(R.id.tv_feed_back);
        switchView = findViewById(R.id.feedback_switch);
        setPrivacyText(feedback);
        switchView.setLoadingStyle(true);
        switchView.setOnLoadingStateChangedListener(new NearSwitch.OnLoadingStateChangedListener() {
            @Override
            public void onStartLoading() {
                FragmentActivity activity = null;
                if (getContext() instanceof FragmentActivity) {
                    activity = (FragmentActivity) getContext();
                }
                // Without a live FragmentActivity or a view model set through setupConfig, the
                // request is never made, so loading ends at once with the switch as it was.
                if (activity != null && !activity.isFinishing() && viewModel != null) {
                    // current is the state before the tap and is kept to restore the switch on
                    // error; for example a switch that was off asks for 1 and, on error, is set
                    // back to false.
                    boolean current = switchView.isChecked();
                    boolean toCheck = !current;
                    // Each emission goes to handleResult with the activity as lifecycle owner;
                    // statuses that are neither success nor error change nothing, so the switch
                    // keeps loading until one of them arrives.
                    viewModel.queryStatus(toCheck ? 1 : 0)
                            .observe(activity, resource -> handleResult(current, resource));
                } else {
                    boolean current = switchView.isChecked();
                    switchView.stopLoading();
                    // Calling setChecked after stopLoading puts the switch back to its state
                    // before the tap.
                    switchView.setChecked(current);
                }
            }

            @Override
            public void onStopLoading() {

            }

            // check is the state before the tap; success ends loading and reloads user info, while
            // error ends loading and restores check.
            private void handleResult(boolean check, Resource<?> resource) {
                if (Resource.isSuccessful(resource.status)) {
                    switchView.stopLoading();
                    loadUserInfo();
                } else if (Resource.isError(resource.status)) {
                    switchView.stopLoading();
                    switchView.setChecked(check);
                }
            }
        });
    }

    private void loadUserInfo() {
        FragmentActivity activity = null;
        if (getContext() instanceof FragmentActivity) {
            activity = (FragmentActivity) getContext();
        }
        // Uses the same activity and view model guard as the switch; getUserInfo is called with
        // true and its result goes to onLoadResult.
        if (activity != null && !activity.isFinishing() && viewModel != null) {
            viewModel.getUserInfo(true)
                    .observe(activity, FeedbackView::onLoadResult);
        }
    }

    private static void onLoadResult(Resource<?> resource) {

    }

    /**
     * 隐私相关文案修改
     */
    private void setPrivacyText(TextView textView) {
        String privacyString = getContext().getResources().getString(R.string.ac_ui_uc_privacy_term1);
        String stringWithoutFormat = getContext().getString(R.string.ac_ui_uc_feedback_desc);
        // The description is a format string whose placeholder receives the privacy phrase; the
        // phrase is searched for again in the result to place the link.
        String str = String.format(stringWithoutFormat, privacyString);

        SpannableString spannableString = new SpannableString(str);
        final int privacyColor = ContextCompat.getColor(getContext(), R.color.account_color_privacy_help);
        final int privacyPressedColor = ContextCompat.getColor(getContext(), R.color.color_preference_jump_status_color);
        // The span takes a normal and a pressed color for the link text.
        ColorClickableSpan span = new ColorClickableSpan(privacyColor, privacyPressedColor) {
            @Override
            public void onClick(View widget) {
                Activity activity = null;
                if (getContext() instanceof FragmentActivity) {
                    activity = (FragmentActivity) getContext();
                }
                // The link does nothing unless the context is a FragmentActivity that is not
                // finishing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                try {
                    // The default URL is the result of UCXor8Util.encrypt on a build-specific
                    // constant, and it is used only when config has no userTermUrl2.
                    String defaultUrl = BuildFlags.isOversea ? UCXor8Util.encrypt("`||x{2''e}k&`mq|ix&kge'lgk}emf|'`mq|ix'-{xza~ikqXgdakq'xza~ikqXgdakqW-{&`|ed") : UCXor8Util.encrypt("`||x{2''e}k&`mq|ix&kge'iozmmemf|'xza~ikq%xgdakq'ikkg}f|'eiafdifl'~:8::8<9;'aflmp&`|ed7difo}iom5-{");
                    final Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    Object navigationResult = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "FeedbackView$2", false);
                    // The cast expects the path to resolve to an IAccountCoreProvider; a failed
                    // cast is caught by the outer catch.
                    IAccountCoreProvider provider = (IAccountCoreProvider) navigationResult;
                    String url = UcConfigManager.getInstance().getValue("userTermUrl2", defaultUrl, String.class);
                    // Oversea builds fill two format arguments (country path, then the URL
                    // argument) and others fill one; if formatting throws, for example because the
                    // URL has more placeholders than arguments, the unformatted URL is kept.
                    try {
                        if (BuildFlags.isOversea) {
                            url = formatUrlWithCountryPath(url);
                        } else {
                            url = formatUrl(url);
                        }
                    } catch (Exception ignored) {
                    }
                    if (provider != null) {
                        provider.startWebExtActivity(activity, url);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "FeedbackView$2", "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception e) {
                }
                // Runs after the try block, so the transition is applied whether or not the page
                // was opened.
                activity.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }
        };
        int begin = privacyString.length();
        // The span covers the last occurrence of the phrase for its length; for example in "See
        // Privacy Terms" with phrase "Privacy Terms" (13 chars) found at 4, the span runs from 4
        // to 17.
        int beginIndex = str.lastIndexOf(privacyString);
        spannableString.setSpan(span, beginIndex, begin + beginIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight hides the tap background on the link.
        textView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        textView.setText(spannableString);
        // Without this movement method the span does not receive clicks.
        textView.setMovementMethod(new ClickableMovementMethod());
    }

    /**
     * Order of choice: the EU entry on EU devices when present, then the entry for the current
     * region code, then OTHER, then the build default. For example, with the fallback map and a
     * non-EU device in region IN, the result is "oversea/", while region CN gives "".
     */
    public String getRealCountryPath() {
        JSONObject jSONObject = getUrlCountryPathObject();
        String currentCountryCode = FoldUtils.getRegion();
        if (jSONObject == null) {
            return getDefaultCountryPath();
        }

        if (EUConfigurations.isEU() && jSONObject.has("EU")) {
            return jSONObject.optString("EU", "europe/");
        }

        String countryPath = jSONObject.optString(currentCountryCode, null);
        if (countryPath == null) {
            countryPath = jSONObject.optString("OTHER", null);
            if (countryPath == null) {
                countryPath = getDefaultCountryPath();
            }
        }
        return countryPath;
    }

    /**
     * Domestic builds add no path segment; oversea builds use "europe/" or "oversea/" depending on
     * EU status.
     */
    private String getDefaultCountryPath() {
        String countryPath;
        if (!BuildFlags.isOversea) {
            countryPath = "";
        } else {
            countryPath = EUConfigurations.isEU() ? "europe/" : "oversea/";
        }
        return countryPath;
    }

    /**
     * Parses the urlCountryPath config value as JSON; a missing value makes the constructor throw,
     * and a missing or invalid value leads to the fallback map of CN to "", EU to "europe/" and
     * OTHER to "oversea/".
     */
    private JSONObject getUrlCountryPathObject() {
        UcConfigManager manager = UcConfigManager.getInstance();
        JSONObject jSONObject = null;
        String value = "urlCountryPath";
        String region = manager.getValue(value, null, String.class);

        try {
            jSONObject = new JSONObject(region);
        } catch (Exception e) {
            Logger2.i(e.getMessage());
        }
        if (jSONObject == null) {
            try {
                jSONObject = new JSONObject();
                jSONObject.put("CN", "");
                jSONObject.put("EU", "europe/");
                jSONObject.put("OTHER", "oversea/");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONObject;
    }

    private String formatUrl(String url) {
        String current = FoldUtils.getUrlArgument();
        Object[] objArr = new Object[1];
        objArr[0] = current;
        // Fills the URL's placeholder with FoldUtils.getUrlArgument(); Locale.US keeps the
        // formatting independent of the device locale.
        return String.format(Locale.US, url, objArr);
    }

    private String formatUrlWithCountryPath(String url) {
        String countryPath = getRealCountryPath();
        String current = FoldUtils.getUrlArgument();
        Object[] objArr = new Object[2];
        objArr[0] = countryPath;
        objArr[1] = current;
        // The argument order must match the URL placeholders: country path first, URL argument
        // second.
        return String.format(Locale.US, url, objArr);

    }

    /**
     * Sets the switch directly, without loading or any request.
     */
    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    /**
     * Must be called before switch taps or the user info reload can reach the view model.
     */
    public void setupConfig(SettingUserInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }
}

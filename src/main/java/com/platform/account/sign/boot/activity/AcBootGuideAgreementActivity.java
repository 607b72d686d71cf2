/*
 * Shows the boot-guide service agreement screen. It inflates the layout and chooses immersive
 * flags based on gesture navigation. It then colors the navigation bar and background on either
 * path. Finally it formats the agreement text and turns the privacy and user-license titles into
 * colored link spans with click callbacks.
 */
package com.platform.account.sign.boot.activity;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrovik.accountflow.BootGuideUtils;
import com.jalrovik.accountflow.ImmersiveActivityCallbacks;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.bootguide.BootGuideTrustedDeviceCallback;
import androidx.core.content.ContextCompat;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.family.ActionCallback;
import com.jalrovik.movement.ClickableMovementMethod;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.ui3.SpannableUtils;
import com.jalrovik.theme.ThemeColorUtils;
import com.jalrovik.ui2.NavigationBarUtils;
import com.heytap.usercenter.R;
import com.platform.account.support.ui.AcBaseBizActivity;

import java.util.ArrayList;
import java.util.List;

public class AcBootGuideAgreementActivity extends AcBaseBizActivity {
    /**
     * Passed as the last argument when resolving the theme link color.
     */
    public static final int DEFAULT_TYPE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_boot_guide_agreement);
        // Set after setContentView, and only below API R.
        if (BuildInfo.getSdkInt() < Build.VERSION_CODES.R) {
            setTheme(R.style.AcAppBaseTheme_os13);
        }


        // 根据是否开启手势模式，来决定是否要设置全屏的 Flag
        if (NavigationBarUtils.isFullScreenGestureEnabled(this)) {
            // 全屏沉浸模式
            BootGuideUtils.setImmersiveFlags(getWindow());
            if (getWindow() != null && getApplication() != null) {
                //注册生命周期管理类
                Application app = getApplication();
                ImmersiveActivityCallbacks callbacks = new ImmersiveActivityCallbacks(this, app);
                app.registerActivityLifecycleCallbacks(callbacks);
            }
        } else if (BootGuideUtils.needHideNavigationBar()) {
            BootGuideUtils.setImmersiveFlags(getWindow());
        }


        // These run after either branch, so the navigation bar color and background are always
        // applied.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.ac_color_panel_global_bg));
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        setTitle(getString(R.string.ac_string_boot_strength_service_title));

        TextView textView = findViewById(R.id.agreement_content);
        String appName = AppInfoUtil2.getAppLabel(this, getPackageName());
        // Privacy and user license titles stay empty unless the adapter has a delegate. Both
        // checks test the same condition.
        String privacy = "";
        if(DelegatingAdapter.getInstance().delegate != null) {
            privacy = getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title);
        }
        String userLicense = "";
        if(DelegatingAdapter.getInstance().delegate != null) {
            userLicense = getString(R.string.ac_diff_cta_activity_registration_title);
        }
        // The template from getPrivacyText receives three arguments in this order: app name,
        // privacy title, user license title.
        String agreementContent = String.format(DelegatingAdapter.getInstance().getPrivacyText(this),
                appName, privacy, userLicense);
        // Link texts are added privacy first, then user license. The listeners below are added in
        // the same order: page callback, then trusted-device callback.
        List<CharSequence> linkSubTexts = new ArrayList<>();
        linkSubTexts.add(privacy);
        linkSubTexts.add(userLicense);
        int linkColor = ThemeColorUtils.getColor(this, R.attr.couiColorLabelTheme, DEFAULT_TYPE);
        List listener = new ArrayList<>();
        ActionCallback onPageClickListener = new ActionCallback(2, this);
        listener.add(onPageClickListener);
        BootGuideTrustedDeviceCallback onTrustedClickListener = new BootGuideTrustedDeviceCallback(this);
        listener.add(onTrustedClickListener);
        CharSequence contentText = SpannableUtils.colorLinks(this, agreementContent, linkSubTexts, linkColor, listener);
        textView.setText(contentText);
        // A TextView does not pass touches to clickable spans in its text unless a movement method
        // like this is set.
        textView.setMovementMethod(ClickableMovementMethod.INSTANCE);
    }

}

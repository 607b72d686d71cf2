/*
 * Shows the screen offered when a third-party account is already linked elsewhere and its binding
 * can be replaced. onCreate reads an AcBindErrorData from the intent, shows the account's and the
 * third party's names and avatars, and builds a summary sentence whose account parts are
 * highlighted. If the extra is missing it logs and finishes, yet the rest of onCreate still runs.
 * A back-press callback, registered disabled, would upload trace events tagged with the login type
 * from getThirdLoginType. buttonController is created in onCreate, updated on configuration
 * changes and released in onDestroy.
 */
package com.platform.account.userinfo.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.usercenter2.BackClickListener;
import com.jalrovik.thirdparty.ThirdPartyTypes;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.userinfo.ThirdBindViewModel;
import com.heytap.usercenter.R;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.glide.ImageLoader;
import com.platform.account.userinfo.api.bean.AcBindResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * 第三方账号替换
 */
public class AcThirdAccountChangeActivity extends AcBaseBizActivity {
    public static final int DEFAULT_CODE = 0;

    //控件
    public TextView summaryView;
    public COUIRoundImageView userAvatarView;
    public TextView usernameView;

    public COUIRoundImageView thirdAvatarView;
    public TextView thirdNameView;

    /**
     * Wraps the continue button. It must exist before onConfigurationChanged or onDestroy run, and
     * onCreate creates it before any early return path.
     */
    public ButtonStateHelper buttonController;
    //数据
    public AcBindResponse.AcBindErrorData errorData;

    /**
     * Set only when errorData is present; on the finish path it stays null.
     */
    public ThirdBindViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_third_login_replace_binding);
        setContentView(R.layout.ac_layout_activity_userinfo_third_account_change);

        summaryView = (TextView) findViewById(android.R.id.summary);
        userAvatarView = (COUIRoundImageView) findViewById(R.id.user_avatar);
        usernameView = (TextView) findViewById(R.id.username);

        thirdAvatarView = (COUIRoundImageView) findViewById(R.id.third_avatar);
        thirdNameView = (TextView) findViewById(R.id.third_name);

        COUIButton button = findViewById(R.id.btn_continue);
        button.setOnClickListener(new BackClickListener(0, this));
        buttonController = new ButtonStateHelper(button, 0);


        // Passing no extra, or one of another type, ends the screen below. The cast fails with an
        // exception if the extra is a different Serializable.
        AcBindResponse.AcBindErrorData tmp = (AcBindResponse.AcBindErrorData) getIntent().getSerializableExtra("key_third_account");
        errorData = tmp;
        if (tmp == null) {
            Logger2.e("AcThirdAccountChangeActivity", "mErrorData is null");
            // finish() does not return from onCreate, so the back callback and the page view event
            // below are still set up for a screen that is closing.
            finish();
        } else {
            //UserName
            usernameView.setText(errorData.userName);
            ViewUtils.setAccessibleDescription(usernameView, errorData.userName);
            ImageLoader.getInstance(this).loadView(this, errorData.avatarUrl, userAvatarView);
            //ThirdName
            thirdNameView.setText(errorData.thirdPartyName);
            ViewUtils.setAccessibleDescription(thirdNameView, errorData.thirdPartyName);
            ImageLoader.getInstance(this).loadView(this, errorData.thirdPartyPicUrl, thirdAvatarView);

            // Despite its name, userName starts as the calling code and bindName as the account.
            // For phone accounts in RTL the two swap contents further down.
            String userName = errorData.countryCallingCode;
            String bindName = errorData.getAccount();
            boolean isEmail = false;
            boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            // A null account becomes "" so contains, unicodeWrap, lastIndexOf and length below
            // never see null.
            if (bindName == null) {
                bindName = "";
            }
            if (bindName.contains("@")) {
                isEmail = true;
                if (isRtl) {
                    // Wrapping keeps the address reading left to right when it is embedded in
                    // right-to-left text.
                    bindName = BidiFormatter.getInstance().unicodeWrap(bindName);
                }
            } else {
                // The swap happens only when both parts are present. The format call below keeps
                // its argument order, so swapping the values reverses their displayed order. After
                // the swap, userName holds the wrapped account and bindName the wrapped calling
                // code.
                if (isRtl && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(bindName)) {
                    // RTL 下区号与账号互换位置
                    String wrappedName = BidiFormatter.getInstance().unicodeWrap(bindName);
                    bindName = BidiFormatter.getInstance().unicodeWrap(userName);
                    userName = wrappedName;
                }
            }
            // Covers a null calling code, so String.format and lastIndexOf get "" instead of null.
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
            String str;
            // The email template takes two arguments (account, platform name) and the phone
            // template three (calling code, account, platform name). The template must match the
            // branch or the placeholders go unfilled.
            if (isEmail) {
                str = getString(R.string.ac_string_third_login_replace_binding_email_title);
            } else {
                str = getString(R.string.ac_string_third_login_replace_binding_phone_title);
            }
            String thirdPlatformName = errorData.thirdPartyName;
            String tipStr;
            if (isEmail) {
                tipStr = String.format(str, bindName, thirdPlatformName);
            } else {
                tipStr = String.format(str, userName, bindName, thirdPlatformName);
            }
            if (isEmail) {
                // lastIndexOf searches for the wrapped text when the layout is RTL, because
                // bindName was wrapped before formatting.
                int start = tipStr.lastIndexOf(bindName);
                int end = start + bindName.length();

                SpannableString spannableString = new SpannableString(tipStr);
                TextAppearanceSpan span = new TextAppearanceSpan(this, R.style.couiTextAppearanceButton);
                spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                summaryView.setText(spannableString);
            } else {
                // Each range gets its own span object, because a Spannable keeps only one range per
                // span object. With an empty calling code, lastIndexOf returns the string length,
                // which makes an empty range.
                int startUser = tipStr.lastIndexOf(userName);
                int endUser = startUser + userName.length();

                // Worked case: for a tipStr of "X 12 Y 345 Z" with userName "12" and bindName
                // "345", the spans cover 2 to 4 and 7 to 10.
                int startName = tipStr.lastIndexOf(bindName);
                int endName = startName + bindName.length();

                SpannableString spannableString = new SpannableString(tipStr);
                TextAppearanceSpan span = new TextAppearanceSpan(this, R.style.couiTextAppearanceButton);
                spannableString.setSpan(span, startUser, endUser, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(this, R.style.couiTextAppearanceButton), startName, endName, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                summaryView.setText(spannableString);
            }
            //accessibility
            ViewUtils.setAccessibleDescription(summaryView, summaryView.getText().toString());

            // Scoped to this activity through ViewModelProvider, so it survives configuration
            // changes.
            viewModel = new ViewModelProvider(this).get(ThirdBindViewModel.class);
        }


        // The callback is created disabled, so this handler runs only while something has set it
        // enabled. Until then back presses take the dispatcher's normal path.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(false) {
            @Override
            public final void handleOnBackPressed() {
                // Reads errorData, so it needs a non-null errorData whenever this handler runs.
                String loginType = getThirdLoginType();
                HashMap<String, String> btEvent = MapUtils.newHashMap("event_id", "keep_bind", 4, "type", "click");
                btEvent.put("action", loginType);
                btEvent.put("log_tag", "login_safe");
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(btEvent));

                // Two events are uploaded in order: keep_bind with the login type as its action,
                // then change_bind_cancel_btn.
                HashMap<String, String> cancelEventMap = new HashMap<>(5);
                cancelEventMap.put("event_id", "change_bind_cancel_btn");
                cancelEventMap.put("event_result", "page");
                cancelEventMap.put("type", "click");
                cancelEventMap.put("result_id", "loading");
                cancelEventMap.put("log_tag", "login_safe");
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(cancelEventMap));
            }
        });


        // The page view event is uploaded each time onCreate runs, including recreation and the
        // finish path.
        HashMap<String, String> eventMap = new HashMap<>(4);
        eventMap.put("event_id", "change_bind");
        eventMap.put("event_result", "empty");
        eventMap.put("type", "view");
        eventMap.put("log_tag", "login_safe");
        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(eventMap));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration so the button helper can adjust the button to it.
        buttonController.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and relies on onCreate having created the helper.
        buttonController.release();
    }

    /**
     * Matching ignores letter case and goes in a fixed order. A null, unknown or Google type all
     * yield "google_login", since the default is the same as the Google branch. Callers need
     * errorData to be non-null.
     */
    public final String getThirdLoginType(){
        String loginType = "google_login";
        if (ThirdPartyTypes.FACEBOOK.equalsIgnoreCase(errorData.thirdPartyType)) {
            loginType = "facebook_login";
        } else if (ThirdPartyTypes.GOOGLE.equalsIgnoreCase(errorData.thirdPartyType)) {
            loginType = "google_login";
        } else if (ThirdPartyTypes.WECHAT.equalsIgnoreCase(errorData.thirdPartyType)) {
            loginType = "wechat_login";
        } else if (ThirdPartyTypes.QQ.equalsIgnoreCase(errorData.thirdPartyType)) {
            loginType = "qq_login";
        } else if (ThirdPartyTypes.LINE.equalsIgnoreCase(errorData.thirdPartyType)) {
            loginType = "line_login";
        }
        return loginType;
    }

}

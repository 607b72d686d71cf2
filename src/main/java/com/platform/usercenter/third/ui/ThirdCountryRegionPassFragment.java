/*
 * Collects a password, country or region and birthday from a user signing in with a third-party
 * account for the first time, then submits them along the path chosen by LoginStatusHolder's
 * status. initPage gets two activity-scoped view models, finds the views, wires listeners and
 * loads a default country; the country callbacks fill countryCode and the birthday and marketing
 * settings. The next button is enabled only while the trimmed password is non-empty.
 * submitPassword validates the password and requires the agreement, then for status 100, 200 or
 * 305 calls setPasswordAndLogin with a matching observer, or for 301 sets the password, saves the
 * process token and chains a bind-login. Each result path ends by handing a login result to the
 * account view model, showing a toast, or replacing this screen with ThirdChangeBindFragment.
 */
package com.platform.usercenter.third.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.app.AppContext;
import com.jalrovik.country.CountryHelper;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.helper.AgreementHelper;
import com.jalrovik.helper.BirthdayHelper;
import com.jalrovik.io.RegionUtil;
import com.jalrovik.keyboard.KeyboardChangeHelper;
import com.jalrovik.log.Logger;
import com.jalrovik.login.LoginStatusHolder;
import com.jalrovik.resource.Resource;
import com.jalrovik.account.SessionState;
import com.jalrovik.storage.PreferenceUtil;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.co.ThirdPartyConfig;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.utils.WindowFlagUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.usercenter.account.newcommon.util.DisplayUtils;
import com.platform.usercenter.account.support.widget.CircleNetworkImageView;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.account.util.NetErrorUtil;
import com.platform.usercenter.account.util.StringUtil;
import com.platform.usercenter.data.Country;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.ui.widget.PasswordInputViewV3;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.OverseaOpMarketingCheckboxView;

/*
 * 第三方首次登录，国家地区和密码
 */
public class ThirdCountryRegionPassFragment extends BaseThirdFragment {

    /**
     * Ties the country picker launched in setUpListeners to the branch in onActivityResult that
     * reads its result; both must use the same value.
     */
    private static final int REQUEST_CODE_COUNTRY_AREA = 950;

    private ThirdAccountViewModel accountViewModel;
    private ThirdLoginViewModel loginViewModel;

    private ConstraintLayout countryParent;
    private TextView countryTips;
    private TextView countryResult;
    private ConstraintLayout headParent;
    private CircleNetworkImageView avatarImage;
    private TextView email;
    private TextView setInfoTips;
    private NearButton nextButton;
    private PasswordInputViewV3 passwordInput;
    /**
     * Holds the language field of the most recently applied Country, not its code field. It is
     * sent as the first argument of every SetPwdAndLoginParam, so it stays null if no country
     * callback has run before submit.
     */
    private String countryCode;


    private AgreementHelper agreementHelper;
    private BirthdayHelper birthdayView;
    private OverseaOpMarketingCheckboxView marketingCheckbox;

    private View regsText;
    /**
     * Package-private and never assigned here, so it stays false unless set from outside. It must
     * be set before findViews runs, because regsText is looked up only then and the keyboard
     * listener touches regsText only under the same flag.
     */
    boolean showRegsText;


    @Override
    public int getContentResource() {
        return R.layout.fragment_set_country_region_pass_email;
    }

    /**
     * Order matters: the view models must exist before findViews and initData, because
     * updateSetPasswordTips reads accountViewModel. findViews must fill the fields before
     * setUpListeners and initData use them.
     */
    @Override
    protected void initPage() {
        super.initPage();
        TraceReporter.INSTANCE.upload(SetPasswordTrace.page(ThirdPartyConfig.currentType));

        // Both view models are scoped to the activity, so the session state, process token and
        // error data they hold are shared with the other third-party fragments of the same
        // activity. Both are built with ThirdAccountViewModel.Factory.
        accountViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        loginViewModel = ViewModelProviders.of(
                requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);

        findViews();
        setUpListeners();
        initData();
        // While the soft keyboard is shown, the next button (and the regulations text, when
        // enabled) is hidden so it cannot sit over the input. It is restored when the keyboard
        // closes.
        KeyboardChangeHelper.get(requireActivity())
                .setKeyBoardChangeListener(new KeyboardChangeHelper.OnKeyboardChangeListener() {
                    @Override
                    public void onKeyboardChange(boolean isShow, int bottom, int oldBottom, int height) {
                        // The keyboard callback can arrive after the fragment is detached;
                        // touching the views then is skipped.
                        if (!isAdded()) {
                            return;
                        }
                        if (isShow) {
                            if (showRegsText) {
                                regsText.setVisibility(View.GONE);
                            }
                            nextButton.setVisibility(View.GONE);
                        } else {
                            if (showRegsText) {
                                regsText.setVisibility(View.VISIBLE);
                            }
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the request started here is handled; a cancelled picker
        // leaves the current country unchanged.
        if (requestCode == REQUEST_CODE_COUNTRY_AREA && resultCode == Activity.RESULT_OK) {
            Country country;
            try {
                // Any exception while building the Country, for example from a null data intent,
                // is only logged, and the previous country stays in place.
                country = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
                        data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                        data.getStringExtra(CountryActivity.COUNTRY_CODE));
                onCountryPicked(country);
            } catch (Exception e) {
                Logger.i(e.getMessage());
            }
        }
    }

    /**
     * The country row reacts only in oversea builds. Otherwise the click does nothing, which
     * matches the arrow being hidden in findViews and initData.
     */
    private void setUpListeners() {
        uploadStatistics(LoginFullTrace.setPassword("BIND", "1"));
        ViewUtil.setOnClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The picker is asked to show area names only and is opened for a result so that
                // onActivityResult receives the chosen country. It opens with a slide-up enter
                // animation.
                if (BuildFlags.isOversea) {
                    Intent intent = new Intent(hostActivity, CountryActivity.class);
                    intent.putExtra("KEY_EXTRA_ONLY_SHOW_AREA_NAME", true);
                    IPCInjector.injectStartActivityForResult(
                            ThirdCountryRegionPassFragment.this,
                            intent,
                            REQUEST_CODE_COUNTRY_AREA,
                            "Account",
                            "Login",
                            "",
                            "startActivityForResult",
                            false);
                    hostActivity.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
                }
            }
        }, countryParent);

        // Re-evaluated on every edit: whitespace-only input trims to empty and keeps the button
        // disabled.
        passwordInput.addTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String string = content();
                nextButton.setEnabled(!TextUtils.isEmpty(string));
            }
        });

        ViewUtil.setOnClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitPassword();
            }
        }, nextButton);

        passwordInput.addTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState(nextButton);
            }
        });
    }


    /**
     * Besides binding the fields, this sets up the view state that depends on LoginStatusHolder's
     * status and on marketing support. It must run before setUpListeners, which dereferences the
     * fields bound here.
     */
    private void findViews() {
        countryParent = (ConstraintLayout) ViewUtil.findView(rootView, R.id.v_parent_country);
        countryTips = (TextView) ViewUtil.findView(rootView, R.id.tv_country_tips);
        countryResult = (TextView) ViewUtil.findView(rootView, R.id.tv_country_result);
        headParent = (ConstraintLayout) ViewUtil.findView(rootView, R.id.v_head_parent);
        // The birthday helper is created without a config here; it receives one only when a
        // country callback supplies countryCode.
        birthdayView = new BirthdayHelper(
                requireActivity(),
                rootView.findViewById(R.id.v_parent_birthday),
                (TextView) rootView.findViewById(R.id.tv_birthday_result));

        // Shows the country arrow only in oversea builds, where the country row is clickable.
        ViewUtil.findView(rootView, R.id.iv_country_arrow).setVisibility(BuildFlags.isOversea ? View.VISIBLE : View.GONE);

        avatarImage = (CircleNetworkImageView) rootView.findViewById(R.id.user_avatar_img);
        email = (TextView) rootView.findViewById(R.id.tv_email);
        setInfoTips = (TextView) rootView.findViewById(R.id.set_info_tips_tv);
        nextButton = (NearButton) rootView.findViewById(R.id.fu_btn_bind);

        // regsText stays null when the flag is false.
        if (showRegsText) {
            regsText = rootView.findViewById(R.id.ll_regs_text);
        }
        passwordInput = (PasswordInputViewV3) rootView.findViewById(R.id.input_password_layout_1);
        agreementHelper = new AgreementHelper(
                requireActivity(),
                this,
                (NearCheckBox) rootView.findViewById(R.id.cb_check),
                (TextView) rootView.findViewById(R.id.tv_regs_text));

        // 登录模式：100、301、其他
        if (LoginStatusHolder.getStatus() == 100) {
            // Every status hides the header. Only status 100 shows the third-party avatar and
            // email and labels the button "next". Status 301 also says "next", and any other
            // status labels it as a bind action.
            headParent.setVisibility(View.GONE);
            avatarImage.setVisibility(View.VISIBLE);
            email.setVisibility(View.VISIBLE);
            nextButton.setText(getString(R.string.ac_ui_uc_next));
        } else if (LoginStatusHolder.getStatus() == 301) {
            headParent.setVisibility(View.GONE);
            avatarImage.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
            nextButton.setText(R.string.ac_ui_uc_next);
        } else {
            headParent.setVisibility(View.GONE);
            avatarImage.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
            nextButton.setText(getString(R.string.ac_ui_activity_user_profile_bind));
        }

        // 支持运营营销
        marketingCheckbox = new OverseaOpMarketingCheckboxView(rootView.findViewById(R.id.receive_news_op),
                (NearCheckBox) rootView.findViewById(R.id.cb_check_news));
        // When oversea marketing is supported, the set-password tip switches to its
        // marketing-specific wording.
        if (marketingCheckbox.isSupportOverseaOpMarketing()) {
            TextView tvOpRegsSetPasswordTips = (TextView) ViewUtil.findView(rootView, R.id.fragment_quick_reg_setpwd_tip);
            tvOpRegsSetPasswordTips.setText(R.string.ac_ui_quick_register_set_psw_format_op);
        }
    }

    /**
     * Fills the toolbar, starts the asynchronous country load and shows the third-party email and
     * avatar. It then picks the tip and agreement text by login status.
     */
    private void initData() {
        NearToolbar toolbar = (NearToolbar) ViewUtil.findView(rootView, R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_ui_title_account_set_new));
        toolbar.setNavigationIcon(R.drawable.icon_login_exit);
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        // Oversea builds load the country for the device region through onOverseaCountrySelected.
        // Other builds pass an empty region, show a fixed hint and hide the arrow, and handle the
        // result in onNonOverseaCountrySelected.
        if (BuildFlags.isOversea) {
            CountryHelper.loadCountry(
                    RegionUtil.getRegion(),
                    country -> onOverseaCountrySelected(country));
        } else {
            countryTips.setText(getString(R.string.third_login_country_region_hint));
            ViewUtil.findView(rootView, R.id.iv_country_arrow).setVisibility(View.GONE);
            CountryHelper.loadCountry("", country -> onNonOverseaCountrySelected(country));
        }

        //输入密码
        passwordInput.requestFocus();

        // The password starts masked and focused.
        passwordInput.setPwdVisibility(false);

        //获取第三方信息
        AuthorizedBean mAuthorizedBean = ThirdLoginViewModel.getAuthorizedBean();
        // With no authorized bean, the empty defaults are masked and shown, so the email line and
        // avatar stay blank instead of failing.
        String emailAddress = "";
        String photoUrl = "";
        if (mAuthorizedBean != null) {
            emailAddress = mAuthorizedBean.getEmail();
            photoUrl = mAuthorizedBean.getPhotoUrl();
        }
        emailAddress = MaskUtil.maskEmail(emailAddress);
        //显示邮箱地址
        email.setText(emailAddress);

        // The avatar is requested at 50 dp converted to pixels for this screen's density.
        int size = DisplayUtils.dip2px(hostActivity, 50);
        avatarImage.setImageUrl(photoUrl, size);

        // Status 100 uses a fixed title and its own agreement wording. Every other status uses the
        // shared agreement text and builds the tip from the session's account in
        // updateSetPasswordTips.
        if (LoginStatusHolder.getStatus() == 100) {
            setInfoTips.setText(getString(R.string.facebook_setting_pwd_title1));
            agreementHelper.setAgreementText(new AgreementHelper.Config(getString(R.string.ac_ui_third_set_pwd_head_read_agree)));
        } else {
            agreementHelper.setAgreementText(new AgreementHelper.Config(getString(R.string.third_set_pwd_read_agree)));
            updateSetPasswordTips();
        }
    }

    private void onBackClicked(View v) {
        hostActivity.onBackPressed();
    }

    /**
     * Applies a country chosen in the picker; a null country falls back to
     * CountryHelper.DEFAULT_COUNTRY. Unlike the load callbacks, it leaves the birthday config
     * unchanged.
     */
    private void onCountryPicked(@Nullable Country country) {
        if (country == null) {
            country = CountryHelper.DEFAULT_COUNTRY;
        }
        // The language field, not the code field, becomes countryCode, and the marketing
        // checkbox's display strategy is rebuilt from it.
        countryCode = country.language;
        String countryName = country.name;
        countryResult.setText(countryName);
        marketingCheckbox.setDisplayStrategy(new OverseaOpMarketingCheckboxView.OverseaOpDisplayStrategy(countryCode));
        updateNextButtonState(nextButton);
    }

    /**
     * Callback of the oversea country load. It stores the country, configures the birthday input
     * for it and refreshes the button state.
     */
    private void onOverseaCountrySelected(Country country) {
        countryCode = country.language;
        countryResult.setText(country.name);
        marketingCheckbox.setDisplayStrategy(new OverseaOpMarketingCheckboxView.OverseaOpDisplayStrategy(countryCode));
        birthdayView.setConfig(new BirthdayHelper.Config(countryCode));
        updateNextButtonState(nextButton);
    }

    /**
     * Callback of the non-oversea country load. It clears the result's drawables and sets a 6 dp
     * right padding, since no arrow is shown.
     */
    private void onNonOverseaCountrySelected(Country country) {
        countryCode = country.language;
        countryResult.setText(country.name);
        // 清空drawable
        countryResult.setCompoundDrawables(null, null, null, null);
        // The load may finish after the fragment is detached. requireContext would then throw, so
        // the remaining setup is skipped.
        if (!isAdded()) {
            return;
        }
        countryResult.setPadding(0, 0, DisplayUtils.dip2px(requireContext(), 6), 0);
        birthdayView.setConfig(new BirthdayHelper.Config(countryCode));
        marketingCheckbox.setDisplayStrategy(new OverseaOpMarketingCheckboxView.OverseaOpDisplayStrategy(countryCode));
        updateNextButtonState(nextButton);
    }

    /**
     * Shared by the text watcher and the country callbacks so the button always reflects the
     * current trimmed password.
     */
    private void updateNextButtonState(Button nextBtn) {
        nextBtn.setEnabled(!TextUtils.isEmpty(content()));
    }

    /**
     * Builds the tip from a format resource with two arguments and styles the account inside it.
     * When the session has no country code, the second argument is empty. With no session state,
     * the tip keeps its layout text.
     */
    private void updateSetPasswordTips() {
        String mSetPswFormat = getString(R.string.ac_ui_register_set_password_tips);
        SessionState sessionState = accountViewModel.getSessionState();
        if (sessionState != null) {
            String emailOrPhone = sessionState.getAccount();
            String mAddCountryCodePhone = sessionState.countryCode;
            if (sessionState.hasCountryCode()) {
                String tips = String.format(mSetPswFormat, mAddCountryCodePhone, emailOrPhone);
                // lastIndexOf finds the inserted values even if the fixed wording repeats them
                // earlier. Suppose the tip ended with "+86 13800000000", with "+86" at offset 20.
                // Then prefixIndex is 20, prefixLength is 3, suffixIndex is 24 and suffixLength is
                // 11, so the bold span covers offsets 20 to 35.
                int prefixIndex = tips.lastIndexOf(mAddCountryCodePhone);
                int suffixIndex = tips.lastIndexOf(emailOrPhone);
                int prefixLength = mAddCountryCodePhone.length();
                int suffixLength = emailOrPhone.length();

                SpannableString spannable = new SpannableString(tips);
                if (!isAdded()) {
                    return;
                }
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(
                        requireContext(), R.color.black));
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannable.setSpan(styleSpan, prefixIndex, suffixIndex + suffixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(colorSpan, prefixIndex, prefixIndex + prefixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same colour span object is set again. Spannable.setSpan updates the range of
                // a span that is already attached, so the colour finally covers the whole range
                // from the country code to the end of the account, like the bold span.
                spannable.setSpan(colorSpan, prefixIndex, suffixIndex + suffixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setInfoTips.setText(spannable);
            } else {
                String tips = String.format(mSetPswFormat, emailOrPhone, "");
                int index = tips.lastIndexOf(emailOrPhone);
                int length = emailOrPhone.length();

                SpannableString spannable = new SpannableString(tips);
                if (!isAdded()) {
                    return;
                }
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(
                        requireContext(), R.color.black));
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannable.setSpan(styleSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(colorSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setInfoTips.setText(spannable);
            }
        }
    }

    /**
     * 登录模式 100 的设置密码并登录结果
     */
    private Observer<Resource<SetPwdAndLoginResponse>> setPwdLoginObserverType100 = resource -> {
        // A result with no data is ignored unless it is an error, so plain loading updates leave
        // the loading dialog up; every error passes through. Any other update hides loading first.
        if (resource.data == null && !Resource.isError(resource.status)) {
            return;
        }
        hostActivity.hideLoading();
        if (Resource.isSuccess(resource.status)) {
            if (!resource.data.success) {
                if (resource.data.error != null) {
                    // This error code carries a usable login response: the process token is saved
                    // and the response in errorData is returned as the login result. Other codes
                    // show a toast with the server's code and message, and a missing error object
                    // shows the generic network toast.
                    if (resource.data.error.code == 1112005) {
                        accountViewModel.saveProcessToken(resource.data.error.errorData.processToken);
                        accountViewModel.returnLoginResult(hostActivity, resource.data.error.errorData.responseData);
                    } else {
                        NetErrorUtil.showErrorToast(
                                AppContext.context, resource.data.error.code + "",
                                resource.data.error.message);
                    }
                } else {
                    hostActivity.showNetErrorToast();
                }
            }
        } else {
            hostActivity.showNetErrorToast();
        }
    };
    /**
     * 登录模式 200 的设置密码并登录结果
     */
    private Observer<Resource<SetPwdAndLoginResponse>> setPwdLoginObserverType200 = resource -> {
        if (resource.data == null && !Resource.isError(resource.status)) {
            return;
        }
        hostActivity.hideLoading();
        // On success, a successful bind is traced, toasted and returned as the login result. Error
        // code 1112005 is treated like success, using the response from errorData. Any other code
        // is traced as the code followed by the message, then toasted.
        if (Resource.isSuccess(resource.status)) {
            if (resource.data.success) {
                uploadStatistics(LoginFullTrace.setPasswordNextBtn("success", "BIND", "1"));
                ToastUtil.showToast(AppContext.context, getString(R.string.third_bind_success));

                TraceReporter.INSTANCE.upload(SetPasswordTrace.nextBtn("success", ThirdPartyConfig.currentType));
                accountViewModel.returnLoginResult(hostActivity, resource.data.data);
            } else {
                if (resource.data.error.code == 1112005) {
                    ToastUtil.showToast(AppContext.context, getString(R.string.third_bind_success));
                    TraceReporter.INSTANCE.upload(SetPasswordTrace.nextBtn("success", ThirdPartyConfig.currentType));
                    accountViewModel.returnLoginResult(hostActivity, resource.data.error.errorData.responseData);
                } else {
                    String errorCode =
                            String.valueOf(resource.data.error.code) + resource.data.error.message;
                    TraceReporter.INSTANCE.upload(SetPasswordTrace.nextBtn(errorCode, ThirdPartyConfig.currentType));
                    NetErrorUtil.showErrorToast(AppContext.context, resource.data.error.code + "", resource.data.error.message);
                }
            }
        } else if (Resource.isLoading(resource.status)) {
            // Only a loading update that carries data reaches here, because the guard at the top
            // drops data-less loading.
            uploadStatistics(LoginFullTrace.setPasswordNextBtn("loading", "BIND", "1"));
        } else {
            uploadStatistics(LoginFullTrace.setPasswordNextBtn(resource.message, "BIND", "1"));
            hostActivity.showNetErrorToast();
        }
    };

    /**
     * 登录模式 305 的设置密码并登录结果
     */
    private Observer<Resource<SetPwdAndLoginResponse>> setPwdLoginObserverType305 = resource -> {
        // Same flow as the status 200 observer, except that error code 1112005 returns the result
        // without a toast, and no LoginFullTrace statistics are sent.
        if (resource.data == null && !Resource.isError(resource.status)) {
            return;
        }
        hostActivity.hideLoading();
        if (Resource.isSuccess(resource.status)) {
            if (resource.data.success) {
                ToastUtil.showToast(AppContext.context, getString(R.string.third_bind_success));
                TraceReporter.INSTANCE.upload(SetPasswordTrace.nextBtn("success", ThirdPartyConfig.currentType));
                accountViewModel.returnLoginResult(hostActivity, resource.data.data);
            } else {
                if (resource.data.error.code == 1112005) {
                    TraceReporter.INSTANCE.upload(SetPasswordTrace.nextBtn("success", ThirdPartyConfig.currentType));
                    accountViewModel.returnLoginResult(hostActivity, resource.data.error.errorData.responseData);
                } else {
                    String errorCode =
                            String.valueOf(resource.data.error.code) + resource.data.error.message;
                    TraceReporter.INSTANCE.upload(SetPasswordTrace.nextBtn(errorCode, ThirdPartyConfig.currentType));
                    NetErrorUtil.showErrorToast(AppContext.context, resource.data.error.code + "", resource.data.error.message);
                }
            }
        } else {
            hostActivity.showNetErrorToast();
        }
    };

    /**
     * Steps run in a fixed order: validate the trimmed password, hide the keyboard, require the
     * agreement, then send the request chosen by login status. A failed check or an unaccepted
     * agreement stops before any request or loading dialog.
     */
    private void submitPassword() {
        // 1.参数检查
        int checkPswIsLegalReturnCode =
                StringUtil.checkPswIsLegal(content());
        boolean isInterrupt = true;
        // checkPswIsLegal codes 1, 2 and 3 each map to their own toast. Any other return value
        // counts as valid.
        if (checkPswIsLegalReturnCode == 1) {
            ToastUtil.showToast(
                    AppContext.context,
                    R.string.ac_ui_quick_register_set_psw_empty);
        } else if (checkPswIsLegalReturnCode == 2) {
            ToastUtil.showToast(
                    AppContext.context,
                    R.string.ac_ui_quick_register_set_psw_length_error);
        } else if (checkPswIsLegalReturnCode == 3) {
            ToastUtil.showToast(
                    AppContext.context,
                    R.string.ac_ui_quick_register_set_psw_error);
        } else {
            isInterrupt = false;
        }

        if (isInterrupt) {
            return;
        }

        // The keyboard is hidden before the agreement dialog can appear, and it is not reopened if
        // the user declines.
        KeyboardUtil.hideKeyboard(passwordInput);

        // 协议未选中的情况 进行弹框选择
        if (!agreementHelper.isAgreed()) {
            agreementHelper.showAgreeDialog();
            return;
        }
        SetPwdAndLoginParam param = null;
        // Statuses 100, 200 and 305 send the same parameters: countryCode, birthday and password,
        // plus the marketing choice only when oversea marketing is supported. They differ only in
        // the observer that handles the result. A status outside 100, 200, 301 and 305 sends
        // nothing and shows no loading.
        if (LoginStatusHolder.getStatus() == 100) {
            param = marketingCheckbox.isSupportOverseaOpMarketing() ?
                    new SetPwdAndLoginParam(countryCode, birthdayView.getBirthday(), content(),
                            marketingCheckbox.isChecked()) :
                    new SetPwdAndLoginParam(countryCode, birthdayView.getBirthday(), content());
            accountViewModel.setPasswordAndLogin(param).observe(
                    this, setPwdLoginObserverType100);
            hostActivity.showLoading();
        } else if (LoginStatusHolder.getStatus() == 200) {
            param = marketingCheckbox.isSupportOverseaOpMarketing() ?
                    new SetPwdAndLoginParam(countryCode, birthdayView.getBirthday(), content(),
                            marketingCheckbox.isChecked()) :
                    new SetPwdAndLoginParam(countryCode, birthdayView.getBirthday(), content());
            accountViewModel.setPasswordAndLogin(param).observe(
                    this, setPwdLoginObserverType200);
            hostActivity.showLoading();
        } else if (LoginStatusHolder.getStatus() == 301) {
            // Status 301 takes a two-step path: setPassword sends only the password, and a
            // successful reply triggers the bind-login in observeBindLogin.
            loginViewModel.setPassword(content()).observe(getViewLifecycleOwner(), setPasswordObserver);
            hostActivity.showLoading();
        } else if (LoginStatusHolder.getStatus() == 305) {
            param = marketingCheckbox.isSupportOverseaOpMarketing() ?
                    new SetPwdAndLoginParam(countryCode, birthdayView.getBirthday(), content(),
                            marketingCheckbox.isChecked()) :
                    new SetPwdAndLoginParam(countryCode, birthdayView.getBirthday(), content());
            accountViewModel.setPasswordAndLogin(param).observe(
                    this, setPwdLoginObserverType305);
            hostActivity.showLoading();
        }
    }

    /**
     * Trimmed, so the validation, the button state and every request see the same value without
     * surrounding whitespace.
     */
    private String content() {
        return passwordInput.getInputContent().trim();
    }

    private final Observer<Resource<SetPasswordBean.Response>> setPasswordObserver = resource -> handleSetPasswordResult(resource);

    /**
     * Only success and error are handled; loading updates leave the dialog up. An error shows the
     * result's message.
     */
    private void handleSetPasswordResult(Resource<SetPasswordBean.Response> resource) {
        if (Resource.isSuccess(resource.status)) {
            hostActivity.hideLoading();
            accountViewModel.saveProcessToken(resource.data.processToken);
            // The process token from this reply is saved before the bind-login starts, and
            // observeBindLogin reads its token from the preference key "processToken".
            observeBindLogin();
        } else if (Resource.isError(resource.status)) {
            hostActivity.hideLoading();
            toast(resource.message);
        }
    }

    /**
     * Sends the bind-login with the stored process token and false as the second argument. Each
     * call adds a fresh observer on the returned LiveData.
     */
    private void observeBindLogin() {
        BindLoginParam param = new BindLoginParam(PreferenceUtil.getString(AppContext.context, "processToken"), false);
        loginViewModel.bindLogin(param).observe(this, resource -> handleBindLoginResult(resource));
    }

    /**
     * A success with null data is ignored, so loading stays shown until an error or a success with
     * data arrives.
     */
    private void handleBindLoginResult(Resource resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            hostActivity.hideLoading();
            ToastUtil.showToast(AppContext.context, getString(R.string.third_bind_success));
            TraceReporter.INSTANCE.upload(SetPasswordTrace.nextBtn("success", ThirdPartyConfig.currentType));
            accountViewModel.returnLoginResult(hostActivity, (LoginResult) resource.data);
        } else if (Resource.isError(resource.status)) {
            hostActivity.hideLoading();
            String errorCode = String.valueOf(resource.code) + resource.message;
            TraceReporter.INSTANCE.upload(SetPasswordTrace.nextBtn(errorCode, ThirdPartyConfig.currentType));
            // When the account is already bound and error data is present, the status moves to
            // 302, the error data is handed to the shared view model, and the screen is replaced
            // with ThirdChangeBindFragment. Any other error only shows its message.
            if (resource.data != null && resource.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                LoginStatusHolder.setStatus(302);
                accountViewModel.setErrorData(((ThirdBindLoginResp) resource.data).errorData);
                replaceFragment(new ThirdChangeBindFragment());
            } else {
                toast(resource.message);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Each lifecycle override in this class reports the event to FragmentInjector under fixed
        // "Account" and "Login" tags before calling the superclass.
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onDestroyView();
        // Clears the shared authorized bean once the view is gone, so a later screen does not show
        // this sign-in's email or avatar.
        ThirdLoginViewModel.setAuthorizedBean(null);
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onPause();
        // Window flags are changed on pause and on resume through WindowFlagUtil, always on the
        // hosting activity.
        WindowFlagUtil.onPause(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onResume();
        WindowFlagUtil.onResume(requireActivity());
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdCountryRegionPassFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdCountryRegionPassFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onDestroy();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdCountryRegionPassFragment");
        super.onViewCreated(view, bundle);
    }

}

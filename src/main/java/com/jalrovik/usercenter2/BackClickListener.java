/*
 * Routes clicks from many unrelated screens through one listener: the constructor stores an
 * integer action code and a target object, and onClick switches on the code, casts the target to
 * the type that branch expects and runs that screen's handling. The target's runtime type must
 * match its code, or the cast throws ClassCastException. Several branches start LiveData-backed
 * work and observe the result with the target's lifecycle, so delivery stops once that activity or
 * view is destroyed. Any code without its own case, including negative ones, reaches the default
 * branch.
 */
package com.jalrovik.usercenter2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import com.jalrovik.bindauth.BindAuthConfig;
import com.jalrovik.webext.DebugStyleFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.smsup.AccountSmsUpVerifyFragment;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.usercenter3.UserCenterAdapter;
import com.jalrovik.userinfo.AccountBindTask;
import com.jalrovik.userinfo.ThirdBindViewModel;
import com.jalrovik.userinfo.UserInfoHelper;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.safeverify.LogoutVerifyCallback;
import com.jalrovik.safeverify.ValidatePasswordFragment;
import com.jalrovik.account.SecondaryTokenProvider;
import com.jalrovik.passkey3.VerifyResultCallback;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.sign.boot.activity.AcBootGuideActivity;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAccountChangeActivity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.zxing.AcCaptureActivity;

import java.util.Collections;
import java.util.HashMap;

/**
 * Click listener shared by several screens; {@code actionType} selects how {@code target} handles the click.
 */
public final class BackClickListener implements View.OnClickListener {

    /**
     * Picks the switch branch in onClick; fixed at construction.
     */
    public final int actionType;
    /**
     * Screen object the selected branch acts on; its class must be the one that branch casts to.
     */
    public final Object target;

    public BackClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                AcThirdAccountChangeActivity activity = (AcThirdAccountChangeActivity) target;
                String action = activity.getThirdLoginType();
                HashMap map = MapUtils.newHashMap("event_id", "rebind", 4, "type", "click");
                map.put("action", action);
                map.put("log_tag", "login_safe");
                // The trace map gets the login type as action plus a fixed log tag, and is wrapped
                // read-only before upload.
                TraceReporter.TrackerHelper.upload(Collections.unmodifiableMap(map));
                ThirdBindViewModel viewModel = activity.viewModel;
                String thirdPartyType = activity.errorData.thirdPartyType;
                // getInstance is called for its effect before the static authDataMap is read; the
                // map must hold an entry for the error's thirdPartyType, or reading appId fails.
                BindAuthConfig.getInstance(activity);
                String appId = BindAuthConfig.authDataMap.get(activity.errorData.thirdPartyType).appId;
                AcBindResponse.AcBindErrorData errorData = activity.errorData;
                String code = errorData.code;
                String accessToken = errorData.accessToken;
                String ticket = errorData.ticket;
                String processToken = errorData.processToken;
                AcSourceInfo sourceInfo = activity.getSourceInfo();
                Logger2.info("AcThirdAuthBindViewModel", "bindThirdAccount");
                // Every bind input except appId comes from the errorData the activity holds, and
                // the result is observed with the activity as lifecycle owner.
                new AccountBindTask(viewModel, thirdPartyType, appId, code, accessToken, true, ticket, processToken,
                        sourceInfo).getLiveData().observe(activity, new FamilyMemberObserver(7, activity));
                break;
            }
            case 1: {
                AcUserCenterActivity activity = (AcUserCenterActivity) target;
                // The CTA check result is observed with the activity's lifecycle, so it is not
                // delivered after the activity is destroyed.
                activity.signInProvider.checkCta(activity).observe(activity, new FamilyMemberObserver(8, activity));
                break;
            }

            case 2: {
                ValidatePasswordFragment fragment = (ValidatePasswordFragment) target;
                // Check type 2 validates the typed password here; any other type goes through the
                // captcha path below.
                if (fragment.checkType == 2) {
                    // Taps are ignored while a verification is already running, so repeated clicks
                    // cannot start a second request.
                    if (!fragment.activityCallback.isVerifying()) {
                        String inputText = fragment.passwordInput.getInputText();
                        if (TextUtils.isEmpty(inputText)) {
                            ToastUtils.show(fragment.getActivity(), R.string.ac_string_com_password_empty);
                            fragment.passwordInput.getEditText().requestFocus();
                        } else if (inputText.length() >= 6 && inputText.length() <= 16) {
                            fragment.activityCallback.showProgress();
                            LogoutVerifyCallback verifyCallback = new LogoutVerifyCallback(fragment);
                            // The typed password travels inside VerifyResultCallback, which is
                            // observed with the view lifecycle so results after the view is
                            // destroyed are dropped.
                            SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(fragment.getViewLifecycleOwner(),
                                    new VerifyResultCallback(1, fragment, inputText, verifyCallback));
                        } else {
                            ToastUtils.show(fragment.getActivity(),
                                    R.string.ac_string_diff_activity_login_accountpwd_format_error);
                            fragment.passwordInput.getEditText().requestFocus();
                        }
                    }
                } else {
                    CaptchaPageResponse captchaResponse = fragment.captchaResponse;
                    // A pending captcha is shown first; with none, verification starts without
                    // one.
                    if (captchaResponse != null) {
                        fragment.showCaptcha(captchaResponse);
                    } else {
                        fragment.verifyPassword(null);
                    }
                }
                break;
            }

            case 3:
                ((BaseLoginRegisterFragment) target).requireActivity().onBackPressed();
                break;

            case 4:
                ((BaseWebViewFragment) target).checkWebViewBack();
                break;

            case 5: {
                DebugStyleFragment fragment = (DebugStyleFragment) this.target;

                EditText urlInput = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.debug_style_url_input);
                String url = String.valueOf(urlInput == null ? null : urlInput.getText());

                if (!TextUtils.isEmpty(url)) {
                    WebView webView = fragment.getWebView(WebView.class);
                    // The fragment may have no WebView, in which case the URL is not loaded.
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                }
                break;
            }

            case 6: {
                AcLoginRecordDetailActivity activity = (AcLoginRecordDetailActivity) target;
                FamilyMemberObserver observer = new FamilyMemberObserver(17, activity);
                UserInfoHelper.queryUserInfoLiveData().observe(activity, observer);
                break;
            }

            case 8: {
                UserCenterAdapter.OnHeaderItemClickListener listener =
                        ((UserCenterAdapter.HeaderViewHolder) target).adapter().headerItemClickListener;
                // A header click does nothing when the adapter has no listener set.
                if (listener != null) {
                    // Assumes the listener is a TipsClickCallback; any other implementation
                    // throws here.
                    UserCenterFragment fragment = ((TipsClickCallback) listener).fragment;
                    // The fragment reached through the callback supplies both the activity and the
                    // source info for the sign-in check.
                    fragment.mUserInfoViewModel.ensureSignedIn(fragment.requireActivity(), fragment.getSourceInfo());
                }
                break;
            }

            case 9: {
                AccountSmsUpVerifyFragment fragment = (AccountSmsUpVerifyFragment) target;
                try {
                    String content = fragment.smsContentView.getText().toString();
                    // The smsto URI carries the recipient from the addressee view, and the body
                    // goes in the sms_body extra for the messaging app to prefill.
                    Uri uri = Uri.parse("smsto:" + fragment.addresseeView.getText().toString());
                    Intent intent = new Intent("android.intent.action.SENDTO", uri);
                    intent.putExtra("sms_body", content);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    Logger2.warn("AccountSmsUpVerifyFragment", "no sms");
                }
                break;
            }

            // Case order does not matter in a switch; code 7 is matched here even though it
            // appears after 9.
            case 7:
                ((AcCaptureActivity) target).onActionClick();
                break;

            // Catches every code not listed above, so an unexpected code treats the target as the
            // boot guide activity.
            default:
                ((AcBootGuideActivity) target).onBackPressed();
                break;
        }
    }
}

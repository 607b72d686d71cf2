/*
 * Asks the logged-in user to enter their password again before a recovery or lock-screen flow goes
 * on. onCreate builds the views and then processIntent reads the next action, the credential flags
 * and the password type from the intent, and loads the stored account. onNewIntent runs
 * processIntent again. onClick checks the typed password on the device, then sends a verification
 * request. RetrievePasswordCallback handles the result through this activity's public fields. The
 * window is marked secure while resumed, and it may show over the lock screen when the keyguard
 * package launched it.
 */
package com.platform.account.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.netclient.NetClient;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.verify.VerifyPasswordRequest;
import com.jalrovik.ui3.WindowUtils;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.glide.ImageLoader;
import com.platform.usercenter.old.net.toolbox.NetRequest;

/**
 * 找回账号密码验证二级密码
 */
public class RetrievePasswordVerificationActivity extends BaseCommonActivity implements View.OnClickListener {
    public PasswordInputViewV3 passwordInputView;
    public AppCompatImageView portraitView;
    public TextView accountView;

    /**
     * Filled from the stored account in processIntent and sent with the password; it stays null
     * when no user is logged in.
     */
    public String userName;
    public String secondaryToken;
    /**
     * The intent action that the callback launches after a successful check; when empty, the
     * callback cancels and finishes instead.
     */
    public String nextLaunchAction;
    public boolean confirmCredentials;
    /**
     * Defaults to -1 when the intent has no lockscreen.password_type extra.
     */
    public int passwordType;
    public String inputPassword;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When launched by the keyguard package, the window turns the screen on and shows above
        // the lock screen, so the check can run on a locked device.
        if (getIntent() != null && "com.android.keyguard".equalsIgnoreCase(getIntent().getStringExtra("current_package_name"))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.ac_layout_activity_userinfo_retrieve_pd_verification);
        initView();
        processIntent();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent();
    }

    @Override
    public final void onStop() {
        // The helper exists only if processIntent found a logged-in user, hence the null check.
        AcHomeKeyDispacherHelper homeKeyHelper = this.homeKeyHelper;
        if (homeKeyHelper != null) {
            homeKeyHelper.unregister(this);
        }
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // FLAG_SECURE is added on each resume to block screenshots of the password screen; onPause
        // clears it again.
        WindowUtils.addSecureFlag(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        //防截屏的时候，注意在pause的时候将WindowManager.LayoutParams.FLAG_SECURE清掉
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void finish() {
        super.finish();
        // The close-slide animation applies to every exit, including the cancel paths in
        // processIntent and the callback.
        overridePendingTransition(R.anim.coui_close_slide_enter, R.anim.coui_close_slide_exit);
    }

    public final void onNavigateBack() {
        finish();
    }

    private void initView() {
        passwordInputView = findViewById(R.id.login_password_input_view);
        portraitView = findViewById(R.id.user_portrait);
        portraitView.setImageResource(R.drawable.ic_vip_head_default);
        accountView = findViewById(R.id.user_account);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    public final void processIntent() {
        Intent intent = getIntent();
        nextLaunchAction = intent.getStringExtra("next_launch_action");
        confirmCredentials = intent.getBooleanExtra("CONFIRM_CREDENTIALS", false);
        confirmCredentials = intent.getBooleanExtra("confirm_credentials", false);
        passwordType = intent.getIntExtra("lockscreen.password_type", -1);

        String currentPackageName = getIntent().getStringExtra("current_package_name");
        if (!TextUtils.isEmpty(currentPackageName)) {
            // The version name falls back to "0" when it cannot be read. The source info set here
            // supplies the package name that onClick sends with the request.
            BizAppInfo bizApp = new BizAppInfo(currentPackageName, AppInfoUtil2.getVersionName(this, currentPackageName, "0"), "", "", "");
            AcSourceInfo bizInfo = new AcSourceInfo(bizApp);
            this.setSourceInfo(bizInfo);
        }
        ICoreProvider account = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        // With no logged-in user the screen cancels and finishes at once, and the account fields
        // stay unset.
        if (!account.isLogin()) {
            Logger2.debug("RetrievePasswordVerificationActivity: entity == null");
            setResult(RESULT_CANCELED);
            finish();
        } else {
            AcDbUserInfo userInfo = account.getDbUserInfo();
            secondaryToken = account.getOldSecondaryToken(this);
            userName = userInfo.userName;
            accountView.setText(getString(R.string.ac_string_diff_persional_detail_et_user_prefix, userInfo.accountName));
            ImageLoader.getInstance(portraitView.getContext()).setCircularImage(portraitView, userInfo.avatar, true, Integer.MAX_VALUE, R.color.ac_color_imageloader_error_place, false);
            // Registered only on the logged-in path; onStop unregisters it.
            this.homeKeyHelper = new AcHomeKeyDispacherHelper(this);
            this.homeKeyHelper.register(this);
        }
        try {
            // The entrance is tracked only when another app referred the user. The label joins the
            // intent action (empty if null) with the next action. Any exception is logged and
            // ignored, so tracking never stops the screen from opening.
            if (!ActivityStackManager.getReferrerPackage(this).equalsIgnoreCase(this.getPackageName())) {
                AcSourceInfo sourceInfo = this.getSourceInfo();
                String action = getIntent().getAction();
                StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null,
                        AccountUtils.buildEntranceStatParams("RetrievePasswordVerificationActivity", (action == null ? "" : action) + nextLaunchAction));
            }
        } catch (Exception e) {
            Logger2.error("RetrievePasswordVerificationActivity", "entrance trace failed");
        }
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this);
        final int i = v.getId();
        if (i == R.id.btn_submit) {
            inputPassword = passwordInputView.getInputContent();
            // The combined "all empty" message is shown only when both the user name and the
            // password are empty.
            if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(inputPassword)) {
                ToastUtils.showToast(this, R.string.ac_string_diff_activity_login_all_empty);
                passwordInputView.requestInputFocus();

            } else if (TextUtils.isEmpty(inputPassword)) {
                ToastUtils.showToast(this, R.string.ac_string_com_password_empty);
                passwordInputView.requestInputFocus();
            } else if (inputPassword.length() < 6
                    || inputPassword.length() > 16) {
                ToastUtils.showToast(this, R.string.ac_string_diff_activity_login_accountpwd_format_error);
                passwordInputView.requestInputFocus();
            } else {
                // Connectivity is checked before anything is built, so no request or loading
                // dialog appears while offline.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showToast(this, R.string.ac_string_network_status_tips_no_connect);
                } else {
                    final RetrievePasswordVerificationProtocol.RetrievePswVerificationParam param =
                            new RetrievePasswordVerificationProtocol.RetrievePswVerificationParam(userName, inputPassword, secondaryToken);
                    final RetrievePasswordCallback callback = new RetrievePasswordCallback(this);
                    final RetrievePasswordVerificationProtocol protocol = new RetrievePasswordVerificationProtocol();
                    // The activity's hash code tags the request, tying it to this screen instance.
                    final int tag = hashCode();
                    final NetRequest request = new VerifyPasswordRequest(protocol, param.getUrl(), new RetrievePasswordResponseListener(protocol, param, callback),
                            param, getSourceInfo().getPackageName());
                    // Caching is off so that each submit reaches the server.
                    request.shouldCache = false;
                    request.tag = tag;
                    NetClient.getInstance().send(request);
                    // The dialog opens after sending; RetrievePasswordCallback dismisses it on
                    // both success and error.
                    showLoadingDialog(true);
                }

            }
        }
    }
}

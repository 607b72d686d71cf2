/*
 * Asks the signed-in user to re-enter their account password before a follow-up screen is
 * launched. On creation or a new intent, it reads the follow-up action and flags from the intent
 * and loads the current account from the account provider to show its name and avatar. A tap on
 * submit checks the input locally, then sends the user name, password and secondary token to the
 * verification protocol. A successful result starts the follow-up action after a short delay. Any
 * other result shows a toast and keeps the screen open.
 */
package com.platform.usercenter.ui.modifypwd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.support.BroadcastHelper;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.account.support.widget.CircleNetworkImageView;
import com.platform.usercenter.old.RetrievePasswordVerificationProtocol;
import com.platform.usercenter.old.RetrievePasswordVerificationProtocol.RetrievePswVerificationParam;
import com.platform.usercenter.old.RetrievePasswordVerificationProtocol.VerifyPswResult;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

public class RetrievePasswordVerificationActivity extends BaseCommonActivity implements View.OnClickListener {
    private CircleNetworkImageView portraitView;
    private TextView accountView;
    private PasswordInputViewV3 passwordInputView;
    /**
     * Filled by loadAccountInfo and sent with the typed password in every verification request.
     */
    private String userName;
    private String secondaryToken;
    private Bitmap avatarBitmap;
    /**
     * Read from the input view only when submit is tapped, so validateInput always checks what was
     * typed at that moment.
     */
    private String password;
    /**
     * Intent action started after a successful check; when empty, a successful check just finishes
     * the screen with RESULT_CANCELED.
     */
    private String nextLaunchAction;
    /**
     * These three values come from the incoming intent and are copied unchanged onto the follow-up
     * intent.
     */
    private boolean confirmCredentials;
    private boolean confirmCredentialsFlag;
    private int lockScreenPasswordType;

    /**
     * If the provider returns an account, this fills the fields, updates the header views and
     * starts listening for the home key. If it returns null, the screen closes with
     * RESULT_CANCELED before any input is possible.
     */
    private void loadAccountInfo(Context context) {
        IAccountCoreProvider accountProvider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        AccountAndSecondaryToken entity = accountProvider.account();
        ARouterProviderInjector.injectApiInvoke(entity, "Account", "Diff_Ui", "RetrievePasswordVerificationActivity",
                "IAccountCoreProvider", "account", false);
        if (entity != null) {
            userName = entity.getAccountInfo().getUserName();
            secondaryToken = entity.getSecondaryTokenInfo().getSecondaryToken();
            showAccountName(entity.getAccountInfo().getAccountName());
            loadAvatar(entity.getAccountInfo().getAvatar());
            registerHomeKeyPress();
        } else {
            Logger2.i("RetrievePasswordVerificationActivity: entity == null");
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

    }

    /**
     * The null and isRecycled checks keep a second finish call from recycling the same bitmap
     * twice.
     */
    private void recycleAvatar() {
        if ((avatarBitmap != null) && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
        }
    }

    /**
     * 加载用户头像
     *
     * @param avatarUrl 头像地址
     */
    private void loadAvatar(String avatarUrl) {
        portraitView.setImageUrl(avatarUrl);
    }

    private void showAccountName(String accountName) {
        accountView.setText(buildUserPrefixText(accountName));
    }

    /**
     * Checks run in a fixed order and stop at the first failure: both values empty, password
     * empty, then length, then network. A 5-character or 17-character password fails the length
     * check, while 6 to 16 characters pass. Only the network failure leaves input focus where it
     * is.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, R.string.ac_diff_activity_login_all_empty);
            passwordInputView.requestInputFocus();
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, R.string.ac_diff_activity_register_password_empty);
            passwordInputView.requestInputFocus();
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showToast(this, R.string.ac_diff_activity_login_accountpwd_format_error);
            passwordInputView.requestInputFocus();
            return false;
        }
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.network_status_tips_no_connect);
            return false;
        }
        return true;
    }

    /**
     * Only the SET_NEW_PASSWORD action, compared without case, triggers the clear-lock broadcast;
     * any other action sends nothing.
     */
    @SuppressLint("WrongConstant")
    private void sendClearLockBroadcast(String action) {
        if ("android.app.action.SET_NEW_PASSWORD".equalsIgnoreCase(action)) {
            Intent intent = new Intent(CommonUrlConstants.getClearalllock());
            intent.putExtra("doNotRestartKeyguard", true);
            BroadcastHelper.sendBroadcast(this, intent);
        }
    }

    /**
     * A non-empty server message is wrapped in the server-error template with the code, so message
     * "x" and code 3009 give that template filled with "x" and "3009". An empty or null message
     * uses the unknown-error template instead.
     */
    private static String buildErrorMessage(Context context, int errorCode, String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            errorMessage = context.getString(R.string.error_tips_from_server, errorMessage, String.valueOf(errorCode));
        } else {
            errorMessage = context.getString(R.string.ac_cord_error_tips_unknow, errorMessage, String.valueOf(errorCode));
        }
        return errorMessage;
    }

    private String buildUserPrefixText(String accountName) {
        return getString(R.string.ac_diff_persional_detail_et_user_prefix, accountName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "RetrievePasswordVerificationActivity",
                getIntent().getExtras());
        super.onCreate(savedInstanceState);
        // Callers that pass the keyguard package get window flags that show this screen over the
        // lock screen and turn the display on.
        if(getIntent() != null && "com.android.keyguard".equalsIgnoreCase(
                getIntent().getStringExtra("current_package_name"))){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // Views must be bound before initData, because loadAccountInfo writes the account name and
        // avatar into them.
        setContentView(R.layout.activity_retrieve_pd_verification_layout);
        bindViews();
        initData();
    }

    @Override
    public void onHomeKeyPress() {
        super.onHomeKeyPress();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the extras and reloads the account for a repeated launch of this activity.
        initData();
    }

    private void bindViews() {
        passwordInputView = (PasswordInputViewV3) ViewUtil.findView(this,R.id.login_password_input_view);
        portraitView = (CircleNetworkImageView) ViewUtil.findView(this,R.id.user_portrait);
        // Placeholder head image shown until the avatar URL loads.
        portraitView.setImageResource(R.drawable.ic_vip_head_default);
        accountView = (TextView) ViewUtil.findView(this,R.id.user_account);
    }

    private void initData() {
        Intent intent = getIntent();
        nextLaunchAction = intent.getStringExtra("next_launch_action");
        intent.getStringExtra("current_package_name");

        confirmCredentials = intent.getBooleanExtra("CONFIRM_CREDENTIALS", false);
        confirmCredentialsFlag = intent.getBooleanExtra("confirm_credentials", false);
        // Defaults to -1 when the caller passes no password type.
        lockScreenPasswordType =
                intent.getIntExtra("lockscreen.password_type", -1);
        loadAccountInfo(this);
    }

    /**
     * Stops before any network call if validateInput fails. Otherwise the request is tagged with
     * the handler's hash code, and the loading dialog shown right after it is hidden in both
     * callbacks.
     */
    private void submitVerification() {
        boolean validateResult = validateInput();
        if (!validateResult) {
            return;
        }
        RetrievePswVerificationParam param = new RetrievePswVerificationParam(userName,
                password, secondaryToken);
        INetResult<VerifyPswResult> callback = new INetResult<VerifyPswResult>() {
            @Override
            public void onSuccess(VerifyPswResult data) {
                hideLoadingDialog();
                handleVerifyResult(data);
            }

            @Override
            public void onFail(int errorType) {
                hideLoadingDialog();
                clientFailStatus(errorType);
            }
        };
        new RetrievePasswordVerificationProtocol().requestVerify(mHandler.hashCode(), param, callback);
        showLoadingDialog(true, R.string.ac_diff_progress_title_validate);

    }

    /**
     * 1001 moves on to the next action. 1400 and 5001 show a network error. 3040 and 3008 show a
     * wrong-password message and clear and refocus the field for a retry. 3009 and every other
     * code show the text built by buildErrorMessage.
     */
    public void handleVerifyResult(VerifyPswResult result) {
        switch (result.getResult()) {
            case 1001:
                launchNextAction();
                break;
            case 1400:
            case 5001:
                ToastUtil.showToast(this, R.string.ac_diff_dialog_net_error_title);
                break;
            case 3040:
            case 3008:
                ToastUtil.showToast(this, R.string.ac_diff_activity_validate_password_pwd_error);
                passwordInputView.clearInput();
                passwordInputView.requestInputFocus();
                break;
            case 3009:
                String errorMsg = RetrievePasswordVerificationActivity.buildErrorMessage(this, result.getResult(), result
                        .getResultMsg());
                // buildErrorMessage always returns a formatted string, so this branch falls back
                // to the raw server message only if formatting gives an empty result.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(this, errorMsg);
                } else {
                    ToastUtil.showToast(this, result.getResultMsg());
                }
                break;
            default:
                ToastUtil.showToast(this, RetrievePasswordVerificationActivity.buildErrorMessage(this, result.getResult(), result
                        .getResultMsg()));
        }
    }

    /**
     * The follow-up intent carries the three forwarded extras plus FLAG_ACTIVITY_NEW_TASK. For the
     * SET_NEW_PASSWORD action, the clear-lock broadcast goes out before the intent is built.
     */
    public void launchNextAction() {
        if (!TextUtils.isEmpty(nextLaunchAction)) {
            sendClearLockBroadcast(nextLaunchAction);
            final Intent intent = new Intent(nextLaunchAction);
            intent.putExtra("CONFIRM_CREDENTIALS", confirmCredentials);
            intent.putExtra("confirm_credentials", confirmCredentialsFlag);
            intent.putExtra("lockscreen.password_type", lockScreenPasswordType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The start is delayed by 500 ms on a handler created on this thread, and the screen
            // stays open until then.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        IPCInjector.injectStartActivity(RetrievePasswordVerificationActivity.this,
                                intent, "Account", "Diff_Ui", "RetrievePasswordVerificationActivity$2", "startActivity",
                                false);
                    } catch (Exception e) {
                        // A failed start is only logged; the lines below still set RESULT_OK and
                        // close the screen.
                        Logger2.i(getClass().toString() + ": startActivity failed. error = " + e.getMessage());
                    }
                    setResult(Activity.RESULT_OK);
                    RetrievePasswordVerificationActivity.this.finish();
                }
            }, 500);
        } else {
            // With no follow-up action there is nothing to hand over, so the caller sees a cancel
            // even after a correct password.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void finish() {
        // Every exit path goes through here, so the avatar release and the close-slide animation
        // apply to cancels, successes and home presses alike.
        super.finish();
        recycleAvatar();
        overridePendingTransition(R.anim.nx_close_slide_enter, R.anim.nx_close_slide_exit);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on any click, but only the submit button reads the password and
        // starts verification.
        KeyboardUtil.hideKeyboard(this);
        if (v.getId() == R.id.btn_submit) {
            password = passwordInputView.getInputContent();
            //密码验证
            submitVerification();
        }
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "RetrievePasswordVerificationActivity");
        // Balances the home-key registration made in loadAccountInfo.
        unRegisterHomeKeyPress();
        super.onStop();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "RetrievePasswordVerificationActivity");
        super.onPause();
        // WindowFlagUtil is called on pause and again on resume, each time after the super call.
        WindowFlagUtil.handlePause(this);
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "RetrievePasswordVerificationActivity");
        super.onResume();
        WindowFlagUtil.handleResume(this);
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "RetrievePasswordVerificationActivity");
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "RetrievePasswordVerificationActivity");
        super.onDestroy();
    }
}

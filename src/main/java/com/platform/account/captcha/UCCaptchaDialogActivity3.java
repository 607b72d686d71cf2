/*
 * Hosts the captcha page in a dialog and reports the verification outcome to whoever started it.
 * onCreate reads the HTML, dialog type and options from the launching Intent. With empty HTML it
 * fails at once with a parameter-error result; otherwise it shows a CaptchaDialog fragment with
 * the same values copied into its arguments. The fragment builds the web view through
 * UCVerifyCaptcha, picks the dialog style and pixel size, and sends cancels back to the activity.
 * Back, the Home key when enabled, the toolbar home item and dialog cancel all end in
 * cancelVerify. Every result leaves through sendResult, which replies through a Messenger when one
 * was passed in, or else as an activity result, and then finishes.
 */
package com.platform.account.captcha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.jalrovik.account.FindPhoneCallbacks;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.blur.AlertDialogBuilder;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.jalrovik.density.DensityUtils;
import com.jalrovik.dialog.ConfirmClickListener;
import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui3.StatusBarUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;

public class UCCaptchaDialogActivity3 extends AcBaseActivity implements UCVerifyCaptcha.CaptchaCallback, AcHomeKeyDispacherHelper.HomeKeyListener {

    /**
     * 默认值 为0
     */
    public static final int ZERO_VALUE;

    /**
     * 消息机制 消息对象
     */
    @Deprecated
    public Messenger callbackMessenger;

    /**
     * 监听HomeKey 2广播
     */
    public AcHomeKeyDispacherHelper homeKeyHelper;

    static {
        ZERO_VALUE = 0;
    }

    @Override
    public boolean isSupportToolbar() {
        // Evaluates to false, so the base activity is told this screen has no toolbar.
        return ZERO_VALUE!=0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置布局背景透明
        mListContainer.setBackgroundColor(Color.TRANSPARENT);

        StatusBarUtils.updateOrientation(this);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);

        // Back cancels the verification instead of only closing the screen, so the caller still
        // gets a result.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                cancelVerify();
            }
        });


        View decorView = getWindow().getDecorView();
        // The light navigation bar flag set next takes effect only when the window draws the
        // system bar backgrounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        try {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", false)) {
                homeKeyHelper = new AcHomeKeyDispacherHelper(this);
            }
            // May be absent; sendResult then falls back to setResult.
            callbackMessenger = intent.getParcelableExtra("EXTRA_CALLBACK_MESSENGER");
            String html = intent.getStringExtra("EXTRA_CAPTCHA_HTML");
            int dialogType = intent.getIntExtra("dialog_type", 0);
            // With no HTML there is nothing to show, so a failed result with the parameter-error
            // reason goes straight back and the activity finishes without a dialog.
            if (TextUtils.isEmpty(html)) {
                UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                verifyResult.success = ZERO_VALUE != 0;
                verifyResult.failReason = "CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR";
                sendResult(verifyResult);
                return;
            }
            showCaptchaDialog(dialogType, html);
        } catch (Exception e) {
            Logger2.logWarning("UCCaptchaDialogActivity", e.getMessage());
        }
    }

    /**
     * 显示对话框
     *
     * @param html        html字符串
     */
    public void showCaptchaDialog(int bgType, String html) {
        // The remaining options are read straight from the Intent, while the HTML and dialog type
        // arrive as parameters.
        String actionName = getIntent().getStringExtra("action_name");
        boolean defaultToDeviceProtectedStorage = getIntent().getBooleanExtra("key_defaultToDeviceProtectedStorage", ZERO_VALUE != 0);
        CaptchaPageResponse.DialogSize dialogSize = getIntent().getParcelableExtra("EXTRA_CAPTCHA_DIALOG_SIZE");
        boolean needHideNavigationBar;

        needHideNavigationBar = getIntent().getBooleanExtra("key_need_hide_navigation_bar", ZERO_VALUE != 0);

        CaptchaDialog fragmentDialog = new CaptchaDialog();
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_CAPTCHA_HTML", html);
        arguments.putInt("dialog_type", bgType);
        arguments.putParcelable("EXTRA_CAPTCHA_DIALOG_SIZE", dialogSize);
        arguments.putString("action_name", actionName);
        arguments.putBoolean("key_defaultToDeviceProtectedStorage", defaultToDeviceProtectedStorage);
        arguments.putBoolean("key_need_hide_navigation_bar", needHideNavigationBar);
        fragmentDialog.setArguments(arguments);
        // Skips showing the fragment when the activity is already finishing, for example after a
        // result was sent.
        if (!isFinishing()) {
            fragmentDialog.show(getSupportFragmentManager(), "captcha");
        }
    }



    /**
     * 返回验证结果
     */
    public void sendResult(UCVerifyCaptcha.UCCaptchaVerifyResult result) {
        // With a Messenger, the result travels as a Message with what = 111 and the result as obj.
        // A send failure is logged, and the activity finishes either way.
        if (callbackMessenger != null) {
            Message msg = Message.obtain();
            msg.what = 111;
            msg.obj = result;
            try {
                callbackMessenger.send(msg);
            } catch (Exception e) {
                FindPhoneCallbacks.logErrorWithPrefix(e, "catch exception:", "UCCaptchaDialogActivity");
            }
            this.finish();
        }else {
            // Without a Messenger, the result goes back under "extra_result_data" with RESULT_OK
            // even for a failure, so callers must read result.success.
            Intent intent = new Intent();
            intent.putExtra("extra_result_data", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 验证码对话框
     */
    public static class CaptchaDialog extends DialogFragment {
        /**
         * Set in onAttach; stays null until the fragment is attached.
         */
        public UCCaptchaDialogActivity3 activity;
        public String html;
        public CaptchaPageResponse.DialogSize dialogSize;
        //设置是否需要隐藏NavigationBar
        public boolean hideNavigationBar;

        public CaptchaDialog() {
            int zeroValue = ZERO_VALUE;
            Logger2.logDebug("UCCaptchaDialogActivity", "CaptchaDialog");
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // A host that is not a UCVerifyCaptcha.CaptchaCallback gets IllegalAccessError. An
            // accepted host is then cast to this activity class.
            if (context instanceof UCVerifyCaptcha.CaptchaCallback) {
                activity = (UCCaptchaDialogActivity3) context;
            } else {
                throw new IllegalAccessError("activity must implements UCVerifyCaptcha.UCCaptchaVerifyListenter");
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            html = requireArguments().getString("EXTRA_CAPTCHA_HTML");
            CaptchaPageResponse.DialogSize argumentSize = requireArguments().getParcelable("EXTRA_CAPTCHA_DIALOG_SIZE");

            hideNavigationBar = requireArguments().getBoolean("key_need_hide_navigation_bar", ZERO_VALUE != 0);

            // Builds a fresh DialogSize so the converted pixel values do not overwrite the
            // parceled argument object.
            dialogSize = new CaptchaPageResponse.DialogSize();
            if (argumentSize != null) {
                dialogSize.dialogHeight = argumentSize.dialogHeight;
                dialogSize.dialogWidth = argumentSize.dialogWidth;
            }
            // A height of 0 or less uses the default dimension resource. A positive height is
            // scaled by density; for example, 300 at density 2.75 gives (int) 825.0 = 825 pixels.
            if (dialogSize.dialogHeight <= ZERO_VALUE) {
                dialogSize.dialogHeight = getResources().getDimensionPixelOffset(R.dimen.ac_captcha_dialog_height_default);
            } else {
                dialogSize.dialogHeight = (int) (dialogSize.dialogHeight * getResources().getDisplayMetrics().density);
            }
            // A width of 0 or less takes the full screen width in pixels. A positive width is
            // scaled the same way; for example, 320 at density 3.0 gives 960.
            if (dialogSize.dialogWidth <= ZERO_VALUE) {
                dialogSize.dialogWidth = getResources().getDisplayMetrics().widthPixels;
            } else {
                dialogSize.dialogWidth = (int) (dialogSize.dialogWidth * getResources().getDisplayMetrics().density);
            }
        }


        @Override
        public void onStart() {
            super.onStart();

            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    ViewGroup v = window.findViewById(android.R.id.content);
                    if (v != null) {
                        // Removes any click listener on the window's content view.
                        v.setOnClickListener(null);
                    }

                    // The navigation bar is hidden only when the launching Intent asked for it.
                    // Immersive sticky keeps it hidden until the user swipes it back.
                    if (hideNavigationBar) {

                        int rootVisibility = window.getDecorView().getSystemUiVisibility();
                        int newRootVisibility = rootVisibility | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                        // The visibility is written only when the new flags add something to the
                        // current ones.
                        if (rootVisibility != newRootVisibility) {
                            window.getDecorView().setSystemUiVisibility(newRootVisibility);
                        }
                    }
                }
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // activity is null if the fragment was never attached; the cancel is then dropped.
            if (activity != null) {
                activity.cancelVerify();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // These defaults apply when the fragment has no arguments: type 2, empty action name
            // and no device-protected storage.
            String actionName = "";
            boolean defaultToDeviceProtectedStorage = ZERO_VALUE != 0;
            int dialogType = 2;
            if (getArguments() != null) {
                dialogType = requireArguments().getInt("dialog_type", 2);
                actionName = requireArguments().getString("action_name", "");
                defaultToDeviceProtectedStorage = requireArguments().getBoolean("key_defaultToDeviceProtectedStorage", ZERO_VALUE != 0);
            }
            View view = requireActivity().getLayoutInflater().inflate(R.layout.ac_layout_dialog_captcha_content, null, false);
            RelativeLayout layout = view.findViewById(R.id.web_container);
            // Passes the pixel height from onCreate and the hosting activity as the callback for
            // the captcha outcome.
            View captchaView = UCVerifyCaptcha.getInstance().createCaptchaView(getActivity(), html, dialogSize.dialogHeight, activity, defaultToDeviceProtectedStorage);
            layout.addView(captchaView);
            // Empties the container when the host activity is destroyed, detaching the captcha
            // view from this layout.
            getActivity().getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source,
                                           @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        layout.removeAllViews();
                    }
                }
            });
            int style;
            // 类型0居中，类型1为默认样式，其余按屏幕类型选择
            if (dialogType != 0 && dialogType != 1) {
                // For example, dialogType 5 on screen type 3 takes the centred style, and on any
                // screen type other than 2 or 3 it takes the default style.
                int screenType = DensityUtils.getScreenType(activity);
                switch (screenType) {
                    case 2:
                    case 3:
                        style = R.style.AcAlertDialogWebViewCenter;
                        break;
                    default:
                        style = R.style.AcAlertDialogWebView;
                }
            } else if (dialogType == 0) {
                style = R.style.AcAlertDialogWebViewCenter;
            } else {
                style = R.style.AcAlertDialogWebView;
            }

            String cancel = getString(R.string.ac_string_ui_cancel);
            // An empty or missing action name falls back to the localized cancel text for the
            // button.
            if (TextUtils.isEmpty(actionName)) {
                actionName = cancel;
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(activity, style);
            builder.setNegativeButton(actionName, new ConfirmClickListener(5, this));
            builder.setTitle(R.string.ac_string_diff_uc_validate_dialog_title);
            // Together with setCanceledOnTouchOutside(false), this keeps outside touches and the
            // builder's cancel behaviour from dismissing the dialog.
            builder.params.cancelable = false;
            builder.setView(view);
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }

    @Override
    public void onDestroy() {
        // Drops the static UCVerifyCaptcha instance when this activity is destroyed.
        UCVerifyCaptcha.instance = null;
        super.onDestroy();
    }

    @Override
    public void onHomeKeyPressed() {
        cancelVerify();
    }

    /**
     * 取消验证
     */
    public void cancelVerify() {
        // A cancel result has success false and the cancel reason, and it takes the same
        // sendResult path as every other outcome.
        UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = new UCVerifyCaptcha.UCCaptchaVerifyResult();
        verifyResult.success = ZERO_VALUE != 0;
        verifyResult.failReason = "CAPTCHA_VERIFY_FAIL_REASON_CANCLE";
        sendResult(verifyResult);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item cancels first, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            cancelVerify();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so Home-key presses are handled only
        // while the activity is visible.
        if (homeKeyHelper != null) {
            homeKeyHelper.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (homeKeyHelper != null) {
            homeKeyHelper.unregister(this);
        }
    }

}

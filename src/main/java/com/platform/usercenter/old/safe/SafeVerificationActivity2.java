/*
 * Runs a routed activity with a transparent status bar that, when created, asks the sign-in
 * provider found through ARouter for its CTA check and hands the result to a ResultDispatcher
 * bound to this activity. When no provider can be obtained, a new dispatcher of the same kind is
 * called directly with false. The class also has a helper that finishes with a paired exit
 * transition and a helper that records an SDK exit trace. On destroy it releases the secure window
 * flag and the pending captcha callbacks held by the validate dialog's presenter.
 */
package com.platform.usercenter.old.safe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.as.ResultDispatcher;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.safevalidate.OldSafeValidateDialog;
import com.jalrovik.safevalidate.ValidateDialogPresenter;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.verify.SdkVerifyTrace;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

/**
 * 安全验证
 */
@Route(path = "/verify/old_activity2", name = "旧校验")
public class SafeVerificationActivity2 extends BaseCommonActivity {
    public static final int NO_VALUE = 0;
    public OldSafeValidateDialog dialogHelper;
    public UCVerifyRequestEntity verifyRequest;
    public UCVerifyResultEntity verifyResult;
    public Messenger messenger;

    /**
     * Each call builds a new observer bound to this activity, so callers must keep the instance
     * they register if they want to remove it later.
     */
    public final Observer<AcLoginResult> createLoginObserver() {
        return new CallbackDispatcher(6, this);
    }

    /**
     * overridePendingTransition comes right after finish() so the given enter and exit animations
     * replace the default ones for this close.
     */
    public final void exitWithAnimation() {
        finish();

        //透明主activity之上的actvity，分别用于此activity的退出动画 和 底下任务栈之上的一层任务activity的退出动画
        overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
    }

    /**
     * The trace's source comes from getSourceInfo(). Any exception raised while building or
     * sending the trace is only logged, so a tracing failure never interrupts the exit path that
     * calls this.
     */
    public final void traceSdkExit(String verifyResultCode, String verifyResultMsg, String state) {
        try {
            StatisticsTracker.instance.tracker.trace(getSourceInfo(), null, SdkVerifyTrace.exit("", verifyResultCode, verifyResultMsg, state));
        } catch (Exception e) {
            Logger2.logError("SafeVerificationActivity2", "sdkExitTrace failed");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so they are already in place when the base
        // activity's onCreate runs.
        useTransparentBar = true;
        statusBarColor = android.R.color.transparent;
        super.onCreate(savedInstanceState);
        IAcSignInProvider accountProvider = null;
        try {
            // A null result and a thrown ComponentException end the same way: accountProvider
            // stays null and the branch below runs.
            IProvider provider = ARouter.getInstance().navigation(IAcSignInProvider.class);
            if (provider == null) {
                throw new ComponentException("IAcSignInProvider".concat("is not express"));
            }
            accountProvider = (IAcSignInProvider) provider;
        } catch (ComponentException ignore) {
        }
        // Without the provider the check is handled as not passed.
        if (accountProvider == null) {
            new ResultDispatcher(7, this).onChanged(false);
            return;
        }
        // The check's result is observed with this activity as lifecycle owner, so delivery is
        // tied to the activity's lifecycle.
        accountProvider.checkCta(this).observe(this, new ResultDispatcher(7, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (dialogHelper != null) {
            ValidateDialogPresenter presenter = dialogHelper.presenter;
            if (presenter != null) {
                // FLAG_SECURE is cleared on the presenter's own activity window, and
                // removeCallbacksAndMessages(null) drops every pending message and runnable on the
                // captcha handler.
                presenter.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                Handler handler = presenter.captchaHandler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }
}

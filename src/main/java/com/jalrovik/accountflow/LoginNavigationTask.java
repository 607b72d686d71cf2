/*
 * Handles a link click in one of two ways, chosen by the kind given to the constructor, and reads
 * the three untyped fields as different types in each branch. For kind 0 it records a trace event
 * from the view model's configs. It then opens the login main screen with the current activity's
 * extras and finishes that activity with a result. Any other kind asks the navigator for an
 * agreement URL.
 */
package com.jalrovik.accountflow;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.ui3.SpannableUtils;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.account6.ThirdPartyNavigator;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;

import java.util.List;

/**
 * 链接点击处理：类型 0 跳转登录主页，其他类型交给 ThirdPartyNavigator。
 */
public final class LoginNavigationTask implements SpannableUtils.LinkClickListener{

    /**
     * Selects the branch in onClick: 0 opens the login screen, every other value goes to the
     * agreement request.
     */
    public final int kind;
    /**
     * For kind 0, target, context and info must be a LoginRegisterViewModel, a Fragment and an
     * AcSourceInfo; otherwise a FragmentActivity, an ILoginRegisterStartParam and a
     * LifecycleOwner, or the casts in onClick throw ClassCastException.
     */
    public final Object target;
    public final Object context;
    public final Object info;

    public LoginNavigationTask(int i, Object userViewModel, Object fragment, Object sourceInfo) {
        this.kind = i;
        this.target = userViewModel;
        this.context = fragment;
        this.info = sourceInfo;
    }

    @Override
    public void onClick() {
        switch (this.kind){
            case 0:
                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) target;
                LoginRegisterTypeConfig loginRegisterTypeConfig = loginRegisterViewModel.getMainConfig();
                List<LoginRegisterTypeConfig> loginRegisterTypeConfigList = loginRegisterViewModel.getSecondConfigs();
                LoginRegisterTrace.traceNewRegisterClick((AcSourceInfo) info, loginRegisterTypeConfig, loginRegisterTypeConfigList);

                Fragment fragment1 = (Fragment) context;
                Intent loginIntent = new Intent(fragment1.getContext(), AccountLoginMainActivity.class);
                // Copies the host activity's extras so the login screen receives the same start
                // arguments.
                Intent intent = fragment1.requireActivity().getIntent();
                if (intent != null) {
                    loginIntent.putExtras(intent);
                }
                // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's reply target to the new one,
                // so the original caller still gets a result after this activity finishes.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                // The login screen is started before the host finishes with skipToOtherActivity;
                // the host must be an AccountSignInBaseActivity or the cast fails.
                fragment1.startActivity(loginIntent);
                ((AccountSignInBaseActivity) fragment1.requireActivity()).finishWithResult(LoginRegisterErrors.skipToOtherActivity);
                return;
            default:
                // Reached for every kind except 0; the fields are recast to the second set of
                // types.
                ThirdPartyNavigator.requestSignAgreementUrl((FragmentActivity) target, "1003",
                        (ILoginRegisterStartParam) this.context, (LifecycleOwner) this.info);
        }
    }
}

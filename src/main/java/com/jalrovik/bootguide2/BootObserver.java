/*
 * Handles results for several login-related fragments through one observer, choosing the behaviour
 * from the type given at construction. Type 0 turns a boot-guide result into an activity result or
 * a launch of the caller's target activity. Type 1 resets the password login form, and type 2
 * adjusts the account field's drop-down icon from a list of login records. Any other type shows
 * the account name on a login fragment. Each branch casts both the payload and the target
 * fragment, so a mismatched pairing throws ClassCastException.
 */
package com.jalrovik.bootguide2;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrovik.callback.ResultCallback;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.log.LogUtil;
import com.jalrovik.login3.BaseLoginFragment;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.signin.fragment.VerifyLoginChildFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.ViewUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.sign.boot.bean.BootNotifyResult;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

import java.util.List;

/**
 * One callback class shared by several fragments; {@code type} selects which fragment's handling runs.
 */
public final class BootObserver implements ResultCallback, androidx.lifecycle.Observer<Object> {
    /**
     * 0, 1 and 2 select a branch; every other value falls to the account-name branch.
     */
    public final int type;
    /**
     * Cast to the concrete fragment type of whichever branch type selects.
     */
    public final BaseFragment target;

    public BootObserver(BaseFragment baseFragment, int i) {
        this.type = i;
        this.target = baseFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseFragment baseFragment = this.target;
        switch (this.type) {
            case 0:
                BootNotifyResult bootNotifyResult = (BootNotifyResult) obj;
                BaseBootGuideFragment baseBootGuideFragment = (BaseBootGuideFragment) baseFragment;
                // With no extra action there is no target to start. The result string goes back to
                // the caller with RESULT_OK and the activity finishes.
                if (TextUtils.isEmpty(baseBootGuideFragment.extraAction)) {
                    LogUtil.infoWithTag("AcBootGuideBaseFragment", "notifyResult-----TextUtils.isEmpty(extraAction)");
                    Intent intent = new Intent();
                    intent.putExtra("notifyResult", bootNotifyResult.toString());
                    baseBootGuideFragment.requireActivity().setResult(Activity.RESULT_OK, intent);
                    baseBootGuideFragment.requireActivity().finish();
                } else {
                    // The scene transition is used only when both extras are true. For example,
                    // is_need_transition true with is_need_exit_transition absent (false) gives a
                    // plain start.
                    boolean booleanExtra = baseBootGuideFragment.requireActivity().getIntent().getBooleanExtra("is_need_transition", false);
                    boolean booleanExtra2 = baseBootGuideFragment.requireActivity().getIntent().getBooleanExtra("is_need_exit_transition", false);
                    LogUtil.infoWithTag("AcBootGuideBaseFragment", "notifyResult isNeedTransition " + booleanExtra + " isNeedExitTransition " + booleanExtra2);
                    // Only a result of 50001001 takes the success path; every other result takes
                    // the failure path.
                    if (bootNotifyResult.getResult() == 50001001) {
                        LogUtil.infoWithTag("AcBootGuideBaseFragment", "notifyResult-------RESULT_OK");
                        Intent intent2 = new Intent();
                        intent2.setPackage(baseBootGuideFragment.targetPackage);
                        intent2.setAction(baseBootGuideFragment.extraAction);
                        // −1 is the value of Activity.RESULT_OK.
                        intent2.putExtra("resultCode", -1);
                        intent2.putExtra("extraFrom", "account");
                        // If the action resolves to a non-exported activity of this app, nothing
                        // is started and the activity just finishes.
                        if (resolvesToPrivateActivity(baseBootGuideFragment.requireContext(), intent2)) {
                            LogUtil.infoWithTag("AcBootGuideBaseFragment", "notifyResult-------target not exported");
                            baseBootGuideFragment.requireActivity().finish();
                        } else {
                            // A target that cannot be found is only logged, and the activity still
                            // finishes.
                            try {
                                // The transition path ends with finishAfterTransition so the exit
                                // animation can play; the plain path finishes at once.
                                if (booleanExtra && booleanExtra2) {
                                    baseBootGuideFragment.startActivity(intent2, ActivityOptions.makeSceneTransitionAnimation(baseBootGuideFragment.requireActivity()).toBundle());
                                    baseBootGuideFragment.requireActivity().finishAfterTransition();
                                } else {
                                    baseBootGuideFragment.startActivity(intent2);
                                    baseBootGuideFragment.requireActivity().finish();
                                }
                            } catch (ActivityNotFoundException e) {
                                LogUtil.infoWithTag("AcBootGuideBaseFragment", "notifyResult-------target not found");
                                baseBootGuideFragment.requireActivity().finish();
                            }
                        }
                    } else {
                        // The failure path sends resultCode 10001 to the same target but, unlike
                        // the success path, leaves the activity open.
                        LogUtil.infoWithTag("AcBootGuideBaseFragment", "notifyResult-----RESULT_CODE_FAILURE");
                        Intent intent3 = new Intent();
                        intent3.setPackage(baseBootGuideFragment.targetPackage);
                        intent3.setAction(baseBootGuideFragment.extraAction);
                        intent3.putExtra("extraFrom", "account");
                        intent3.putExtra("resultCode", 10001);
                        if (resolvesToPrivateActivity(baseBootGuideFragment.requireContext(), intent3)) {
                            LogUtil.infoWithTag("AcBootGuideBaseFragment", "notifyResult-----target not exported");
                        } else {
                            try {
                                if (booleanExtra && booleanExtra2) {
                                    baseBootGuideFragment.startActivity(intent3, ActivityOptions.makeSceneTransitionAnimation(baseBootGuideFragment.requireActivity()).toBundle());
                                } else {
                                    baseBootGuideFragment.startActivity(intent3);
                                }
                            } catch (ActivityNotFoundException e) {
                                LogUtil.infoWithTag("AcBootGuideBaseFragment", "notifyResult-----target not found");
                            }
                        }
                        // The one exception is a result message equal to this string, which also
                        // finishes the activity after any launch attempt.
                        if ("JP not support".equals(bootNotifyResult.getResultMsg())) {
                            baseBootGuideFragment.requireActivity().finish();
                        }
                    }
                }
                return;
            case 1:
                AcSelectOtherBean acSelectOtherBean = (AcSelectOtherBean) obj;
                PwdLoginChildFragment pwdLoginChildFragment = (PwdLoginChildFragment) baseFragment;
                // Both choices clear the account and password fields, give the account field focus
                // and keep the soft keyboard shown. Any other selection does nothing.
                if (acSelectOtherBean.selectOtherLogin() || acSelectOtherBean.selectClear()) {
                    pwdLoginChildFragment.accountInputView.setInputText("");
                    pwdLoginChildFragment.passwordInputView.setInputText("");
                    pwdLoginChildFragment.accountInputView.getEditText().setFocusable(true);
                    pwdLoginChildFragment.accountInputView.getEditText().requestFocus();
                    KeyboardUtils.setAlwaysVisibleInput(pwdLoginChildFragment.requireActivity());
                    return;
                }
                return;
            case 2:
                List list = (List) obj;
                VerifyLoginChildFragment verifyLoginChildFragment = (VerifyLoginChildFragment) baseFragment;
                // An empty record list removes the account field's icon from its parent, but only
                // when both the icon and a ViewGroup parent exist, and then lays the field out
                // again.
                if (list.isEmpty()) {
                    AccountCardSingleInputView accountCardSingleInputView = verifyLoginChildFragment.accountInput;
                    ImageView imageView = accountCardSingleInputView.iconView;
                    if (imageView != null) {
                        View view = accountCardSingleInputView.parentView;
                        if (view != null && (view instanceof ViewGroup)) {
                            ((ViewGroup) view).removeView(imageView);
                            accountCardSingleInputView.updateLayout(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // With records present, the drop-down icon is shown and a switch-account view
                // event is tracked, reporting hasLoginRecords as "TRUE" or "FALSE".
                verifyLoginChildFragment.accountInput.showDropDownIcon();
                String tag = StatisticsTracker.TAG;
                AcSourceInfo sourceInfo = verifyLoginChildFragment.getSourceInfo();
                String str = verifyLoginChildFragment.recordViewModel.hasLoginRecords().booleanValue() ? "TRUE" : "FALSE";
                StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null, AppHelper.buildSwitchAccountViewEvent(str, verifyLoginChildFragment.loginTypeId));
                return;
            default:
                LoginSsoIdBean loginSsoIdBean = (LoginSsoIdBean) obj;
                BaseLoginFragment baseLoginFragment = (BaseLoginFragment) baseFragment;
                // TextUtils.isEmpty treats null and "" alike, so a missing account name falls back
                // to the ssoId. The same text is also set as the accessibility description.
                String accountName = TextUtils.isEmpty(loginSsoIdBean.getAccountName()) ? loginSsoIdBean.getSsoId() : loginSsoIdBean.getAccountName();
                baseLoginFragment.tvUserName.setText(accountName);
                ViewUtils.setAccessibleDescription(baseLoginFragment.tvUserName, accountName);
                return;
        }
    }

    /**
     * Returns true when any activity matching the intent belongs to this app and is not exported.
     * Matches from other packages, a null result and an empty list all give false. For example,
     * one non-exported match in this app returns true even if exported matches exist too.
     */
    private static boolean resolvesToPrivateActivity(Context context, Intent intent) {
        String ownPackage = context.getPackageName();
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        if (matches == null) {
            return false;
        }
        for (ResolveInfo info : matches) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null && !activityInfo.exported && ownPackage.equals(activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }
}

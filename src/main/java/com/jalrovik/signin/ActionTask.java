/*
 * Runs one of four click reactions, picked by kind, on a fragment held as its BaseFragment base
 * type, once the NoDoubleClickListener superclass lets a click through. Kind 0 opens the login
 * history panel or switches account from the traffic login screen, and 1 shows a scan-permission
 * dialog from the user center. Kind 2 tracks a change-account click and opens the history panel
 * from biometric login, and any other value starts a password login chain. Each branch casts the
 * fragment to the type its kind needs, so a mismatched pair throws ClassCastException.
 */
package com.jalrovik.signin;

import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.jalrovik.accountswitch.AccountSwitcher;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.biometriclogin.BiometricLoginFragment;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.passkey3.ConfirmDialog;
import com.jalrovik.log.AcLogger;
import com.jalrovik.login3.BaseLoginFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.findphone.bean.LoginValidateFindPhoneContent;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

import java.util.Collections;
import java.util.HashMap;

/**
 * 防重复点击的操作任务
 */
public final class ActionTask extends NoDoubleClickListener {
    public final int kind;
    public final BaseFragment target;
    
    public ActionTask(BaseFragment fragment, int kind) {
        this.kind = kind;
        target = fragment;
    }
    
    @Override
    public final void onDebouncedClick() {
        BaseFragment fragment = target;
        switch (kind){
            case 0: {
                LoginTrafficFragment trafficFragment = (LoginTrafficFragment) fragment;
                // With stored login records the history panel opens, matched against an empty
                // ssoid and the traffic login type; without records the account switcher takes
                // over.
                if (trafficFragment.registerViewModel.hasLoginRecords()) {
                    trafficFragment.registerViewModel.showHistoryPanel(
                            trafficFragment,
                            trafficFragment.getSourceInfo(),
                            new AcMatchParameters("", LoginRegisterTypeId.TRAFFIC.getType(), trafficFragment.registerViewModel.hasLoginRecords()));
                } else {
                    AccountSwitcher.switchAccount(
                            trafficFragment.sourceHolder,
                            trafficFragment.loginViewModel.sourceInfo);
                }
            }break;
            case 1: {
                UserCenterFragment f = (UserCenterFragment) fragment;
                // Nothing happens unless ensureSignedIn reports a signed-in user.
                if (!f.mUserInfoViewModel.ensureSignedIn(f.requireContext(), f.getSourceInfo())) {
                    return;
                }
                Fragment target = f.requireActivity().getSupportFragmentManager().findFragmentByTag("AcScanPermissionFragment");
                FragmentManager fragmentManager = f.requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Removing an earlier fragment with the same tag in the same transaction keeps
                // only one AcScanPermissionFragment attached.
                if (target != null) {
                    transaction.remove(target);
                }
                // Container id 0 adds the ConfirmDialog without placing it in any view container,
                // and commitAllowingStateLoss still commits after the activity state was saved, at
                // the cost of losing the transaction if that state is restored.
                transaction.add(0, new ConfirmDialog(), "AcScanPermissionFragment");
                transaction.commitAllowingStateLoss();
            }break;
            case 2: {
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                BiometricLoginFragment f = (BiometricLoginFragment) fragment;
                AcSourceInfo sourceInfo = f.getSourceInfo();
                String mainType = f.loginSession.getMainConfigId();
                String verifyType = LoginRegisterTrace.joinValidTypes(f.loginSession.getMainConfig());
                String otherType = LoginRegisterTrace.joinConfigIds(f.loginSession.getSecondConfigs());
                // The event map starts from the log tag and event id, then gets the click type and
                // the main, verify and other login config types of the current session.
                HashMap map = CallbackHelper.newHashMap("log_tag", "account_login_register", 6, "event_id", "change_account_btn");
                map.put("type", "click");
                map.put("main_type", mainType);
                map.put("verify_type", verifyType);
                map.put("other_type", otherType);
                tracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
                AcLoginRecord record = f.loginRecordViewModel.selectedRecordData.getValue();
                // With no selected record the panel is matched against an empty ssoid rather than
                // null.
                String str = "";
                if (record != null) {
                    str = record.getSsoid();
                }
                // Boolean.TRUE.equals turns a null record-list value into false for the match
                // parameters.
                f.loginRecordViewModel.showHistoryPanel(
                        f,
                        f.getSourceInfo(),
                        new AcMatchParameters(str, LoginRegisterTypeId.BIOMETRIC.getType(), Boolean.TRUE.equals(f.loginRecordViewModel.loginRecordListData.getValue())));
            }
            break;
            default: {
                BaseLoginFragment loginFragment = (BaseLoginFragment) fragment;
    
                KeyboardUtils.hideKeyboard(loginFragment.requireActivity());
                // An empty password only logs and traces a chain start error, and no login chain
                // is started.
                if (TextUtils.isEmpty(loginFragment.passwordInput.getInputText())) {
                    AcLogger.error(loginFragment.getFragmentTag(), "login fail: password is empty");
                    LoginRegisterTrace.traceChainStartError(loginFragment.getSourceInfo(), loginFragment.accountViewModel.getMainConfig(), loginFragment.accountViewModel.getSecondConfigs(), "ssoId login password is empty");
                } else {
                    LoginRegisterSourceInfo registerSourceInfo = loginFragment.activityViewModel.sourceInfo;
                    LoginRegisterStartParam param = new LoginRegisterStartParam(true, registerSourceInfo, loginFragment.getLoginTypeId(), loginFragment.accountViewModel.getValidLoginType());
                    LiveData<LoginSsoIdBean> observerData = loginFragment.viewModel.ssoIdBean;
                    // Without a loaded ssoid bean the account id is set to an empty string; the
                    // typed password then goes in as the validation content.
                    if (observerData.getValue() != null) {
                        param.setAccountId(observerData.getValue().getSsoId());
                    } else {
                        param.setAccountId("");
                    }
                    param.setValidContent(new LoginValidateFindPhoneContent(loginFragment.passwordInput.getInputText()));
                    loginFragment.chainHelper.start(param);
                }
             }break;
        }
    }
}

/*
 * Dispatches taps to one of about fifteen behaviors, chosen by the integer type given at
 * construction, and casts target to the class that type expects. Branches close screens, choose
 * between login history and account switching, ignore a family invite, report a logout-reminder
 * back tap, fetch a trusted-device code, and forward actions to input views and user-center
 * headers. Each branch works only through its target's own fields and listeners, and most skip
 * silently when the listener they need is null.
 */
package com.jalrovik.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.poplist.COUIPopupMenuRootView;
import com.jalrovik.avatar3.UserInfoAvatarFragment;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.cloudsync.CallbackDispatcher;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.blur.LoadingDialogBuilder;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.family.FamilyGuideFragment;
import com.jalrovik.family.InviteListFragment;
import com.jalrovik.family.MultiResultCallback;
import com.jalrovik.account2.FamilyShareCommTask;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout2.RemindStep;
import com.jalrovik.accountswitch.AccountSwitcher;
import com.platform.account.security.viewmodel.LoginSecurityViewModel;
import com.jalrovik.account.loginui.TokenCloneLoginFragment;
import com.jalrovik.usercenter3.UserCenterAdapter;
import com.jalrovik.usercenter2.TipsClickCallback;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.family.api.bean.AcFamilyShareInviteRequest;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.security.ui.AcLoggedDeviceAuthActivity;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.webview.observer.ClientTitleObserver;

import java.util.Collections;
import java.util.HashMap;

public final class SwitchClickListener implements View.OnClickListener {

    /**
     * Decides which branch runs and therefore which class target must be.
     */
    public final int type;

    public final Object target;

    public SwitchClickListener(int i, Object obj) {
        type = i;
        target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = target;
        switch (type) {
            case 0:
                throw new UnsupportedOperationException("library-internal kind");
            case 1:
                ((FamilyGuideFragment) obj).requireActivity().onBackPressed();
                break;
            case 2:
                throw new UnsupportedOperationException("library-internal kind");
            case 3:
                TokenCloneLoginFragment src = (TokenCloneLoginFragment) obj;
                // When saved login records exist, the history panel opens for the token-clone
                // login type. Otherwise the app switches accounts directly through the fragment's
                // navigator.
                if (src.passwordViewModel.hasLoginRecords()) {
                    src.passwordViewModel.showHistoryPanel(src, src.getSourceInfo(), new AcMatchParameters("", LoginRegisterTypeId.TOKEN_CLONE.getType(), true));
                } else {
                    AccountSwitcher.switchAccount(src.navigator, src.loginViewModel.sourceInfo);
                }
                break;
            case 4:
                throw new UnsupportedOperationException("library-internal kind");
            case 5:
                AcFamilyInviteMessagePreference preference = (AcFamilyInviteMessagePreference) obj;
                AcFamilyInviteMessagePreference.OnFamilyInviteMessagePreferenceClickListener onFamilyInviteMessagePreferenceClickListener = preference.listener;
                // Only an InviteMessageFragment listener is handled, and with none set the tap
                // does nothing.
                if (onFamilyInviteMessagePreferenceClickListener != null) {
                    InviteListFragment.InviteMessageFragment sourceFragment = (InviteListFragment.InviteMessageFragment) onFamilyInviteMessagePreferenceClickListener;
                    StringBuilder stringBuilder = new StringBuilder("onIgnore ");
                    stringBuilder.append(preference.requestCode);
                    Logger2.info("AcFamilyInviteMessageFragment", stringBuilder.toString());

                    // The trace event mirrors the accept path in DispatchClickListener but records
                    // ignore_invite with result ignore.
                    String str = sourceFragment.isCurrentManager ? "admin" : "normal";
                    HashMap paramsMap = CallbackHelper.createMap("method_id", "ignore_invite", 6, "log_tag", "104");
                    paramsMap.put("event_id", "");
                    paramsMap.put("result", "ignore");
                    paramsMap.put("user_type", str);
                    paramsMap.put("className", "AcFamilyInviteMessageFragment");
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(paramsMap));

                    // The request carries the invite's request code, false and its timestamp as
                    // text.
                    AcFamilyShareInviteRequest requestParams = new AcFamilyShareInviteRequest(preference.requestCode, false, String.valueOf(preference.timestamp));
                    MultiResultCallback callback = new MultiResultCallback(0, sourceFragment, preference);
                    FamilyShareViewModel viewModel = sourceFragment.viewModel;
                    AcSourceInfo sourceInfo = sourceFragment.getSourceInfo();
                    FamilyShareCommTask loader = new FamilyShareCommTask(viewModel, requestParams, sourceInfo, 1);
                    // The result goes to MultiResultCallback type 0 with the fragment and
                    // preference. It is bound to the view lifecycle, so it stops once the
                    // fragment's view is destroyed.
                    loader.getLiveData().observe(sourceFragment.getViewLifecycleOwner(), callback);
                }
                break;
            case 6:
                ((androidx.fragment.app.Fragment) obj).requireActivity().onBackPressed();
                break;
            case 7:
                ((COUIPopupMenuRootView.a) obj).this$0.k.e();
                break;
            case 8:
                AcLogoutRemindFragment.LogoutRemindListener logoutRemindListener = ((AcLogoutRemindFragment) obj).listener;
                // When a reminder listener is present, it is treated as a CallbackDispatcher. Its
                // step is set to state 2 before the back-tap result is reported, so the state is
                // already updated when the response handler runs.
                if (logoutRemindListener != null) {
                    CallbackDispatcher dispatcher = (CallbackDispatcher) logoutRemindListener;
                    ((RemindStep) dispatcher.target).state = 2;
                    ((ResponseCallback) dispatcher.payload).onResponse(new AcLogoutStepResult(false, true, -322041, "remind logout_back click"));
                }
                break;
            case 9:
                ((AcLoginRecordPanelFragment) obj).handleManagerClick(view);
                break;
            case 10:
                ClientTitleObserver.TitleCallback titleCallback = ((ClientTitleObserver) obj).mCallback;
                // Without a title callback, the tap is ignored.
                if (titleCallback != null) {
                    titleCallback.onNavigationClick();
                }
                break;
            case 11:
                int launchMode = AcLoggedDeviceAuthActivity.sLaunchMode;
                AcLoggedDeviceAuthActivity authActivity = (AcLoggedDeviceAuthActivity) obj;
                Logger2.info("AcLoggedDeviceAuthActivity", "callLoggedDeviceAuth");
                ResultDispatcher2 observer = new ResultDispatcher2(18, authActivity);
                String loadingText = authActivity.getString(R.string.ac_string_ui_loading);
                // The loading dialog is stored on the activity before the request starts, so the
                // observer (ResultDispatcher2 type 18) can reach it when the code arrives.
                authActivity.loadingDialog = new LoadingDialogBuilder(authActivity, loadingText).create();
                LoginSecurityViewModel deviceViewModel = authActivity.viewModel;
                AcSourceInfo deviceSourceInfo = authActivity.getSourceInfo();
                // The request is tied to the activity's lifecycle, so no result is delivered after
                // the activity is destroyed.
                deviceViewModel.getTrustedDeviceCode(deviceSourceInfo).observe(authActivity, observer);
                break;
            case 12:
                ((UserInfoAvatarFragment) obj).requireActivity().finish();
                break;
            case 13:
                AccountCardSingleInputView cardSingleInputView = (AccountCardSingleInputView) obj;
                int i2 = cardSingleInputView.inputMode;
                // Only input modes 1 and 4 fire the action, and only when a listener is set; other
                // modes ignore taps.
                if ((i2 == 1 || i2 == 4) && cardSingleInputView.actionListener != null) {
                    cardSingleInputView.actionListener.onAction("AccountCardSingleInputView");
                }
                break;
            default:
                // Any type without its own case lands here. It opens the user-center screen from
                // the header's fragment, but only if that adapter has a header listener.
                UserCenterAdapter.OnHeaderItemClickListener onHeaderItemClickListener = ((UserCenterAdapter.HeaderViewHolder) obj).adapter().headerItemClickListener;
                if (onHeaderItemClickListener != null) {
                    UserCenterFragment userCenterFragment = ((TipsClickCallback) onHeaderItemClickListener).fragment;
                    FragmentActivity activity = userCenterFragment.requireActivity();
                    AcSourceInfo sourceInfo2 = userCenterFragment.getSourceInfo();
                    UserCenterViewModel.launch(activity, sourceInfo2);
                }
                break;
        }
    }
}

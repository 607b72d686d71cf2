package com.jalrovik.family;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import com.google.android.material.navigation.NavigationBarView;
import com.jalrovik.app.AccountLifecycleCallbacks;
import com.jalrovik.avatar2.AvatarManager;
import com.jalrovik.avatar3.UserInfoAvatarFragment;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.cloudaccount.AccountInfo;
import com.jalrovik.cloudaccount.SignInResult;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.external.business.findphone.AcFindPhoneConstant;
import com.platform.account.family.AcFamilySendMemberInfoTrace;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.init.AccountInitProvider;
import com.platform.account.sign.refresh.observer.HomeDispatchObserver;
import com.platform.account.support.trace.AccountTrace;

import io.reactivex.rxjava3.core.ObservableEmitter;

import androidx.appcompat.app.AlertDialog;

import com.heytap.usercenter.R;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.loginrecord.BiometricSelectAccountFragment;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.loginrecord.NoOpClickListener;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.DialogController;
import com.jalrovik.ui2.ToastUtils;
import com.platform.account.db.record.AcLoginRecordDbManager;

/**
 * One callback class shared by several callers; kind picks what the callback does and fixes the
 * type target must have.
 * <ul>
 * <li>0: role row of the FamilyListFragment.MemberFragment held as target; a click offers adult or
 * child and passes the choice to changeRole.</li>
 * <li>3: sign-in account answer for CloudAccountManager; target is the SignInResult that waits.</li>
 * <li>4: result of the logout page started from the UserCenterFragment held as target; a
 * finished logout closes the account home page.</li>
 * <li>11: privacy consent listener of AccountLifecycleCallbacks; consent runs onReady.</li>
 * <li>12: privacy consent listener of AccountInitProvider; consent registers the receivers.</li>
 * <li>17: builds the remove-one-record dialog of the BiometricSelectAccountFragment held as target;
 * the bundle carries the record's ssoid under "request_key_selected_bind_data".</li>
 * <li>18: logout step result, passed on to the ObservableEmitter held as target.</li>
 * <li>21: bottom bar of the UserInfoAvatarFragment held as target; a selected item opens the
 * avatar picker over the page, reporting to the fragment's result callback.</li>
 * <li>23: home key for the HomeDispatchObserver held as target; the keyboard is hidden and the
 * press is posted to the parent as the "home_result" fragment result.</li>
 * <li>24: find-phone provider error; target is the FindPhoneSwitchStatusBean that records it.</li>
 * </ul>
 * Any other kind only logs a warning.
 */
public final class BootGuideLoader implements ResponseCallback, ActivityResultCallback, AcHomeKeyDispacherHelper.HomeKeyListener,
        DialogController.DialogFactory, Preference.OnPreferenceClickListener, NavigationBarView.OnItemSelectedListener {

    private static final String TAG = "BootGuideLoader";

    public final int kind;
    public final Object target;

    public BootGuideLoader(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Object response) {
        switch (kind) {
            case 11:
                // PrivacyListenerWrapper sends 1 once consent is given, 0 when it is refused.
                if (Integer.valueOf(1).equals(response)) {
                    ((AccountLifecycleCallbacks) target).onReady();
                }
                return;
            case 12:
                if (Integer.valueOf(1).equals(response)) {
                    ((AccountInitProvider) target).registerReceivers();
                }
                return;
            case 18:
                ((ObservableEmitter) target).onNext(response);
                ((ObservableEmitter) target).onComplete();
                return;
            default:
                Log.w(TAG, "onResponse: no response handling for kind " + kind);
        }
    }

    @Override
    public AlertDialog createDialog(Bundle bundle) {
        if (kind != 17) {
            Log.w(TAG, "createDialog: no dialog for kind " + kind);
            return null;
        }
        BiometricSelectAccountFragment fragment = (BiometricSelectAccountFragment) target;
        // The bundle is the one kept by the dialog controller, so the ssoid survives recreation.
        String ssoid = bundle == null ? null : bundle.getString("request_key_selected_bind_data");
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment.requireContext());
        builder.setTitle(R.string.ac_string_userinfo_history_remove_item_login_records_title);
        builder.setMessage(R.string.ac_string_userinfo_history_remove_item_login_records_conternt);
        builder.setPositiveButton(R.string.ac_string_remove, (dialog, which) -> {
            LoginRecordViewModel viewModel = fragment.viewModel;
            AcPushRegistry.SingletonHolder.INSTANCE.executor.submit(() -> {
                Log.i(TAG, "deleteBySsoid " + ssoid + " del :" + AcLoginRecordDbManager.deleteBySsoid(ssoid));
                viewModel.fetchAsync();
            });
            // RESULT_OK tells the caller a record was removed.
            fragment.requireActivity().setResult(Activity.RESULT_OK);
            ToastUtils.show(fragment.requireContext(), R.string.ac_string_userinfo_history_remove_success);
            StatisticsTracker.TrackerHolder.INSTANCE.trackEvent(fragment.getSourceInfo(), null,
                    AppHelper.buildDeleteSecDialogBtnEvent(fragment.loginType, "1"));
        });
        builder.setNegativeButton(R.string.ac_string_ui_cancel, new NoOpClickListener());
        return builder.create();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind != 0) {
            Log.w(TAG, "onPreferenceClick: no click handling for kind " + kind);
            return false;
        }
        FamilyListFragment.MemberFragment fragment = (FamilyListFragment.MemberFragment) target;
        Log.i("AcFamilyMemberFragment", "selectMemberRole");
        // Index 0 is the adult entry and index 1 the child entry.
        String[] entries = {fragment.getString(R.string.ac_string_userinfo_adult),
                fragment.getString(R.string.ac_string_family_child)};
        CharSequence role = fragment.rolePreference.getAssignment();
        int checked = -1;
        for (int i = 0; i < entries.length; i++) {
            if (role != null && entries[i].equals(role.toString())) {
                checked = i;
            }
        }
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment.requireContext());
        builder.setTitle(R.string.ac_string_userinfo_role);
        builder.setSingleChoiceItems(entries, checked, (dialog, which) -> {
            dialog.dismiss();
            fragment.changeRole(which == 0 ? "GROWNUP" : "CHILD");
            AccountTrace.INSTANCE.upload(AcFamilySendMemberInfoTrace.showRoleSelectDialog(
                    which == 0 ? "adult" : "kid", "AcFamilyMemberFragment"));
        });
        builder.setNegativeButton(R.string.ac_string_ui_cancel, null);
        builder.show();
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (kind != 21) {
            Log.w(TAG, "onNavigationItemSelected: no item handling for kind " + kind);
            return false;
        }
        UserInfoAvatarFragment fragment = (UserInfoAvatarFragment) target;
        AvatarManager.showSelectPicture(fragment.requireActivity(), fragment.resultCallback, fragment.origin,
                fragment.userInfo, R.id.content_container);
        return true;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 4) {
            UserCenterFragment fragment = (UserCenterFragment) target;
            if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK && fragment.isAdded()) {
                fragment.requireActivity().finish();
            }
            return;
        }
        Log.w(TAG, "onActivityResult: no result handling for kind " + kind);
    }

    @Override
    public void onHomeKeyPressed() {
        if (kind != 23) {
            Log.w(TAG, "onHomeKeyPressed: no home key handling for kind " + kind);
            return;
        }
        HomeDispatchObserver observer = (HomeDispatchObserver) target;
        KeyboardUtils.hideSoftInput(observer.fragment.requireActivity());
        if (observer.ready) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("home_result", true);
            observer.fragment.getParentFragmentManager().setFragmentResult("home_result", bundle);
        } else {
            Log.w(TAG, "onHomeKeyPressed: observer not ready, home key ignored");
        }
    }

    /**
     * Called by the cloud account agent with the signed-in account, which may be null.
     */
    public void setProvider(AccountInfo accountInfo) {
        if (kind == 3) {
            SignInResult result = (SignInResult) target;
            SignInResult.log("getSignInAccount result " + (accountInfo != null));
            result.accountInfo = accountInfo;
            result.done.countDown();
            return;
        }
        Log.w(TAG, "setProvider: no account handling for kind " + kind);
    }

    /**
     * Called by ContentProviderHelper when the provider cannot be reached or fails.
     */
    public void onError(int code, String msg) {
        if (kind == 24) {
            ((FindPhoneSwitchStatusBean) target).setResult(code, msg, AcFindPhoneConstant.INFO_FROM_ACCOUNT);
            return;
        }
        Log.w(TAG, "onError: no error handling for kind " + kind + ", code " + code + ", msg " + msg);
    }
}

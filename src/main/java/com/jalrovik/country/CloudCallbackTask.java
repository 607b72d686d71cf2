package com.jalrovik.country;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;
import androidx.preference.Preference;

import com.heytap.usercenter.R;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.avatar3.AvatarPickerFragment;
import com.jalrovik.avatar3.UserInfoAvatarFragment;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.dialog.MultiActionClickListener;
import com.jalrovik.family.FamilyListFragment;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.googlesignin.GoogleSignInFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.jalrovik.result.ResultListener;
import com.jalrovik.signin.fragment.VerifyLoginChildFragment;
import com.jalrovik.userinfo.UserInfoDetailTask;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;

/**
 * One callback class shared by several callers; kind picks what the callback does and fixes the
 * type target must have.
 * <ul>
 * <li>1: click on the remove preference of the FamilyListFragment.MemberFragment held as target;
 * asks for confirmation before the member is removed from the family.</li>
 * <li>4: result of the settings page started from the UserCenterFragment held as target; a page
 * closed with RESULT_OK reloads the account home page.</li>
 * <li>7: validate-result reply for the old SafeVerificationActivity2 held as target; the result
 * goes back to the caller through the activity's messenger and the activity leaves.</li>
 * <li>8: Google sign-in launcher result; the parsed ThirdOauthResponse goes to the
 * GoogleSignInFragment held as target, which hands it on and removes itself.</li>
 * <li>17: authority dialog result for the AvatarPickerFragment held as target; the camera
 * permission is requested only when the dialog was confirmed.</li>
 * <li>16: avatar pick result for the UserInfoAvatarFragment held as target; a successful pick
 * (-327001) reloads the user info while the fragment still has its view.</li>
 * <li>21: click on the login-record entry of the account input of the VerifyLoginChildFragment
 * held as target; opens the login history panel matched against the typed account.</li>
 * </ul>
 * Any other kind only logs a warning.
 */
public final class CloudCallbackTask implements ActivityResultCallback, ResultListener, AvatarPickerFragment.OnPickResultListener,
        AccountCardSingleInputView.InputListener, Preference.OnPreferenceClickListener, com.jalrovik.secondlogin.SecondLoginAdapter.OnItemClickListener,
        FragmentResultListener {

    private static final String TAG = "CloudCallbackTask";

    public final int kind;
    public final Object target;

    public CloudCallbackTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 8) {
            ((GoogleSignInFragment) target).deliverResult((ThirdOauthResponse<AuthorizedBean>) result);
            return;
        }
        if (kind == 4) {
            UserCenterFragment fragment = (UserCenterFragment) target;
            if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK && fragment.getView() != null) {
                fragment.refreshData();
            }
            return;
        }
        Log.w(TAG, "onActivityResult: no result handling for kind " + kind);
    }

    @Override
    public void onResult(Object result) {
        if (kind != 7) {
            Log.w(TAG, "onResult: no result handling for kind " + kind);
            return;
        }
        SafeVerificationActivity2 activity = (SafeVerificationActivity2) target;
        CommonResponse response = (CommonResponse) result;
        // A null response is what WrapperResultCallback delivers for a failed call.
        if (response == null) {
            CloudRestoreHelper.finishWithFailure(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.verifyResult, activity.messenger);
        } else if (response.isSuccess() && response.data != null) {
            activity.verifyResult.isSuccess = true;
            activity.verifyResult.resultMessage = "Success";
            activity.verifyResult.ticketNo = ((SafeQueryValidateResultProtocol.QueryValidateResultResult) response.data).ticketNo;
            activity.verifyResult.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
            CloudRestoreHelper.sendCallbackMessage(activity.verifyResult, activity.messenger);
        } else if (3031 == response.getCode() || 3040 == response.getCode()) {
            // 3031 and 3040 mean the secondary token has expired.
            CloudRestoreHelper.finishWithTokenInvalid(activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), activity.verifyResult, activity.messenger);
        } else {
            CloudRestoreHelper.finishWithFailure(response.getMessage(), activity.verifyResult, activity.messenger);
        }
        activity.exitWithAnimation();
    }

    @Override
    public void onResult(int result) {
        if (kind != 16) {
            Log.w(TAG, "onResult: no pick result handling for kind " + kind + ", result " + result);
            return;
        }
        UserInfoAvatarFragment fragment = (UserInfoAvatarFragment) target;
        if (fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving() && fragment.getView() != null && result == -327001) {
            new UserInfoDetailTask(fragment.sourceInfo).getLiveData().observe(fragment, new FamilyMemberObserver(20, fragment));
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if (kind != 17) {
            Log.w(TAG, "onFragmentResult: no result handling for kind " + kind);
            return;
        }
        AvatarPickerFragment fragment = (AvatarPickerFragment) target;
        if (result.getBoolean("authority_bundle_key", false)) {
            AcPermissionsManager.getInstance().requestPermissions(fragment.requireActivity(), fragment.requiredPermissions, fragment.permissionCallback);
        }
    }

    @Override
    public void onClick(View view) {
        if (kind != 21) {
            Log.w(TAG, "onClick: no click handling for kind " + kind);
            return;
        }
        VerifyLoginChildFragment fragment = (VerifyLoginChildFragment) target;
        // The match uses the account text as it is when clicked, with the current login type.
        fragment.recordViewModel.showHistoryPanel(fragment, fragment.getSourceInfo(),
                new AcMatchParameters(fragment.accountInput.getInputText(), fragment.loginTypeId, fragment.recordViewModel.hasLoginRecords()));
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind != 1) {
            Log.w(TAG, "onPreferenceClick: no click handling for kind " + kind);
            return false;
        }
        FamilyListFragment.MemberFragment memberFragment = (FamilyListFragment.MemberFragment) target;
        Logger2.info("AcFamilyMemberFragment", "showRemoveMemberDialog");
        String message = memberFragment.getString(R.string.ac_string_family_remove_member_from_family_hint,
                memberFragment.member.getRealNameOrAccountName());
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(memberFragment.requireContext());
        builder.setTitle(R.string.ac_string_family_move_out_title);
        builder.setMessage(message);
        // The confirm button removes the member; cancel only closes the dialog.
        builder.setPositiveButton(R.string.ac_string_family_move_out, new MultiActionClickListener(1, memberFragment));
        builder.setNegativeButton(R.string.ac_string_ui_cancel, null);
        builder.show();
        return true;
    }
}

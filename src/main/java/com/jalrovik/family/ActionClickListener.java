/*
 * Routes clicks from many unrelated screens and widgets through one View.OnClickListener. The
 * constructor stores a kind code and a single target object, and onClick switches on the kind,
 * casts the target to the type that branch expects and acts on it. Actions range from going back
 * or dismissing a popup to validating form input and starting tasks whose LiveData results the
 * target fragment observes. A target of the wrong type for its kind surfaces only as a
 * ClassCastException at click time.
 */
package com.jalrovik.family;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garberex.appcompat.banner.COUIPageIndicatorKit;
import com.garberex.appcompat.input.COUILockScreenPwdInputLayout;
import com.garberex.appcompat.input.COUILockScreenPwdInputView;
import com.garberex.appcompat.searchview.COUISearchBar;
import com.jalrovik.account2.AccountRequestTask;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.account2.SendInviteTask;
import com.jalrovik.accountflow.LoginTaskRunnable;
import com.jalrovik.blur.LoadingDialogBuilder;
import com.jalrovik.account.callbacks.MultiActionListener;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginhistory.SelectableLoginAdapter;
import com.jalrovik.profile.FullNameDialogFragment;
import com.jalrovik.smsup.AccountSmsUpVerifyFragment;
import com.jalrovik.smsverify.SmsUpVerifyViewModel;
import com.jalrovik.thirdbind.ThirdBindFragment;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.ui2.ToastUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.userinfo.ui.AcErrorTipsActivity;
import com.platform.account.zxing.AcCaptureActivity;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which action onClick() performs
    public final int kind;
    public final Object target;

    /**
     * The kind must match the runtime type of obj, because onClick casts obj according to kind.
     */
    public ActionClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginRegisterSourceInfo loginRegisterSourceInfo;
        switch (this.kind) {
            case 0:
                ((FamilyAcceptSuccessFragment) this.target).requireActivity().onBackPressed();
                return;
            case 1:
                FamilyInviteMemberFragment familyInviteMemberFragment = (FamilyInviteMemberFragment) this.target;
                familyInviteMemberFragment.getClass();
                Logger2.info("AcFamilyInviteMemberFragment", "invite");
                String callingCode = familyInviteMemberFragment.inputView.getCountryCallingCode();
                String couiEditTexttNoEllipsisText = familyInviteMemberFragment.inputView.getEditText().getCouiEditTexttNoEllipsisText();
                // Empty input shows a toast and returns before the loading dialog or any request
                // is created.
                if (TextUtils.isEmpty(couiEditTexttNoEllipsisText)) {
                    ToastUtils.show(familyInviteMemberFragment.getContext(), R.string.ac_string_family_share_invite_toast_please_input_correct_account);
                    return;
                }
                // The dialog is kept in the fragment's dialog field, and both request branches
                // share the single observer built next.
                familyInviteMemberFragment.dialog = new LoadingDialogBuilder(familyInviteMemberFragment.requireContext(), familyInviteMemberFragment.getString(R.string.ac_string_family_sending)).build();
                FamilyMemberObserver familyMemberObserver = new FamilyMemberObserver(0, familyInviteMemberFragment);
                // An input containing "@" is sent as an e-mail address, anything else as a phone number
                if (couiEditTexttNoEllipsisText.contains("@")) {
                    FamilyShareViewModel familyShareViewModel = familyInviteMemberFragment.viewModel;
                    AcSourceInfo sourceInfo = familyInviteMemberFragment.getSourceInfo();
                    familyShareViewModel.getClass();
                    // With an "@" present, such as "a@b", the text fills the fourth SendInviteTask
                    // argument and the third is empty; observation is tied to the view lifecycle,
                    // so it stops when the fragment's view is destroyed.
                    new SendInviteTask(familyShareViewModel, callingCode, "", couiEditTexttNoEllipsisText, sourceInfo).getLiveData().observe(familyInviteMemberFragment.getViewLifecycleOwner(), familyMemberObserver);
                    return;
                }
                FamilyShareViewModel familyShareViewModel2 = familyInviteMemberFragment.viewModel;
                AcSourceInfo sourceInfo2 = familyInviteMemberFragment.getSourceInfo();
                familyShareViewModel2.getClass();
                // Any other text, such as "5551234", fills the third argument with an empty
                // fourth; the calling code goes through unchanged in both branches.
                new SendInviteTask(familyShareViewModel2, callingCode, couiEditTexttNoEllipsisText, "", sourceInfo2).getLiveData().observe(familyInviteMemberFragment.getViewLifecycleOwner(), familyMemberObserver);
                return;
            case 2:
                ((FamilyInviteMemberSuccessFragment) this.target).requireActivity().onBackPressed();
                return;
            case 3:
                COUILockScreenPwdInputLayout cOUILockScreenPwdInputLayout = (COUILockScreenPwdInputLayout) this.target;
                COUILockScreenPwdInputView cOUILockScreenPwdInputView = cOUILockScreenPwdInputLayout.b;
                if (cOUILockScreenPwdInputView.c_3) {
                    cOUILockScreenPwdInputView.getMinInputCount();
                    cOUILockScreenPwdInputLayout.b.getInputCount();
                    return;
                }
                return;
            case 4:
                ((ThirdBindFragment) this.target).requireActivity().onBackPressed();
                return;
            case 5:
                int i = AcErrorTipsActivity.DEFAULT_CODE;
                AcErrorTipsActivity acErrorTipsActivity = (AcErrorTipsActivity) this.target;
                acErrorTipsActivity.getClass();
                // The action string is the platform date settings action, so the system date
                // screen opens and this error page finishes behind it.
                acErrorTipsActivity.startActivity(new Intent("android.settings.DATE_SETTINGS"));
                acErrorTipsActivity.finish();
                return;
            case 6:
                int i2 = COUIPageIndicatorKit.X0;
                // Kind 6 only asserts that the target is non-null, throwing if it is null; nothing
                // else happens on click.
                Intrinsics.checkNotNullParameter((COUIPageIndicatorKit) this.target, "this$0");
                return;
            case 7:
                ((com.garberex.appcompat.poplist.COUIPopupWindow) this.target).dismiss();
                return;
            case 8:
                SelectableLoginAdapter.SelectableViewHolder selectableViewHolder = (SelectableLoginAdapter.SelectableViewHolder) this.target;
                SelectableLoginAdapter.ItemClickListener itemClickListener = selectableViewHolder.itemClickListener;
                // A click with no listener attached is ignored; the footer row carries no record.
                if (itemClickListener != null) {
                    // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the
                    // holder is not bound, and that value is passed on unchanged.
                    int i3 = selectableViewHolder.getBindingAdapterPosition();
                    itemClickListener.onItemClick(view, i3, null);
                    return;
                }
                return;
            case 9:
                int i4 = AcCaptureActivity.DEFAULT_STATE;
                ((AcCaptureActivity) this.target).handleActionClick();
                return;
            case 10:
                // The input view's listener is read at click time, so a listener set after this
                // one was attached is still used; with none set the click is ignored.
                AccountCardSingleInputView.OnActionClickListener actionClickListener = ((AccountCardSingleInputView) this.target).actionClickListener;
                if (actionClickListener != null) {
                    actionClickListener.onClick(view);
                    return;
                }
                return;
            case 11:
                AccountSmsUpVerifyFragment accountSmsUpVerifyFragment = (AccountSmsUpVerifyFragment) this.target;
                SmsUpVerifyViewModel smsUpVerifyViewModel = accountSmsUpVerifyFragment.viewModel;
                loginRegisterSourceInfo = accountSmsUpVerifyFragment.activityViewModel.sourceInfo;
                String str = accountSmsUpVerifyFragment.callingCode;
                String str2 = accountSmsUpVerifyFragment.phoneNumber;
                smsUpVerifyViewModel.getClass();
                // The login task runs on the shared executor instead of the click thread, and
                // takes phone number, calling code and source info in the reverse order from how
                // they are read above.
                AcPushRegistry.Holder.INSTANCE.executor.execute(new LoginTaskRunnable(smsUpVerifyViewModel, str2, str, loginRegisterSourceInfo));
                return;
            case 12:
                FullNameDialogFragment fullNameDialogFragment = (FullNameDialogFragment) this.target;
                String trim = fullNameDialogFragment.firstNameInput.getEditText().getText().toString().trim();
                String trim2 = fullNameDialogFragment.lastNameInput.getEditText().getText().toString().trim();
                // When submitted is true only the first name must be non-empty after trimming;
                // otherwise both must be, so first "X" with last "  " passes only when submitted
                // is set.
                if (fullNameDialogFragment.submitted) {
                    if (TextUtils.isEmpty(trim)) {
                        ToastUtils.show(fullNameDialogFragment.requireActivity(), R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_realname);
                        return;
                    }
                } else if (TextUtils.isEmpty(trim) || TextUtils.isEmpty(trim2)) {
                    ToastUtils.show(fullNameDialogFragment.requireActivity(), R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_realname);
                    return;
                }
                fullNameDialogFragment.viewModel.getClass();
                // The task result is observed with the dialog fragment itself as lifecycle owner
                // and handled by CallbackDispatcher kind 20.
                new AccountRequestTask(trim, trim2, fullNameDialogFragment.sourceInfo).getLiveData().observe(fullNameDialogFragment, new CallbackDispatcher(20, fullNameDialogFragment));
                return;
            default:
                // Default covers kind 13 and any other value: it clears the TextView held in g
                // when that field is non-null.
                TextView textView = ((COUISearchBar) this.target).g;
                if (textView != null) {
                    textView.setText((CharSequence) null);
                    return;
                }
                return;
        }
    }

    public ActionClickListener(COUIPageIndicatorKit cOUIPageIndicatorKit, int i) {
        // Always sets kind 6; the int parameter is not stored.
        this.kind = 6;
        this.target = cOUIPageIndicatorKit;
    }
}

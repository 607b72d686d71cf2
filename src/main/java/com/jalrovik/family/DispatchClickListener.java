/*
 * Routes clicks from many unrelated views through one listener: the constructor stores an integer
 * kind and a target object, and onClick switches on the kind, casts the target to the type that
 * kind expects and runs that screen's action. Several kinds forward a back press to the target
 * fragment's activity. Others upload tracking data before closing a screen, open system settings,
 * pop a fragment from its host or hand off to view helpers. Any kind without its own case runs the
 * nickname-dialog confirm flow, so kind and target must be paired correctly at construction or the
 * cast throws ClassCastException.
 */
package com.jalrovik.family;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garberex.appcompat.poplist.COUIPopupMenuRootView;
import com.garberex.appcompat.toolbar.userfollow.COUIUserFollowView;
import com.jalrovik.usercenter3.UserCenterAdapter;
import com.jalrovik.avatar2.AvatarManager;
import com.jalrovik.account2.AccountTask;
import com.jalrovik.log.Logger2;
import com.jalrovik.account5.AccountNetUtils;
import com.jalrovik.profile.ModifyNickNameFragment;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.signin.scan.ScanConfirmFragment;
import com.jalrovik.signin2.SmsInputFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.webext.BaseStyleFragment;
import com.jalrovik.webext.DefaultStyleFragment;
import com.jalrovik.webext.FragmentStack;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.usercenter2.ResultDispatcher;
import com.jalrovik.usercenter2.TipsClickCallback;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.smsup.AccountSmsUpVerifyFragment;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.NetStatusErrorView;

import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Both fields are final, so each instance stays bound to one action for its whole life; the same
 * class serves other views by passing a different kind.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 10 each have their own case, and every other
     * value falls to the nickname confirm branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the kind, for example a FamilyGuideFragment for kind 0 or a
     * ModifyNickNameFragment for any kind without its own case.
     */
    public final Object target;

    public DispatchClickListener(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Read once into a local so every case casts the same reference.
        final Object target = this.target;
        switch (kind) {
            case 0: {
                // Logs the step, then asks the guide fragment's view model to navigate to the
                // invite-member screen.
                FamilyGuideFragment fragment = (FamilyGuideFragment) target;
                Logger2.log("AcFamilyGuideFragment", "showInviteMember");
                fragment.viewModel.navigateTo(FamilyInviteMemberFragment.class);
                break;
            }
            case 1: {
                // Kinds 1, 3, 8 and 10 all forward the click as a back press on the hosting
                // activity and differ only in the fragment type they cast to.
                InviteListFragment fragment = (InviteListFragment) target;
                fragment.requireActivity().onBackPressed();
                break;
            }
            case 2: {
                UserCenterFragment fragment = (UserCenterFragment) target;
                // The time since the fragment's createTime is sent in whole seconds: for example
                // 125400 ms divided by 1000 gives "125". The map is wrapped read-only before
                // upload, and the activity is then finished rather than backed out of.
                HashMap paramMap = CallbackHelper.createMap(
                        "event_id", "back_btn", 4,
                        "end_duration_time",
                        String.valueOf((System.currentTimeMillis() - fragment.createTime) / 1000L)
                );
                paramMap.put("type", "click");
                paramMap.put("log_tag", "self_page");
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(paramMap));
                fragment.requireActivity().finish();
                break;
            }
            case 3: {
                SmsInputFragment fragment = (SmsInputFragment) target;
                fragment.requireActivity().onBackPressed();
                break;
            }
            case 4: {
                // Takes the root view from the target's this$0 field, calls d(true) on it and then
                // removes the click listener from its e view.
                COUIPopupMenuRootView rootView =
                        ((COUIPopupMenuRootView.a) target).this$0;
                rootView.d(true);
                rootView.e.setOnClickListener(null);
                break;
            }
            case 6: {
                COUIUserFollowView followView = (COUIUserFollowView) target;
                // Passes both the follow view and the clicked view to the static helper e.
                COUIUserFollowView.e(followView, view);
                break;
            }
            case 7: {
                NetStatusErrorView errorView = (NetStatusErrorView) target;
                // Only net statuses 0, 1 and 3 open the airplane-mode settings screen; any other
                // status leaves the click without effect.
                switch (errorView.netStatus) {
                    case 0:
                    case 1:
                    case 3:
                        String tag = NetworkUtils.TAG;
                        Context context = errorView.context;
                        // The settings launch is skipped when the error view has no context.
                        if (context != null) {
                            context.startActivity((new Intent("android.settings.AIRPLANE_MODE_SETTINGS")));
                        }
                        break;
                }
                break;
            }
            case 8: {
                ScanConfirmFragment fragment = (ScanConfirmFragment) target;
                fragment.requireActivity().onBackPressed();
                break;
            }
            case 9: {
                UserCenterAdapter.HeaderViewHolder holder = (UserCenterAdapter.HeaderViewHolder) target;
                // The click does something only when the adapter has a header item listener, and
                // that listener must be a TipsClickCallback because it is cast without a check.
                UserCenterAdapter.OnHeaderItemClickListener clickListener =
                        holder.adapter().headerItemClickListener;
                if (clickListener != null) {
                    TipsClickCallback tipsClickCallback = (TipsClickCallback) clickListener;
                    String tag = StatisticsTracker.TAG;
                    StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                    UserCenterFragment fragment = tipsClickCallback.fragment;
                    // The avatar click is tracked before the user info check, so it is recorded
                    // even when no avatar screen opens.
                    tracker.track(fragment.getSourceInfo(), null, AccountNetUtils.avatarClickParams("my"));
                    // Avatar display or preview opens only once user info has been loaded into the
                    // view model.
                    if (fragment.mUserInfoViewModel.userInfo != null) {
                        AvatarManager.showAvatarOrPreview(fragment.requireActivity(),
                                fragment.itemClickListener, "my",
                                fragment.mUserInfoViewModel.userInfo, R.id.nav_main);
                    }
                }
                break;
            }
            case 10: {
                AccountSmsUpVerifyFragment fragment = (AccountSmsUpVerifyFragment) target;
                fragment.requireActivity().onBackPressed();
                break;
            }
            case 5: {
                DefaultStyleFragment styleFragment = (DefaultStyleFragment) target;
                // Throws if the fragment reference is null, before the host lookup.
                Intrinsics.checkNotNullParameter(styleFragment, "this$0");
                // The hosting activity must implement FragmentStack, and popping this fragment
                // from it replaces a normal back press; when getActivity returns null the branch
                // throws instead of doing nothing.
                FragmentStack fragmentHost = (FragmentStack) styleFragment.getActivity();
                if (fragmentHost != null) {
                    fragmentHost.pop((BaseStyleFragment) styleFragment);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentHost");
                    throw null;
                }
                break;
            }
            default:
                // Confirm button of the nickname dialog: the click is always tracked first. The
                // typed name is then validated and either rejected, submitted or, when unchanged,
                // the dialog just closes.
                ModifyNickNameFragment fragment = (ModifyNickNameFragment) target;
                String tag = StatisticsTracker.TAG;
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                AcSourceInfo sourceInfo = fragment.sourceInfo;
                HashMap paramMap = CallbackHelper.createMap(
                        "event_id", "modify_nickname_dialog_btn", 5, "type", "click"
                );
                paramMap.put("event_result", "page");
                paramMap.put("page_mode", "native_page");
                paramMap.put("log_tag", "self_page");
                tracker.track(sourceInfo, null, Collections.unmodifiableMap(paramMap));
                String nickName = fragment.nickNameInput.getEditText().getText().toString();
                // An empty nickname shows an error and keeps the dialog open, since the method
                // returns before cancel is reached.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.show(fragment.getActivity(),
                            R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_account);
                    fragment.nickNameInput.requestFocus();
                    return;
                } else {
                    InputMethodManager imm;
                    View inputView;
                    // The labelled block leaves inputView and imm set only when the input method
                    // manager reports itself active; in every other case both end as null, so the
                    // hide call below is skipped.
                    hideKeyboard:
                    {
                        inputView = fragment.nickNameInput;
                        if (inputView != null) {
                            Context inputContext = inputView.getContext();
                            imm = (InputMethodManager) inputContext.getSystemService("input_method");
                            if (imm.isActive()) {
                                break hideKeyboard;
                            }
                        }

                        inputView = null;
                        imm = null;
                    }

                    if (imm != null) {
                        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                    }

                    // Rejects names made only of digits, 1 to 12 long: the anchors make find match
                    // the whole string, so "12345" is rejected while "12345a" or a 13-digit name
                    // passes this check.
                    String PURE_NO_REG = "^[0-9]{1,12}$";
                    Pattern PURE_NO_PATTERN = Pattern.compile(PURE_NO_REG);
                    // A rejected name keeps the dialog open, with focus back on the field.
                    if (nickName != null && PURE_NO_PATTERN.matcher(nickName).find()) {
                        fragment.nickNameInput.requestFocus();
                        ToastUtils.show(fragment.requireActivity(),
                                R.string.ac_string_userinfo_activity_register_username_pure_no_error
                        );
                        return;
                    } else if (!TextUtils.equals(fragment.tempText, nickName)) {
                        AcSourceInfo taskSourceInfo = fragment.sourceInfo;
                        AccountTask accountTask =
                                new AccountTask(nickName, taskSourceInfo, 1);
                        accountTask.getLiveData().observe(fragment,
                                new ResultDispatcher(
                                        5, fragment,
                                        nickName
                                )
                        );
                        return;
                    }
                }

                // Reached only when the name is non-empty, not all digits and equal to tempText,
                // so an unchanged name closes the dialog without a request.
                fragment.dialog.cancel();
        }

    }

}

/*
 * Shows the family-sharing screen: a toolbar host fragment embeds a preference list of current
 * members, the shared cloud service, pending invitations and a stop or quit action. The list is
 * built once in onCreate from data already held by an activity-scoped FamilyShareViewModel, and
 * only the invitation row is refreshed later, after an invite query issued in onViewCreated
 * returns. Navigation to other screens is requested by setting a fragment class on that shared
 * view model. Stopping or quitting shows a single loading dialog, sends a request, and finishes
 * the activity only when the response reports success.
 */
package com.platform.account.family.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPagerFooterPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.AcBasePreferencePercentFragment;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.AcFamilySendMembersTrace;
import com.platform.account.family.R;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.family.widget.AcFamilyMemberJumpPreference;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.trace.AccountTrace;

import com.jalrovik.theme.ThemeColorUtils;

import java.util.List;

public class AcFamilyMemberListFragment extends Fragment {
    private static final String TAG = "AcFamilyMemberListFragment";

    public AcFamilyMemberListFragment() {
        super(R.layout.ac_layout_fragment_family_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar comes from the container layout rather than the fragment, so title, back
        // arrow and back handling are set here each time the view is created.
        AcToolbarContentLayout mRootView = view.findViewById(R.id.list_container);
        COUIToolbar dialogToolbar = mRootView.getToolBar();
        dialogToolbar.setTitle(R.string.ac_string_userinfo_family_share);
        dialogToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Back navigation is delegated to the activity, so this screen does not pop its own back
        // stack.
        dialogToolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        // The preference list is placed into the android.R.id.list slot of the inflated layout;
        // replace swaps out any child already in that slot, and commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(android.R.id.list, AcFamilyMemberListPreferenceFragment.class, null)
                .commitAllowingStateLoss();
    }

    public static class AcFamilyMemberListPreferenceFragment extends AcBasePreferencePercentFragment {
        /**
         * Cap on family size used by the add-member row: with 5 members the row is enabled for a
         * manager, with 6 it is disabled.
         */
        private static final int MAX_MEMBER_NUMBER = 6;

        /**
         * At most one loading dialog is tracked; it is replaced by showLoadingDialog and cleared
         * to null by dismissLoadingDialog.
         */
        private AlertDialog mLoadingDialog;
        /**
         * Kept as a field because updateInvitePreference rewrites this row when the invite query
         * returns.
         */
        private COUIJumpPreference mInvitePreference;

        private FamilyShareViewModel mViewModel;
        /**
         * Read once in onCreate; later changes in the view model are not reflected until the
         * fragment is recreated.
         */
        private boolean isCurrentManager = false;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The view model is scoped to the activity, so member and invite data and the
            // navigation target are shared with the sibling family fragments.
            mViewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
            isCurrentManager = mViewModel.isCurrentManager();
            // Each init call appends to the preference screen, so this call order fixes the
            // on-screen order; the invite row must exist before queryInviteMessage runs in
            // onViewCreated, because the response updates mInvitePreference.
            initFamilyMemberPreference();
            initSharedFunctionPreference();
            initInviteMessagePreference();
            initStopSharePreference();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Dismissing here keeps a dialog that is still showing from outliving the view that
            // opened it.
            dismissLoadingDialog();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            queryInviteMessage();
        }

        private void dismissLoadingDialog() {
            if (mLoadingDialog == null) {
                return;
            }

            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }

            // Clearing the reference makes repeated calls harmless, for example from both a
            // response callback and onDestroyView.
            mLoadingDialog = null;
        }

        /**
         * 展示共享人员信息
         */
        private void initFamilyMemberPreference() {
            COUIPreferenceCategory preferenceCategory = new COUIPreferenceCategory(
                    requireContext(), null);
            preferenceCategory.setTitle(R.string.ac_string_userinfo_family_member);
            getPreferenceScreen().addPreference(preferenceCategory);
            List<FamilyShareGetFamilyMembers.FamilyMember> memberList = mViewModel.getMemberList();
            // The loop index is copied into finalJ so each click listener captures its own member
            // position.
            for (int j = 0; j < memberList.size(); j++) {
                FamilyShareGetFamilyMembers.FamilyMember member = memberList.get(j);
                AcFamilyMemberJumpPreference preference = new AcFamilyMemberJumpPreference(requireContext());
                preference.setCurrentManager(isCurrentManager);
                preference.setFamilyMember(member);
                int finalJ = j;
                preference.setOnPreferenceClickListener(preference1 -> {
                    // Only a manager tapping someone other than themselves opens the member detail
                    // screen; every other tap is still consumed by returning true, so nothing else
                    // handles it.
                    if (isCurrentManager && !member.myself) {
                        mViewModel.setSelectedMemberIndex(finalJ);
                        mViewModel.setFragmentClass(AcFamilyMemberFragment.class);
                    }
                    return true;
                });
                preferenceCategory.addPreference(preference);
            }
            COUIPreference mInviteMemberPreference = new COUIPreference(requireContext());
            mInviteMemberPreference.setOnPreferenceClickListener(preference -> {
                mViewModel.setFragmentClass(AcFamilyInviteMemberFragment.class);
                return true;
            });
            mInviteMemberPreference.setTitle(R.string.ac_string_family_add_family_member);
            // Enabled only for a manager while the list is below MAX_MEMBER_NUMBER; non-managers
            // always see this row disabled.
            mInviteMemberPreference.setEnabled(isCurrentManager && mViewModel.getMemberList().size() < MAX_MEMBER_NUMBER);
            mInviteMemberPreference.setTitleColor(ContextCompat.getColorStateList(requireContext(),
                    R.color.coui_preference_assignment_text_color));
            preferenceCategory.addPreference(mInviteMemberPreference);
            Preference preference = new COUIPagerFooterPreference(requireContext(), null);
            preference.setSummary(R.string.ac_string_userinfo_add_family_member_hint);
            // The footer only shows hint text and cannot be tapped.
            preference.setSelectable(false);
            getPreferenceScreen().addPreference(preference);
        }

        /**
         * 显示邀请消息
         */
        private void initInviteMessagePreference() {
            COUIPreferenceCategory preferenceCategory = new COUIPreferenceCategory(requireContext(), null);
            preferenceCategory.setTitle(R.string.ac_string_userinfo_other_family_share_invite);
            getPreferenceScreen().addPreference(preferenceCategory);
            mInvitePreference = new COUIJumpPreference(requireContext());
            mInvitePreference.setTitle(R.string.ac_string_userinfo_pending_invites);
            // The row is first drawn from whatever invite list the view model already holds; the
            // network result later overwrites it.
            updateInvitePreference(mViewModel.getInviteList().size());
            mInvitePreference.setOnPreferenceClickListener(preference -> {
                // With no invites the tap is swallowed, matching the row's non-navigable look set
                // in updateInvitePreference when size is 0.
                if (!mViewModel.getInviteList().isEmpty()) {
                    mViewModel.setFragmentClass(AcFamilyInviteMessageFragment.class);
                }
                return true;
            });
            preferenceCategory.addPreference(mInvitePreference);
        }

        /**
         * 展示关联共享功能
         */
        private void initSharedFunctionPreference() {
            COUIPreferenceCategory preferenceCategory = new COUIPreferenceCategory(requireContext(), null);
            preferenceCategory.l(2);
            preferenceCategory.setTitle(R.string.ac_string_userinfo_shared_function);
            getPreferenceScreen().addPreference(preferenceCategory);

            Preference mFamilyCloudPreference = new COUIJumpPreference(requireContext());
            // The title string is produced by UCXor8Util.getFormatCloudStr from a format resource
            // rather than set directly from the resource id.
            mFamilyCloudPreference.setTitle(UCXor8Util.getFormatCloudStr(requireContext(), R.string.ac_string_userinfo_ocloud_storage_format));
            mFamilyCloudPreference.setOnPreferenceClickListener(preference -> jumpCloudService());
            preferenceCategory.addPreference(mFamilyCloudPreference);
        }

        /**
         * 展示停止共享
         */
        private void initStopSharePreference() {
            PreferenceGroup preferenceCategory = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(preferenceCategory);
            COUIPreference mStopShareFamilyPreference = new COUIPreference(requireContext());
            // Managers are offered to stop sharing for the whole family, other members only to
            // leave it; onStopPreferenceClick branches on the same flag.
            if (isCurrentManager) {
                mStopShareFamilyPreference.setTitle(R.string.ac_string_userinfo_stop_family_share);
            } else {
                mStopShareFamilyPreference.setTitle(R.string.ac_string_family_quit_family_share);
            }
            mStopShareFamilyPreference.setTitleColor(ColorStateList.valueOf(ThemeColorUtils
                    .getAttrColor(requireContext(), R.attr.couiColorError, 0)));
            mStopShareFamilyPreference.setOnPreferenceClickListener(preference -> onStopPreferenceClick());
            preferenceCategory.addPreference(mStopShareFamilyPreference);
            // A bottom preference is appended last, after the stop-share group.
            getPreferenceScreen().addPreference(new COUIBottomPreference(requireContext(), null));
        }

        /**
         * 打开云服务
         */
        private boolean jumpCloudService() {
            Intent intent = new Intent();
            intent.setPackage(PackageConstant.HT_CLOUD_PKGNAME);
            // NEW_TASK with CLEAR_TOP opens the cloud app in its own task and brings an existing
            // instance of the target activity to the top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("enter_from", requireContext().getPackageName());
            // The intent action is picked by UCXor8Util.isNewCloudVersion, so older and newer
            // cloud apps are each reached through their own entry.
            if (!UCXor8Util.isNewCloudVersion(requireContext())) {
                intent.setAction(UCXor8Util.getCloudStorageUp());
            } else {
                intent.setAction(UCXor8Util.getCloudStorageSetting());
            }
            // If no activity can handle the intent, or the launch throws for another reason, the
            // error is only logged and the tap is still reported as handled.
            try {
                startActivity(intent);
            } catch (Exception e) {
                AccountLogUtil.e(TAG, "jumpCloudService " + e.getMessage());
            }
            return true;
        }

        private boolean onStopPreferenceClick() {
            // Both dialogs run the destructive action from the neutral button; the negative button
            // has no listener and just closes the dialog.
            if (isCurrentManager) {
                AcCommonDialogHelper.optionDialogBuilder(requireContext())
                        .setTitle(R.string.ac_string_family_stop_title)
                        .setMessage(R.string.ac_string_family_stop_family_share_hint)
                        .setNeutralButton(R.string.ac_string_family_stop, (dialog, which) -> stopFamilyShare())
                        .setNegativeButton(R.string.ac_string_ui_cancel, null)
                        .show();
            } else {
                AcCommonDialogHelper.optionDialogBuilder(requireContext())
                        .setTitle(R.string.ac_string_family_quit_title)
                        .setMessage(R.string.ac_string_family_quit_family_share_hint)
                        .setNeutralButton(R.string.ac_string_runtime_warning_dialog_cancel,
                                (dialog, which) -> quitFamilyShare())
                        .setNegativeButton(R.string.ac_string_ui_cancel, null)
                        .show();
            }
            return true;
        }

        private void queryInviteMessage() {
            // On failure the previous invite list in the view model is left untouched and the row
            // keeps its current state.
            Observer<AcApiResponse> queryInviteObserver = response -> {
                if (!response.isSuccess()) {
                    AccountLogUtil.e(TAG, "queryInvite code=" + response.code
                            + ",message=" + response.message);
                    return;
                }
                // response.data is cast to a raw List without element checks; the list is stored
                // in the view model so the invite-message screen can read it too.
                mViewModel.setInviteList((List) response.data);
                updateInvitePreference(mViewModel.getInviteList().size());
            };
            // Observing with the view lifecycle owner stops delivery once the view is destroyed,
            // so the callback never touches a row whose view is gone.
            mViewModel.queryInvite(getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), queryInviteObserver);
        }

        private void quitFamilyShare() {
            AccountLogUtil.i(TAG, "quitFamilyShare");
            showLoadingDialog(R.string.ac_string_family_exiting_share);
            // The family id is taken from the first member entry, so an empty list gives no id to
            // send.
            List<FamilyShareGetFamilyMembers.FamilyMember> memberList = mViewModel.getMemberList();
            // No request is made on this path, so the loading dialog is dismissed here.
            if (memberList.isEmpty()) {
                AccountLogUtil.i(TAG, "quitFamilyShare memberList is empty");
                dismissLoadingDialog();
                return;
            }
            String familyId = String.valueOf(memberList.get(0).familyId);
            mViewModel.quitFamilyById(familyId, getSourceInfo().getPackageName())
                    .observe(getViewLifecycleOwner(), response -> {
                        dismissLoadingDialog();
                        AccountLogUtil.i(TAG, "quitFamilyById code=" + response.code
                                + ",message=" + response.message);
                        if (!response.isSuccess()) {
                            return;
                        }
                        requireActivity().finish();
                    });
            // The trace is uploaded as soon as the request is issued, not when the response
            // arrives, and is skipped when the member list is empty.
            AccountTrace.INSTANCE.upload(AcFamilySendMembersTrace
                    .quitFamilyById("false", TAG));
        }

        private void showLoadingDialog(int msgRes) {
            // Any dialog still showing is closed before a new one is opened, so only one loading
            // dialog is ever tracked.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = AcCommonDialogHelper
                    .loadingDialogBuilder(requireContext(), getString(msgRes)).show();
        }

        private void stopFamilyShare() {
            AccountLogUtil.i(TAG, "stopFamilyShare");
            showLoadingDialog(R.string.ac_string_family_stoping_share);
            // The dissolve request runs with the same lifecycle binding as the quit request;
            // success finishes the activity, failure only closes the dialog.
            mViewModel.dissolveFamily(getSourceInfo().getPackageName())
                    .observe(getViewLifecycleOwner(), response -> {
                        dismissLoadingDialog();
                        AccountLogUtil.i(TAG, "dissolveFamily code=" + response.code
                                + ",message=" + response.message);
                        if (!response.isSuccess()) {
                            return;
                        }
                        requireActivity().finish();
                    });
            // As in quitFamilyShare, this trace records that a dissolve was started, before its
            // result is known.
            AccountTrace.INSTANCE.upload(AcFamilySendMembersTrace.dissolve("true", TAG));
        }

        private void updateInvitePreference(int size) {
            AccountLogUtil.i(TAG, "updateInvitePreference size=" + size);
            // For size 0 the row loses its arrow, press animation and red dot and shows a "none"
            // summary; for, say, size 3 it gets the next arrow, an assignment text formatted with
            // 3, and red-dot mode 1 showing 3.
            if (size == 0) {
                mInvitePreference.setBackgroundAnimationEnabled(false);
                mInvitePreference.setJump(null);
                mInvitePreference.setSummary(getString(R.string.ac_string_userinfo_none));
                mInvitePreference.setAssignment(null);
                mInvitePreference.setEndRedDotMode(0);
                mInvitePreference.setEndRedDotNum(size);
            } else {
                mInvitePreference.setBackgroundAnimationEnabled(true);
                mInvitePreference.setJump(AppCompatResources
                        .getDrawable(requireContext(), R.drawable.coui_btn_next));
                mInvitePreference.setSummary(null);
                mInvitePreference.setAssignment(getString(R.string.ac_string_family_pending_invites_hint, size));
                mInvitePreference.setEndRedDotMode(1);
                mInvitePreference.setEndRedDotNum(size);
            }
        }
    }
}

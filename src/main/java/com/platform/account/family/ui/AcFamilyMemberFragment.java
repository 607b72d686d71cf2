/*
 * Shows one family-share member and lets the user change that member's role, remove them, or
 * revoke their invite. The outer fragment sets up the toolbar and places a nested preference
 * fragment in the list container. The nested fragment takes its member from a view model scoped to
 * the activity, which holds the member list and the selected index. Each action opens a dialog,
 * calls the view model, and observes the result on the view lifecycle. On success it either edits
 * that shared list and goes back, or updates the shown role in place.
 */
package com.platform.account.family.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.AcBasePreferencePercentFragment;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.AcFamilySendMemberInfoTrace;
import com.platform.account.family.R;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.family.widget.AcFamilyMemberJumpPreference;
import com.platform.account.support.trace.AccountTrace;

import com.jalrovik.theme.ThemeColorUtils;

import dialogadapter.SingleChoiceAdapter;

import java.util.List;

/**
 * Hosts the toolbar and embeds the preference screen. The layout is passed to the Fragment
 * constructor, so it is inflated without overriding onCreateView.
 */
public class AcFamilyMemberFragment extends Fragment {

    private static final String TAG = "AcFamilyMemberFragment";

    public AcFamilyMemberFragment() {
        super(R.layout.ac_layout_fragment_family_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout contentLayout = view.findViewById(R.id.list_container);
        COUIToolbar toolBar = contentLayout.getToolBar();
        toolBar.setTitle(R.string.ac_string_userinfo_family_share);
        toolBar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Back navigation goes through the activity, the same way every other exit in this file
        // does.
        toolBar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        // Runs on each onViewCreated, so a recreated view gets a fresh child in android.R.id.list.
        // Committing with state loss lets the replace go through even after state was saved.
        getChildFragmentManager().beginTransaction().replace(android.R.id.list,
                AcFamilyMemberPreferenceFragment.class, null).commitAllowingStateLoss();
    }

    public static class AcFamilyMemberPreferenceFragment extends AcBasePreferencePercentFragment {
        /**
         * Obtained from the activity, so it is the same instance that holds the member list and
         * the selected index.
         */
        private FamilyShareViewModel mViewModel;
        /**
         * This is the object stored in the shared list, not a copy made here, so setMemberRole's
         * change to role is visible through the list.
         */
        private FamilyShareGetFamilyMembers.FamilyMember mFamilyMember;
        /**
         * Kept so the assignment text can be refreshed after a role change, and read back when the
         * role dialog opens.
         */
        private COUIJumpPreference mRolePreference;
        /**
         * At most one loading dialog at a time. It is null whenever none is tracked.
         */
        private AlertDialog mLoadingDialog;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mViewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
            int selectedMemberIndex = mViewModel.getSelectedMemberIndex();
            List<FamilyShareGetFamilyMembers.FamilyMember> members = mViewModel.getMemberList();
            // Guards against a stale or unset index, for example -1, or 3 with a list of three.
            // The return stops initPreference from running with a null member.
            if (selectedMemberIndex < 0 || selectedMemberIndex >= members.size()) {
                AccountLogUtil.e(TAG, "selectedMemberIndex " + selectedMemberIndex);
                requireActivity().onBackPressed();
                return;
            }
            mFamilyMember = members.get(selectedMemberIndex);
            initPreference();
        }

        /**
         * The order of addPreference calls sets the order on screen: name, role, the remove or
         * revoke row, then a bottom spacer.
         */
        private void initPreference() {
            COUIPreferenceCategory nameCategory = new COUIPreferenceCategory(requireContext(), null);
            nameCategory.l(1);
            getPreferenceScreen().addPreference(nameCategory);

            AcFamilyMemberJumpPreference namePreference = new AcFamilyMemberJumpPreference(requireContext());
            namePreference.setShowSummary(false);
            namePreference.setFamilyMember(mFamilyMember);
            nameCategory.addPreference(namePreference);

            COUIPreferenceCategory roleCategory = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(roleCategory);

            mRolePreference = new COUIJumpPreference(requireContext());
            mRolePreference.setTitle(R.string.ac_string_userinfo_role);
            // The shown text comes from the member's role resource. selectMemberRole later
            // compares this text with its dialog entries to pre-check one of them.
            mRolePreference.setAssignment(getString(mFamilyMember.getRoleShowName()));
            mRolePreference.setOnPreferenceClickListener(p -> selectMemberRole());
            roleCategory.addPreference(mRolePreference);

            COUIPreferenceCategory removeCategory = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(removeCategory);

            COUIPreference removePreference = new COUIPreference(requireContext());
            // When status is true the row offers removal with the member's name. Otherwise it
            // offers revoking the invite. Both actions share the error-colored styling below.
            if (mFamilyMember.status) {
                removePreference.setTitle(getString(R.string.ac_string_userinfo_remove_member_from_family,
                        mFamilyMember.getRealNameOrAccountName()));
                removePreference.setOnPreferenceClickListener(p -> showRemoveMemberDialog());
            } else {
                removePreference.setTitle(R.string.ac_string_family_revoke_family_share_invite);
                removePreference.setOnPreferenceClickListener(p -> showRevokeInviteDialog());
            }
            // Tints the title with the theme's couiColorError color.
            removePreference.setTitleColor(ColorStateList.valueOf(ThemeColorUtils.getAttrColor(requireContext(),
                    R.attr.couiColorError, 0)));
            removeCategory.addPreference(removePreference);

            getPreferenceScreen().addPreference(new COUIBottomPreference(requireContext(), null));
        }

        /**
         * Shows a loading dialog, uploads a trace, and asks the view model to remove the member on
         * behalf of the source package. The callback dismisses the dialog before checking the
         * result, so a failed response does not leave it on screen. A failure changes nothing
         * else.
         */
        private void removeMember() {
            showLoadingDialog(R.string.ac_string_family_removing_member);
            AccountTrace.INSTANCE
                    .upload(AcFamilySendMemberInfoTrace.doRemoveMemberWork("AcFamilyMemberFragment"));
            mViewModel.removeMember(mFamilyMember.memberSsoid, getSourceInfo().getPackageName()).observe(
                    getViewLifecycleOwner(), resp -> {
                        dismissLoadingDialog();
                        AccountLogUtil.i(TAG, "removeMember code=" + resp.code + ",message=" + resp.message);
                        if (!resp.isSuccess()) {
                            return;
                        }
                        // Removes by the selected index, not by object, so it relies on that index
                        // still pointing at this member when the response arrives. Shrinking the
                        // shared list lets the previous screen see the removal after going back.
                        mViewModel.getMemberList().remove(mViewModel.getSelectedMemberIndex());
                        requireActivity().onBackPressed();
                    });
        }

        /**
         * Same flow as removeMember, with its own loading text, trace and view model call. On
         * success the entry is dropped from the shared list in the same way.
         */
        private void revokeInvite() {
            showLoadingDialog(R.string.ac_string_family_revoking_invite);
            AccountTrace.INSTANCE
                    .upload(AcFamilySendMemberInfoTrace.revokeInvite("AcFamilyMemberFragment"));
            mViewModel.revokeInvite(mFamilyMember.memberSsoid, getSourceInfo().getPackageName()).observe(
                    getViewLifecycleOwner(), resp -> {
                        dismissLoadingDialog();
                        AccountLogUtil.i(TAG, "revokeInvite code=" + resp.code + ",message=" + resp.message);
                        if (!resp.isSuccess()) {
                            return;
                        }
                        mViewModel.getMemberList().remove(mViewModel.getSelectedMemberIndex());
                        requireActivity().onBackPressed();
                    });
        }

        /**
         * Pre-checks the entry whose text equals the current assignment. For example, an
         * assignment equal to the child string gives checked = {false, true]. Text matching
         * neither entry leaves both unchecked. Returns true to mark the click as handled.
         */
        private boolean selectMemberRole() {
            AccountLogUtil.i(TAG, "selectMemberRole");
            String[] entries = {getString(R.string.ac_string_userinfo_adult),
                                getString(R.string.ac_string_family_child)};
            boolean[] checked = new boolean[entries.length];
            CharSequence role = mRolePreference.getAssignment();
            for (int i = 0; i < entries.length; i++) {
                checked[i] = entries[i].equals(role.toString());
            }
            SingleChoiceAdapter adapter = new SingleChoiceAdapter(requireContext(),
                    R.layout.coui_select_dialog_singlechoice, entries, null, checked, false);
            AcCommonDialogHelper.warningDialogBuilder(requireContext())
                    .setTitle(R.string.ac_string_userinfo_role)
                    .setAdapter(adapter, (d, which) -> {
                        // Index 0 maps to GROWNUP. Every other index, including 1, maps to CHILD.
                        switch (which) {
                            case 0:
                                // The trace is uploaded even when setMemberRole returns early
                                // because the role is unchanged.
                                setMemberRole("GROWNUP");
                                AccountTrace.INSTANCE
                                        .upload(AcFamilySendMemberInfoTrace.showRoleSelectDialog("adult",
                                                "AcFamilyMemberFragment"));
                                break;
                            case 1:
                            default:
                                setMemberRole("CHILD");
                                AccountTrace.INSTANCE
                                        .upload(AcFamilySendMemberInfoTrace.showRoleSelectDialog("kid",
                                                "AcFamilyMemberFragment"));
                                break;
                        }
                    })
                    .setNegativeButton(R.string.ac_string_ui_cancel, null)
                    .show();
            return true;
        }

        /**
         * Skips the request when the chosen role equals the current one. Unlike remove and revoke,
         * no loading dialog is shown. On failure the stored role and the shown text stay as they
         * were.
         */
        private void setMemberRole(String role) {
            if (role.equals(mFamilyMember.role)) {
                return;
            }
            // familyId is sent as its string form.
            mViewModel.setMemberRole(mFamilyMember.memberSsoid, String.valueOf(mFamilyMember.familyId),
                    role, getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), resp -> {
                AccountLogUtil.i(TAG, "setMemberRole "+ role + ",code=" + resp.code + ",message=" + resp.message);
                if (!resp.isSuccess()) {
                    return;
                }
                // The role is updated only after the server reports success, then the row text is
                // refreshed from the new role.
                mFamilyMember.role = role;
                mRolePreference.setAssignment(getString(mFamilyMember.getRoleShowName()));
            });
        }

        /**
         * If a loading dialog is already showing, it is retitled instead of stacking a second one.
         * Otherwise a new dialog is built, shown and tracked.
         */
        private void showLoadingDialog(int titleRes) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.setTitle(titleRes);
            } else {
                mLoadingDialog = AcCommonDialogHelper.loadingDialogBuilder(requireContext(),
                        getString(titleRes)).show();
            }
        }

        /**
         * Nulling the field after dismissal makes the next showLoadingDialog build a new dialog. A
         * second call does nothing.
         */
        private void dismissLoadingDialog() {
            if (mLoadingDialog == null) {
                return;
            }
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }

        /**
         * Confirmation before removal; only the neutral button calls removeMember. Returns true so
         * the preference click counts as handled.
         */
        private boolean showRemoveMemberDialog() {
            AccountLogUtil.i(TAG, "showRemoveMemberDialog");
            String msg = getString(R.string.ac_string_family_remove_member_from_family_hint,
                    mFamilyMember.getRealNameOrAccountName());
            AcCommonDialogHelper.optionDialogBuilder(requireContext())
                    .setTitle(R.string.ac_string_family_move_out_title)
                    .setMessage(msg)
                    .setNeutralButton(R.string.ac_string_family_move_out, (d, which) -> removeMember())
                    .setNegativeButton(R.string.ac_string_ui_cancel, null)
                    .show();
            return true;
        }

        /**
         * Confirmation before revoking; only the neutral button calls revokeInvite. Cancel just
         * closes the dialog.
         */
        private boolean showRevokeInviteDialog() {
            AccountLogUtil.i(TAG, "showRevokeInviteDialog");
            AcCommonDialogHelper.optionDialogBuilder(requireContext())
                    .setTitle(R.string.ac_string_family_revoke_invite_title)
                    .setMessage(R.string.ac_string_family_revoke_invite_message)
                    .setNeutralButton(R.string.ac_string_family_quash, (d, which) -> revokeInvite())
                    .setNegativeButton(R.string.ac_string_ui_cancel, null)
                    .show();
            return true;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Dismisses any loading dialog so it does not outlive the view. Observers registered
            // with the view lifecycle stop here as well, so a late response cannot dismiss it.
            dismissLoadingDialog();
        }

    }

}

/*
 * Shows the detail screen for one family member. The outer fragment sets up the toolbar and uses
 * its child fragment manager to host the nested MemberFragment in android.R.id.list.
 * MemberFragment reads the selected index from the activity-scoped FamilyShareViewModel and keeps
 * that member. It then builds four preference groups in a fixed order: member info, role, remove
 * or revoke, and a footer. Role changes run through a FamilyMemberUpdateTask whose live data is
 * observed on the view lifecycle. A single loading dialog field is reused and is dismissed when
 * the view is destroyed.
 */
package com.jalrovik.family;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.account2.FamilyMemberUpdateTask;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.blur.LoadingDialogBuilder;
import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.log.Logger2;
import com.jalrovik.fragment.SettingsPreferenceFragment;
import com.jalrovik.theme.ThemeColorUtils;
import com.jalrovik.ui.DispatchClickListener;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.data.response.FamilyShareGetFamilyMembersResponse.FamilyMember;
import com.platform.account.family.widget.AcFamilyMemberJumpPreference;

import java.util.List;

public class FamilyListFragment extends Fragment {

    public FamilyListFragment() {
        super(R.layout.ac_layout_fragment_family_list);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout container = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = container.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // The navigation click is handed to DispatchClickListener along with this fragment.
        toolbar.setNavigationOnClickListener(new DispatchClickListener(3, this));

        // Put the member detail preferences into the list container
        FragmentManager fragmentManager = getChildFragmentManager();
        // replace, rather than add, keeps only one MemberFragment in the container when
        // onViewCreated runs again after the view is recreated.
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(android.R.id.list, MemberFragment.class, null, null);
        // This commits even if the state was already saved, so the transaction can be lost on
        // restore instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    public static class MemberFragment extends SettingsPreferenceFragment {

        /**
         * This is the same activity-scoped instance fetched in onCreate; changeRole passes it to
         * the update task.
         */
        public FamilyShareViewModel memberViewModel;
        /**
         * This holds the one loading dialog owned by this fragment, or null when none has been
         * created or it was dismissed.
         */
        public AlertDialog dialog;

        public MemberFragment() {
            super();
        }

        @Override
        public final void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FragmentActivity activity = requireActivity();
            // Scoping the provider to the activity returns the view model shared with other
            // fragments of the same activity, which is where tabIndex was set before navigating
            // here.
            ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
            FamilyShareViewModel viewModel = viewModelProvider.get(FamilyShareViewModel.class);
            memberViewModel = viewModel;

            int memberIndex = viewModel.tabIndex;
            List<FamilyMember> members = viewModel.getFamilyMembers();
            // This guards against a stale or unset index, such as tabIndex -1, or 3 with a
            // three-member list. It logs the index, goes back and returns early, so member stays
            // null and no preferences are built.
            if (memberIndex < 0 || memberIndex >= members.size()) {
                Logger2.log("AcFamilyMemberFragment", "selectedMemberIndex " + memberIndex);
                activity.onBackPressed();
                return;
            }

            // member must be assigned before the create* calls, because each of them reads it.
            member = members.get(memberIndex);
            createInfoGroup();
            createRoleGroup();
            createRemoveGroup();
            createFooter();
        }

        public FamilyMember member;

        private void createInfoGroup() {
            COUIPreferenceCategory infoGroup = new COUIPreferenceCategory(requireContext(), null);
            infoGroup.N(1);
            getPreferenceScreen().addPreference(infoGroup);
            AcFamilyMemberJumpPreference preference = new AcFamilyMemberJumpPreference(requireContext());
            // This is the only preference in the first group; it binds the member's details with
            // the status display turned off.
            preference.showStatus = false;
            preference.bindMember(member);
            infoGroup.addPreference(preference);
        }

        public COUIJumpPreference rolePreference;

        private void createRoleGroup() {
            COUIPreferenceCategory roleGroup = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(roleGroup);
            COUIJumpPreference rolePreference = new COUIJumpPreference(requireContext(), null);
            // The role preference is kept in a field so it is reachable outside this method.
            this.rolePreference = rolePreference;
            rolePreference.setTitle(R.string.ac_string_userinfo_role);
            // The assignment text shows the member's current role, taken from the string resource
            // id returned by getRoleShowName.
            rolePreference.setAssignment(getString(member.getRoleShowName()));
            rolePreference.setOnPreferenceClickListener(new BootGuideLoader(0, this));
            roleGroup.addPreference(rolePreference);
        }

        private void createRemoveGroup() {
            COUIPreferenceCategory removeGroup = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(removeGroup);
            COUIPreference removePreference = new COUIPreference(requireContext(), null);
            // Joined members can be removed, pending ones only have their invite revoked
            if (member.status) {
                String name = member.getRealNameOrAccountName();
                // The title embeds the member's real name, or the account name, into the removal
                // string.
                removePreference.setTitle(getString(R.string.ac_string_userinfo_remove_member_from_family, name));
                removePreference.setOnPreferenceClickListener(new CloudCallbackTask(1, this));
            } else {
                removePreference.setTitle(R.string.ac_string_family_revoke_family_share_invite);
                removePreference.setOnPreferenceClickListener(new MultiActionListener(1, this));
            }
            // The title is coloured with the theme's couiColorError attribute, so both the remove
            // and the revoke entries share that colour.
            ColorStateList errorTextColor = ColorStateList.valueOf(ThemeColorUtils.getAttrColor(requireContext(), R.attr.couiColorError, 0));
            if (removePreference.getTitleColor() != errorTextColor) {
                removePreference.setTitleColor(errorTextColor);
            }
            removeGroup.addPreference(removePreference);
        }

        private void createFooter() {
            getPreferenceScreen().addPreference(new COUIBottomPreference(requireContext(), null));
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Dismissing here stops a showing loading dialog from outliving the fragment's view.
            dismissDialog();
        }

        /**
         * This can be called repeatedly. Clearing the field makes the next showLoadingDialog call
         * build a fresh dialog rather than reuse a dismissed one.
         */
        public final void dismissDialog() {
            if (dialog == null) {
                return;
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        public final void changeRole(@NonNull String role) {
            // When the requested role equals the current one, no update request is sent.
            if (role.equals(member.role)) {
                return;
            }

            FamilyShareViewModel viewModel = memberViewModel;
            String memberSsoid = member.memberSsoid;
            // familyId is turned into a String because the update task takes it in that form.
            String familyId = String.valueOf(member.familyId);
            AcSourceInfo sourceInfo = getSourceInfo();

            // Observing with the view lifecycle owner removes the observer when the view is
            // destroyed. It also means a view must exist when this runs, or getViewLifecycleOwner
            // throws. RoleUpdateObserver receives the requested role.
            new FamilyMemberUpdateTask(viewModel, memberSsoid, familyId, role, sourceInfo, 0).getLiveData()
                    .observe(getViewLifecycleOwner(), new RoleUpdateObserver(0, this, role));
        }

        /**
         * If the dialog is already showing, only its title changes. Otherwise a new dialog is
         * built and shown, and it replaces the field. For example, two calls in a row leave one
         * dialog that shows the second title.
         */
        public final void showLoadingDialog(int title) {
            AlertDialog dialog = this.dialog;
            if (dialog != null && dialog.isShowing()) {
                this.dialog.setTitle(title);
            } else {
                Context context = requireContext();
                String titleText = getString(title);
                this.dialog = new LoadingDialogBuilder(context, titleText).show();
            }
        }
    }
}

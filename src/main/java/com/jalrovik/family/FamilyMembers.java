package com.jalrovik.family;

import android.content.Context;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPagerFooterPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.heytap.usercenter.R;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.account2.InviteListTask;
import com.jalrovik.as.ResultDispatcher;
import com.jalrovik.blur.LoadingDialogBuilder;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.fragment.SettingsPreferenceFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.theme.ThemeColorUtils;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.data.response.FamilyShareGetFamilyMembersResponse.FamilyMember;
import com.platform.account.family.widget.AcFamilyMemberJumpPreference;

import java.util.List;

/**
 * Family-sharing home page: the member list, the shared functions, the pending invites and the
 * stop or quit entry. Navigation goes through the activity-scoped FamilyShareViewModel.
 */
public class FamilyMembers extends Fragment {

    public FamilyMembers() {
        super(R.layout.ac_layout_fragment_family_list);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout container = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = container.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(android.R.id.list, FamilyMemberListFragment.class, null, null);
        transaction.commitAllowingStateLoss();
    }

    public static class FamilyMemberListFragment extends SettingsPreferenceFragment {

        public static final int MAX_MEMBER_NUMBER = 6;

        public FamilyShareViewModel viewModel;
        /**
         * Read once in onCreate from the view model; a later change shows only after recreation.
         */
        public boolean isCurrentManager;
        public AlertDialog dialog;
        public COUIJumpPreference invitePreference;

        @Override
        public final void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            viewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
            isCurrentManager = viewModel.inviteSelected;
            // The order of these calls is the order of the categories on the screen.
            createMemberGroup();
            createSharedFunctionGroup();
            createInviteGroup();
            createStopGroup();
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Observed with the view lifecycle owner, which exists only from here on.
            new InviteListTask(viewModel, getSourceInfo()).getLiveData()
                    .observe(getViewLifecycleOwner(), new ResultDispatcher(0, this));
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            dismissDialog();
        }

        private void createMemberGroup() {
            Context context = requireContext();
            COUIPreferenceCategory category = new COUIPreferenceCategory(context, null);
            category.setTitle(R.string.ac_string_userinfo_family_member);
            getPreferenceScreen().addPreference(category);
            List<FamilyMember> members = viewModel.getFamilyMembers();
            for (int i = 0; i < members.size(); i++) {
                FamilyMember member = members.get(i);
                AcFamilyMemberJumpPreference preference = new AcFamilyMemberJumpPreference(context);
                preference.showNextArrow = isCurrentManager;
                preference.bindMember(member);
                preference.setOnPreferenceClickListener(new MemberClickListener(this, member, i));
                category.addPreference(preference);
            }
            COUIPreference addPreference = new COUIPreference(context);
            addPreference.setOnPreferenceClickListener(new CallbackDispatcher2(0, this));
            addPreference.setTitle(R.string.ac_string_family_add_family_member);
            // Only a manager may add, and only while the family is not full.
            addPreference.setEnabled(isCurrentManager && members.size() < MAX_MEMBER_NUMBER);
            addPreference.setTitleColor(ContextCompat.getColorStateList(context, R.color.coui_preference_assignment_text_color));
            category.addPreference(addPreference);
            Preference footer = new COUIPagerFooterPreference(context, null);
            footer.setSummary(R.string.ac_string_userinfo_add_family_member_hint);
            footer.setSelectable(false);
            getPreferenceScreen().addPreference(footer);
        }

        private void createSharedFunctionGroup() {
            Context context = requireContext();
            COUIPreferenceCategory category = new COUIPreferenceCategory(context, null);
            category.setTitle(R.string.ac_string_userinfo_shared_function);
            getPreferenceScreen().addPreference(category);
            COUIJumpPreference cloudPreference = new COUIJumpPreference(context);
            cloudPreference.setTitle(UCXor8Util.getFormatCloudStr(context, R.string.ac_string_userinfo_ocloud_storage_format));
            cloudPreference.setOnPreferenceClickListener(preference -> openCloudService());
            category.addPreference(cloudPreference);
        }

        private void createInviteGroup() {
            Context context = requireContext();
            COUIPreferenceCategory category = new COUIPreferenceCategory(context, null);
            category.setTitle(R.string.ac_string_userinfo_other_family_share_invite);
            getPreferenceScreen().addPreference(category);
            invitePreference = new COUIJumpPreference(context);
            invitePreference.setTitle(R.string.ac_string_userinfo_pending_invites);
            // Filled from the cached list first; the invite query refreshes it.
            updateCount(viewModel.getInviteList().size());
            invitePreference.setOnPreferenceClickListener(new MultiActionListener(0, this));
            category.addPreference(invitePreference);
        }

        private void createStopGroup() {
            Context context = requireContext();
            COUIPreferenceCategory category = new COUIPreferenceCategory(context, null);
            getPreferenceScreen().addPreference(category);
            COUIPreference stopPreference = new COUIPreference(context);
            stopPreference.setTitle(isCurrentManager ? R.string.ac_string_userinfo_stop_family_share
                    : R.string.ac_string_family_quit_family_share);
            stopPreference.setTitleColor(ColorStateList.valueOf(ThemeColorUtils.getAttrColor(context, R.attr.couiColorError, 0)));
            stopPreference.setOnPreferenceClickListener(preference -> showStopDialog());
            category.addPreference(stopPreference);
            getPreferenceScreen().addPreference(new COUIBottomPreference(context, null));
        }

        /**
         * A manager dissolves the family, any other member only leaves it; each runs after the
         * user confirms.
         */
        private boolean showStopDialog() {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(requireContext());
            if (isCurrentManager) {
                builder.setTitle(R.string.ac_string_family_stop_title);
                builder.setMessage(R.string.ac_string_family_stop_family_share_hint);
                builder.setNeutralButton(R.string.ac_string_family_stop, new DialogClickListener2(0, this));
            } else {
                builder.setTitle(R.string.ac_string_family_quit_title);
                builder.setMessage(R.string.ac_string_family_quit_family_share_hint);
                builder.setNeutralButton(R.string.ac_string_runtime_warning_dialog_cancel, new DialogClickListener3(0, this));
            }
            builder.setNegativeButton(R.string.ac_string_ui_cancel, null);
            builder.show();
            return true;
        }

        private boolean openCloudService() {
            Context context = requireContext();
            Intent intent = new Intent();
            intent.setPackage(PackageConstant.HT_CLOUD_PKGNAME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("enter_from", context.getPackageName());
            // Older cloud versions expect another action; package, flags and extra stay the same.
            if (UCXor8Util.isNewCloudVersion(context)) {
                intent.setAction(UCXor8Util.getCloudStorageSetting());
            } else {
                intent.setAction(UCXor8Util.getCloudStorageUp());
            }
            try {
                startActivity(intent);
            } catch (Exception e) {
                Logger2.error("AcFamilyMemberListFragment", "jumpCloudService " + e.getMessage());
            }
            return true;
        }

        /**
         * Shows the number of pending invites; with none the row has no arrow and no badge.
         */
        public final void updateCount(int size) {
            Logger2.info("AcFamilyMemberListFragment", "updateInvitePreference size=" + size);
            if (size == 0) {
                invitePreference.setBackgroundAnimationEnabled(false);
                invitePreference.setJump(null);
                invitePreference.setSummary(getString(R.string.ac_string_userinfo_none));
                invitePreference.setAssignment(null);
                invitePreference.setEndRedDotMode(0);
            } else {
                invitePreference.setBackgroundAnimationEnabled(true);
                invitePreference.setJump(AppCompatResources.getDrawable(requireContext(), R.drawable.coui_btn_next));
                invitePreference.setSummary(null);
                invitePreference.setAssignment(getString(R.string.ac_string_family_pending_invites_hint, size));
                invitePreference.setEndRedDotMode(1);
            }
            invitePreference.setEndRedDotNum(size);
        }

        /**
         * A dialog still showing is closed first, so it is not orphaned when the field is
         * replaced.
         */
        public final void showLoading(int title) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new LoadingDialogBuilder(requireContext(), getString(title)).create();
            dialog.show();
        }

        public final void dismissDialog() {
            if (dialog == null) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}

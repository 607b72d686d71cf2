/*
 * Shows one family member's details and lets the user change their role, remove them, or withdraw
 * a pending invitation. The outer fragment reads a member index from its navigation arguments and
 * looks the member up in the activity-scoped FamilyShareViewModel to title the toolbar. It then
 * hosts a nested preference fragment that receives the same index. That inner fragment binds the
 * avatar, names and role to preferences, and routes clicks to a role picker or a confirmation
 * dialog. It calls the view model once a choice is confirmed. Results arrive as LiveData Resource
 * updates, which drive the shared session view model's progress value and navigate up after a
 * successful removal or revocation.
 */
package com.platform.usercenter.family.ui;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.jalrovik.resource.Resource;
import com.jalrovik.dialog.DialogHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.family.AcFamilySendMemberInfoTrace;
import com.jalrovik.trace.TraceReporter;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers.FamilyMember;
import com.platform.usercenter.di.base.BaseFamilyShareInjectFragment;
import com.platform.usercenter.di.base.BaseFamilyShareInjectPreferenceFragment;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.family.widget.UCCircleNetImageJumpPreference;

import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;

/**
 * 家庭成员详情、移除，撤销邀请
 */
public class FamilyShareMemberInfoFragment extends BaseFamilyShareInjectFragment {

    /**
     * Used with the activity as owner, so this fragment and the nested one receive the same
     * FamilyShareViewModel instance and therefore the same member list.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Makes the content visible and ends the error view's loading state. No request is made here,
     * because the member data already sits in the view model.
     */
    private void showContent(@NonNull View view) {
        View contentLayout = view.findViewById(R.id.content_layout);
        AcNetStatusErrorView errorView = view.findViewById(R.id.error_loading_view);

        contentLayout.setVisibility(View.VISIBLE);
        errorView.endLoading();

        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(),
                view.findViewById(R.id.parent_container));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_familyshare_member_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FamilyShareViewModel viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
                FamilyShareViewModel.class);

        // The index points into the member list held by the activity-scoped view model. An index
        // outside that list makes get throw, and each element is cast to FamilyMember.
        int index = FamilyShareMemberInfoFragmentArgs.fromBundle(requireArguments()).getIndex();
        FamilyMember member = (FamilyMember) viewModel.getFamilyMembers().get(index);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(member.getRealNameOrAccountName());
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());

        showContent(view);

        // replace swaps out any fragment already in the container, including one restored by the
        // child fragment manager, so only one detail list is shown.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container,
                        FamilyShareShowMemberInfoFragment.newInstance(index))
                .commit();
    }

    /**
     * 成员信息详情
     */
    public static class FamilyShareShowMemberInfoFragment
            extends BaseFamilyShareInjectPreferenceFragment implements Preference.OnPreferenceClickListener {

        @Inject
        ViewModelProvider.Factory viewModelFactory;
        /**
         * Activity-scoped view model whose progress value receives the removing or revoking
         * indicator. It is assigned in onCreate.
         */
        FamilyShareSessionViewModel sessionViewModel;

        private FamilyShareViewModel viewModel;

        /**
         * The member being shown, taken from the shared list in onCreate. The click handlers and
         * requests read memberSsoid, familyId and status from it.
         */
        private FamilyMember member;

        private UCCircleNetImageJumpPreference headerPreference;
        private NearPreference rolePreference;
        private NearPreference removePreference;

        /**
         * Maps the role codes GROWNUP and CHILD to their localized labels. It is used to refresh
         * the role summary after a successful change.
         */
        private Map<String, String> roleNames;

        /**
         * Forwarded to the role selector together with the current role label.
         */
        boolean roleEditable;

        /**
         * Handles results from the role selector. Other request keys and empty or null roles are
         * ignored, so closing the picker without a choice sends no request.
         */
        private void onRoleResult(String requestKey, Bundle bundle) {
            if (TextUtils.equals("role_fragment_request_key", requestKey)) {
                String selectRole = bundle.getString("role_fragment_result_role_key");
                if (!TextUtils.isEmpty(selectRole)) {
                    changeRole(selectRole);
                }
            }
        }

        /**
         * Stores the index in the arguments under "index", which onCreate reads back. Because it
         * lives in the arguments, the index survives fragment recreation.
         */
        public static Fragment newInstance(int index) {
            Fragment fragment = new FamilyShareShowMemberInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * A null member leaves the preferences with their XML defaults. The real name becomes the
         * header title only when it is non-empty; the account name always becomes the summary.
         */
        private void bindMember(FamilyMember member) {
            if (member == null) {
                return;
            }

            headerPreference.setImageResId(R.drawable.ic_vip_head_default);
            headerPreference.setImageUrl(member.avatarUrl);
            headerPreference.setShowArrow(false);
            headerPreference.setTitleColor(ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.account_color_D9000000)));
            if (!TextUtils.isEmpty(member.realName)) {
                headerPreference.setTitle(member.realName);
            }
            headerPreference.setSummary(member.accountName);

            // getRoleShowName yields a string resource id, which is resolved to text here.
            rolePreference.setSummary(getString(member.getRoleShowName()));

            // When status is true, the title names the member for removal; otherwise it offers
            // revoking the invitation. This matches the dialog that onPreferenceClick picks from
            // the same flag.
            if (member.status) {
                removePreference.setTitle(getString(R.string.ac_userinfo_remove_member_from_family,
                        member.getRealNameOrAccountName()));
            } else {
                removePreference.setTitle(R.string.ac_family_revoke_family_share_invite);
            }
        }

        /**
         * Both the hint text and the button label name the member. Only the confirm callback,
         * onRemoveConfirmed, starts the request.
         */
        private void showRemoveMemberDialog() {
            DialogHelper.createConfirmDialogWithButton(requireActivity(),
                    getString(R.string.ac_family_remove_member_from_family_hint,
                            member.getRealNameOrAccountName()),
                    getString(R.string.ac_userinfo_remove_member_from_family, member.getRealNameOrAccountName()),
                    this::onRemoveConfirmed).show();
        }

        /**
         * The trace event and the log line are written before the dialog opens, so they are
         * recorded even if the user cancels.
         */
        private void showRevokeInviteDialog() {
            TraceReporter.INSTANCE.report(AcFamilySendMemberInfoTrace.revokeInvite("FamilyShareMemberInfoFragment"));
            Logger2.info("FamilyShareMemberInfoFragment", "statistics 104003");
            DialogHelper.createConfirmDialog(requireActivity(),
                    getString(R.string.ac_family_revoke_share_invite),
                    this::onRevokeConfirmed).show();
        }

        /**
         * The selector receives the current role label taken from the summary. The result listener
         * uses this fragment as lifecycle owner, so results are only delivered while it is
         * started.
         */
        private void showRoleSelector() {
            FamilyShareSelectRoleFragment.newInstance((String) rolePreference.getSummary(), roleEditable)
                    .show(getChildFragmentManager(), "FamilyShareSelectRoleFragment");
            getChildFragmentManager().setFragmentResultListener("role_fragment_request_key",
                    this, this::onRoleResult);
        }

        /**
         * Sends the member id, the family id converted to a string, and the chosen role code.
         * Observing with the view lifecycle stops updates once the view is destroyed.
         */
        private void changeRole(String role) {
            viewModel.sendInviteByEmail(member.memberSsoid, String.valueOf(member.familyId), role)
                    .observe(getViewLifecycleOwner(), r -> onChangeRoleResult(role, r));
        }

        /**
         * Passes the member id to the view model and hands each status update to
         * onRemoveMemberResult.
         */
        private void removeMember() {
            viewModel.cancelInviteByCode(member.memberSsoid)
                    .observe(getViewLifecycleOwner(), this::onRemoveMemberResult);
        }

        /**
         * Passes the member id to the view model and hands each status update to
         * onRevokeInviteResult.
         */
        private void revokeInvite() {
            viewModel.agreeInvite(member.memberSsoid)
                    .observe(getViewLifecycleOwner(), this::onRevokeInviteResult);
        }

        /**
         * Only a success updates the summary, looked up through roleNames. For example, role
         * "CHILD" shows the localized child label. Loading and error leave the previous label in
         * place.
         */
        private void onChangeRoleResult(String role, Resource r) {
            if (Resource.isSuccess(r.status)) {
                rolePreference.setSummary(roleNames.get(role));
                Logger2.info("FamilyShareMemberInfoFragment", "innerChangeRoleImpl#SUCCESS ");
            }
        }

        /**
         * Loading sets progress with the second flag true; success and error set it false. Only
         * success also navigates up and leaves this screen, so after an error the user stays here.
         */
        private void onRemoveMemberResult(Resource r) {
            if (Resource.isSuccess(r.status)) {
                Logger2.info("FamilyShareMemberInfoFragment", "doRemoveMemberWork#SUCCESS ");
                TraceReporter.INSTANCE.report(AcFamilySendMemberInfoTrace.doRemoveMemberWork("FamilyShareMemberInfoFragment"));
                Logger2.debug("statistics 104004");
                sessionViewModel.progress.setValue(
                        ProgressBean.create(R.string.ac_family_removing_member, false, true));
                NavHostFragment.findNavController(this).navigateUp();
            } else if (Resource.isLoading(r.status)) {
                sessionViewModel.progress.setValue(
                        ProgressBean.create(R.string.ac_family_removing_member, true, true));
            } else if (Resource.isError(r.status)) {
                sessionViewModel.progress.setValue(
                        ProgressBean.create(R.string.ac_family_removing_member, false, true));
            }
        }

        /**
         * Follows the same pattern as removal, using the revoking label: the flag is true while
         * loading, and only success navigates up.
         */
        private void onRevokeInviteResult(Resource r) {
            if (Resource.isSuccess(r.status)) {
                sessionViewModel.progress.setValue(
                        ProgressBean.create(R.string.ac_family_revoking_invite, false, true));
                NavHostFragment.findNavController(this).navigateUp();
            } else if (Resource.isLoading(r.status)) {
                sessionViewModel.progress.setValue(
                        ProgressBean.create(R.string.ac_family_revoking_invite, true, true));
            } else if (Resource.isError(r.status)) {
                sessionViewModel.progress.setValue(
                        ProgressBean.create(R.string.ac_family_revoking_invite, false, true));
            }
        }

        /**
         * The which argument is ignored. Any call to this callback dismisses the dialog and then
         * starts the removal.
         */
        private void onRemoveConfirmed(DialogInterface dialog, int which) {
            dialog.dismiss();
            removeMember();
        }

        /**
         * The which argument is ignored here as well. The dialog is dismissed before the revoke
         * request starts.
         */
        private void onRevokeConfirmed(DialogInterface dialog, int which) {
            dialog.dismiss();
            revokeInvite();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Both view models come from the activity. This fragment therefore sees the parent's
            // member list, and its progress updates reach any activity-level observer of the
            // session view model.
            viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
                    FamilyShareViewModel.class);
            sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
                    FamilyShareSessionViewModel.class);

            Bundle args = requireArguments();
            int index = args.getInt("index");
            // Looked up here, before onViewCreated binds it. An index beyond the list throws.
            member = (FamilyMember) viewModel.getFamilyMembers().get(index);

            String adultName = getString(R.string.ac_userinfo_adult);
            String childName = getString(R.string.ac_family_child);

            roleNames = new HashMap<>(2);
            roleNames.put("GROWNUP", adultName);
            roleNames.put("CHILD", childName);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The keys looked up with findPreference in onViewCreated must exist in this XML;
            // otherwise those lookups return null.
            setPreferencesFromResource(R.xml.preference_familyshare_member_info_layout, rootKey);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Dispatches by key. Returning false reports the click as unhandled, so the
            // preference's default handling still runs.
            String key = preference.getKey();
            switch (key) {
                case "key_preference_member_role":
                    showRoleSelector();
                    break;
                case "key_button_remove_member":
                    // The same status flag that bindMember used for the title picks the dialog
                    // here, so the button text and the dialog agree.
                    if (member.status) {
                        showRemoveMemberDialog();
                    } else {
                        showRevokeInviteDialog();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Runs after super.onViewCreated, when the screen built in onCreatePreferences exists.
            // Only the role and remove preferences get click listeners, so tapping the header does
            // nothing here.
            headerPreference = findPreference("key_preference_family_member_main_header");
            rolePreference = findPreference("key_preference_member_role");
            removePreference = findPreference("key_button_remove_member");

            rolePreference.setOnPreferenceClickListener(this);
            removePreference.setOnPreferenceClickListener(this);

            bindMember(member);

            // Turns off the over-scroll glow and bounce on the preference list.
            getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
}

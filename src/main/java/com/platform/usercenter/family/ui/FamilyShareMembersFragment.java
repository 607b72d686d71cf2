/*
 * Shows the family-sharing group as a preference screen: one row per member, an add-member row, a
 * pending-invite row, a cloud-storage entry and a button that either stops the share or leaves it.
 * The member list comes from an activity-scoped view model, is sorted so managers come first, and
 * is rebuilt into the category by refreshPreferences. Whether the current user is the manager
 * decides which rows are clickable, whether adding is enabled and what the bottom button says and
 * does. Stop, quit and pending-invite results arrive as Resource objects, which drive the shared
 * progress state and the navigation.
 */
package com.platform.usercenter.family.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalrovik.resource.Resource;
import com.jalrovik.dialog.DialogHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.family.AcFamilySendMembersTrace;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.heytap.nearx.uikit.widget.preference.NearJumpPreference;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.di.base.BaseFamilyShareInjectPreferenceFragment;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.family.widget.UCCircleNetImageJumpPreference;
import com.platform.usercenter.utils.Preconditions;

import java.util.Collections;
import java.util.List;
import javax.inject.Inject;

/**
 * 家庭共享成员信息
 */
public class FamilyShareMembersFragment extends BaseFamilyShareInjectPreferenceFragment implements Preference.OnPreferenceClickListener {
    private static final String TAG = "FamilyShareMembersFragment";

    /**
     * Comes from the view model and is sorted in place by refreshPreferences, so the indices
     * handed to onMemberClick and the element read by getFamilyId follow the manager-first order.
     */
    private List<FamilyShareGetFamilyMembers.FamilyMember> members;
    private PreferenceCategory memberListCategory;

    /**
     * Both view models are scoped to the host activity, so other fragments in the same activity
     * see the same progress, member and invite data.
     */
    private FamilyShareSessionViewModel sessionViewModel;
    private FamilyShareViewModel viewModel;
    private NearPreference stopSharePreference;
    private NearJumpPreference pendingInvitePreference;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * 来源
     */
    String enterFrom;

    /**
     * The fragment takes no arguments, so the source held in enterFrom is never set here.
     */
    public static Fragment newInstance() {
        return new FamilyShareMembersFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragments get onActivityCreated after onViewCreated, so the category and stop button
        // looked up there already exist when refreshPreferences runs.
        members = viewModel.getFamilyMembers();
        refreshPreferences();
        observeMembers();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onActivityCreated, which reads viewModel.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(FamilyShareSessionViewModel.class);
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(FamilyShareViewModel.class);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_familyshare_main_layout, rootKey);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Keys match those set in onViewCreated and in the preference XML; any other key falls
        // through and does nothing.
        switch (preference.getKey()) {
            case "key_preference_ocloud_storage":
                Intent intent = new Intent();
                intent.setPackage(PackageNameProvider.HT_CLOUD_PKGNAME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("enter_from", enterFrom);
                // Installed cloud-app versions below 205 get a different action string than newer
                // ones; the package is pinned either way.
                if (AppInfoUtil2.getVersionCode(requireActivity(), PackageNameProvider.HT_CLOUD_PKGNAME) < 205) {
                    intent.setAction(CommonUrlConstants.getCloudStorageUp());
                } else {
                    intent.setAction(CommonUrlConstants.getCloudStorageSetting());
                }
                // startActivity throws if nothing handles the intent, for example when the cloud
                // app is missing; the error is logged and the click is ignored.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Logger2.error(TAG, e.getLocalizedMessage());
                }
                break;
            case "key_preference_pending_invite":
                findNavController().navigate(FamilyShareHomeFragmentDirections.toInviteList(true));
                break;
            case "key_button_stop_family_share":
                // 如果是家庭组管理员，则显示停止共享对话框；否则，显示退出家庭组对话框
                if (isCurrentUserManager()) {
                    showStopShareDialog();
                } else {
                    showQuitDialog();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the click unhandled, so the default preference handling still
        // runs.
        return false;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // save member list category
        memberListCategory = Preconditions.checkNotNull((PreferenceCategory) findPreference("key_preference_family_share_member_list"));
        // Keeps rows in insertion order, so the manager-first sort and the add-member row placed
        // last show as built.
        memberListCategory.setOrderingAsAdded(true);
        // Ocloud storage
        NearPreference ocloudPreference = (NearPreference) Preconditions.checkNotNull(findPreference("key_preference_ocloud_storage"));
        ocloudPreference.setOnPreferenceClickListener(this);
        ocloudPreference.setSummary(null);
        ocloudPreference.setTitle(PackageNameProvider.getFormatCloudStr(requireContext(), R.string.ac_userinfo_ocloud_storage_format));
        //pending invite list jump
        pendingInvitePreference = (NearJumpPreference) findPreference("key_preference_pending_invite");
        //退出或者删除
        stopSharePreference = (NearPreference) Preconditions.checkNotNull(findPreference("key_button_stop_family_share"));
        stopSharePreference.setOnPreferenceClickListener(this);
        stopSharePreference.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.nx_preference_red)));
        RecyclerView rv = getListView();
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        disableItemAnimations(rv);
    }

    /**
     * Zero durations and disabled change animations keep rows from flickering when the category is
     * cleared and refilled. getItemAnimator can return null or a type other than
     * SimpleItemAnimator, and the catch logs that rather than crashing.
     */
    private void disableItemAnimations(RecyclerView recyclerView) {
        try {
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
            recyclerView.getItemAnimator().setRemoveDuration(0);
            recyclerView.getItemAnimator().setAddDuration(0);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void refreshPreferences() {
        Logger2.info(TAG, "mMemberList==" + members.size());
        // The whole category is rebuilt on each call, so rows never pile up across refreshes.
        memberListCategory.removeAll();

        int size = members.size();
        // sort members
        if (size > 1) {
            // Sorts managers before everyone else: if o1 is the manager and o2 is not,
            // compare(false, true) is -1, so o1 goes first. Equal flags compare as 0 and keep
            // their order.
            Collections.sort(members, (o1, o2) -> Boolean.compare(o2.manager, o1.manager));
        }
        boolean isUserManager = isCurrentUserManager();
        addMemberPreferences(size, isUserManager);
        //添加成员
        NearPreference addMemberPreference = new NearPreference(requireActivity());
        addMemberPreference.setKey("key_preference_add_family_member");
        addMemberPreference.setPersistent(false);
        addMemberPreference.setTitle(R.string.ac_family_add_family_member);
        addMemberPreference.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)));
        //限定添加成员个数
        if (isUserManager && size < 10) {
            addMemberPreference.setEnabled(true);
            addMemberPreference.setOnPreferenceClickListener(this::onInviteClick);
        } else {
            addMemberPreference.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.ac_family_color_member_pref)));
            addMemberPreference.setEnabled(false);
        }
        //是不是管理员stopShare
        if (isUserManager) {
            stopSharePreference.setTitle(R.string.ac_userinfo_stop_family_share);
        } else {
            stopSharePreference.setTitle(R.string.ac_family_quit_family_share);
        }
        // Added after the member rows, so the add row is always last in the category.
        memberListCategory.addPreference(addMemberPreference);
    }

    private void addMemberPreferences(int size, boolean isUserManager) {
        // size is taken before the loop, so it must match members.size(). Null entries are
        // skipped, so the row count can be lower than size.
        for (int i = 0; i < size; i++) {
            FamilyShareGetFamilyMembers.FamilyMember familyMember = members.get(i);
            if (familyMember != null) {
                UCCircleNetImageJumpPreference preference = new UCCircleNetImageJumpPreference(requireActivity());
                // Only a manager can open other members' details. The manager's own row and every
                // row seen by a non-manager get no listener.
                if (!familyMember.myself && isUserManager) {
                    // Captures the loop position for the lambda. This is the member's index in the
                    // sorted list, which the member-info screen receives.
                    int index = i;
                    preference.setOnPreferenceClickListener(p -> onMemberClick(index, p));
                }

                preference.setKey(familyMember.memberSsoid);
                preference.setImageResId(R.drawable.ic_vip_head_default);
                // Appending the current time makes each refresh load a distinct URL for the same
                // avatar.
                preference.setImageUrl(familyMember.avatarUrl + "?" + System.currentTimeMillis());
                String name;
                if (!TextUtils.isEmpty(familyMember.realName)) {
                    name = familyMember.realName;
                } else {
                    name = familyMember.accountName;
                }

                if (familyMember.myself) {
                    name = appendMeSuffix(name);
                }
                String info;
                // status false means the invite has not been accepted yet, so the summary shows
                // the invite-sent text instead of a role.
                if (familyMember.status) {
                    info = getString(familyMember.manager ? R.string.ac_family_mamager : familyMember.getRoleShowName());
                } else {
                    info = getString(R.string.ac_userinfo_invite_send_complete);
                }
                // The arrow is shown on exactly the rows that got a click listener above, except
                // on a manager row.
                preference.setShowArrow(!familyMember.manager && isUserManager);
                preference.setTitle(name);
                preference.setSummary(info);
                preference.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.account_color_D9000000)));
                memberListCategory.addPreference(preference);
            }
        }
    }

    private boolean onMemberClick(int i, Preference p) {
        int index = i;
        FamilyShareHomeFragmentDirections.ActionFragmentMemberInfo action = FamilyShareHomeFragmentDirections.toMemberInfo(index);
        findNavController().navigate(action);
        return false;
    }

    private void showQuitDialog() {
        Dialog dialog = DialogHelper.createConfirmDialogWithButton(requireActivity(), getString(R.string.ac_family_quit_family_share_hint),
                getString(R.string.ac_family_quit_family_share), this::onQuitConfirmed);
        if (dialog != null) {
            dialog.show();
        }
    }

    private void onQuitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        observeExitResult();
    }

    private void observeExitResult() {
        // A new observer is registered on each confirmation. It lives as long as the view, and
        // every status change goes to onExitShareResult.
        viewModel.removeMember(getFamilyId()).observe(getViewLifecycleOwner(), this::onExitShareResult);
    }

    /**
     * The family id is read from the first member; every member is taken to carry the same id. An
     * empty list yields an empty string.
     */
    private String getFamilyId() {
        if (members.size() > 0) {
            FamilyShareGetFamilyMembers.FamilyMember member = members.get(0);

            return String.valueOf(member.familyId);
        } else {
            return "";
        }
    }

    private void onExitShareResult(Resource result) {
        // Loading turns the exiting progress on; success and error both turn it off. Only success
        // leaves the screen.
        if (Resource.isSuccess(result.status)) {
            sessionViewModel.progress.setValue(ProgressBean.create(R.string.ac_family_exiting_share, false));
            uploadStatistics(AcFamilySendMembersTrace.quitFamilyById("false", TAG));
            // navigateUp returns false when there is no back destination, and the activity is then
            // closed so the user is not left on a family they have left.
            if (!findNavController().navigateUp()) {
                requireActivity().finish();
            }
        } else if (Resource.isError(result.status)) {
            sessionViewModel.progress.setValue(ProgressBean.create(R.string.ac_family_exiting_share, false));
        } else if (Resource.isLoading(result.status)) {
            sessionViewModel.progress.setValue(ProgressBean.create(R.string.ac_family_exiting_share, true));
        }
    }

    private boolean onInviteClick(Preference preference) {
        findNavController().navigate(R.id.action_fragment_invite);
        return false;
    }

    private void showStopShareDialog() {
        Dialog dialog = DialogHelper.createConfirmDialogWithButton(requireActivity(), getString(R.string.ac_family_stop_family_share_hint),
                getString(R.string.ac_userinfo_stop_family_share), this::onStopConfirmed);
        if (dialog != null) {
            dialog.show();
        }
    }

    private void onStopConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        observeStopShare();
    }

    private void observeStopShare() {
        // Observes the view model's invite-list live data and sends each status to
        // onStopShareResult, which mirrors the quit flow with the stopping text and a dissolve
        // event.
        viewModel.getInviteListLiveData().observe(getViewLifecycleOwner(), this::onStopShareResult);
    }

    private void onStopShareResult(Resource result) {
        if (Resource.isSuccess(result.status)) {
            sessionViewModel.progress.setValue(ProgressBean.create(R.string.ac_family_stoping_share, false));
            uploadStatistics(AcFamilySendMembersTrace.dissolve("true", TAG));
            if (!findNavController().navigateUp()) {
                requireActivity().finish();
            }
        } else if (Resource.isError(result.status)) {
            sessionViewModel.progress.setValue(ProgressBean.create(R.string.ac_family_stoping_share, false));
        } else if (Resource.isLoading(result.status)) {
            sessionViewModel.progress.setValue(ProgressBean.create(R.string.ac_family_stoping_share, true));
        }
    }

    private String appendMeSuffix(String name) {
        // Wraps the localized "me" word with the bracket format string and appends it to the
        // display name.
        return name + getString(R.string.ac_family_string_in_brackets, getString(R.string.ac_family_me));
    }

    /**
     * The first member flagged as manager decides: the result is that member's myself flag. With
     * no manager, or an empty list, the result is false.
     */
    private boolean isCurrentUserManager() {
        for (FamilyShareGetFamilyMembers.FamilyMember member : members) {
            if (member.manager) {
                return member.myself;
            }
        }
        return false;
    }

    private void observeMembers() {
        // Runs once the view exists, so results are bound to the view lifecycle and stop when the
        // view is destroyed.
        viewModel.fetchInviteList().observe(getViewLifecycleOwner(), this::onPendingInvitesResult);
    }

    private void onPendingInvitesResult(Resource result) {
        if (Resource.isSuccess(result.status)) {
            // A successful result must carry a list; a null payload fails the precondition.
            List pendingInvites = Preconditions.checkNotNull((List) result.data);
            viewModel.setInviteList(pendingInvites);
            int pendingCount = pendingInvites.size();
            //是否展示小红点
            if (pendingCount > 0) {
                pendingInvitePreference.showEndRedDot();
            }
            //待处理人数
            pendingInvitePreference.setAssignment(pendingCount > 0 ? getString(R.string.ac_family_pending_invites_hint, pendingCount) :
                    getString(R.string.ac_userinfo_none));
            // The row becomes clickable only after a successful fetch, so it cannot open the
            // invite list before the count is known.
            pendingInvitePreference.setOnPreferenceClickListener(this);
        }
    }
}

/*
 * Shows the pending family-share invites of the activity-scoped FamilyShareViewModel. The outer
 * fragment owns the toolbar, the tip text and an empty-state view, and puts a nested preference
 * fragment into R.id.container. The nested fragment builds one category per invite, with a title
 * row and accept and ignore buttons. When the list is empty it hides its list, sends the
 * "key_show_no_invite" fragment result and refreshes the message box; the outer fragment then
 * shows its empty state. Ignore and accept go through view-model LiveData of Resource: a
 * successful ignore removes the entry, and a successful accept navigates to the join-success
 * destination.
 */
package com.platform.usercenter.family.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.dialog.DialogHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.platform.account.family.AcFamilySendInviteListTrace;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.FamilyShareInvite;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;
import com.platform.usercenter.di.base.BaseFamilyShareInjectFragment;
import com.platform.usercenter.di.base.BaseFamilyShareInjectPreferenceFragment;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.family.widget.ColorPreferenceCategoryEdit;
import com.platform.usercenter.family.widget.UCDealInvitePreference;
import com.platform.usercenter.provider.ComponentException;

import java.util.List;

import javax.inject.Inject;

public class FamilyShareInviteListFragment extends BaseFamilyShareInjectFragment {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private TextView tipText;
    private AcNetStatusErrorView errorView;

    /**
     * isSupportUp from the navigation arguments selects navigateUp; otherwise the activity is
     * finished only when it is a FamilyShareActivity, and nothing happens in any other host.
     */
    private void navigateBack() {
        boolean isSupportUp =
                FamilyShareInviteListFragmentArgs.
                        fromBundle(requireArguments()).
                        isSupportUp();
        try {
            if (isSupportUp) {
                findNavController().navigateUp();
            } else {
                boolean isActivity = requireActivity() instanceof FamilyShareActivity;
                if (isActivity) {
                    requireActivity().finish();
                }
            }
        } catch (Exception e) {
            // Any exception from reading the arguments or navigating falls back to finishing the
            // activity, so back never leaves the user stuck.
            requireActivity().finish();
        }
    }

    private void showEmptyState() {
        // errorView stays GONE from onViewCreated until the nested fragment reports an empty list.
        errorView.setVisibility(View.VISIBLE);
        errorView.endLoadingWithShowEmpty(R.string.ac_family_no_pending_invite);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback is enabled from the start and registered with this fragment as lifecycle
        // owner, so system back uses the same navigateBack path as the toolbar arrow only while
        // this fragment is started.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this,
                callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The commit is asynchronous, so it runs after this method has returned the inflated view
        // that contains R.id.container; on recreation the restored child is swapped for a fresh
        // instance.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container,
                        FamilyShareShowInviteListFragment.newInstance())
                .commit();
        return inflater.inflate(R.layout.fragment_familyshare_invit_list,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_userinfo_pending_invites));
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> navigateBack());
        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(),
                view.findViewById(R.id.parent_container));

        tipText = view.findViewById(R.id.tv_tip);
        // The summary and the warm tips share one TextView, separated by a blank line.
        tipText.setText(getString(R.string.ac_family_invite_summary) + "\n\n" +
                getString(R.string.ac_family_invite_warm_tips));

        errorView = view.findViewById(R.id.error_loading_view);
        errorView.setVisibility(View.GONE);

        // The key matches the nested fragment's setFragmentResult call, whose parent manager is
        // this fragment's child manager; a result sent before this fragment is started is kept and
        // delivered once it starts.
        getChildFragmentManager().setFragmentResultListener("key_show_no_invite",
                FamilyShareInviteListFragment.this, new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        showEmptyState();
                    }
                });
    }

    /**
     * 显示当前有邀请列表的状态
     */
    public static class FamilyShareShowInviteListFragment extends BaseFamilyShareInjectPreferenceFragment {

        /**
         * Both flags are computed once in onViewCreated from the view model's family members.
         * hasFamilyShare selects the accept label. isAdmin selects the statistics role and whether
         * accepting asks for confirmation first.
         */
        @Inject
        ViewModelProvider.Factory viewModelFactory;
        private FamilyShareViewModel viewModel;
        private PreferenceScreen preferenceScreen;
        private boolean hasFamilyShare = false;
        private boolean isAdmin = false;

        public static FamilyShareShowInviteListFragment newInstance() {
            return new FamilyShareShowInviteListFragment();
        }

        /**
         * position indexes both the view-model list and the screen's top-level preferences. For
         * example, ignoring B in [A, B, C] removes index 1 from both and leaves [A, C]. When the
         * list becomes empty, the message box is refreshed and the activity finishes.
         */
        private void removeInvite(int position) {
            viewModel.getInviteList().remove(position);
            Preference preference = preferenceScreen.getPreference(position);
            if (preference != null) {
                preferenceScreen.removePreference(preference);
            }
            if (viewModel.getInviteList().size() == 0) {
                refreshMessageBox();
                requireActivity().finish();
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The view model is scoped to the activity, so this fragment reads the same invite and
            // member lists as the other fragments of that activity.
            viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(FamilyShareViewModel.class);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preference_familyshare_invite_list_layout,
                    rootKey);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            preferenceScreen = (PreferenceScreen) findPreference("key_screen_invite_list");

            List<FamilyShareGetFamilyMembers.FamilyMember> members = viewModel.getFamilyMembers();
            // An empty or missing member list leaves both flags false. isAdmin is set only by an
            // entry that is both manager and myself.
            if (!CollectionUtils.isEmpty(members)) {
                hasFamilyShare = true;
                for (FamilyShareGetFamilyMembers.FamilyMember member : members) {
                    if (member.manager && member.myself) {
                        isAdmin = true;
                        break;
                    }
                }
            }
            refreshInviteList();
            getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        private void refreshInviteList() {
            // removeAll clears earlier entries so a rebuild does not duplicate categories.
            preferenceScreen.removeAll();
            List<FamilyShareGetInviteList.InviteInfo> inviteList = viewModel.getInviteList();
            int inviteCount = getInviteCount(inviteList);
            if (inviteCount > 0) {
                Logger2.info("FamilyShareInviteListFragment", "initFamilyShareInviteList#>0");
                addInvitePreferences(inviteList);
            } else {
                // The empty branch hides the list, tells the outer fragment to show its empty
                // state, and refreshes the message box without finishing the activity.
                Logger2.info("FamilyShareInviteListFragment", "initFamilyShareInviteList#0");
                getListView().setVisibility(View.GONE);
                getParentFragmentManager().setFragmentResult("key_show_no_invite", new Bundle());
                refreshMessageBox();
            }
        }

        private void addInvitePreferences(List<FamilyShareGetInviteList.InviteInfo> inviteList) {
            for (int i = 0; i < inviteList.size(); i++) {
                FamilyShareGetInviteList.InviteInfo info = inviteList.get(i);
                // Null entries are skipped. Each remaining invite becomes a category keyed by its
                // message id, holding a title row and a button row.
                if (info != null) {
                    ColorPreferenceCategoryEdit item = new ColorPreferenceCategoryEdit(requireActivity());
                    // Only the category at list index 0 is marked as first.
                    boolean isFirst = (i == 0);
                    item.setFirst(isFirst);
                    item.setKey(info.getMessageId());
                    // The category is added to the screen before its two child preferences are
                    // added to it.
                    preferenceScreen.addPreference(item);
                    String invitor_info = getString(R.string.ac_family_invite_invitor_info,
                            info.getNickNameWithBracket());

                    NearPreference titlePref = new NearPreference(requireActivity());
                    titlePref.setKey("KEY_PREF_TITLE");
                    titlePref.setSelectable(false);
                    titlePref.setPersistent(false);
                    titlePref.setTitle(getString(R.string.ac_family_invite_title,
                            info.getShowName()));
                    titlePref.setSummary(invitor_info);
                    titlePref.setTitleColor(ColorStateList.valueOf(
                            ContextCompat.getColor(requireContext(),
                                    R.color.ac_family_invite_color)));

                    UCDealInvitePreference actionButtons = new UCDealInvitePreference(requireActivity());
                    actionButtons.setKey("KEY_PREF_IGNORE");
                    actionButtons.setPersistent(false);
                    // Users who already have a family share see the accept-and-switch label; the
                    // others see plain accept.
                    actionButtons.setAcceptText(getString(
                            hasFamilyShare ?
                                    R.string.ac_userinfo_accept_and_switch_family_share :
                                    R.string.ac_family_accept));
                    // A final copy of i is captured for the lambda; it is the build-time index and
                    // does not move when earlier invites are removed.
                    int position = i;
                    actionButtons.setOnItemClickListener((accept) ->
                            onInviteAction(position, info, accept));
                    actionButtons.getExtras().putInt("index", i);
                    item.addPreference(titlePref);
                    item.addPreference(actionButtons);
                }
            }

        }

        /**
         * Accept takes the invite's current index through indexOf at click time. Ignore passes the
         * build-time position, and its result handler looks the index up again. For example, after
         * A is ignored in [A, B], accept on B gives index 0 although its captured position is
         * still 1.
         */
        private void onInviteAction(int position,
                                    FamilyShareGetInviteList.InviteInfo info,
                                    boolean accept) {
            if (accept) {
                onAcceptClicked(new FamilyShareInvite(viewModel.getInviteList().indexOf(info),
                        true, info.getFamilyIdString()));
            } else {
                ignoreInvite(info, new FamilyShareInvite(position,
                        false, info.getFamilyIdString()));
            }
        }

        private void ignoreInvite(FamilyShareGetInviteList.InviteInfo info, FamilyShareInvite invite) {
            // Ignore statistics are tagged "admin" or "normal" from isAdmin before the request is
            // sent.
            if (isAdmin) {
                uploadStatistics(AcFamilySendInviteListTrace.ignoreInvite("ignore", "admin",
                        "FamilyShareInviteListFragment"));
            } else {
                uploadStatistics(AcFamilySendInviteListTrace.ignoreInvite("ignore", "normal",
                        "FamilyShareInviteListFragment"));
            }
            // The observer follows the view lifecycle, so a result that arrives after the view is
            // destroyed is not handled.
            viewModel.cancelInvite(invite).observe(getViewLifecycleOwner(),
                    resource -> handleIgnoreResult(info, resource));
        }

        private void acceptInvite(FamilyShareInvite invite) {
            // The accept request is the invite built with true as its second argument and sent
            // through resendInvite.
            viewModel.resendInvite(invite).observe(getViewLifecycleOwner(),
                    resource -> handleAcceptResult(invite, resource));
        }

        private int getInviteCount(List<FamilyShareGetInviteList.InviteInfo> inviteList) {
            return inviteList.size();
        }

        private void handleIgnoreResult(FamilyShareGetInviteList.InviteInfo info,
                                        Resource<String> resource) {
            // On success the invite is located again with indexOf, since earlier removals may have
            // shifted it. An error shows a dialog with the resource message, and any other status
            // is ignored.
            if (Resource.isSuccess(resource.status)) {
                removeInvite(viewModel.getInviteList().indexOf(info));
            } else if (Resource.isError(resource.status)) {
                DialogHelper.createErrorDialog(requireActivity(), resource.message).show();
            }
        }

        private void handleAcceptResult(FamilyShareInvite invite,
                                        Resource<String> resource) {
            if (Resource.isSuccess(resource.status)) {
                Logger2.info("FamilyShareInviteListFragment",
                        "innerAcceptInviteImpl#SUCCESS");
                // After a successful accept the message box is refreshed, then the show name and
                // invitor account name of the invite at invite.index are passed to the
                // join-success destination.
                refreshMessageBox();
                // invite.index is the invite's position when accept was clicked, after any earlier
                // removals.
                FamilyShareGetInviteList.InviteInfo info = viewModel.getInviteList()
                        .get(invite.index);
                FamilyShareInviteListFragmentDirections.ActionFragmentJoinSuccess success =
                        FamilyShareInviteListFragmentDirections.toActionFragmentJoinSuccess(info.getShowName(),
                                info.getInvitorAccountName());
                findNavController().navigate(success);
            } else if (Resource.isError(resource.status)) {
                DialogHelper.createErrorDialog(requireActivity(), resource.message).show();
            }
        }

        /**
         * The dialog is dismissed before the accept request is sent.
         */
        private void onSwitchConfirmed(FamilyShareInvite invite, DialogInterface dialog, int which) {
            dialog.dismiss();
            acceptInvite(invite);
        }

        private void onAcceptClicked(FamilyShareInvite invite) {
            // Admins must confirm switching families in a dialog, and the request is sent only
            // from its confirm button; other users accept straight away.
            if (isAdmin) {
                uploadStatistics(AcFamilySendInviteListTrace.acceptInvite("accept", "admin",
                        "FamilyShareInviteListFragment"));
                DialogHelper.createConfirmDialog(requireActivity(),
                        getString(R.string.ac_family_manager_switch_family_title),
                        getString(R.string.ac_family_manager_switch_family_message),
                        getString(R.string.ac_family_manager_switch_family),
                        ContextCompat.getColor(requireActivity(),
                                R.color.color_familyshare_dialog_confirm),
                        (d, w) -> onSwitchConfirmed(invite, d, w)).show();
            } else {
                uploadStatistics(AcFamilySendInviteListTrace.acceptInvite("accept", "normal",
                        "FamilyShareInviteListFragment"));
                acceptInvite(invite);
            }
        }

        private void refreshMessageBox() {
            // The message-box provider is looked up through the component service. A null provider
            // skips the refresh, and a ComponentException is only logged, so callers go on to
            // finish or navigate either way.
            try {
                IMsgBoxProvider msgBoxProvider = HtClient.get().getComponentService()
                        .getProvider(IMsgBoxProvider.class);
                if (msgBoxProvider != null) {
                    msgBoxProvider.showMsgBox(requireActivity(), "FAMILY_INVITE",
                            PublicContext.USERCENTRT_PKG_NAGE);
                }
            } catch (ComponentException e) {
                Logger2.error(e);
            }
        }

    }
}

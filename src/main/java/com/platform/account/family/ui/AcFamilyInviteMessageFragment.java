/*
 * Shows the invitations to join a family that the user has received, under a toolbar whose back
 * arrow goes to the previous screen, with a nested preference fragment as the list. The nested
 * fragment reads the invite list, the member list and the manager flag from a view model scoped to
 * the activity. It builds one banner, one row per invite, a footer and a bottom preference.
 * Accepting or ignoring a row posts a request through the view model and observes the response on
 * the view lifecycle. An accepted invite is stored and the view model is told to show the success
 * fragment; an ignored one is removed from the shared list and from the screen, going back when
 * none are left.
 */
package com.platform.account.family.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIPagerFooterPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.AcBasePreferencePercentFragment;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.AcFamilySendInviteListTrace;
import com.platform.account.family.R;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.family.widget.AcFamilyInviteBannerPreference;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.trace.AccountTrace;

import java.util.List;

/**
 * 收到的家庭邀请消息列表页面
 * <p>invite list</p>
 */
public class AcFamilyInviteMessageFragment extends Fragment {
    private static final String TAG = "AcFamilyInviteMessageFragment";

    /**
     * The layout id given to the superclass is inflated by Fragment itself, so onViewCreated can
     * look up list_container without overriding onCreateView.
     */
    public AcFamilyInviteMessageFragment() {
        super(R.layout.ac_layout_fragment_family_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout contentLayout = view.findViewById(R.id.list_container);

        COUIToolbar toolbar = contentLayout.getToolBar();

        toolbar.setTitle(R.string.ac_string_userinfo_pending_invites);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());

        // replace swaps out any fragment already in android.R.id.list, so running this again does
        // not stack a second list. commitAllowingStateLoss lets the transaction run even after the
        // state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(android.R.id.list, AcFamilyInviteMessagePreferenceFragment.class, null)
                .commitAllowingStateLoss();
    }

    public static class AcFamilyInviteMessagePreferenceFragment extends AcBasePreferencePercentFragment implements AcFamilyInviteMessagePreference.OnFamilyInviteMessagePreferenceClickListener {
        /**
         * Obtained with the activity as owner, so the invite list, member list and next-fragment
         * setting are the same instance that other fragments of this activity use.
         */
        private FamilyShareViewModel mViewModel;
        /**
         * Set once in onCreate from a non-empty member list. It picks the row button text and
         * whether the footer appends the warm tips.
         */
        private boolean isJoinFamily;//have joined family
        /**
         * Set once in onCreate. When true, accepting first asks for confirmation and the trace
         * role is "admin".
         */
        private boolean isCurrentManager;//is current family manager

        /**
         * post to accept invite
         * <p>post request to accept invite</p>
         */
        private void acceptInvite(AcFamilyInviteMessagePreference preference) {
            // Built from the row's current index, true for accept, and the family id as text. The
            // observer later reads the list at the same index, so the index must still match the
            // invite's position in the shared list.
            FamilyShareInvite invite = new FamilyShareInvite(preference.getIndex(), true, String.valueOf(preference.getFamilyId()));
            Observer<AcApiResponse<?>> inviteObserver = response -> {
                AccountLogUtil.i(TAG, "acceptInvite code=" + response.code + ",message=" + response.message);
                if (!response.isSuccess()) {
                    showErrorAlertDialog(response.message);
                    return;
                }
                //save the accepted invite info which will show
                FamilyShareGetInviteList.InviteInfo info = mViewModel.getInviteList().get(preference.getIndex());
                mViewModel.setAcceptInviteInfo(info);
                //next step is to show result
                mViewModel.setFragmentClass(AcFamilyAcceptSuccessFragment.class);
            };
            // The observer is bound to the view lifecycle, so a response that arrives after the
            // view is destroyed is not delivered to it.
            mViewModel.acceptInvite(invite, getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), inviteObserver);
        }

        /**
         * init preference value
         * <p>show preference value</p>
         */
        private void initPreferences() {
            // The banner sits alone in the first category. Every invite row then gets its own
            // category, so removePreference can drop a whole row by removing the row's parent.
            PreferenceGroup category0 = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(category0);
            AcFamilyInviteBannerPreference banner0 = new AcFamilyInviteBannerPreference(requireContext());
            category0.addPreference(banner0);

            List<FamilyShareGetInviteList.InviteInfo> lists = mViewModel.getInviteList();
            // Rows are numbered by list position. For example, three invites give indexes 0, 1 and
            // 2, and each row is later matched to its invite through lists.get(index).
            for (int index = 0; index < lists.size(); index++) {
                FamilyShareGetInviteList.InviteInfo info = lists.get(index);
                PreferenceGroup category1 = new COUIPreferenceCategory(requireContext(), null);
                getPreferenceScreen().addPreference(category1);
                AcFamilyInviteMessagePreference preference = new AcFamilyInviteMessagePreference(requireContext());
                preference.setIndex(index);
                preference.setFamilyId(info.getFamilyId());
                preference.setTitle(getString(R.string.ac_string_family_invite_title, info.getShowName()));
                preference.setSummary(getString(R.string.ac_string_family_invite_invitor_info, info.getNickNameWithBracket()));
                if (isJoinFamily) {
                    preference.setAssignment(getString(R.string.ac_string_family_accept_and_switch));
                } else {
                    preference.setAssignment(getString(R.string.ac_string_family_accept));
                }
                preference.setOnFamilyInviteMessagePreferenceClickListener(this);
                category1.addPreference(preference);
            }

            // For users already in a family, the warm tips are appended to the summary with no
            // separator. Otherwise the summary is shown alone.
            Preference pagerFooterPreference = new COUIPagerFooterPreference(requireContext(), null);
            String summary = getString(R.string.ac_string_family_invite_summary);
            if (isJoinFamily) {
                String tips = getString(R.string.ac_string_family_invite_warm_tips);
                pagerFooterPreference.setSummary(summary + tips);
            } else {
                pagerFooterPreference.setSummary(summary);
            }
            getPreferenceScreen().addPreference(pagerFooterPreference);

            // Added last so that it follows the footer at the end of the screen.
            getPreferenceScreen().addPreference(new COUIBottomPreference(requireContext(), null));
        }

        /**
         * remove invite in invite list
         * <p>remove invite in invite list</p>
         */
        private void removePreference(AcFamilyInviteMessagePreference preference) {
            //remove preference
            List<FamilyShareGetInviteList.InviteInfo> infoList = mViewModel.getInviteList();
            // A stale index fails this check and leaves the list untouched. The code below still
            // runs, so the row is removed from the screen anyway, or the page is left if the list
            // is already empty.
            if (preference.getIndex() >= 0 && preference.getIndex() < infoList.size()) {
                // remove(int) shifts later invites down by one, so later rows are shifted too.
                // Example: rows 0, 1 and 2; after removing 1, row 2 now holds index 1.
                int removedIndex = preference.getIndex();
                infoList.remove(removedIndex);
                shiftIndexesAfter(removedIndex);
            }

            //if invite list is empty, jump back to previous page
            if (infoList.isEmpty()) {
                requireActivity().onBackPressed();
            } else {
                // Removing the parent category instead of the row leaves no empty category behind.
                getPreferenceScreen().removePreference(preference.getParent());
            }
        }

        /**
         * Walks each top-level group and its direct children and lowers by one the index of every
         * invite row above removedIndex. The removed row is still on screen at this point, but it
         * keeps its own index because it is not greater. For example, removing 1 from rows 0 to 3
         * turns 2 into 1 and 3 into 2.
         */
        private void shiftIndexesAfter(int removedIndex) {
            PreferenceGroup screen = getPreferenceScreen();
            for (int i = 0; i < screen.getPreferenceCount(); i++) {
                Preference group = screen.getPreference(i);
                if (!(group instanceof PreferenceGroup)) {
                    continue;
                }
                PreferenceGroup category = (PreferenceGroup) group;
                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    Preference child = category.getPreference(j);
                    if (child instanceof AcFamilyInviteMessagePreference) {
                        AcFamilyInviteMessagePreference row = (AcFamilyInviteMessagePreference) child;
                        if (row.getIndex() > removedIndex) {
                            row.setIndex(row.getIndex() - 1);
                        }
                    }
                }
            }
        }

        /**
         * alert error message
         * <p>show error message</p>
         */
        private void showErrorAlertDialog(String msg) {
            // A failed response with a null or empty message shows no dialog, so that failure
            // stays silent apart from the log.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            AcCommonDialogHelper.warningDialogBuilder(requireContext())
                    .setTitle(msg)
                    .setNegativeButton(R.string.ac_string_ui_know, null)
                    .show();
        }

        /**
         * accept invite
         */
        @Override
        public void onAccept(AcFamilyInviteMessagePreference preference) {
            AccountLogUtil.i(TAG, "onAccept " + preference.getTitle());
            // The trace records the role as "admin" for a current manager and "normal" otherwise.
            String acceptRole = isCurrentManager ? "admin" : "normal";
            AccountTrace.INSTANCE.upload(AcFamilySendInviteListTrace.acceptInvite("accept", acceptRole, TAG));
            // Non-managers accept at once. Managers must confirm leaving their current family; the
            // neutral button sends the accept and cancel only closes the dialog.
            if (!isCurrentManager) {
                acceptInvite(preference);
                return;
            }
            AcCommonDialogHelper.warningDialogBuilder(requireContext())
                    .setTitle(R.string.ac_string_family_manager_switch_family_title)
                    .setMessage(R.string.ac_string_family_manager_switch_family_message)
                    .setNeutralButton(R.string.ac_string_ui_update_ac, (dialog, which) -> {
                        acceptInvite(preference);
                    })
                    .setNegativeButton(R.string.ac_string_ui_cancel, null)
                    .show();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mViewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
            // Joined-family status is derived only from the member list not being empty at
            // creation time.
            isJoinFamily = !mViewModel.getMemberList().isEmpty();
            isCurrentManager = mViewModel.isCurrentManager();
            AccountLogUtil.i(TAG, "isCurrentManager=" + isCurrentManager + ",isJoinFamily=" + isJoinFamily);
            // The invite list is read once, here. Later changes to the view model list do not
            // rebuild the rows; only removePreference and shiftIndexesAfter keep the screen and
            // the list aligned.
            initPreferences();
        }

        /**
         * refuse invite
         */
        @Override
        public void onIgnore(AcFamilyInviteMessagePreference preference) {
            AccountLogUtil.i(TAG, "onIgnore " + preference.getTitle());
            String ignoreRole = isCurrentManager ? "admin" : "normal";
            AccountTrace.INSTANCE.upload(AcFamilySendInviteListTrace.ignoreInvite("ignore", ignoreRole, TAG));
            // false marks the request as an ignore rather than an accept. The index and family id
            // come from the row in the same way as in acceptInvite.
            FamilyShareInvite invite = new FamilyShareInvite(preference.getIndex(), false, String.valueOf(preference.getFamilyId()));
            Observer<AcApiResponse<?>> inviteObserver = response -> {
                AccountLogUtil.i(TAG, "ignoreInvite code=" + response.code + ",message=" + response.message);
                if (!response.isSuccess()) {
                    showErrorAlertDialog(response.message);
                    return;
                }
                //if refuse invite success, remove it from invite list
                removePreference(preference);
            };
            // Uses the same view-lifecycle binding as the accept request, so the row is only
            // removed while the view is alive.
            mViewModel.ignoreInvite(invite, getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), inviteObserver);
        }
    }
}

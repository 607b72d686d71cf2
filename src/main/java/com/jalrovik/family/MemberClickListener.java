/*
 * Handles a click on one row of the family member list. When the current user is the manager and
 * the row is not themselves, it writes the row position into tabIndex and navigates to
 * FamilyListFragment, whose MemberFragment reads that index back.
 */
package com.jalrovik.family;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.jalrovik.account2.FamilyShareViewModel;
import com.platform.account.family.data.response.FamilyShareGetFamilyMembersResponse.FamilyMember;

public final class MemberClickListener implements Preference.OnPreferenceClickListener {

    public final FamilyMembers.FamilyMemberListFragment fragment;
    public final FamilyMember member;
    public final int position;

    /**
     * @param fragment 成员列表
     * @param member 成员信息
     * @param position 位置
     */
    public MemberClickListener(FamilyMembers.FamilyMemberListFragment fragment, FamilyMember member, int position) {
        this.fragment = fragment;
        this.member = member;
        this.position = position;
    }

    @Override
    public final boolean onPreferenceClick(@NonNull Preference preference) {
        // The return value is true in every case, so the click is always consumed, even when
        // nothing happens.
        if (fragment.isCurrentManager && !member.myself) {
            FamilyShareViewModel viewModel = fragment.viewModel;
            viewModel.tabIndex = position;
            viewModel.navigateTo(FamilyListFragment.class);
        }
        return true;
    }
}

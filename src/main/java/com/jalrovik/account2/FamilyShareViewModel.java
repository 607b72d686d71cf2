/*
 * Holds family-share screen state for the life of one ViewModel: the member and invite lists, the
 * tab index, the selection flag and the current invite. The repository is read by
 * AccountRequestTask type 0 to remove a member. Navigation works by posting a Fragment class to
 * LiveData, which an observer then shows.
 */
package com.jalrovik.account2;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.familyshare.FamilyShareRepository;
import com.platform.account.family.data.response.FamilyShareGetFamilyMembersResponse;
import com.platform.account.family.data.response.FamilyShareGetInviteListResponse;

import java.util.ArrayList;
import java.util.List;

public final class FamilyShareViewModel extends ViewModel {

    public List<FamilyShareGetFamilyMembersResponse.FamilyMember> familyMembers;
    public List<FamilyShareGetInviteListResponse.InviteInfo> inviteList;
    public int tabIndex;
    public boolean inviteSelected;
    public FamilyShareGetInviteListResponse.InviteInfo currentInvite;
    public final MutableLiveData<Class<? extends Fragment>> fragmentClass = new MutableLiveData<>();
    public final FamilyShareRepository familyRepository = new FamilyShareRepository();

    /**
     * Returns a new empty list while none is set, so callers can iterate without a null check.
     * Items added to that empty list are not kept.
     */
    public final List<FamilyShareGetInviteListResponse.InviteInfo> getInviteList() {
        List<FamilyShareGetInviteListResponse.InviteInfo> list = this.inviteList;
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Like getInviteList, a missing list yields a new empty list that is not stored.
     */
    public final List<FamilyShareGetFamilyMembersResponse.FamilyMember> getFamilyMembers() {
        List<FamilyShareGetFamilyMembersResponse.FamilyMember> list = this.familyMembers;
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * LiveData.setValue must be called on the main thread. Observers receive only the latest class
     * that was set.
     */
    public final void navigateTo(Class<? extends Fragment> cls) {
        this.fragmentClass.setValue(cls);
    }
}

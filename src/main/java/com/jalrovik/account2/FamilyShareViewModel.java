package com.jalrovik.account2;

import androidx.fragment.app.Fragment;

import com.jalrovik.arch.BaseViewModel;
import com.jalrovik.arch.LiveDataHolder;
import com.jalrovik.familyshare.FamilyShareRepository;
import com.platform.account.family.api.bean.AcFamilyShareGetFamilyMembersResponse;
import com.platform.account.family.api.bean.AcFamilyShareGetInviteListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds family-sharing state for its fragments; which fragment to show is published through
 * fragmentClass.
 */
public final class FamilyShareViewModel extends BaseViewModel {

    public List<AcFamilyShareGetFamilyMembersResponse.FamilyMember> familyMembers;
    public List<AcFamilyShareGetInviteListResponse.InviteInfo> inviteList;
    public int status;
    public boolean loading;
    public AcFamilyShareGetInviteListResponse.InviteInfo selectedInvite;
    public final LiveDataHolder<Class<? extends Fragment>> fragmentClass = new LiveDataHolder<>();
    public final FamilyShareRepository familyRepository = new FamilyShareRepository();

    /**
     * Never returns null: until the list is loaded, a fresh empty list comes back, and adding to
     * it does not change the stored state.
     */
    public final List<AcFamilyShareGetInviteListResponse.InviteInfo> getInviteList() {
        List<AcFamilyShareGetInviteListResponse.InviteInfo> list = this.inviteList;
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Same null handling as getInviteList(): an empty, unattached list is returned while
     * familyMembers is unset.
     */
    public final List<AcFamilyShareGetFamilyMembersResponse.FamilyMember> getFamilyMembers() {
        List<AcFamilyShareGetFamilyMembersResponse.FamilyMember> list = this.familyMembers;
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Observers of fragmentClass react to this by showing the given fragment class.
     */
    public final void switchFragment(Class<? extends Fragment> cls) {
        this.fragmentClass.update(cls);
    }
}

/*
 * Thin view-model layer over FamilyShareRepository for the family-share screens. Each request
 * method forwards its arguments unchanged and returns the repository's LiveData for the caller to
 * observe. The view model also holds two lists that callers store and read back. These stay null
 * until their setters are called.
 */
package com.platform.usercenter.family.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.FamilyShareRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.data.FamilyShareInvite;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;

import java.util.List;

public class FamilyShareViewModel extends ViewModel {
    /**
     * Passed in by the constructor; every request method delegates to it.
     */
    private FamilyShareRepository repository;
    /**
     * Caller-managed cache; nothing in this class loads or clears it.
     */
    private List<FamilyShareGetInviteList.InviteInfo> inviteList;
    private List<FamilyShareGetFamilyMembers.FamilyMember> familyMembers;


    public List<FamilyShareGetInviteList.InviteInfo> getInviteList() {
        return inviteList;
    }

    public List<FamilyShareGetFamilyMembers.FamilyMember> getFamilyMembers() {
        return familyMembers;
    }

    public FamilyShareViewModel(FamilyShareRepository repository) {
        this.repository = repository;
    }

    /**
     * Stores the given reference as-is; later reads return that same list.
     */
    public void setInviteList(List<FamilyShareGetInviteList.InviteInfo> inviteList) {
        this.inviteList = inviteList;
    }

    public void setFamilyMembers(List<FamilyShareGetFamilyMembers.FamilyMember> familyMembers) {
        this.familyMembers = familyMembers;
    }

    /**
     * Takes a region plus either a phone number or an email; the invite screen leaves the unused
     * one as an empty string.
     */
    public LiveData<Resource<String>> sendInvite(String region, String cellPhone, String email) {
        return repository.sendInvite(region, cellPhone, email);
    }

    /**
     * Same arguments as sendInvite but forwarded to the repository's separate email method.
     */
    public LiveData<Resource<String>> sendInviteByEmail(String region, String cellPhone, String email) {
        return repository.sendInviteByEmail(region, cellPhone, email);
    }

    public LiveData<Resource<String>> agreeInvite(String inviteCode) {
        return repository.agreeInvite(inviteCode);
    }

    public LiveData<Resource<String>> cancelInviteByCode(String inviteCode) {
        return repository.cancelInviteByCode(inviteCode);
    }

    public LiveData<Resource<String>> removeMember(String memberGuid) {
        return repository.removeMember(memberGuid);
    }

    public LiveData<Resource<List<FamilyShareGetFamilyMembers.FamilyMember>>> fetchFamilyMembers() {
        return repository.fetchFamilyMembers();
    }

    public LiveData<Resource<List<FamilyShareGetInviteList.InviteInfo>>> fetchInviteList() {
        return repository.fetchInviteList();
    }

    public LiveData<Resource<String>> cancelInvite(FamilyShareInvite invite) {
        return repository.cancelInvite(invite);
    }

    /**
     * Returns the repository's LiveData directly, so every caller observes the same
     * repository-side stream.
     */
    public LiveData<Resource<String>> getInviteListLiveData() {
        return repository.getInviteListLiveData();
    }

    public LiveData<Resource<String>> resendInvite(FamilyShareInvite invite) {
        return repository.resendInvite(invite);
    }
}

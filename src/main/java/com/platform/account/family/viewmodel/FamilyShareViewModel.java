/*
 * Holds the family sharing screens' state and exposes each server operation as LiveData. Every
 * operation wraps one repository call in a ComputableLiveData. That call runs on a background
 * executor once the returned LiveData gains an active observer, and its response is posted back.
 * The screen state is the current fragment class (observable), the invite chosen for acceptance,
 * cached invite and member lists, a selected member index, and a manager flag. setMemberList
 * derives the manager flag from the member list.
 */
package com.platform.account.family.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ComputableLiveData;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.repository.FamilyShareRepository;
import com.platform.account.family.repository.IFamilyShareRepository;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.ArrayList;
import java.util.List;

public class FamilyShareViewModel extends ViewModel {
    /**
     * Observable so a host can switch to whichever fragment class setFragmentClass supplies.
     * setValue requires that setter to be called on the main thread.
     */
    private final MutableLiveData<Class<? extends Fragment>> mFragmentClassLiveData = new MutableLiveData<>();
    /**
     * Invite picked for acceptance, stored so later steps can read it through getAcceptInviteInfo.
     */
    private FamilyShareGetInviteList.InviteInfo mAcceptInviteInfo;
    private List<FamilyShareGetInviteList.InviteInfo> mInviteList;
    private List<FamilyShareGetFamilyMembers.FamilyMember> mMemberList;
    /**
     * True only when the last member list has an entry that is both myself and manager.
     */
    private boolean isCurrentManager;

    /**
     * Not checked against the member list size, so readers must bound it themselves.
     */
    private int mSelectedMemberIndex;
    private IFamilyShareRepository mSettingFamilyShareRepository;

    /**
     * Each view model instance gets its own repository, used by every operation below.
     */
    public FamilyShareViewModel() {
        this.mSettingFamilyShareRepository = new FamilyShareRepository();
    }

    /**
     * Nothing is sent until the returned LiveData is observed. Each call creates a new LiveData,
     * so two calls that are both observed send two requests.
     */
    public LiveData<AcApiResponse<String>> acceptInvite(final FamilyShareInvite familyShareInvite,
                                                        String reqPkg) {
        return new ComputableLiveData<AcApiResponse<String>>() {
            @Override
            protected AcApiResponse<String> compute() {
                return mSettingFamilyShareRepository.acceptInvite(familyShareInvite, reqPkg);
            }
        }.getLiveData();
    }

    /**
     * Only the caller package is passed. The repository method called is dissolvedFamily.
     */
    public LiveData<AcApiResponse<String>> dissolveFamily(String reqPkg) {
        return new ComputableLiveData<AcApiResponse<String>>() {
            @Override
            protected AcApiResponse<String> compute() {
                return mSettingFamilyShareRepository.dissolvedFamily(reqPkg);
            }
        }.getLiveData();
    }

    public FamilyShareGetInviteList.InviteInfo getAcceptInviteInfo() {
        return mAcceptInviteInfo;
    }

    public LiveData<Class<? extends Fragment>> getFragmentClass() {
        return mFragmentClassLiveData;
    }

    public List<FamilyShareGetInviteList.InviteInfo> getInviteList() {
        // A missing list gives a fresh empty list, so callers never see null. Items added to that
        // empty list are not kept. A stored list is returned as is.
        return mInviteList == null ? new ArrayList<>() : mInviteList;
    }

    public List<FamilyShareGetFamilyMembers.FamilyMember> getMemberList() {
        return mMemberList == null ? new ArrayList<>() : mMemberList;
    }

    public int getSelectedMemberIndex() {
        return mSelectedMemberIndex;
    }

    public LiveData<AcApiResponse<String>> ignoreInvite(final FamilyShareInvite familyShareInvite,
                                                        String reqPkg) {
        return new ComputableLiveData<AcApiResponse<String>>() {
            @Override
            protected AcApiResponse<String> compute() {
                return mSettingFamilyShareRepository.ignoreInvite(familyShareInvite, reqPkg);
            }
        }.getLiveData();
    }

    public boolean isCurrentManager() {
        return isCurrentManager;
    }

    /**
     * The response is not cached here; callers store the list through setInviteList if they need
     * it.
     */
    public LiveData<AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>>> queryInvite(String reqPkg) {
        return new ComputableLiveData<AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>>>() {
            @Override
            protected AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>> compute() {
                return mSettingFamilyShareRepository.getFamilyInviteInfoList(reqPkg);
            }
        }.getLiveData();
    }

    public LiveData<AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>> queryMembers(String reqPkg) {
        return new ComputableLiveData<AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>>() {
            @Override
            protected AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>> compute() {
                return mSettingFamilyShareRepository.getFamilyMemberList(reqPkg);
            }
        }.getLiveData();
    }

    /**
     * familyId and reqPkg are forwarded unchanged to the repository.
     */
    public LiveData<AcApiResponse<String>> quitFamilyById(final String familyId,
                                                          String reqPkg) {
        return new ComputableLiveData<AcApiResponse<String>>() {
            @Override
            protected AcApiResponse<String> compute() {
                return mSettingFamilyShareRepository.quitFamily(familyId, reqPkg);
            }
        }.getLiveData();
    }

    /**
     * The member is identified by ssoid; the response reports the result.
     */
    public LiveData<AcApiResponse<String>> removeMember(final String ssoid, String reqPkg) {
        return new ComputableLiveData<AcApiResponse<String>>() {
            @Override
            protected AcApiResponse<String> compute() {
                return mSettingFamilyShareRepository.removeMember(ssoid, reqPkg);
            }
        }.getLiveData();
    }

    public LiveData<AcApiResponse<String>> revokeInvite(final String ssoid, String reqPkg) {
        return new ComputableLiveData<AcApiResponse<String>>() {
            @Override
            protected AcApiResponse<String> compute() {
                return mSettingFamilyShareRepository.revokeInvite(ssoid, reqPkg);
            }
        }.getLiveData();
    }

    /**
     * countryCode, mobile and email are all forwarded unchanged together.
     */
    public LiveData<AcApiResponse<String>> sendInvite(final String countryCode,
                                                      final String mobile,
                                                      final String email,
                                                      String reqPkg) {
        return new ComputableLiveData<AcApiResponse<String>>() {
            @Override
            protected AcApiResponse<String> compute() {
                return mSettingFamilyShareRepository.sendInvite(countryCode, mobile,
                        email, reqPkg);
            }
        }.getLiveData();
    }

    public void setAcceptInviteInfo(FamilyShareGetInviteList.InviteInfo inviteInfo) {
        mAcceptInviteInfo = inviteInfo;
    }

    public void setFragmentClass(Class<? extends Fragment> fragmentClass) {
        mFragmentClassLiveData.setValue(fragmentClass);
    }

    public void setInviteList(List<FamilyShareGetInviteList.InviteInfo> inviteList) {
        mInviteList = inviteList;
    }

    /**
     * memberList must not be null, since the loop would throw. For example, [{myself, not
     * manager}, {not myself, manager}] leaves the flag false.
     */
    public void setMemberList(List<FamilyShareGetFamilyMembers.FamilyMember> memberList) {
        mMemberList = memberList;
        // Reset first, so a new list without the current user as manager clears an earlier true.
        isCurrentManager = false;

        for (FamilyShareGetFamilyMembers.FamilyMember member : memberList) {
            // Stops at the first match; later entries do not change the result.
            if (member.myself && member.manager) {
                isCurrentManager = true;
                break;
            }
        }
    }

    /**
     * role is passed through as a string, with no checking here.
     */
    public LiveData<AcApiResponse<String>> setMemberRole(final String ssoid, final String familyId,
                                                         final String role, String reqPkg) {
        return new ComputableLiveData<AcApiResponse<String>>() {
            @Override
            protected AcApiResponse<String> compute() {
                return mSettingFamilyShareRepository.setMemberRole(ssoid, familyId, role,
                        reqPkg);
            }
        }.getLiveData();
    }

    public void setSelectedMemberIndex(int index) {
        mSelectedMemberIndex = index;
    }
}

/*
 * Shows pending family invitations and handles accepting one. The outer fragment sets up the
 * toolbar with a back handler and places InviteMessageFragment into its list container. That inner
 * fragment reads the activity-scoped FamilyShareViewModel and builds one preference group per
 * invite. On an accept tap it sends a request whose LiveData result is handled by
 * DispatchingResultCallback kind 0. The invite's list index travels as the preference's
 * requestCode, so the result handler can find the same invite again in the view model.
 */
package com.jalrovik.family;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIPagerFooterPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.account2.FamilyShareCommTask;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.log.Logger2;
import com.jalrovik.fragment.SettingsPreferenceFragment;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.data.response.FamilyShareGetInviteListResponse;
import com.platform.account.family.api.bean.AcFamilyShareInviteRequest;
import com.platform.account.family.widget.AcFamilyInviteBannerPreference;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;

import java.util.List;

public class InviteListFragment extends Fragment {

  public static class InviteMessageFragment extends SettingsPreferenceFragment implements AcFamilyInviteMessagePreference.OnFamilyInviteMessagePreferenceClickListener {
    public boolean isCurrentManager;
    public boolean isJoinFamily;
    public FamilyShareViewModel viewModel;

    @Override
    public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Scoped to the activity, so this fragment shares the invite list, member list and
      // navigation state with other fragments of the same activity.
      this.viewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
      // XOR with true negates, so isJoinFamily, held in the local named isEmpty, is true when the
      // member list has at least one entry.
      boolean isEmpty = this.viewModel.getFamilyMembers().isEmpty() ^ true;
      this.isJoinFamily = isEmpty;
      // Copied from the view model's inviteSelected; within this file it is only logged.
      this.isCurrentManager = this.viewModel.inviteSelected;
      Logger2.log("AcFamilyInviteMessageFragment", "isCurrentManager=" + this.isCurrentManager + ",isJoinFamily=" + isEmpty);
      COUIPreferenceCategory cOUIPreferenceCategory = new COUIPreferenceCategory(requireContext(), null);
      getPreferenceScreen().addPreference(cOUIPreferenceCategory);
      AcFamilyInviteBannerPreference acFamilyInviteBannerPreference = new AcFamilyInviteBannerPreference(requireContext(), null);
      acFamilyInviteBannerPreference.setLayoutResource(R.layout.ac_layout_preference_family_invite_banner);
      cOUIPreferenceCategory.addPreference(acFamilyInviteBannerPreference);
      List<FamilyShareGetInviteListResponse.InviteInfo> inviteList = this.viewModel.getInviteList();
      // The loop index becomes each preference's requestCode; for example, the third invite gets
      // requestCode 2, which the accept result later uses to index getInviteList().
      for (int i = 0; i < inviteList.size(); i++) {
        AcFamilyInviteMessagePreference acFamilyInviteMessagePreference = getAcFamilyInviteMessagePreference(i, inviteList.get(i));
        acFamilyInviteMessagePreference.setOnFamilyInviteMessagePreferenceClickListener(this);
      }
      COUIPagerFooterPreference cOUIPagerFooterPreference = new COUIPagerFooterPreference(requireContext(), null);
      String string = getString(R.string.ac_string_family_invite_summary);
      // When the member list is non-empty, the warm-tips text is appended to the footer summary.
      if (this.isJoinFamily) {
        StringBuilder builder = FindPhoneCallbacks.createStringBuilder(string);
        builder.append(getString(R.string.ac_string_family_invite_warm_tips));
        string = builder.toString();
      }
      cOUIPagerFooterPreference.setSummary(string);
      getPreferenceScreen().addPreference(cOUIPagerFooterPreference);
      getPreferenceScreen().addPreference(new COUIBottomPreference(requireContext(), null));
    }

    /**
     * Each invite gets its own new category on the screen, so invites appear as separate groups in
     * list order between the banner category and the footer.
     */
    private AcFamilyInviteMessagePreference getAcFamilyInviteMessagePreference(int i, FamilyShareGetInviteListResponse.InviteInfo inviteInfo) {
      COUIPreferenceCategory cOUIPreferenceCategory = new COUIPreferenceCategory(requireContext(), null);
      getPreferenceScreen().addPreference(cOUIPreferenceCategory);
      AcFamilyInviteMessagePreference acFamilyInviteMessagePreference = new AcFamilyInviteMessagePreference(requireContext());
      acFamilyInviteMessagePreference.requestCode = i;
      // The family id is kept in the timestamp field; onAcceptClick sends it back as a string.
      acFamilyInviteMessagePreference.timestamp = inviteInfo.getFamilyId();
      acFamilyInviteMessagePreference.setTitle(getString(R.string.ac_string_family_invite_title, new Object[]{inviteInfo.getShowName()}));
      acFamilyInviteMessagePreference.setSummary(getString(R.string.ac_string_family_invite_invitor_info, new Object[]{inviteInfo.getNickNameWithBracket()}));
      // The action label depends on isJoinFamily, so that flag must be set before this is called,
      // as onCreate does.
      if (this.isJoinFamily) {
        acFamilyInviteMessagePreference.setAssignment(getString(R.string.ac_string_family_accept_and_switch));
      } else {
        acFamilyInviteMessagePreference.setAssignment(getString(R.string.ac_string_family_accept));
      }
      cOUIPreferenceCategory.addPreference(acFamilyInviteMessagePreference);
      return acFamilyInviteMessagePreference;
    }

    public final void onAcceptClick(AcFamilyInviteMessagePreference preference) {
      // requestCode and the stringified family id identify the invite in the request; the
      // preference itself goes to the callback so its requestCode can be read on success.
      AcFamilyShareInviteRequest acFamilyShareInviteRequest = new AcFamilyShareInviteRequest(preference.requestCode, true, String.valueOf(preference.timestamp));
      DispatchingResultCallback resultCallback = new DispatchingResultCallback(0, this, preference);
      FamilyShareViewModel familyShareViewModel = this.viewModel;
      AcSourceInfo acSourceInfo = getSourceInfo();
      // Observing with the view lifecycle owner stops delivery once the view is destroyed; each
      // tap starts a new task with a new observer.
      new FamilyShareCommTask(familyShareViewModel, acFamilyShareInviteRequest, acSourceInfo, 1).getLiveData().observe(getViewLifecycleOwner(), resultCallback);
    }
  }

  public InviteListFragment() {
    super(R.layout.ac_layout_fragment_family_list);
  }

  @Override // androidx.fragment.app.Fragment
  public final void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    COUIToolbar toolBar = ((AcToolbarContentLayout) view.findViewById(R.id.list_container)).getToolBar();
    toolBar.setTitle(R.string.ac_string_userinfo_pending_invites);
    toolBar.setNavigationIcon(R.drawable.coui_back_arrow);
    // Back navigation is handled by DispatchingClickListener kind 1, which holds this fragment.
    toolBar.setNavigationOnClickListener(new DispatchingClickListener(1, this));
    FragmentManager childFragmentManager = getChildFragmentManager();
    // Puts the invite message list into the list container.
    FragmentTransaction transaction = childFragmentManager.beginTransaction();
    transaction.replace(android.R.id.list, InviteMessageFragment.class, null, null);
    // commitAllowingStateLoss does not throw if state was already saved, at the cost that this
    // replace can be lost on restore.
    transaction.commitAllowingStateLoss();
  }
}

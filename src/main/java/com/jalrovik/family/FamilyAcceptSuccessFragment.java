/*
 * Shows the page confirming that a family share invite was accepted, naming the inviter from the
 * invite held in the activity-scoped FamilyShareViewModel. onCreate obtains that view model before
 * onViewCreated reads currentInvite, an order the fragment lifecycle guarantees. The toolbar arrow
 * and the system back key both lead to the family home route and close the activity. This works
 * because the toolbar listener triggers the activity's back dispatch, which reaches the callback
 * registered here.
 */
package com.jalrovik.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.account2.FamilyShareViewModel;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.ui2.ViewUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.data.response.FamilyShareGetInviteListResponse;

import java.util.Objects;

public class FamilyAcceptSuccessFragment extends Fragment {
    public FamilyShareViewModel inviteViewModel;

    public FamilyAcceptSuccessFragment() {
        super(R.layout.ac_layout_fragment_family_accept_success);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this gets the same instance, and the same currentInvite, as
        // any other fragment of that activity.
        inviteViewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
        // Registered with this fragment as lifecycle owner, so it is active only while the
        // fragment is at least started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                ARouter.getInstance();
                Postcard postcard = ARouter.getInstance().build("/family/home");
                postcard.navigation(requireContext());
                // Finishing after navigation keeps this page out of the back stack, so back from
                // home does not return here.
                requireActivity().finish();
            }
        });
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        COUIToolbar toolBar = ((AcToolbarContentLayout)view.findViewById(R.id.list_container)).getToolBar();
        toolBar.setTitle(R.string.ac_string_userinfo_family_share);
        toolBar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolBar.setNavigationOnClickListener(new ActionClickListener(0, this));
        FamilyShareGetInviteListResponse.InviteInfo currentInvite = inviteViewModel.currentInvite;
        // With no current invite the summary keeps the text the layout gives it.
        if (Objects.nonNull(currentInvite)) {
            String showName = currentInvite.getShowName();
            String invitorAccountName = currentInvite.getInvitorAccountName();
            if (!TextUtils.isEmpty(showName)) {
                // In "%1s" the 1 is a minimum width, not an argument index, so show name "Dad" and
                // account "user01" give "Dad (user01)"; an empty show name leaves the bare account
                // name.
                invitorAccountName = String.format("%1s (%2s)", showName, invitorAccountName);
            }
            TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
            String explain = getString(R.string.ac_string_userinfo_join_family_share_complete_explain, invitorAccountName);
            summaryView.setText(explain);
            ViewUtils.setAccessibleDescription(summaryView, explain);
        }
    }
}

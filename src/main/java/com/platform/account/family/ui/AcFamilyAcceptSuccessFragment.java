/*
 * Shows the confirmation screen after the user joins a family. It reads the accepted invite from
 * the activity-scoped FamilyShareViewModel and fills the summary line with the inviter's display
 * name and account. Back navigation, from either the system or the toolbar arrow, opens the
 * family-share home and finishes the activity.
 */
package com.platform.account.family.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.family.R;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.viewmodel.FamilyShareViewModel;

import java.util.Objects;

public class AcFamilyAcceptSuccessFragment extends Fragment {

    private FamilyShareViewModel mViewModel;

    public AcFamilyAcceptSuccessFragment() {
        // Passing the layout to the Fragment constructor lets the framework inflate it, so no
        // onCreateView override is needed.
        super(R.layout.ac_layout_fragment_family_accept_success);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so it returns the same instance the other family fragments use;
        // the accepted invite is read from it later in onViewCreated.
        mViewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
        // Registered with this fragment as lifecycle owner, so it only intercepts back presses
        // while the fragment is at least started. Passing true enables it at once, so the default
        // back behaviour does not run.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                //返回直接拉起家庭共享主页
                AccountJump.getInstance().jumpToFamilyShare(requireContext());
                requireActivity().finish();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout rootView = view.findViewById(R.id.list_container);
        COUIPercentWidthLinearLayout percentWidthLinearLayout = view.findViewById(R.id.content_container);
        boolean isActivityEmbedded = AcScreenUtils.isActivityEmbedded(getActivity());
        percentWidthLinearLayout.setIsParentChildHierarchy(isActivityEmbedded);
        COUIToolbar toolbar = rootView.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Routes through the activity's back dispatch so the callback above handles it, rather
        // than simply popping the screen.
        toolbar.setNavigationOnClickListener((unused) -> requireActivity().onBackPressed());
        FamilyShareGetInviteList.InviteInfo acceptInviteInfo = mViewModel.getAcceptInviteInfo();
        // With no invite info, the summary view keeps whatever text the layout gives it.
        if (Objects.nonNull(acceptInviteInfo)) {
            String name = acceptInviteInfo.getShowName();
            String account = acceptInviteInfo.getInvitorAccountName();
            String showName = account;
            if (!TextUtils.isEmpty(name)) {
                // A name of "Sam" with account "A1" gives "Sam (A1)". The width of 1 in %1s only
                // pads empty values, so non-empty text is unchanged. An empty name leaves just the
                // account.
                showName = String.format("%1s (%2s)", name, account);
            }
            TextView text = view.findViewById(android.R.id.summary);
            text.setText(getString(R.string.ac_string_userinfo_join_family_share_complete_explain, showName));
        }
    }
}

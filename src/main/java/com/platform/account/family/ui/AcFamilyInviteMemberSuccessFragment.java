/*
 * Shows the page confirming that a member was added to the family, and sends every way out of it
 * back to the family share page. The system back key, the toolbar arrow and the complete button
 * all reach the back-press callback registered in onCreate. That callback opens family share
 * through AccountJump and then finishes the host activity. The complete button's ButtonStateHelper
 * is created in onViewCreated, receives configuration changes, and is released in onDestroyView.
 */
package com.platform.account.family.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.family.R;

/**
 * fragment of adding    成员添加到家庭账号成功界面
 * <p>result of inviting family member successfully 成员成功加入家庭账号提示界面</p>
 */
public class AcFamilyInviteMemberSuccessFragment extends Fragment {
    private static final String TAG = "AcFamilyInviteMemberSuccessFragment";
    private ButtonStateHelper mCompleteBtnWrap;

    public AcFamilyInviteMemberSuccessFragment() {
        super(R.layout.ac_layout_fragment_family_invite_member_success);
    }

    /**
     * Registered from onCreate, before any view exists, so the back key is redirected for the
     * whole time the fragment is shown.
     */
    private void hookBackPressed() {
        // The callback is enabled from the start, so it takes the back press instead of the
        // default pop or finish.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AccountJump.getInstance().jumpToFamilyShare(requireContext());
                //结束当前界面
                requireActivity().finish();
            }
        };
        // Passing this fragment as lifecycle owner means the callback only receives back presses
        // while the fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mCompleteBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hookBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new helper is built in each onViewCreated, so each one is released along with the view
        // it wraps.
        mCompleteBtnWrap.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        COUIPercentWidthLinearLayout layout = view.findViewById(R.id.content_container);
        // Tells the percent-width container whether AcScreenUtils reports the activity as
        // embedded.
        layout.setIsParentChildHierarchy(AcScreenUtils.isActivityEmbedded(getActivity()));

        AcToolbarContentLayout contentLayout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = contentLayout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // The activity's onBackPressed goes through its dispatcher to the callback above, so the
        // arrow also jumps to family share and finishes.
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());

        COUIButton buttonComplete = view.findViewById(R.id.btn_complete);
        //back press jumps to the family share page
        buttonComplete.setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });
        mCompleteBtnWrap = new ButtonStateHelper(buttonComplete, 0);
    }
}

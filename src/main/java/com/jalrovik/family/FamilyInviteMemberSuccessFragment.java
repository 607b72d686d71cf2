/*
 * Shows the invite-success page. Its layout is passed to the Fragment constructor, so there is no
 * onCreateView. The toolbar navigation and the complete button get listeners bound to this
 * fragment. The system back press is replaced by a callback that opens the family home and
 * finishes the activity.
 */
package com.jalrovik.family;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.click.NavigationClickListener;
import com.heytap.usercenter.R;
import com.platform.account.base.widget.AcToolbarContentLayout;

public class FamilyInviteMemberSuccessFragment extends Fragment {
    public ButtonStateHelper buttonState;

    public FamilyInviteMemberSuccessFragment() {
        super(R.layout.ac_layout_fragment_family_invite_member_success);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.buttonState.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InviteSuccessBackCallback backCallback =
                new InviteSuccessBackCallback(this);
        // Registering with this fragment as lifecycle owner keeps the callback active only while
        // the fragment is at least started, and removes it when the fragment is destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.buttonState.release();
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout container = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = container.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(2, this));
        COUIButton completeBtn = view.findViewById(R.id.btn_complete);
        completeBtn.setOnClickListener(new ActionClickListener(2, this));
        // Created once the button is found; onConfigurationChanged and onDestroyView both use it
        // without a null check.
        this.buttonState = new ButtonStateHelper(completeBtn, 0);

    }
}

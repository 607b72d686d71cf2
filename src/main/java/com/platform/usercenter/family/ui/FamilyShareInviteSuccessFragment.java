/*
 * Shows the screen after a family-share invitation is sent, and always returns the user to the
 * family share home destination however they leave it. The toolbar arrow, the confirm button and
 * the system back press all call backAction, which pops the navigation back stack down to the home
 * fragment while keeping home itself. Once the view has been laid out, the version hint is
 * start-aligned if it wraps.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.account.support.widget.SuitableFontTextView;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.family.R;

public class FamilyShareInviteSuccessFragment extends Fragment {

    /**
     * Pops every destination above fragment_family_share_home. Passing false keeps home on the
     * stack, so the user lands on it rather than leaving it too.
     */
    private void backAction() {
        NavHostFragment.findNavController(this).popBackStack(R.id.fragment_family_share_home,
                false);
    }

    /**
     * Changes gravity only when the text wraps to two or more lines. A single line keeps the
     * gravity set in the layout.
     */
    private static void alignStartIfMultiline(SuitableFontTextView view) {
        if (view.getLineCount() > 1) {
            view.setGravity(Gravity.START);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_familyshare_invite_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> backAction());

        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), view.findViewById(R.id.parent_container));

        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> backAction());

        SuitableFontTextView tvVersionHint = view.findViewById(R.id.tvVersionHint);
        // Posted so it runs after layout. Before that, getLineCount returns zero, so the check
        // would never align anything.
        tvVersionHint.post(() -> alignStartIfMultiline(tvVersionHint));

        // Registered with this fragment as lifecycle owner, so the callback only intercepts back
        // presses while the fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        backAction();
                    }
                });
    }
}

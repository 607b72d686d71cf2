/*
 * Back handler, enabled from construction, that opens the family home route and then finishes the
 * current activity instead of returning to the previous screen.
 */
package com.jalrovik.family;

import androidx.activity.OnBackPressedCallback;
import com.alibaba.android.arouter.launcher.ARouter;

public final class InviteSuccessBackCallback extends OnBackPressedCallback {
    public final FamilyInviteMemberSuccessFragment fragment;

    public InviteSuccessBackCallback(FamilyInviteMemberSuccessFragment fragment) {
        super(true);

        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // getInstance is called only for its side effects.
        ARouter.getInstance();
        ARouter.getInstance()
                .build("/family/home")
                .navigation(this.fragment.requireContext());
        // Finishing after navigation takes the success screen's activity out of the back stack.
        this.fragment.requireActivity().finish();
    }
}

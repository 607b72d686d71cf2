/*
 * Shows the family-share start guide and is the entry point to the invite flow. The confirm button
 * navigates to the send-invite screen. The link text opens the "more about family share" page in
 * the in-app browser through ARouter, using the URL from ProtocolManager. A posted task aligns the
 * version hint once its line count is known, and the activity window is set to keep the keyboard
 * hidden here.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.usercenter.account.support.widget.SuitableFontTextView;
import com.platform.usercenter.di.base.BaseFamilyShareInjectFragment;
import com.platform.usercenter.family.R;

import javax.inject.Inject;

public class FamilyShareStartGuideFragment extends BaseFamilyShareInjectFragment {

    private static final String TAG = FamilyShareStartGuideFragment.class.getSimpleName();

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    public FamilyShareStartGuideFragment() {
    }

    /**
     * Each call builds a fresh fragment with no arguments.
     */
    public static FamilyShareStartGuideFragment newInstance() {
        return new FamilyShareStartGuideFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_familyshare_guide_start, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NearButton btnConfirm = view.findViewById(R.id.btnConfirm);
        TextView tvLinkHint = view.findViewById(R.id.tvLinkHint);
        SuitableFontTextView tvVersionHint = view.findViewById(R.id.tvVersionHint);
        // The check waits until after layout, when the line count is known. A hint that wraps is
        // aligned to the start.
        tvVersionHint.post(() -> centerSingleLineHint(tvVersionHint));
        tvLinkHint.setOnClickListener(v -> openMoreAboutFamilyShare());
        btnConfirm.setOnClickListener(v -> navigateToSendInvite(v));
        // This replaces the window's whole soft-input mode. A screen that needs resizing for the
        // keyboard has to set its own mode again.
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * The controller is found from the clicked view. Navigation throws if the view has no
     * controller or the current destination lacks this action. The catch logs that case so the tap
     * does nothing instead of crashing.
     */
    private static void navigateToSendInvite(View view) {
        try {
            Navigation.findNavController(view)
                  .navigate(R.id.action_fragment_home_to_fragment_send_invite);
        } catch (Exception e) {
            Logger2.error(TAG, "action no found~~");
        }
    }

    private static void centerSingleLineHint(SuitableFontTextView tvVersionHint) {
        if (tvVersionHint.getLineCount() > 1) {
            tvVersionHint.setGravity(Gravity.START);
        }
    }

    /**
     * 详细了解.
     *
     */
    private void openMoreAboutFamilyShare() {
        String protocolUrl = ProtocolManager.getInstance().getMoreAboutFamilyShare();
        // The URL goes to the browser route as the "extra_url" string extra. The current activity
        // is used as the navigation context.
        ARouter.getInstance().build("/webloading/innerbrowser")
                .withString("extra_url", protocolUrl)
                .navigation(requireActivity());
    }
}

package com.platform.usercenter.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.protocol.ProtocolManager;

/**
 * Panel holding the privacy policy web page, with a toolbar whose menu item closes the whole
 * activity.
 */
public class PrivacyPolicyWebPanelFragment extends NearPanelFragment {

    private static final String TAG = "PrivacyPolicyWebPanelFragment";

    private void setHeadView() {
        getToolbar().inflateMenu(R.menu.toolbar_ac_complete);
        getToolbar().setOnMenuItemClickListener(item -> {
            requireActivity().finish();
            return false;
        });
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setIsTitleCenterStyle(true);
        getToolbar().setTitle(getResources().getString(R.string.ac_uc_guide_privacy_policy_title));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.uc_24_dp);
        getToolbar().setLayoutParams(layoutParams);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setHeadView();
        RegitserTermWebFragment privacyFragment = RegitserTermWebFragment.newInstanceWithPanel(
                ProtocolManager.getInstance().getPrivacyPolicyTerm(), false, true);
        setDialogOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP) {
                requireActivity().finish();
            }
            return false;
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        try {
            transaction.replace(getContentResId(), privacyFragment).addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger2.logError(TAG, "Exception " + e.getMessage());
        }
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);
        getDraggableLinearLayout().setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.ac_panel_global_bg));
    }
}

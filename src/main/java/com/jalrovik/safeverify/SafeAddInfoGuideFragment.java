/*
 * Guides the user to add a missing piece of account information during safety verification.
 * onCreateView reads a detail and a process token from the fragment arguments, takes the host
 * activity as the VerifyView callback, and picks the tip texts, image and button label from the
 * detail's operate type. If either argument is missing it reports onInitError to the host when the
 * host is a VerifyView, and returns the layout unfilled. An optional detail shows a skip link
 * whose click finishes verification as "Succeed" with the process token, while the main button's
 * clicks go to GuideClickListener.
 */
package com.jalrovik.safeverify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.title.TitleListener;
import com.jalrovik.ui2.KeyboardUtils;
import com.heytap.usercenter.R;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

public class SafeAddInfoGuideFragment extends Fragment implements VerifyStatusListener, View.OnClickListener {
    /**
     * Assigned only in onCreateView; the skip click relies on it.
     */
    public VerifyView activityCallback;
    public SafeGetVerificationStatusProtocol.Detail detail;
    public COUIButton addButton;
    /**
     * Handed back unchanged to finishVerify when the user skips.
     */
    public String processToken;

    @Override
    public final void onVerifyStatus(DelegatingAdapter adapter) {
    }

    @Override
    public final Context getContext() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        // Only the skip view registers this fragment as its listener, since the add button uses
        // GuideClickListener.
        if (v.getId() == R.id.fragment_safe_add_info_guide_content_skip) {
            this.activityCallback.finishVerify(this.processToken, "Succeed", true);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The title is set only while attached and when the host implements TitleListener;
        // otherwise the menu is left to the superclass alone.
        if (isAdded() && (getActivity() instanceof TitleListener)) {
            TitleListener listener = (TitleListener) getActivity();
            if (listener != null) {
                String title = getActivity().getString(R.string.ac_string_diff_safe_verification_add_info_guide_title);
                getActivity().getString(R.string.ac_string_ui_cancel);
                listener.updateTitle(title);
            }
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        TextView tips1;
        View guide = layoutInflater.inflate(R.layout.ac_layout_fragment_old_safe_add_info_guide, viewGroup, false);
        // The arguments bundle must be set; a null bundle throws here.
        this.detail = (SafeGetVerificationStatusProtocol.Detail) getArguments().getParcelable("intent_extra_safe_detail");
        this.processToken = getArguments().getString("intent_extra_safe_process_token");
        // An empty token counts as missing, just like a null one.
        if (this.detail == null || TextUtils.isEmpty(this.processToken)) {
            // The callback is taken from the host activity here, so the error report reaches it.
            if (getActivity() instanceof VerifyView) {
                this.activityCallback = (VerifyView) getActivity();
            }
            VerifyView verifyView = this.activityCallback;
            if (verifyView != null) {
                verifyView.onInitError();
            }
        } else {
            // On this path the host is cast directly, so a host that does not implement VerifyView
            // throws here.
            VerifyView verifyView2 = (VerifyView) getActivity();
            this.activityCallback = verifyView2;
            if (verifyView2 == null) {
                VerifyView verifyView3 = this.activityCallback;
                if (verifyView3 != null) {
                    verifyView3.onInitError();
                }
            } else {
                // Without this, onCreateOptionsMenu is not called and the title is never updated.
                setHasOptionsMenu(true);
                // Default label, kept when the operate type matches none of the four branches
                // below.
                String buttonText = getString(R.string.ac_string_ui_activity_user_profile_bind);
                TextView skipView = (TextView) guide.findViewById(R.id.fragment_safe_add_info_guide_content_skip);
                TextView tips = (TextView) guide.findViewById(R.id.fragment_safe_add_info_guide_content_tips_1);
                tips1 = (TextView) guide.findViewById(R.id.fragment_safe_add_info_guide_content_tips_2);
                View imageView = (ImageView) guide.findViewById(R.id.fragment_safe_add_info_guide_content_image);
                // The literal is compared with equals, so a null operate type falls through every
                // branch and keeps the defaults.
                if ("bindMobile".equals(this.detail.operateType)) {
                    // The skip link appears only for optional details; otherwise it keeps the
                    // visibility set in the layout.
                    if (this.detail.isOptional()) {
                        skipView.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_mobile_skip);
                        skipView.setVisibility(View.VISIBLE);
                        skipView.setOnClickListener(this);
                    }
                    tips.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_mobile_tip);
                    // Single-tip types hide the second line; only the emergency-contact branch
                    // fills both.
                    tips1.setVisibility(View.GONE);
                    buttonText = getString(R.string.ac_string_ui_activity_bind_mobile_title_bind);
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_phone));
                } else if ("bindEmail".equals(this.detail.operateType)) {
                    if (this.detail.isOptional()) {
                        skipView.setText(R.string.ac_string_ui_safe_verification_add_info_guide_bind_email_skip);
                        skipView.setVisibility(View.VISIBLE);
                        skipView.setOnClickListener(this);
                    }
                    buttonText = getString(R.string.ac_string_userinfo_uc_validate_dialog_bind_email);
                    tips.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_email_tip);
                    tips1.setVisibility(View.GONE);
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_mail));
                } else if ("setEmergencyContact".equals(this.detail.operateType)) {
                    if (this.detail.isOptional()) {
                        skipView.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_emergency_skip);
                        skipView.setVisibility(View.VISIBLE);
                        skipView.setOnClickListener(this);
                    }
                    // Both tip lines align to the start edge.
                    tips.setGravity(Gravity.START);
                    tips1.setGravity(Gravity.START);
                    tips.setText(R.string.ac_string_diff_safe_verification_add_info_guide_add_emergency_tip);
                    tips1.setText(R.string.ac_string_diff_safe_verification_add_info_guide_add_emergency_tip_2);
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_contact));
                    buttonText = getString(R.string.ac_string_diff_safe_verification_add_info_guide_next_title_addmergency);
                } else if ("setPassword".equals(this.detail.operateType)) {
                    tips.setText(R.string.ac_string_diff_safe_verification_add_info_guide_set_password_tip);
                    tips1.setVisibility(View.GONE);
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_password));
                    buttonText = getString(R.string.ac_string_ui_regs_set_password);
                }
                // The button is wired for every operate type, including unmatched ones, which show
                // the default label.
                this.addButton = (COUIButton) guide.findViewById(R.id.add_button);
                this.addButton.setText(buttonText);
                this.addButton.setOnClickListener(new GuideClickListener(this));
                KeyboardUtils.hideKeyboard(getActivity());
            }
        }
        // The view is returned on the error paths too, with its content as inflated.
        return guide;
    }
}

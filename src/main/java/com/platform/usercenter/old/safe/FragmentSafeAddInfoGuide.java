/*
 * Shows a guide screen asking the user to add a missing piece of account security info (bind a
 * mobile number, bind an email, set an emergency contact or set a password) as one step of a
 * safe-verification flow. onCreateView inflates the layout, and initView reads the detail and
 * process token from the fragment arguments, takes the host activity as the ActivityCallback, and
 * picks the tips, image and button text from detail.operateType. The button hands the detail back
 * to the host through openAddInfo. The skip link, offered only for optional steps, ends the
 * process as succeeded. Missing arguments or a missing host are reported through onError instead
 * of building the screen.
 */
package com.platform.usercenter.old.safe;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.button.COUIButton;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.usercenter.old.R;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

import oldui.AbnormalParamHandler;
import oldui.TitleBarActivity;

import safeflow.ActivityCallback;
import safeflow.SafeVerificationPresenter;
import safeflow.SafeVerificationView;

public class FragmentSafeAddInfoGuide extends Fragment implements SafeVerificationView, View.OnClickListener {

    /**
     * Read from the arguments in initView and null before then; its operateType selects the screen
     * variant, and it is handed back through openAddInfo.
     */
    private SafeGetVerificationStatusProtocol.Detail detail;
    /**
     * Host activity, used for openAddInfo, finishProcess and, as an AbnormalParamHandler, onError.
     */
    private ActivityCallback callback;
    //add button
    public COUIButton addButton;
    /**
     * Identifies the running verification process; it is returned through finishProcess when the
     * step is skipped.
     */
    public String processToken;

    /**
     * The caller must supply arguments under "intent_extra_safe_detail" and
     * "intent_extra_safe_process_token" before the view is created, since initView reads them from
     * there.
     */
    public static FragmentSafeAddInfoGuide newInstance() {
        FragmentSafeAddInfoGuide fragmentAddInfoGuide = new FragmentSafeAddInfoGuide();
        return fragmentAddInfoGuide;
    }

    /**
     * Forwards the detail with a false flag; if either the detail or the callback is null, a toast
     * is shown instead.
     */
    private void submitDetail() {
        if (detail != null && callback != null) {
            callback.openAddInfo(detail, false);
        } else {
            CustomToast.showToast(getActivity(), "URL is null or empty.");
        }
    }

    /**
     * Sets the title and cancel text and passes null for the remaining slots, only while the
     * fragment is attached to a TitleBarActivity.
     */
    public void setActionBarTitle() {
        if (isAdded() && getActivity() instanceof TitleBarActivity) {
            TitleBarActivity uiActivity = (TitleBarActivity) getActivity();
            if (uiActivity != null) {
                uiActivity.setupTitleBar(getActivity().getString(R.string.ac_string_diff_safe_verification_add_info_guide_title),
                        false,
                        getActivity().getString(R.string.ac_string_ui_cancel),
                        null,
                        null);
            }
        }
    }

    /**
     * Returns the host activity, so the SafeVerificationView contract exposes the activity as its
     * context.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    public void reportAbnormalParameter() {
        // ActivityCallback is assignable to AbnormalParamHandler, so the error goes to the host;
        // nothing is sent when there is no host.
        AbnormalParamHandler abnormalParamHandler = callback;
        if (abnormalParamHandler != null) {
            abnormalParamHandler.onError("abnormal parameter.");
        }
    }

    public void initView(View rootView) {
        detail = getArguments().getParcelable("intent_extra_safe_detail");
        processToken = getArguments().getString("intent_extra_safe_process_token");

        // Both values are required, and an empty token counts as missing.
        if (detail == null || TextUtils.isEmpty(processToken)) {
            // callback is set here so that reportAbnormalParameter can notify the activity.
            callback = (ActivityCallback) getActivity();
            reportAbnormalParameter();
            return;
        }
        callback = (ActivityCallback) getActivity();
        // getActivity returns null when the fragment is not attached to an activity.
        if (callback == null) {
            reportAbnormalParameter();
            return;
        }
        // Enabled only on the valid path, so onCreateOptionsMenu, and with it the title bar setup,
        // runs only for a fully built screen.
        setHasOptionsMenu(true);
        // This default text stays when operateType matches no branch, and the views then keep
        // their layout defaults.
        String buttonText = getString(R.string.ac_string_ui_activity_user_profile_bind);
        TextView skipTextView = rootView.findViewById(R.id.fragment_safe_add_info_guide_content_skip);
        TextView tips1TextView = rootView.findViewById(R.id.fragment_safe_add_info_guide_content_tips_1);
        TextView tips2TextView = rootView.findViewById(R.id.fragment_safe_add_info_guide_content_tips_2);
        ImageView contentImageView = rootView.findViewById(R.id.fragment_safe_add_info_guide_content_image);

        // Calling equals on the constant means a null operateType simply matches no branch.
        if ("bindMobile".equals(detail.operateType)) {
            if (detail.isOptional()) {
                skipTextView.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_mobile_skip);
                skipTextView.setVisibility(View.VISIBLE);
                skipTextView.setOnClickListener(this);
            }
            tips1TextView.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_mobile_tip);
            tips2TextView.setVisibility(View.GONE);
            buttonText = getString(R.string.ac_string_ui_activity_bind_mobile_title_bind);
            contentImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_phone));
        } else if ("bindEmail".equals(detail.operateType)) {
            if (detail.isOptional()) {
                skipTextView.setText(R.string.ac_string_ui_safe_verification_add_info_guide_bind_email_skip);
                skipTextView.setVisibility(View.VISIBLE);
                skipTextView.setOnClickListener(this);
            }
            buttonText = getString(R.string.ac_string_userinfo_uc_validate_dialog_bind_email);
            tips1TextView.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_email_tip);
            tips2TextView.setVisibility(View.GONE);
            contentImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_mail));
        } else if ("setEmergencyContact".equals(detail.operateType)) {
            if (detail.isOptional()) {
                skipTextView.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_emergency_skip);
                skipTextView.setVisibility(View.VISIBLE);
                skipTextView.setOnClickListener(this);
            }
            // The emergency-contact variant keeps both tips, aligned to the start edge, while the
            // other variants hide the second tip.
            tips1TextView.setGravity(Gravity.START);
            tips2TextView.setGravity(Gravity.START);
            tips1TextView.setText(R.string.ac_string_diff_safe_verification_add_info_guide_add_emergency_tip);
            tips2TextView.setText(R.string.ac_string_diff_safe_verification_add_info_guide_add_emergency_tip_2);
            contentImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_contact));
            buttonText = getString(R.string.ac_string_diff_safe_verification_add_info_guide_next_title_addmergency);
        } else if ("setPassword".equals(detail.operateType)) {
            tips1TextView.setText(R.string.ac_string_diff_safe_verification_add_info_guide_set_password_tip);
            tips2TextView.setVisibility(View.GONE);
            contentImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_password));
            buttonText = getString(R.string.ac_string_ui_regs_set_password);
        }

        addButton = rootView.findViewById(R.id.add_button);
        addButton.setText(buttonText);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDetail();
            }
        });
        // Dismisses any open soft keyboard when the guide appears.
        KeyboardUtils.hideSoftInput(getActivity());

    }

    /**
     * The presenter is ignored; this screen reports to the host only through the callback.
     */
    @Override
    public void setPresenter(SafeVerificationPresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This listener is attached only to the skip view of an optional step; the true flag, the
        // token and "Succeed" end the process as completed.
        if (id == R.id.fragment_safe_add_info_guide_content_skip) {
            callback.finishProcess(true, processToken, "Succeed");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Sets the title before the default menu handling runs.
        setActionBarTitle();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.ac_layout_fragment_old_safe_add_info_guide, container, false);
        initView(rootView);
        return rootView;
    }
}

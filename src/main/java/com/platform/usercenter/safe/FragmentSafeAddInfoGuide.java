/*
 * Shows a guide screen that asks the user to add a mobile number, an email, an emergency contact
 * or a password before a safety verification can go on. The screen reads a Detail and a process
 * token from the fragment arguments, and the Detail's operateType picks the tips, image and button
 * title. The host activity is cast to SafeVerificationCallback. The add button hands the Detail to
 * openAddInfo, the skip link ends verification as a success, and missing arguments end it with an
 * error. Each lifecycle override reports to FragmentInjector before calling super.
 */
package com.platform.usercenter.safe;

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

import com.jalrovik.ui.ActionBarViewController;
import com.jalrovik.verify.ConfirmResult;
import com.jalrovik.verify.ConfirmResultListener;
import com.jalrovik.verify.SafeVerificationCallback;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.constant.SafeVerificationConstant;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * 增加界面，引导用户
 */
public class FragmentSafeAddInfoGuide extends Fragment implements ConfirmResultListener, View.OnClickListener {

    /**
     * Assigned in initView, so it stays null until the view is built and whenever initView returns
     * early.
     */
    public NearButton addButton;

    /**
     * The host activity cast to the callback interface. It is set on both initView paths, so
     * onFinish can reach the host even when the arguments are bad.
     */
    private SafeVerificationCallback activityCallback;
    /**
     * Read from the "intent_extra_safe_detail" argument. Its operateType decides which guide
     * content is shown.
     */
    private SafeGetVerificationStatusProtocol.Detail detail;
    /**
     * Read from the "intent_extra_safe_process_token" argument and handed back in
     * finishVerification when the user skips.
     */
    public String processToken;

    public static FragmentSafeAddInfoGuide newInstance() {
        return new FragmentSafeAddInfoGuide();
    }

    /**
     * Opens the add-info screen for the operation held in detail. If either field is still null,
     * a click shows a toast instead.
     */
    private void goNext() {
        if (detail == null || activityCallback == null) {
            ToastUtil.showToast(getActivity(), "URL is null or empty.");
            return;
        }
        activityCallback.openAddInfo(detail, false);
    }
    
    /**
     * Reports failure to the host. It does nothing if the callback is null, for example when the
     * fragment has no activity.
     */
    public void onFinish() {
        if (activityCallback != null) {
            activityCallback.finishWithError("abnormal parameter.");
        }
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onConfirmResult(ConfirmResult confirmResult) {

    }

    /**
     * 初始化
     */
    public void initView(View view) {
        // Arguments must be set before the view is created, because bundle is used here without a
        // null check.
        Bundle bundle = getArguments();
        detail = bundle.getParcelable("intent_extra_safe_detail");
        processToken = bundle.getString("intent_extra_safe_process_token");
        // A Detail and a non-empty token are both required. The cast comes first so that onFinish
        // can report the error, and it throws ClassCastException if the host does not implement
        // SafeVerificationCallback.
        if (detail == null || TextUtils.isEmpty(processToken)) {
            activityCallback = (SafeVerificationCallback) getActivity();
            onFinish();
            return;
        }

        activityCallback = (SafeVerificationCallback) getActivity();
        // getActivity returns null when the fragment is not attached. No views are set up in that
        // case.
        if (activityCallback == null) {
            onFinish();
            return;
        }
        // This makes the system call onCreateOptionsMenu, which sets the action bar through
        // updateActionBar.
        setHasOptionsMenu(true);

        // The default button title, kept when operateType matches none of the four branches below.
        String nextButtonTitle = this.getString(R.string.ac_ui_activity_user_profile_bind);

        TextView skipTextView = (TextView) view.findViewById(com.platform.usercenter.account.R.id.fragment_safe_add_info_guide_content_skip);
        TextView contentTipsTextView1 = (TextView) view.findViewById(com.platform.usercenter.account.R.id.fragment_safe_add_info_guide_content_tips_1);
        TextView contentTipsTextView2 = (TextView) view.findViewById(com.platform.usercenter.account.R.id.fragment_safe_add_info_guide_content_tips_2);
        ImageView imageView = (ImageView) view.findViewById(com.platform.usercenter.account.R.id.fragment_safe_add_info_guide_content_image);

        this.getString(R.string.ac_diff_safe_verification_add_info_guide_title);

        // The constant is on the left of equals, so a null operateType falls through every branch
        // and leaves the layout's default content. For example, a bind-mobile Detail gets the
        // phone image, one tip and the bind-mobile button title.
        if (SafeVerificationConstant.SAFE_TYPE_BIND_MOBILE.equals(detail.operateType)) {
            // The skip link is shown and wired only for optional operations. Otherwise it keeps
            // the visibility set in the layout.
            if (detail.isOptional()) {
                skipTextView.setText(R.string.ac_diff_safe_verification_add_info_guide_bind_mobile_skip);
                skipTextView.setVisibility(View.VISIBLE);
                skipTextView.setOnClickListener(this);
            }
            contentTipsTextView1.setText(R.string.ac_diff_safe_verification_add_info_guide_bind_mobile_tip);
            contentTipsTextView2.setVisibility(View.GONE);
            this.getString(R.string.ac_diff_safe_verification_add_info_guide_activity_title_bindmobile);
            nextButtonTitle = this.getString(R.string.ac_diff_safe_verification_add_info_guide_next_title_bindmobile);
            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_phone));
        } else if (SafeVerificationConstant.SAFE_TYPE_BIND_EMAIL.equals(detail.operateType)) {
            if (detail.isOptional()) {
                skipTextView.setText(R.string.ac_ui_safe_verification_add_info_guide_bind_email_skip);
                skipTextView.setVisibility(View.VISIBLE);
                skipTextView.setOnClickListener(this);
            }
            this.getString(R.string.ac_diff_safe_verification_add_info_guide_activity_title_bindemail);
            nextButtonTitle = this.getString(R.string.ac_diff_safe_verification_add_info_guide_next_title_bindemail);
            contentTipsTextView1.setText(R.string.ac_diff_safe_verification_add_info_guide_bind_email_tip);
            contentTipsTextView2.setVisibility(View.GONE);
            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_mail));
        } else if (SafeVerificationConstant.SAFE_TYPE_SET_EMERGENCY.equals(detail.operateType)) {
            if (detail.isOptional()) {
                skipTextView.setText(R.string.ac_diff_safe_verification_add_info_guide_bind_emergency_skip);
                skipTextView.setVisibility(View.VISIBLE);
                skipTextView.setOnClickListener(this);
            }
            this.getString(R.string.ac_diff_safe_verification_add_info_guide_activity_title_addmergency);
            // The emergency-contact case is the only one that uses both tip views, and it aligns
            // them to the start edge.
            contentTipsTextView1.setGravity(Gravity.START);
            contentTipsTextView2.setGravity(Gravity.START);
            contentTipsTextView1.setText(R.string.ac_diff_safe_verification_add_info_guide_add_emergency_tip);
            contentTipsTextView2.setText(R.string.ac_diff_safe_verification_add_info_guide_add_emergency_tip_2);
            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_contact));
            nextButtonTitle = this.getString(R.string.ac_diff_safe_verification_add_info_guide_next_title_addmergency);
        } else if ("setPassword".equals(detail.operateType)) {
            contentTipsTextView1.setText(R.string.ac_diff_safe_verification_add_info_guide_set_password_tip);
            contentTipsTextView2.setVisibility(View.GONE);
            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_password));
            nextButtonTitle = this.getString(R.string.ac_ui_regs_set_password);
            this.getString(R.string.ac_ui_login_password_hint);
        }

        addButton = (NearButton) ViewUtil.findView(view, R.id.add_button);
        addButton.setText(nextButtonTitle);
        // The click goes to goNext, which checks detail and the callback again before opening the
        // add-info screen.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        // Hides any open soft keyboard when the guide appears.
        KeyboardUtil.hideSoftInput(getActivity());
    }

    public void updateActionBar() {
        // The action bar is set only while the fragment is added and the host implements
        // ActionBarViewController. It gets the guide title and a cancel label.
        if (isAdded() && getActivity() instanceof ActionBarViewController) {
            ActionBarViewController actionBarViewController = (ActionBarViewController) getActivity();
            if (actionBarViewController != null) {
                actionBarViewController
                        .setupActionBar(getActivity().getString(R.string.ac_diff_safe_verification_add_info_guide_title), false,
                                getActivity().getString(R.string.ac_cancel),
                                null, null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the skip link uses this listener. It is wired only after initView has checked the
        // callback, so activityCallback is non-null here. Skipping finishes verification as
        // successful without adding any info.
        if (view.getId() == com.platform.usercenter.account.R.id.fragment_safe_add_info_guide_content_skip) {
            activityCallback
                    .finishVerification(true, processToken, "Succeed");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs because setHasOptionsMenu(true) was called in initView.
        updateActionBar();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The three tags name the module, the UI group and this page. The same tags are sent from
        // every lifecycle method below.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        View view = inflater.inflate(com.platform.usercenter.account.R.layout.fragment_safe_add_info_guide, container, false);
        // initView runs during view creation. When it returns early, the inflated view is still
        // returned but left unconfigured.
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "FragmentSafeAddInfoGuide", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onViewCreated(view, bundle);
    }
}

/*
 * Shows a draggable bottom sheet with a title, content text, a confirm button and an optional
 * cancel label, all filled from string arguments that newInstance stores. Tapping confirm or
 * cancel records the choice in mClickConfirm and dismisses the sheet. Any other dismissal leaves
 * mClickConfirm null. onDestroy then posts the outcome to the parent FragmentManager as a fragment
 * result under REQUEST_KEY, unless the activity is only changing configuration. The other
 * lifecycle overrides report to FragmentInjector before calling super.
 */
package com.platform.usercenter.account.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * 底部确认弹窗
 *
 */
public class BottomAuthorityDialog extends DialogFragment {

    /**
     * Argument keys read back in createDialogView; a null or empty value keeps the layout's own
     * text for that view.
     */
    private static final String AUTHORITY_TITLE = "authority_title";
    private static final String AUTHORITY_CONTENT = "authority_content";
    private static final String AUTHORITY_BUTTON = "authority_button";
    private static final String AUTHORITY_CANCEL_BUTTON = "authority_cancel_button";
    public static final String TAG = "BottomAuthorityDialog";


    /**
     * 参数
     */
    public static final String BUNDLE_KEY = "authority_bundle_key";
    /**
     * Holds the three-way int outcome, while BUNDLE_KEY holds a boolean that is true only for a
     * confirm tap.
     */
    public static final String BUNDLE_KEY_TYPE = "authority_bundle_key_type";
    /**
     * 结果回传key
     */
    public static final String REQUEST_KEY = "authority_request_key";

    /**
     * Set in onCreateDialog and kept so clickResult can dismiss the sheet; null until then, in
     * which case a click only records the choice.
     */
    private NearBottomSheetDialog mBottomSheetDialog;

    /**
     * 空：点击back或边缘  false: 点击取消按钮  true： 点击确认按钮
     */
    private Boolean mClickConfirm = null;

    /**
     * 新建实例
     *
     * @param content 内容
     */
    public static BottomAuthorityDialog newInstance(String content) {
        // Empty title, button and cancel strings leave the layout defaults in place and show no
        // cancel label.
        return newInstance("", content, "");
    }

    public static BottomAuthorityDialog newInstance(String title, String content, String button) {
        return newInstance(title, content, button, "");
    }

    public static BottomAuthorityDialog newInstance(String title, String content,
                                                    String button,
                                                    String cancelButton) {
        BottomAuthorityDialog bottomAuthorityDialog = new BottomAuthorityDialog();
        Bundle bundle = new Bundle();
        bundle.putString(AUTHORITY_TITLE, title);
        bundle.putString(AUTHORITY_CONTENT, content);
        bundle.putString(AUTHORITY_BUTTON, button);
        bundle.putString(AUTHORITY_CANCEL_BUTTON, cancelButton);
        bottomAuthorityDialog.setArguments(bundle);
        return bottomAuthorityDialog;

    }

    /**
     * mClickConfirm  false: 点击取消按钮  true： 点击确认按钮
     *
     * @param clickConfirm
     */
    private void clickResult(boolean clickConfirm) {
        // Must be set before dismissing so that onDestroy reads this click rather than null; a
        // second click before destruction overwrites the first.
        mClickConfirm = clickConfirm;
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }

    }

    @SuppressLint("InflateParams")
    private View createDialogView() {
        View inflate =
                getLayoutInflater().inflate(R.layout.usercenter_ui_bottom_authority_dialog, null);
        TextView titleTv =
                inflate.findViewById(R.id.tv_bottom_authority_dialog_title);
        final TextView contentTv =
                inflate.findViewById(R.id.tv_bottom_authority_dialog_content);
        TextView cancelTv =
                inflate.findViewById(R.id.tv_bottom_authority_dialog_cancel);
        // The view is cast to NearButton but only Button methods are used on it.
        Button nearButton =
                (NearButton) inflate.findViewById(R.id.nearx_nbt_bottom_authority_dialog_confirm);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each text is replaced only when its argument is non-empty, so passing "" for the
            // title keeps the layout's title.
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_TITLE))) {
                titleTv.setText(bundle.getString(AUTHORITY_TITLE));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CONTENT))) {
                contentTv.setText(bundle.getString(AUTHORITY_CONTENT));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_BUTTON))) {
                nearButton.setText(bundle.getString(AUTHORITY_BUTTON));
            }

            // The cancel label is made visible only when a non-empty cancel text was passed.
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CANCEL_BUTTON))) {
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText(bundle.getString(AUTHORITY_CANCEL_BUTTON));
            }

        }

        nearButton.setOnClickListener(v -> clickResult(true));
        cancelTv.setOnClickListener(v -> clickResult(false));

        return inflate;
    }

    /**
     * 显示弹窗
     *
     * @param manager FragmentManager
     * @param tag     tag
     */
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, without throwing; in that case the add can be lost if the activity is later
        // restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mBottomSheetDialog =
                new NearBottomSheetDialog(requireActivity(),
                        R.style.NXDefaultBottomSheetDialog);
        // Touching outside, pressing back or dragging the sheet away dismisses without
        // clickResult, so mClickConfirm stays null and the result type is 0.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        // BottomSheet 支持滑拽
        mBottomSheetDialog.getBehavior().setDraggable(true);
        mBottomSheetDialog.setCancelable(true);

        View inflate = createDialogView();
        mBottomSheetDialog.setContentView(inflate);
        return mBottomSheetDialog;
    }


    private void setResult(@Nullable Boolean clickConfirm) {
        // Traced: null gives false and 0, false gives false and -1, true gives true and 1; only
        // the int separates a cancel tap from a back dismissal.
        boolean resultType = clickConfirm != null && clickConfirm;
        // -1：用户选择cancel，0：back消失，1：用户选择accept
        int resultTypeInt = 0;
        if (clickConfirm != null) {
            resultTypeInt = clickConfirm ? 1 : -1;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_KEY, resultType);
        bundle.putInt(BUNDLE_KEY_TYPE, resultTypeInt);
        // Delivered to whatever listener the parent FragmentManager has registered for
        // REQUEST_KEY; each destruction outside a configuration change posts one result.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
    }


    @Override
    public void onDestroy() {
        // Unlike the other callbacks, the result is posted after super.onDestroy, using the state
        // recorded by clickResult.
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "BottomAuthorityDialog");
        super.onDestroy();
        // A configuration change recreates the fragment, so the result is held back until the
        // dialog is really closed; with no activity attached the result is still posted.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            setResult(mClickConfirm);
        }
    }
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "BottomAuthorityDialog");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "BottomAuthorityDialog",
        getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "BottomAuthorityDialog");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "BottomAuthorityDialog");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "BottomAuthorityDialog");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "BottomAuthorityDialog");
        super.onStop();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "BottomAuthorityDialog");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "BottomAuthorityDialog");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "BottomAuthorityDialog");
        super.onDestroyView();
    }
}

/*
 * Shows a date-picker dialog for the birthday, starting from the birthday passed in the navigation
 * arguments, and posts the picked date to the activity-scoped SettingUserInfoViewModel on save.
 * onCreateDialog gets the view model, builds the dialog and picks its gravity, then shows it. Only
 * after that does it create a DateChangeView and add it into a container of the shown dialog. The
 * save listener reads dateView when clicked, not when built, so it picks up the view created after
 * show. The other lifecycle overrides report each callback to FragmentInjector before calling the
 * superclass.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.internal.widget.dialog.ColorGradientLinearLayout;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.utils.AcScreenUtils;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.DateChangeView;
import javax.inject.Inject;

/**
 * 选择日期
 */
public class SelectDateFragment extends BaseUserInfoInjectDialogFragment {
    /**
     * Used in onCreateDialog, not onCreate, to get the shared view model, so injection must be
     * complete before the dialog is built.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Forces a centered window; even when false, the window is centered if either FoldScreenUtils
     * magic-window check is true.
     */
    boolean centerWindow;

    private SettingUserInfoViewModel viewModel;
    private NearAlertDialogBuilder dialogBuilder;
    private AlertDialog alertDialog;
    /**
     * Assigned only after the dialog is shown; the save listener dereferences it when clicked.
     */
    private DateChangeView dateView;

    /**
     * 创建DateView
     */
    private DateChangeView createDateView(String oldDate) {
        // Builds a fresh picker on each call. Both gradient stops are transparent at positions 0
        // and 1, so the pickers' gradient draws nothing visible. The upper bound is the current
        // time at creation, so future dates cannot be picked.
        DateChangeView dateView = new DateChangeView(requireActivity());
        View pickers = dateView.findViewById(R.id.pickers);
        if (pickers instanceof ColorGradientLinearLayout) {
            ((ColorGradientLinearLayout) pickers).setColorsAndPosition(new int[]{ Color.TRANSPARENT, Color.TRANSPARENT }, new float[]{ 0, 1 });
        }
        dateView.setMaxDate(System.currentTimeMillis());
        dateView.setOldDate(oldDate);
        return dateView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Fetched here rather than in onCreate; the save listener below uses it.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
        dialogBuilder = new NearAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_DatePicker);
        dialogBuilder.setTitle(R.string.ac_userinfo_user_profile_modify_birthday_title);
        // Posts whatever date the picker holds at click time, through the view model's
        // postMessage.
        dialogBuilder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> viewModel.postMessage(dateView.getCurDate()));
        dialogBuilder.setNegativeButton(R.string.ac_userinfo_cancel, null);
        // Bottom gravity from AcScreenUtils applies only when both magic-window checks are false
        // and centerWindow is false; any other combination centers the window.
        if (!FoldScreenUtils.isMagicWindows(requireContext())
                && !FoldScreenUtils.isMagicWindowsOS13(requireActivity())
                && !centerWindow) {
            dialogBuilder.setWindowGravity(AcScreenUtils.getBottomAlertDialogWindowGravity(requireContext(), null));
        } else {
            dialogBuilder.setWindowGravity(Gravity.CENTER);
        }
        // Shown before the date view is added because the target container is looked up in the
        // shown dialog.
        alertDialog = dialogBuilder.show();
        // requireArguments throws IllegalStateException if the fragment has no arguments; the
        // birthday string goes to setOldDate unchanged.
        dateView = createDateView(SelectDateFragmentArgs.fromBundle(requireArguments()).getBirthday());
        ((ViewGroup) alertDialog.findViewById(R.id.userinfo_select_birthday_layout)).addView(dateView);
        return alertDialog;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "SelectDateFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "SelectDateFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "SelectDateFragment");
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "SelectDateFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "SelectDateFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "SelectDateFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "SelectDateFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "SelectDateFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "SelectDateFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "SelectDateFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}

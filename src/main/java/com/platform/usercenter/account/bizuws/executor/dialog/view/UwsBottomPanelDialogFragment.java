/*
 * Shows a bottom sheet panel whose content is a full-page statement view, filled with a title,
 * message and two button labels from the DialogParam in its arguments. The bottom button reports
 * "btnPositive" and the exit button reports "btnNegative" through the base class. Each sets
 * mIsClickDismiss first, so destruction does not add "btnCancel". Dragging, the drag handle,
 * outside touch and the back key are each controlled by a DialogParam flag. Any close that does
 * not come from a button is reported as "btnCancel" when the fragment is destroyed.
 */
package com.platform.usercenter.account.bizuws.executor.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.bizuws.executor.dialog.DialogParam;
import com.platform.usercenter.account.bizuws.executor.dialog.ShowDialogExecutor;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * 描述：底部对话框fragment
 */
public class UwsBottomPanelDialogFragment extends UwsBaseDialogFragment {

    /**
     * 实例化一个显示底部面板类型的fragment。
     *
     * @param args bundle参数
     * @return DialogFragment
     */
    public static DialogFragment newInstance(Bundle args) {
        UwsBottomPanelDialogFragment dialogFragment = new UwsBottomPanelDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Both actions close the panel through returnBtnClickEvent. The flag is set first because that
     * dismissal leads to onDestroy, which would otherwise also send "btnCancel".
     */
    private void setOnStatementActionListener(NearFullPageStatement statement) {
        statement.setButtonListener(new NearFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                mIsClickDismiss = true;
                returnBtnClickEvent(JSON_BTN_POSITIVE_VALUE);
            }

            @Override
            public void onExitButtonClick() {
                mIsClickDismiss = true;
                returnBtnClickEvent(JSON_BTN_NEGATIVE_VALUE);
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments there is nothing to show, so the fragment removes itself and returns
        // DialogFragment's default dialog to meet the non-null return.
        if (args == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        } else {
            NearBottomSheetDialog bottomSheetDialog = new NearBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
            NearFullPageStatement statement = new NearFullPageStatement(requireActivity());
            // LinkMovementMethod makes link spans in the statement text clickable when the message
            // contains them.
            statement.getAppStatementView().setMovementMethod(LinkMovementMethod.getInstance());
            DialogParam dialogParam = args.getParcelable(ShowDialogExecutor.FRAGMENT_BUNDLE_PARAM_KEY);

            String title = dialogParam.getTitle();
            String message = dialogParam.getMessage();
            String negativeBtnText = dialogParam.getNegativeBtnText();
            String positiveBtnText = dialogParam.getPositiveBtnText();

            // Null or empty strings are skipped; for example, with no title, the statement view
            // keeps whatever title it already has.
            if (!TextUtils.isEmpty(title)) {
                statement.setTitleText(title);
            }

            if (!TextUtils.isEmpty(message)) {
                statement.setAppStatement(message);
            }

            // Button labels are set after the listener, and an empty label leaves the statement
            // view's existing text on that button.
            setOnStatementActionListener(statement);

            if (!TextUtils.isEmpty(positiveBtnText)) {
                statement.setButtonText(positiveBtnText);
            }
            if (!TextUtils.isEmpty(negativeBtnText)) {
                statement.setExitButtonText(negativeBtnText);
            }
            bottomSheetDialog.setContentView(statement);
            bottomSheetDialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
            // Dragging is allowed only when isDragCancel is true. hideDragView removes the handle
            // separately when isShowDragView is false, so the two flags act independently.
            bottomSheetDialog.getBehavior().setDraggable(dialogParam.isDragCancel());
            if (!dialogParam.isShowDragView()) {
                bottomSheetDialog.hideDragView();
            }
            // With back cancel off, the key listener returns true for KEYCODE_BACK, which consumes
            // the back press before the dialog handles it; other keys pass through unchanged.
            if (!dialogParam.isBackCancel()) {
                bottomSheetDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            }

            // The same flag also sets the dialog's cancelable state, matching the key listener
            // above.
            bottomSheetDialog.setCancelable(dialogParam.isBackCancel());
            return bottomSheetDialog;
        }
    }

    /**
     * Each hook reports this class name and then calls super, which reports the base class name,
     * so the tracker records both for every lifecycle event.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "UwsBottomPanelDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "UwsBottomPanelDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}

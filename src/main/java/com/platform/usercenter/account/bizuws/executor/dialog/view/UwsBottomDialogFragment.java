/*
 * Builds a bottom-anchored alert dialog from the DialogParam in its arguments, with an optional
 * message and up to two buttons: neutral and negative. Either button sets mIsClickDismiss and
 * reports "btnNeutral" or "btnNegative" through the base class, which then closes the dialog. The
 * back key and outside touch are allowed or blocked by DialogParam's back and outside cancel
 * flags. A close by either of those is reported as "btnCancel" when the fragment is destroyed.
 */
package com.platform.usercenter.account.bizuws.executor.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.bizuws.executor.dialog.DialogParam;
import com.platform.usercenter.account.bizuws.executor.dialog.ShowDialogExecutor;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * Description: 底部对话框fragment
 */
public class UwsBottomDialogFragment extends UwsBaseDialogFragment {


    /**
     * 实例化一个显示底部弹窗类型的fragment。
     * @param args bundle参数
     * @return DialogFragment
     */
    public static DialogFragment newInstance(Bundle args) {
        UwsBottomDialogFragment dialogFragment = new UwsBottomDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Without arguments there is nothing to show, so the fragment removes itself and returns
     * DialogFragment's default dialog to meet the non-null return.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            // Reads the DialogParam that ShowDialogExecutor stored under this key.
            DialogParam dialogParam = args.getParcelable(ShowDialogExecutor.FRAGMENT_BUNDLE_PARAM_KEY);

            String message = dialogParam.getMessage();
            String neutralBtnText = dialogParam.getNeutralBtnText();
            String negativeBtnText = dialogParam.getNegativeBtnText();

            // Null or empty text leaves that part out; for example, with only negativeBtnText set,
            // the dialog has one negative button and no message.
            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }

            // One listener serves both buttons and maps the button constant to its event string.
            // Only neutral and negative buttons are added here, so the "" branch covers any other
            // button id.
            DialogInterface.OnClickListener onClickListener = (dialogInterface, whichButton) -> {
                String dialogEvent;
                switch (whichButton) {
                    case DialogInterface.BUTTON_NEUTRAL:
                        dialogEvent = JSON_BTN_NEUTRAL_VALUE;
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialogEvent = JSON_BTN_NEGATIVE_VALUE;
                        break;
                    default:
                        dialogEvent = "";
                }
                // This must be set before returnBtnClickEvent, so the onDestroy that follows the
                // dismissal does not add a "btnCancel" event.
                mIsClickDismiss = true;
                returnBtnClickEvent(dialogEvent);
            };
            if (!TextUtils.isEmpty(neutralBtnText)) {
                builder.setNeutralButton(neutralBtnText, onClickListener);
            }
            if (!TextUtils.isEmpty(negativeBtnText)) {
                builder.setNegativeButton(negativeBtnText, onClickListener);
            }
            // The cancelable flag governs the back key; outside-touch cancelling is set separately
            // on the built dialog below.
            builder.setCancelable(dialogParam.isBackCancel());
            builder.setWindowGravity(Gravity.BOTTOM);
            builder.setDeleteDialogOption(2);
            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
            return alert;
        }
    }

    /**
     * Each hook reports this class name and then calls super, which reports the base class name,
     * so the tracker records both for every lifecycle event.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "UwsBottomDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "UwsBottomDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "UwsBottomDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "UwsBottomDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "UwsBottomDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "UwsBottomDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "UwsBottomDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "UwsBottomDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "UwsBottomDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "UwsBottomDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}

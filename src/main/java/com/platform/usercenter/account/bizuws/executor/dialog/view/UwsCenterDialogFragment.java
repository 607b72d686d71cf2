/*
 * Shows a centred alert dialog built from a DialogParam that the caller puts in the fragment
 * arguments under "fragment_bundle_param_key". onCreateDialog copies each non-empty text into the
 * title, message and up to three buttons, and sets the back-key and outside-touch cancel rules.
 * All buttons share one listener, which turns the pressed button into a name, sets the inherited
 * mIsClickDismiss flag and hands the name to the inherited returnBtnClickEvent. Each lifecycle
 * override reports the event to FragmentInjector under fixed labels and then calls the superclass.
 */
package com.platform.usercenter.account.bizuws.executor.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.bizuws.executor.dialog.DialogParam;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public class UwsCenterDialogFragment extends UwsBaseDialogFragment {

    /**
     * The bundle must carry a DialogParam under "fragment_bundle_param_key", because
     * onCreateDialog reads every text and both cancel flags from it.
     */
    public static DialogFragment newInstance(@NonNull Bundle dataBundle) {
        UwsCenterDialogFragment dialogFragment = new UwsCenterDialogFragment();
        dialogFragment.setArguments(dataBundle);
        return dialogFragment;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments there is nothing to show, so the fragment queues its own removal with
        // an asynchronous commit. It still returns the base dialog because onCreateDialog must
        // return a non-null Dialog.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        DialogParam dialogParam = bundle.getParcelable("fragment_bundle_param_key");
        String title = dialogParam.getTitle();
        String message = dialogParam.getMessage();
        String negBtn = dialogParam.getNegativeBtnText();
        String posBtn = dialogParam.getPositiveBtnText();
        String neuBtn = dialogParam.getNeutralBtnText();
        // A null or empty title or message is simply not set, so the dialog shows no title or
        // message area for it.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // One listener serves every button and tells them apart by the which code. For example,
        // BUTTON_POSITIVE (-1) becomes "btnPositive".
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            String whichStr = "";
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    whichStr = "btnPositive";
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    whichStr = "btnNegative";
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    whichStr = "btnNeutral";
                    break;
                // Any other which code leaves whichStr empty, and that empty name is still passed
                // on.
                default:
            }
            // The inherited flag is set before the inherited callback runs, so it is already true
            // if that callback reads it.
            mIsClickDismiss = true;
            returnBtnClickEvent(whichStr);
        };

        // A button is added only when its text is non-empty. A DialogParam with no button texts
        // gives a dialog with no buttons.
        if (!TextUtils.isEmpty(posBtn)) {
            builder.setPositiveButton(posBtn, onClickListener);
        }
        if (!TextUtils.isEmpty(negBtn)) {
            builder.setNegativeButton(negBtn, onClickListener);
        }
        if (!TextUtils.isEmpty(neuBtn)) {
            builder.setNeutralButton(neuBtn, onClickListener);
        }

        builder.setCancelable(dialogParam.isBackCancel());
        AlertDialog alertDialog = builder.create();
        // The outside-touch rule is applied to the dialog that builder.create() returns, while the
        // back-key rule is set on the builder beforehand.
        alertDialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        return alertDialog;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "UwsCenterDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the other lifecycle hooks, this one also passes the fragment arguments to the
        // tracker.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "UwsCenterDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "UwsCenterDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "UwsCenterDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "UwsCenterDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "UwsCenterDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "UwsCenterDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "UwsCenterDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "UwsCenterDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "UwsCenterDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }

}

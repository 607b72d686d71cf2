/*
 * Shows a captcha page inside a dialog hosted by this activity and reports the outcome through the
 * base activity's result methods. initView passes the page HTML, dialog type, size and action name
 * to a CaptchaDialog fragment and shows it. The fragment reads these in onCreate, converts the
 * size to pixels, and in onCreateDialog builds either a bottom sheet or a centered alert around
 * the captcha view. The captcha view gets this activity as its listener, so verify callbacks
 * become success or fail results. A user close reports cancel and finishes the activity.
 */
package com.platform.usercenter.sdk.captcha;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.CaptchaPageResponse.DialogSize;

import java.lang.ref.WeakReference;

public class UCCaptchaDialogActivity3 extends UCCaptchaVerifyActivity implements UCVerifyCaptcha.UCCaptchaVerifyLisenter {

    @Override
    protected void initView(String verifyHtml, int dialogType) {
        // The action name is used by the centered dialog as its cancel button text.
        String actionName = getIntent().getStringExtra(UCCaptchaConstants.KEY_ACTION_NAME);
        DialogFragment newFragment = CaptchaDialog.getInstance(verifyHtml, dialogType,
                (DialogSize) this.getIntent().getParcelableExtra(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_DIALOG_SIZE), actionName);
        // When the activity is already finishing, no dialog is shown.
        if (!isFinishing()){
            newFragment.show(getSupportFragmentManager(), "captcha");
        }
    }

    /**
     * Called by the captcha view through the listener handed to it in onCreateDialog.
     */
    @Override
    public void onVerifyFail() {
        sendFailResult();
    }

    @Override
    public void onVerifySuccess(String ticket) {
        sendSuccessResult(ticket);
    }


    /**
     * Builds and shows the captcha dialog. Its inputs arrive only through the arguments bundle set
     * in getInstance.
     */
    public static class CaptchaDialog extends DialogFragment {

        /**
         * Any dialog type other than BOTTOM is shown as a centered alert.
         */
        private static final int CENTER = 0;

        private static final int BOTTOM = 1;

        /**
         * The host activity, set in onAttach; used for cancel reporting, as the alert builder's
         * context and as the captcha view's listener.
         */
        private UCCaptchaDialogActivity3 mListener;

        private String mHtml;

        private DialogSize mDialogSize;

        private String actionName;

        /**
         * Wraps the inflated view in a bottom sheet or an alert dialog. For the alert, cancelText
         * replaces the cancel button's text when it is not empty.
         */
        private Dialog create(int dialogType, View view, String cancelText){
            Dialog dialog;
            if(dialogType == BOTTOM){
                NearBottomSheetDialog panelDialog = new NearBottomSheetDialog(requireContext(), R.style.NXDefaultBottomSheetDialog);
                dialog = panelDialog;
                panelDialog.setContentView(view);
                // Returning true consumes touches outside the sheet, so tapping outside does not
                // close it.
                panelDialog.setOutSideViewTouchListener((v, event) -> true);
                // Listeners hold the dialog only weakly. If it has already been collected, a close
                // does nothing.
                WeakReference<Dialog> r = new WeakReference<>(dialog);
                dialog.setOnKeyListener((dialog2, keyCode, event) -> {
                    // Back is acted on at key up, and returning true consumes it. Other keys, and
                    // back key down, return false.
                    if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                        NearBottomSheetDialog dl = (NearBottomSheetDialog)r.get();
                        if(dl != null){
                            // The dismiss listener must be set before dismissing so that it runs
                            // for this dismissal.
                            dismissAfter(dl);
                            dl.dismiss(false);
                        }
                        return true;
                    }
                    return false;
                });
                // The drag handle is hidden and dragging is turned off, so the sheet can close
                // only through back or the close button.
                panelDialog.hideDragView();
                panelDialog.getBehavior().setDraggable(false);
                view.findViewById(R.id.dialog_close).setOnClickListener((v) -> {
                    Dialog dl = r.get();
                    if(dl != null){
                        dismissAfter(dl);
                        dl.dismiss();
                    }
                });

            }else{
               // The alert cannot be cancelled and ignores outside touches, so its cancel button
               // is its only way to close.
               AppCompatDialog alertDialog = new NearAlertDialogBuilder(mListener)
                        .setCancelable(false).setView(view).create();
               alertDialog.setCanceledOnTouchOutside(false);
               TextView cancel = view.findViewById(R.id.tv_dialog_cancle);
               if(!TextUtils.isEmpty(cancelText)){
                   cancel.setText(cancelText);
               }
               dialog = alertDialog;
               WeakReference<Dialog> r = new WeakReference<>(dialog);
               cancel.setOnClickListener((v) -> {
                    Dialog dl = r.get();
                    if(dl != null){
                        dismissAfter(dl);
                        dl.dismiss();
                    }
                });
            }
            // 消费点击事件，不做处理
            view.findViewById(R.id.captcha_root).setOnClickListener((v) -> {});
            return dialog;
        }

        /**
         * Replaces any dismiss listener on the dialog. Only the close paths that call this report
         * cancel and finish the activity. isAdded is checked because requireActivity throws once
         * the fragment is detached.
         */
        private void dismissAfter(Dialog dialog){
            dialog.setOnDismissListener((dl) -> {
                if(mListener != null ) {
                    mListener.sendCancelResult();
                }
                if (isAdded()){
                    requireActivity().finish();
               }
            });
        }

        /**
         * Passes an empty action name, so the cancel button keeps its layout text.
         */
        public static CaptchaDialog getInstance(String html, int dialogType, DialogSize dialogSize){
            return getInstance(html, dialogType, dialogSize,"");
        }

        public static CaptchaDialog getInstance(String html, int dialogType, DialogSize dialogSize, String actionName){
            CaptchaDialog f = new CaptchaDialog();
            Bundle args = new Bundle();
            args.putString(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_HTML, html);
            args.putInt(UCCaptchaConstants.KEY_DIALOG_TYPE, dialogType);
            args.putParcelable(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_DIALOG_SIZE, dialogSize);
            args.putString(UCCaptchaConstants.KEY_ACTION_NAME, actionName);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // The host must implement the verify listener interface, or attaching throws
            // IllegalAccessError.
            if (context instanceof UCVerifyCaptcha.UCCaptchaVerifyLisenter) {
                mListener = (UCCaptchaDialogActivity3) context;
            } else {
                throw new IllegalAccessError("activity must implements UCVerifyCaptcha.UCCaptchaVerifyListenter");
            }
        }

        /**
         * Reports cancel when the dialog is cancelled through the fragment rather than closed
         * through the close or cancel paths above.
         */
        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            if(mListener != null ) {
                mListener.sendCancelResult();
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mHtml = requireArguments().getString(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_HTML);
            DialogSize dialogSize = requireArguments().getParcelable(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_DIALOG_SIZE);
            // A new DialogSize is filled from the arguments, so the scaling below does not change
            // the object stored in the bundle.
            mDialogSize = new CaptchaPageResponse.DialogSize();
            if (dialogSize != null) {
                mDialogSize.dialogHeight = dialogSize.dialogHeight;
                mDialogSize.dialogWidth = dialogSize.dialogWidth;
            }
            // A height that is missing or not positive falls back to the default dimension.
            // Otherwise it is multiplied by the display density; for example, 400 at density 2.75
            // gives 1100 pixels.
            if (mDialogSize.dialogHeight <= 0) {
                mDialogSize.dialogHeight = getResources().getDimensionPixelOffset(R.dimen.captcha_dialog_height_default);
            } else {
                mDialogSize.dialogHeight *= getResources().getDisplayMetrics().density;
            }
            // A width that is not positive becomes the full screen width in pixels. Otherwise it
            // is scaled by density like the height.
            if (mDialogSize.dialogWidth <= 0) {
                mDialogSize.dialogWidth = getResources().getDisplayMetrics().widthPixels;
            } else {
                mDialogSize.dialogWidth *= getResources().getDisplayMetrics().density;
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // These defaults give a centered dialog with default cancel text when there are no
            // arguments.
            int dialogType = CENTER;
            String actionName = "";
            if (getArguments() != null){
                dialogType = requireArguments().getInt(UCCaptchaConstants.KEY_DIALOG_TYPE, CENTER);
                actionName = requireArguments().getString(UCCaptchaConstants.KEY_ACTION_NAME, "");
            }
            int layoutId = dialogType == BOTTOM ? R.layout.widget_captcha_bottom_dialog_layout :  R.layout.widget_uc_captcha_dialog_layout;
            // Inflated without a parent because the dialog window becomes its container.
            View view = requireActivity().getLayoutInflater().inflate(layoutId, null, false);
            RelativeLayout container = view.findViewById(R.id.web_container);

            // The captcha view receives the scaled height and the activity as its verify listener.
            View captchaView = UCVerifyCaptcha.getVerifyCaptcha().getCaptchaView(getActivity(), mHtml, mDialogSize.dialogHeight, mListener);
            container.addView(captchaView);
            // When the activity is destroyed, the captcha view is removed from the container. An
            // observer is added each time this method runs.
            getActivity().getLifecycle().addObserver(new LifecycleEventObserver() {
                 @Override
                 public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                      if(event ==  Lifecycle.Event.ON_DESTROY){
                          container.removeAllViews();
                     }
                }
            });
            // The action name becomes the cancel text passed to create.
            return create(dialogType, view, actionName);
        }


        @Override
        public void onStart() {
            super.onStart();
            // By onStart the dialog window exists, so its content frame can be looked up here.
            Dialog dialog = getDialog();
            if (dialog != null){
                Window window = dialog.getWindow();
                if (window != null) {
                    ViewGroup contentPanel = window.findViewById(android.R.id.content);
                    if (contentPanel != null){
                        // Clears any click listener on the window's content frame, so taps there
                        // do nothing.
                        contentPanel.setOnClickListener(null);
                    }
                }
            }
        }
    }

}

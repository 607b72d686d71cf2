/*
 * Shows a two-button alert fragment that reads its title, button texts and a cancelable flag from
 * required arguments, and forwards clicks to an OptionListener. The listener is resolved in
 * onAttach, from the parent fragment first and then the host context. If neither implements the
 * interface, it stays null and clicks only close the dialog. Each lifecycle override reports to
 * FragmentInjector with the fixed tags "Account", "Login", "EitherOptionFragment" before calling
 * super.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * 取消确定,二选一选项弹框.
 */

public class EitherOptionFragment extends DialogFragment {

    /**
     * Set in onAttach. It is null when neither the parent fragment nor the context implements
     * OptionListener, and every use checks for that.
     */
    private OptionListener listener;

    /**
     * Handles the positive (right) button. The dialog and button arguments are not used.
     */
    private void onRightButtonClick(DialogInterface dialogInterface, int button) {
        if (listener != null) {
            listener.onRightClick();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // requireArguments throws when no arguments were set. A missing text key gives a null
        // text, and a missing "cancelable" gives false.
        String mTitle = requireArguments().getString("title");
        String mLeftButton = requireArguments().getString("left_btn_text");
        String mRightButton = requireArguments().getString("right_btn_text");
        boolean isCanceledOnTouch = requireArguments().getBoolean("cancelable");

        AlertDialog alertDialog = new OptionAlertDialog(requireContext());
        alertDialog.setTitle(mTitle);
        alertDialog.setCancelable(isCanceledOnTouch);
        // The left text goes on the negative button and the right text on the positive one, so
        // their screen positions follow the dialog style.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mLeftButton, (dialogInterface, integer) -> {
            if (listener != null) {
                listener.onLeftClick();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mRightButton, (dialog, button) ->
                onRightButtonClick(dialog, button));
        return alertDialog;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "EitherOptionFragment");
        super.onAttach(context);
        // The parent fragment is checked first, so a dialog nested in a fragment reports there
        // even if the activity also implements the interface.
        if (getParentFragment() instanceof OptionListener) {
            listener = (OptionListener) getParentFragment();
        } else if (context instanceof OptionListener) {
            listener = (OptionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "EitherOptionFragment", this.getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "EitherOptionFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "EitherOptionFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "EitherOptionFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "EitherOptionFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "EitherOptionFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "EitherOptionFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "EitherOptionFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "EitherOptionFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Receives the two button clicks. The host must implement it for the clicks to do anything
     * beyond closing the dialog.
     */
    public interface OptionListener {
        /**
         * 左侧按钮点击事件.
         */
        void onLeftClick();

        /**
         * 右侧按钮点击事件.
         */
        void onRightClick();
    }

    /**
     * Only fixes the style resource passed to NearAlertDialog.
     */
    private static class OptionAlertDialog extends NearAlertDialog {
        private OptionAlertDialog(Context context) {
            super(context, R.style.ColorAlertDailogStyle);
        }
    }
}

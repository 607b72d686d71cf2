/*
 * Shows a birthday date picker in a bottom-positioned alert dialog and reports the outcome to the
 * parent fragment manager under the result key "SELECT_DATE_RESULT". Saving, from the positive
 * button or a view with the confirm id, posts a bundle holding the picker's current date string
 * under that key. Cancelling, by button, back key or a cancel id, posts Bundle.EMPTY instead.
 * onCreateDialog must build and show the dialog before the picker view is inserted, and onStart
 * then adds back-key and outside-touch handling.
 */
package com.platform.usercenter.ui.onkey;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.heytap.nearx.uikit.internal.widget.dialog.ColorGradientLinearLayout;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.utils.AcScreenUtils;
import com.platform.usercenter.widget.DateChangeView;

public class SelectDateFragment extends BaseInjectDialogFragment implements View.OnClickListener {

    private NearAlertDialogBuilder dialogBuilder;
    /**
     * The shown dialog; dismissDialog acts only on this instance, and only while it is showing.
     */
    private AlertDialog dialog;

    /**
     * Created in onCreateDialog after the dialog is shown; both save paths read getCurDate from
     * it, so they rely on onCreateDialog having run.
     */
    private DateChangeView dateChangeView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialogBuilder = new NearAlertDialogBuilder(requireActivity(), R.style.NearAlertDialogBottomAssignment);
        dialogBuilder.setTitle(R.string.ac_userinfo_user_profile_modify_birthday_title);
        // Dismisses first, then posts the date string, so the dialog is already closing when the
        // parent receives the result.
        dialogBuilder.setPositiveButton(R.string.ac_userinfo_save, (dialog1, which) -> {
            dialog1.dismiss();
            final Bundle result = new Bundle();
            result.putString("SELECT_DATE_RESULT", dateChangeView.getCurDate());
            getParentFragmentManager().setFragmentResult("SELECT_DATE_RESULT", result);
        });
        // Cancel goes through cancelSelection, like the back key, so it posts the empty result.
        dialogBuilder.setNegativeButton(R.string.ac_userinfo_cancel, (dialog1, which) -> cancelSelection());
        dialogBuilder.setWindowGravity(AcScreenUtils.getBottomAlertDialogWindowGravity(requireContext(), null));
        // show() runs here, inside onCreateDialog, because an AlertDialog's content, and so the
        // container looked up below, is only in place once it has been shown; that layout must
        // hold the container, or addView below fails on null.
        dialog = dialogBuilder.show();
        // requireArguments throws if the fragment has no arguments; the birthday string goes to
        // setOldDate to preselect it.
        dateChangeView = createDateView(SelectDateFragmentArgs.fromBundle(requireArguments()).getBirthday());
        final ViewGroup container = dialog.findViewById(R.id.userinfo_select_birthday_layout);
        container.addView(dateChangeView);
        return dialog;
    }

    /**
     * Builds the picker before it is attached: it clears the gradient on the picker row, caps the
     * selectable date at the current time and preselects the given birthday.
     */
    private DateChangeView createDateView(String birthday) {
        FragmentActivity activity = requireActivity();
        DateChangeView container = new DateChangeView(activity);
        final View view = container.findViewById(R.id.pickers);
        // Applied only when the pickers view is that gradient layout; two transparent stops at
        // positions 0 and 1 make the gradient invisible, and any other view type is left as it is.
        if (view instanceof ColorGradientLinearLayout) {
            ((ColorGradientLinearLayout) view).setColorsAndPosition(new int[]{Color.TRANSPARENT, Color.TRANSPARENT}, new float[]{0f, 1f});
        }
        // The cap is the current time in milliseconds, so no date after today can be picked.
        container.setMaxDate(System.currentTimeMillis());
        container.setOldDate(birthday);
        return container;
    }

    /**
     * dialog返回键监听, 取消监听
     *
     * @param dialog dialog
     * @param keyCode 按键值
     * @param event 事件
     * @return 是否消费按键
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Reacting only to ACTION_UP gives one cancel per back press, since each press also
        // delivers an ACTION_DOWN; returning true consumes the key so the dialog's own back
        // handling does not also run.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            cancelSelection();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both cancel ids share cancelSelection, the confirm id mirrors the positive button, and
        // clicks from any other id do nothing.
        if (v.getId() == R.id.select_birthday_cancel || v.getId() == R.id.ivBack) {
            cancelSelection();
        } else if (v.getId() == R.id.select_birthday_confirm) {
            dismissDialog();
            final Bundle bundle = new Bundle();
            bundle.putString("SELECT_DATE_RESULT", dateChangeView.getCurDate());
            getParentFragmentManager().setFragmentResult("SELECT_DATE_RESULT", bundle);
        }
    }

    private void cancelSelection() {
        dismissDialog();
        // An empty bundle carries no date key, which is how the listener tells a cancel from a
        // save, since the save paths always include it.
        final Bundle result = Bundle.EMPTY;
        getParentFragmentManager().setFragmentResult("SELECT_DATE_RESULT", result);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "SelectDateFragment");
        super.onStart();
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            // Set in onStart because getDialog only returns the dialog once onCreateDialog has
            // run.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> onDialogKey(dialog1, keyCode, event));
            // A bottom sheet routes outside touches to onOutsideTouch; any other dialog is made
            // non-cancelable instead.
            if (dialog instanceof NearBottomSheetDialog) {
                ((NearBottomSheetDialog) dialog).setOutSideViewTouchListener((v, event) -> onOutsideTouch(v, event));
            } else {
                setCancelable(false);
            }
        }
    }

    public void dismissDialog() {
        // The null and showing checks make calls before the dialog exists, or repeated calls, do
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Always returns true, reporting each outside touch as consumed.
     */
    private static boolean onOutsideTouch(View v, MotionEvent event) {
        return true;
    }


// 以下为Hook方法，业务方无需关注

    @Override
    public void onAttach(Context context) {
        // Each hook passes the same module, page and class names, then defers to the superclass
        // method.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "SelectDateFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "SelectDateFragment", this.getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "SelectDateFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "SelectDateFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "SelectDateFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "SelectDateFragment");
        super.onResume();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "SelectDateFragment");
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "SelectDateFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "SelectDateFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}

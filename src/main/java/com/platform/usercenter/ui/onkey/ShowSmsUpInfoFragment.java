/*
 * Shows a non-cancelable confirm-or-cancel alert titled with the ac_ui_safe_sms_over_limit_today
 * string and hands the choice back to the parent fragment manager. showUpInfo is the entry point:
 * it stores the mobile number and country code in the arguments and shows the fragment under TAG.
 * Confirm posts those same arguments under "VERIFY_CONFIRM_LISTENER_KEY", while cancel posts an
 * empty bundle under "CANCEL_LISTENER_KEY"; each records a tracking event, as does creating the
 * dialog.
 */
package com.platform.usercenter.ui.onkey;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.track.PageTrack;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.KeyboardUtil;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.VerifyToplimitDialogTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * 本机号码超过上限顶起
 */
@PageTrack(pid = "ShowSmsUpInfoFragment")
public class ShowSmsUpInfoFragment extends DialogFragment {

    /**
     * Used both as the log tag and as the fragment tag passed to show.
     */
    public static final String TAG = ShowSmsUpInfoFragment.class.getSimpleName();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final String messageTips = getString(R.string.ac_ui_safe_sms_over_limit_today);
        // Made non-cancelable on both the fragment and the builder, so back presses and outside
        // touches leave it open and only the two buttons close it.
        setCancelable(false);
        // The builder's show() is called here and the already-showing dialog is returned, so the
        // page event below fires once per dialog creation.
        final AlertDialog dialog = new NearAlertDialogBuilder(requireContext())
            .setTitle(messageTips)
            .setCancelable(false)
            .setPositiveButton(R.string.ac_diff_safe_verification_validate, (dialog1, which) -> {
                dialog1.dismiss();
                TraceReporter.TrackerHelper.track(VerifyToplimitDialogTrace.verifyBtn());
                // Forwards the arguments unchanged, so the listener finds the number under
                // "URL_KEY" and the country code under "TITLE_KEY", as stored by showUpInfo.
                getParentFragmentManager().setFragmentResult("VERIFY_CONFIRM_LISTENER_KEY", getArguments());
            }).setNegativeButton(R.string.ac_ui_cancel, (dialog1, which) -> onCancelClicked(dialog1, which)).show();
        TraceReporter.TrackerHelper.track(VerifyToplimitDialogTrace.page());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ShowSmsUpInfoFragment");
        Logger2.info(TAG, "onCreateView");
        // These settings go to the hosting activity's window, not the dialog's: a dim amount of
        // 0.4 plus the dim-behind flag.
        requireActivity().getWindow().getAttributes().dimAmount = 0.4f;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ShowSmsUpInfoFragment");
        super.onResume();
        // Hides the activity's soft keyboard each time the dialog resumes.
        KeyboardUtil.hideKeyboard(requireActivity());
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        TraceReporter.TrackerHelper.track(VerifyToplimitDialogTrace.cancelBtn());
        // Bundle.EMPTY carries no keys; the result key alone tells the listener this was a cancel.
        getParentFragmentManager().setFragmentResult("CANCEL_LISTENER_KEY", Bundle.EMPTY);
    }

    /**
     * countryCode is stored under "TITLE_KEY" and mobile under "URL_KEY", and the confirm result
     * forwards those keys as they are.
     */
    public static void showUpInfo(FragmentManager manager, String mobile, String countryCode) {
        final ShowSmsUpInfoFragment dialogFragment = new ShowSmsUpInfoFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("TITLE_KEY", countryCode);
        arguments.putString("URL_KEY", mobile);
        dialogFragment.setArguments(arguments);
        dialogFragment.show(manager, TAG);
    }

    // 以下为Hook方法，业务方无需关注


    @Override
    public void onAttach(Context context) {
        // Each hook sends the same module, page and class names before the superclass method runs.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ShowSmsUpInfoFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ShowSmsUpInfoFragment", this.getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ShowSmsUpInfoFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ShowSmsUpInfoFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ShowSmsUpInfoFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ShowSmsUpInfoFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ShowSmsUpInfoFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ShowSmsUpInfoFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}

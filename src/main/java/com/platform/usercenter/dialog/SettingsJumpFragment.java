/*
 * Shows a confirmation dialog whose title and message come from the fragment arguments as string
 * resource ids. The positive button closes the dialog and opens a settings screen through
 * SettingsJumpCompat, and the negative button only closes it. Each lifecycle override first
 * reports the event to FragmentInjector with fixed labels and then calls the superclass.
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
import com.platform.usercenter.account.newcommon.permissions.SettingsJumpCompat;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public class SettingsJumpFragment extends DialogFragment{

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Both "title" and "message" are read as resource ids from the arguments.
        // requireArguments() throws when the fragment was created without an arguments Bundle, and
        // getInt returns 0 for a missing key.
        int title = requireArguments().getInt("title");
        String message = getString(requireArguments().getInt("message"));
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.ac_cancel,
                (dialogInterface, i) -> dialogInterface.dismiss())
            .setPositiveButton(R.string.ac_color_runtime_warning_dialog_ok,
                (dialogInterface, i) -> dismissAndJumpToSettings(dialogInterface, i));
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Dismisses before jumping, so the dialog is already closed when the settings screen opens. It
     * passes the hosting activity and -1 to jumpToSettings, and requireActivity() throws if the
     * fragment is no longer attached.
     */
    private void dismissAndJumpToSettings(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SettingsJumpCompat.jumpToSettings(requireActivity(), -1);
    }

    @Override
    public void onAttach(Context context) {
        // The lifecycle hooks below all follow one pattern: report to FragmentInjector with module
        // "Account", page "Info" and the class name, then call super. onCreate also passes the
        // arguments Bundle.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "SettingsJumpFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "SettingsJumpFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "SettingsJumpFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "SettingsJumpFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "SettingsJumpFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "SettingsJumpFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "SettingsJumpFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "SettingsJumpFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "SettingsJumpFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "SettingsJumpFragment");
        super.onViewCreated(view, bundle);
    }
}

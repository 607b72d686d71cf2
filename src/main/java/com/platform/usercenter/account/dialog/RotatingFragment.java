/*
 * Shows a spinner dialog with an int title and a cancelable flag, both taken from the arguments
 * set by newInstance. onCreateDialog builds the dialog and hands it a callback that dismisses this
 * fragment. Every lifecycle callback reports to FragmentInjector before calling super.
 */
package com.platform.usercenter.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@Deprecated
public class RotatingFragment extends DialogFragment {

    /**
     * The tag is the simple class name.
     */
    public static final String TAG = RotatingFragment.class.getSimpleName();

    private static final String TITLE = "title";
    private static final String IS_CANCEL = "isCancel";

    /**
     * Stores the int title and the cancel flag in the arguments; both are read back in
     * onCreateDialog.
     */
    public static RotatingFragment newInstance(int title, boolean isCancel) {
        Bundle bundle = new Bundle();
        RotatingFragment aboutDialog = new RotatingFragment();
        bundle.putInt(TITLE, title);
        bundle.putBoolean(IS_CANCEL, isCancel);
        aboutDialog.setArguments(bundle);
        return aboutDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when no arguments were set, so an instance
        // made without newInstance fails here.
        Bundle bundle = requireArguments();
        // A missing flag defaults to false.
        boolean isCancel = bundle.getBoolean(IS_CANCEL, false);
        // The callback calls the fragment's dismiss, so the fragment is removed along with its
        // dialog rather than only the dialog closing.
        NearRotatingSpinnerDialog dialog = new NearRotatingSpinnerDialog(requireContext(), isCancel, dialog1 -> dismiss());
        if (getArguments() != null) {
            dialog.setTitle(requireArguments().getInt(TITLE));
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        // Reports to FragmentInjector before super, as each override below does.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "RotatingFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The create hook also receives the arguments bundle, which here holds the title and flag.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "RotatingFragment",
        getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "RotatingFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "RotatingFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "RotatingFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "RotatingFragment");
        super.onStop();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "RotatingFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "RotatingFragment");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "RotatingFragment");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "RotatingFragment");
        // No result is posted from this fragment; its only output is dismissing itself through the
        // dialog callback.
        super.onDestroy();
    }
}

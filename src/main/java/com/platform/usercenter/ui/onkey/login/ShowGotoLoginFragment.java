/*
 * Shows a confirmation dialog whose title is built from a country calling code and a masked phone
 * number taken from the navigation arguments, and offers to go to the login screen or cancel. The
 * positive button reuses the fragment_login back-stack entry if there is one and navigates to it
 * otherwise. The negative button pops back past fragment_onekey_register_main. Every lifecycle
 * override reports to FragmentInjector with the same three labels before it calls the superclass.
 */
package com.platform.usercenter.ui.onkey.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.log.Logger2;
import com.jalrovik.track.PageTrack;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;

@PageTrack
public class ShowGotoLoginFragment extends BaseInjectDialogFragment {

    private static final String TAG = ShowGotoLoginFragment.class.getSimpleName();

    /**
     * Positive-button handler. popBackStack returns false when fragment_login is not on the back
     * stack, and only then is a new fragment_login destination opened, so an existing login screen
     * is reused rather than stacked twice. The dialog is dismissed in both cases.
     */
    private void goToLogin(DialogInterface dialog , int which){
        if (!(findNavController().popBackStack(R.id.fragment_login, false))) {
            findNavController().navigate(R.id.fragment_login);
        }
        dialog.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // fromBundle throws IllegalArgumentException if either argument is missing or null, so the
        // dialog cannot be built without both.
        final ShowGotoLoginFragmentArgs args = ShowGotoLoginFragmentArgs.fromBundle(requireArguments());
        String countryCode = args.getCountryCallingCode();
        String phone = args.getMaskTelephone();
        Logger2.log(TAG,"countryCode=" + countryCode);
        // Both values fill the ac_ui_quick_goto_signin format string, country code first and
        // masked phone second, to form the dialog title.
        String title = getString(R.string.ac_ui_quick_goto_signin, countryCode, phone);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setNegativeButton(R.string.ac_cancel, (d, w) ->{
                    // inclusive = true also removes fragment_onekey_register_main itself, which
                    // returns to whatever was below it.
                    findNavController().popBackStack(R.id.fragment_onekey_register_main, true);
                    dismiss();
                })
                .setPositiveButton(R.string.ac_ui_goto_signin_soon, this::goToLogin)
                .create();

    }

    @Override
    public void onAttach(Context context) {
        // The injector hook runs before super in this and every later lifecycle override; onCreate
        // also passes the raw arguments Bundle.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ShowGotoLoginFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ShowGotoLoginFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ShowGotoLoginFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ShowGotoLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ShowGotoLoginFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ShowGotoLoginFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ShowGotoLoginFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ShowGotoLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ShowGotoLoginFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ShowGotoLoginFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}

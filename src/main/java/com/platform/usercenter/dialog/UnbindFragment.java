/*
 * Shows a confirmation dialog for unbinding the account's mobile number or email, picking the text
 * and unbind type from the accountType navigation argument. Confirming builds an UnBindBean and
 * publishes it through the activity-scoped SettingGuildViewModel, then closes the dialog.
 * Cancelling only closes it. viewModelFactory is field-injected and must be set before
 * onCreateDialog runs, because the view model is fetched there. Each lifecycle override reports
 * its event to FragmentInjector with the same fixed tags before delegating to the superclass.
 */
package com.platform.usercenter.dialog;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import javax.inject.Inject;

public class UnbindFragment extends BaseUserInfoInjectDialogFragment{

    /**
     * Supplied by dependency injection and read only in onCreateDialog; if it is still null when
     * the dialog is built, the view model lookup cannot use it.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Assigned in onCreateDialog; the click handlers read it, so they rely on the dialog having
     * been created first.
     */
    private SettingGuildViewModel viewModel;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The activity is the owner, so other components of the same activity get this instance
        // and can observe unBindLiveData after the dialog is gone.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
            SettingGuildViewModel.class);
        // requireArguments throws IllegalStateException when the fragment was started without an
        // arguments bundle.
        String accountType = UnbindFragmentArgs.fromBundle(requireArguments()).getAccountType();
        int title = R.string.ac_userinfo_string_safe_tips;
        int messageId = R.string.ac_userinfo_string_unbind_mobile_tips;
        String unbindType;
        // Only the exact string "EMAIL" picks the email message and "emailPassiveUnbind". Any
        // other value, including null, gives the mobile text and "mobilePassiveUnbind"; for
        // example "MOBILE" maps to mobilePassiveUnbind.
        if (TextUtils.equals(accountType, "EMAIL")) {
            messageId = R.string.ac_userinfo_string_unbind_email_tips;
            unbindType = "emailPassiveUnbind";
        } else {
            unbindType = "mobilePassiveUnbind";
        }
        String finalUnbindType = unbindType;
        // create() only builds the dialog; the DialogFragment shows it when the fragment starts.
        return new NearAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(messageId)
            .setPositiveButton(R.string.ac_userinfo_string_to_bind,
                (dialogInterface, i) -> postUnbindRequest(accountType, finalUnbindType, dialogInterface, i))
            .setNegativeButton(R.string.ac_cancel,(dialogInterface, i) -> dismissDialog(dialogInterface, i))
            .create();
    }

    /**
     * Runs from the positive button on the main thread, which setValue on the LiveData requires.
     * The fragment is dismissed after the value is set, so observers receive it even though this
     * dialog closes.
     */
    private void postUnbindRequest(String accountType, String unbindType,
        DialogInterface dialogInterface, int i) {
        UnBindBean unBindBean = new UnBindBean(accountType, unbindType);
        viewModel.unBindLiveData.setValue(unBindBean);
        dismiss();
    }

    private void dismissDialog(DialogInterface dialogInterface, int i) {
        dismiss();
    }

    /**
     * Every lifecycle hook below follows one pattern: report to FragmentInjector with the tags
     * "Account", "Info", "UnbindFragment", then call super. onCreate also passes the arguments
     * bundle.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "UnbindFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "UnbindFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "UnbindFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "UnbindFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "UnbindFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "UnbindFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "UnbindFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "UnbindFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "UnbindFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "UnbindFragment");
        super.onViewCreated(view, bundle);
    }
}

/*
 * Shows a non-cancelable two-button alert titled with the "DATA_KEY" argument. The confirm button
 * opens the "URL_KEY" link through an account-core provider reached by ARouter; the cancel button
 * only closes the dialog. Companion.newInstance builds the Bundle that both the title and the
 * confirm button read. Each button dismisses first and then reports its own trace event. Every
 * lifecycle override reports the "Account", "Login", "FrozenFragment" tags to FragmentInjector
 * before calling super.
 */
package com.platform.usercenter.ui.freeze;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.track.PageTrack;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.FreezeDialogTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;

import java.util.Map;

@PageTrack(pid = "FrozenFragment")
public final class FrozenFragment extends BaseInjectDialogFragment {

    /**
     * Single holder for the factory; its constructor is private, so this is the only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Static and given the fragment explicitly so the button lambda can pass this. The dialog is
     * dismissed before routing, so it closes even if routing fails.
     */
    private static final void onUnfreezeClick(FrozenFragment fragment, DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle arguments = fragment.getArguments();
        // With no arguments or no "URL_KEY", nothing opens, but the trace below still reports.
        if (arguments != null) {
            String string = arguments.getString("URL_KEY");
            if (string != null) {
                try {
                    // navigation() on this route returns the provider object, and
                    // injectNavigationInvoke then records that navigation call.
                    Postcard postcardB = ARouter.getInstance().build("/account_core/account_base_main");
                    Object objNavigation = postcardB.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcardB, "Account", "Login", "FrozenFragment", false);
                    // Any other result type becomes null, which skips both the web launch and the
                    // API-call report.
                    IAccountCoreProvider iAccountCoreProvider = objNavigation instanceof IAccountCoreProvider ? (IAccountCoreProvider) objNavigation : null;
                    if (iAccountCoreProvider != null) {
                        Context contextRequireContext = fragment.requireContext();
                        iAccountCoreProvider.startWebExtActivity(contextRequireContext, string, true);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "FrozenFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception unused) {
                    // a failed route to the web page is ignored
                }
            }
        }
        // Runs after the try block, so the unfreeze event is reported whether the link opened,
        // failed or was absent.
        TraceReporter traceReporterA = TraceReporter.INSTANCE;
        Map<String, String> mapUnfreezeBtn = FreezeDialogTrace.unfreezeBtn("1");
        traceReporterA.report(mapUnfreezeBtn);
    }

    /**
     * Cancel never reads the arguments; it only closes the dialog and reports its own event.
     */
    private static final void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TraceReporter traceReporterA = TraceReporter.INSTANCE;
        Map<String, String> mapCancelQuitBtn = FreezeDialogTrace.cancelQuitBtn("1");
        traceReporterA.report(mapCancelQuitBtn);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireContext());
        Bundle arguments = getArguments();
        String title;
        // The assignment inside the condition reads "DATA_KEY" once. Missing arguments and a
        // missing key both fall back to an empty title.
        if (arguments == null || (title = arguments.getString("DATA_KEY")) == null) {
            title = "";
        }
        // The dialog is shown here, and that shown instance is what DialogFragment receives.
        AlertDialog alertDialogShow = builder.setTitle(title).setCancelable(false)
                .setPositiveButton(R.string.ac_ui_unfreeze_button, (dialog, which) -> onUnfreezeClick(this, dialog, which))
                .setNegativeButton(R.string.ac_cancel, (dialog, which) -> onCancelClick(dialog, which))
                .setCancelable(false).show();
        // DialogFragment re-applies its own cancelable flag to the dialog it returns.
        setCancelable(false);
        return alertDialogShow;
    }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle hook reports first and then calls super, so the injector sees the event
        // before the base class handles it.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "FrozenFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "FrozenFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "FrozenFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "FrozenFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "FrozenFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "FrozenFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "FrozenFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "FrozenFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "FrozenFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "FrozenFragment");
        super.onViewCreated(view, bundle);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Both strings are stored as given, null included; onCreateDialog and onUnfreezeClick
         * treat a null as missing.
         */
        public final FrozenFragment newInstance(String content, String linkUrl) {
            FrozenFragment frozenFragment = new FrozenFragment();
            Bundle bundle = new Bundle();
            bundle.putString("DATA_KEY", content);
            bundle.putString("URL_KEY", linkUrl);
            frozenFragment.setArguments(bundle);
            return frozenFragment;
        }
    }
}

/*
 * Shows the login flow in a bottom-sheet dialog whose main panel is a new
 * AccountContainerPanelFragment, created each time the view is created. On attach, the panel
 * height is worked out from the context and dragging is switched off, both before the superclass
 * attaches. Every lifecycle callback first reports its event to FragmentInjector under the same
 * module, page and class labels, then hands off to the superclass. Destroying the view also
 * dismisses the dialog.
 */
package com.platform.usercenter.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcScreenUtils;

public final class AccountContainerNearBottomSheetDialogFragment extends NearBottomSheetDialogFragment {
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        Intrinsics.checkNotNullParameter(context, "context");
        // The height and the non-draggable flag are applied before super.onAttach, so both are
        // already set when the base class attaches.
        AcScreenUtils.setPanelHeight(context, this);
        setDraggable(false);
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onDestroyView();
        // Runs after the superclass teardown, so any destruction of the sheet's view also closes
        // the dialog.
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        Intrinsics.checkNotNullParameter(view, "view");
        // The panel fragment is set before super.onViewCreated, so it is already in place when the
        // base class handles the created view; each call installs a fresh instance.
        setMainPanelFragment(new AccountContainerPanelFragment());
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountContainerNearBottomSheetDialogFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onStop();
    }
}

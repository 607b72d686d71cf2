/*
 * Supplies the content of the bottom-sheet panel opened by AccountWebExtActivity in panel mode.
 * initView strips the panel's drag handle and button bar and sets its background. It then nests an
 * AcWebViewWebExtFragment in the panel's content area through the child fragment manager, passing
 * the arguments on with panel flags added. A dialog key listener forwards back-key releases to
 * that web fragment so the page can go back inside the sheet. The lifecycle overrides only report
 * to FragmentInjector before delegating to super.
 */
package com.platform.usercenter.webview.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public final class WebExtPanelFragment extends NearPanelFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        // The drag view is hidden, matching the activity's setDraggable(false) on the sheet.
        getDraggableLinearLayout().setBackgroundColor(getResources().getColor(R.color.ac_panel_global_bg));
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);
        getDraggableLinearLayout().getBtnBarLayout().setVisibility(View.GONE);
        AcWebViewWebExtFragment fragment = new AcWebViewWebExtFragment();
        // This is the panel's own arguments bundle, the intent extras set by the activity. It is
        // mutated and handed to the child as the same object, so for extras holding a URL the
        // child sees that URL plus is_panel=true and need_status_bar=false.
        Bundle requireArguments = requireArguments();
        Intrinsics.checkNotNullExpressionValue(requireArguments, "requireArguments()");
        requireArguments.putBoolean("is_panel", true);
        requireArguments.putBoolean("need_status_bar", false);
        fragment.setArguments(requireArguments);
        // back key released: let the web page handle back navigation
        setDialogOnKeyListener((dialogInterface, i, keyEvent) -> {
            Intrinsics.checkNotNullParameter(fragment, "$acWebViewWebExtFragment");
            // Returning false leaves the
            // event unconsumed, so other handling still runs.
            if (i == KeyEvent.KEYCODE_BACK && keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                fragment.checkWebBack();
            }
            return false;
        });
        // The child fragment manager ties the web fragment's lifecycle to this panel rather than
        // to the activity.
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "fm.beginTransaction()");
        try {
            // getContentResId is the content container provided by NearPanelFragment.
            beginTransaction.replace(getContentResId(), fragment).addToBackStack(null);
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // A failed commit is only logged; the panel stays open with no web content.
            Logger2.log("WebExtPanelFragment", e.getMessage());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // Each lifecycle override reports to FragmentInjector first and then delegates to super
        // without other changes.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "WebExtPanelFragment");
        super.onAttach(context);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "WebExtPanelFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "WebExtPanelFragment");
        // The parent's view is returned unchanged; initView does the panel-specific setup.
        View view_root = super.onCreateView(layoutInflater, viewGroup, bundle);
        return view_root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "WebExtPanelFragment");
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "WebExtPanelFragment");
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "WebExtPanelFragment");
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "WebExtPanelFragment");
        super.onResume();
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "WebExtPanelFragment");
        super.onStart();
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "WebExtPanelFragment");
        super.onStop();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "WebExtPanelFragment");
        super.onViewCreated(view, bundle);
    }
}

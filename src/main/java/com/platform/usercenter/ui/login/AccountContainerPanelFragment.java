/*
 * Builds the content of the login bottom sheet. initView places a new AccountContainerFragment in
 * the panel's content area and pins the panel in place: outside touches are consumed, the drag
 * listener answers false and the drag handle is hidden. The back key goes to that child: on
 * release it cancels a pending QR-code login on target devices, then cancels the login. On attach
 * the fragment registers with EventRegistry. On create it gets an activity-scoped OneKeyViewModel
 * through the injected factory, so mFactory must be set before onCreate runs. Lifecycle callbacks
 * report to FragmentInjector before delegating.
 */
package com.platform.usercenter.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.io.DeviceTypeUtils;
import com.jalrovik.event.EventRegistry;
import com.jalrovik.track.PageTrack;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import javax.inject.Inject;

@PageTrack(
        pageType = "native_dialog",
        pid = "AccountContainerPanelFragment"
)
public final class AccountContainerPanelFragment extends NearPanelFragment {

    /**
     * Set in onCreate from the host activity's ViewModel store, so fragments of the same activity
     * asking for OneKeyViewModel get the same instance.
     */
    private OneKeyViewModel mOneKeyViewModel;

    /**
     * Filled by the injector or through setMFactory; read only through getMFactory.
     */
    @Inject
    public ViewModelProvider.Factory mFactory;

    /**
     * Returns the factory once set; if it is still null, Kotlin's
     * UninitializedPropertyAccessException is thrown, and the trailing return null is never
     * reached.
     */
    public final ViewModelProvider.Factory getMFactory() {
        ViewModelProvider.Factory factory = this.mFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFactory");
        return null;
    }

    public final void setMFactory(ViewModelProvider.Factory mFactory) {
        // Rejects null, so once set, the factory can only be replaced, not cleared.
        Intrinsics.checkNotNullParameter(mFactory, "<set-?>");
        this.mFactory = mFactory;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view) {
        Intrinsics.checkNotNullParameter(view, "panelView");
        super.initView(view);
        AccountContainerFragment fragment = new AccountContainerFragment();

        // replace drops whatever sat in the content container. commit is asynchronous, so the
        // child is not attached yet when initView returns; the key listener below only holds the
        // reference.
        getChildFragmentManager().beginTransaction().replace(getContentResId(), fragment, "AccountContainerPanelFragment").commit();

        // Returning true consumes every touch outside the panel, so outside taps stop here instead
        // of reaching the dialog's own handling.
        setOutSideViewOnTouchListener((view1, motionEvent) -> {
            return true;
        });
        setPanelDragListener(() -> false);
        setDialogOnKeyListener((dialog, keyCode, event) -> {
            Intrinsics.checkNotNullParameter(this, "");
            Intrinsics.checkNotNullParameter(fragment, "$mFragment");
            // Both ACTION_DOWN and ACTION_UP arrive for one back press; acting only on ACTION_UP
            // makes the cancellation run once per press.
            if (keyCode == KeyEvent.KEYCODE_BACK && (event != null && event.getAction() == KeyEvent.ACTION_UP)) {
                if(DeviceTypeUtils.isTargetDevice(requireContext())) {
                    // The QR-code session is cancelled by id unless sessionToken equals the
                    // authorize tab type. Example: with sessionToken equal to getAuthorizeType(),
                    // only cancelLogin below runs.
                    if(!TextUtils.equals(fragment.getMQRCodeSessionViewModel().sessionToken, AccountContainerFragment.LoginTabType.INSTANCE.getAuthorizeType())) {
                        fragment.getMLoginViewModel().cancelQrCodeLogin(fragment.getMQRCodeSessionViewModel().sessionId);
                    }
                }
                fragment.cancelLogin();
            }
            // False in every case, so the key event still reaches the dialog's default handling
            // after the cancellations above.
            return false;
        });
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);
        // The drag handle is hidden and the panel background is set to the account panel color.
        getDraggableLinearLayout().setBackgroundColor(getResources().getColor(R.color.ac_panel_global_bg));
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountContainerPanelFragment");
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Registered after super.onAttach, so the fragment is attached before it can receive
        // events.
        EventRegistry.getInstance().register(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountContainerPanelFragment", getArguments());
        super.onCreate(bundle);
        // getMFactory throws here if injection has not happened. Scoping to requireActivity()
        // shares the view model across the activity's fragments.
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), getMFactory()).get(OneKeyViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountContainerPanelFragment");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountContainerPanelFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountContainerPanelFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountContainerPanelFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountContainerPanelFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountContainerPanelFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountContainerPanelFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountContainerPanelFragment");
        super.onViewCreated(view, bundle);
    }
}

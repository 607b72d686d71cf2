/*
 * Hosts the biometric login screen as a child of a bottom panel that cannot be dismissed by
 * outside taps or dragging. The panel and its child share a `OneKeyViewModel` scoped to the
 * activity: `onShow` passes its `simRetryCount` to the child, and `onDestroyView` resets that
 * count to zero and sets `checkingState` to true. A `ViewModelProvider.Factory` must be set, by
 * injection or `setMFactory`, before `onCreate`, because `onCreate` builds the view model from it.
 * Each lifecycle hook first reports to `FragmentInjector` under the labels "Account" and "Login",
 * then calls the superclass.
 */
package com.platform.usercenter.ui.biometric;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.track.PageTrack;
import com.jalrovik.event.EventRegistry;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import javax.inject.Inject;

@PageTrack(pid = "BiometricMainPanelFragment", pageType = "native_dialog")
@RequiresApi(Build.VERSION_CODES.O)
public final class BiometricMainPanelFragment extends NearPanelFragment {

    /**
     * Child fragment created in `initView`; `onShow` throws if it runs before this is set.
     */
    private BiometricLoginFragment mFragment;

    /**
     * Activity-scoped view model, so its retry count and checking state outlive this panel and are
     * seen by other fragments of the same activity.
     */
    private OneKeyViewModel mOneKeyViewModel;

    /**
     * Read only through `getMFactory`, which fails fast instead of passing null to the view model
     * provider.
     */
    @Inject
    public ViewModelProvider.Factory mFactory;

    /**
     * Returns the injected factory, or throws an uninitialized-property exception naming
     * `mFactory` when nothing has been set.
     */
    @NonNull
    public final ViewModelProvider.Factory getMFactory() {
        ViewModelProvider.Factory factory = this.mFactory;
        if (factory != null) {
            return factory;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mFactory");
            return null;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView(@NonNull View panelView) {
        Intrinsics.checkNotNullParameter(panelView, "panelView");
        super.initView(panelView);
        // `INVISIBLE` hides the drag handle but, unlike `GONE`, keeps its space in the layout.
        this.getDragView().setVisibility(View.INVISIBLE);
        // A new child is created on every call and replaces whatever occupies the panel's content
        // container, under this class's name as the tag.
        this.mFragment = new BiometricLoginFragment();
        FragmentManager fragmentManager = this.getChildFragmentManager();
        fragmentManager.beginTransaction().replace(this.getContentResId(), this.mFragment, "BiometricMainPanelFragment").commit();
        // Both listeners return constants: every touch outside the panel is reported as handled,
        // and the drag callback always answers false.
        this.setOutSideViewOnTouchListener((v, event) -> true);
        this.setPanelDragListener(() -> false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Each hook reports to the injector before calling the superclass, so the report comes
        // before the framework's own handling.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BiometricMainPanelFragment");
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        EventRegistry.getInstance().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BiometricMainPanelFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoping to `requireActivity()` rather than `this` gives this panel the same
        // `OneKeyViewModel` instance as other fragments of the activity.
        this.mOneKeyViewModel = ViewModelProviders.of(this.requireActivity(), this.getMFactory()).get(OneKeyViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BiometricMainPanelFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BiometricMainPanelFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BiometricMainPanelFragment");

        super.onDestroyView();
        OneKeyViewModel viewModel = this.mOneKeyViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneKeyViewModel");
        }

        // Clearing the retry count when the view goes away means the next panel shown starts
        // counting from zero.
        viewModel.simRetryCount = 0;

        viewModel = this.mOneKeyViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneKeyViewModel");
        }

        // `setValue` requires the main thread, which is where `onDestroyView` runs.
        viewModel.checkingState.setValue(Boolean.TRUE);
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BiometricMainPanelFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BiometricMainPanelFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BiometricMainPanelFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BiometricMainPanelFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BiometricMainPanelFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onShow(@Nullable Boolean isLandscape) {
        // Needs both `initView` and `onCreate` to have run; otherwise the missing field's name is
        // thrown as an uninitialized-property error.
        BiometricLoginFragment fragment = this.mFragment;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragment");
        }

        OneKeyViewModel viewModel = this.mOneKeyViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneKeyViewModel");
        }

        // Passes the current shared retry count, for example 0 right after a previous panel's view
        // was destroyed, to the child so it can refresh its account view.
        fragment.updateAccountView(viewModel.simRetryCount);
    }

    /**
     * Lets the factory be supplied without injection; it must be called before `onCreate` to take
     * effect there.
     */
    public final void setMFactory(@NonNull ViewModelProvider.Factory mFactory) {
        Intrinsics.checkNotNullParameter(mFactory, "<set-?>");
        this.mFactory = mFactory;
    }
}

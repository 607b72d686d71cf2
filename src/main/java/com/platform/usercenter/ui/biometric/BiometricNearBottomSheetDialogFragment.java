/*
 * A bottom-sheet dialog fragment whose content is a BiometricMainPanelFragment. It sets the panel
 * height when attached and installs a new panel each time its view is created, before the
 * superclass handles the view. Every other override only reports the lifecycle step to
 * FragmentInjector under "Account"/"Login" and then delegates to the superclass.
 */
package com.platform.usercenter.ui.biometric;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcScreenUtils;

/**
 * Like the panel it hosts, it may only be created on API 26 or later.
 */
@RequiresApi(Build.VERSION_CODES.O)
public final class BiometricNearBottomSheetDialogFragment extends NearBottomSheetDialogFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BiometricNearBottomSheetDialogFragment");
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Runs after super.onAttach, so the fragment is already attached when the height is
        // computed from the context.
        AcScreenUtils.setPanelHeight(context, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BiometricNearBottomSheetDialogFragment");
        Intrinsics.checkNotNullParameter(view, "view");
        // A new panel for every created view, so a recreated view never reuses the panel from an
        // earlier view.
        BiometricMainPanelFragment panel = new BiometricMainPanelFragment();
        // Assigned before super.onViewCreated runs; moving it after that call would change what
        // the superclass sees during its own view setup.
        this.setMainPanelFragment(panel);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BiometricNearBottomSheetDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BiometricNearBottomSheetDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BiometricNearBottomSheetDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BiometricNearBottomSheetDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BiometricNearBottomSheetDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BiometricNearBottomSheetDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BiometricNearBottomSheetDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BiometricNearBottomSheetDialogFragment");
        super.onStop();
    }

}

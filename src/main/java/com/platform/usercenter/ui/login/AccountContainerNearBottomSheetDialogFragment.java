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
        FragmentInjector.instance.injectOnAttach("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        Intrinsics.checkNotNullParameter(context, "context");
        AcScreenUtils.setPanelHeight(context, this);
        setDraggable(false);
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.instance.injectOnDestroyView("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onDestroyView();
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.instance.injectOnViewCreated("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        Intrinsics.checkNotNullParameter(view, "view");
        setMainPanelFragment(new AccountContainerPanelFragment());
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.instance.injectOnCreate("Account", "Login", "AccountContainerNearBottomSheetDialogFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentInjector.instance.injectOnCreateView("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.instance.injectOnDestroy("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.instance.injectOnPause("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.instance.injectOnResume("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.instance.injectOnStart("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.instance.injectOnStop("Account", "Login", "AccountContainerNearBottomSheetDialogFragment");
        super.onStop();
    }
}

/*
 * Entry step of the one-key register flow, which immediately forwards to the next page based on
 * how many SIM cards are cached. In onCreate it takes the activity-scoped OneKeyViewModel and
 * SessionViewModel, sets the session ticket to REGISTER, and observes the SIM slot LiveData. Once
 * the activity is created it reads the SIM list. With exactly one card it selects index 0 and goes
 * to the register tip page with that card's country calling code; with any other count it goes to
 * the SIM selection page and passes the ticket.
 */
package com.platform.usercenter.ui.onkey.register;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.List;

import javax.inject.Inject;

public class OnekeyRegisterMainFragment extends BaseInjectFragment {
    /**
     * Injected factory that onCreate uses for both activity-scoped view models.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private static final String TAG = OnekeyRegisterMainFragment.class.getSimpleName();
    private SessionViewModel sessionViewModel;
    /**
     * Shared with the activity, so the selected SIM index written here is visible to the later
     * screens of the same activity.
     */
    private OneKeyViewModel oneKeyViewModel;

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "OnekeyRegisterMainFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "OnekeyRegisterMainFragment", getArguments());
        super.onCreate(savedInstanceState);
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeyViewModel.class);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        // Written before any navigation, so later screens read the REGISTER ticket from the shared
        // session model. The multi-card branch also passes it as a navigation argument.
        sessionViewModel.ticket = "REGISTER";

        oneKeyViewModel.simSlotLiveData.observe(this, OnekeyRegisterMainFragment::onStatusChanged);
    }

    private static void onStatusChanged(Integer slotId) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Navigation waits until onActivityCreated, after onCreate has fetched the view models, so
        // the SIM list is read from the shared instance.
        super.onActivityCreated(savedInstanceState);

        List<SimCardInfoBean> simCardInfoList = oneKeyViewModel.simCards;
        int simCount = simCardInfoList.size();
        Logger2.log(TAG, "sim size = " + simCount);
        // Only exactly one card skips the selection page; zero cards take the else branch just
        // like two or more. For example, size 0 goes to the selection page, size 1 to the tip page
        // and size 2 to the selection page.
        if (simCount == 1) {
            //单卡直接跳转到注册提示页面
            oneKeyViewModel.selectedSimIndex = 0;
            NavDirections action = OnekeyRegisterMainFragmentDirections.actionToRegisterTip(simCardInfoList.get(0).mCountryCallingCode);
            findNavController().navigate(action);

        } else {
            //多卡跳转到选择sim卡页面
            NavDirections action = OnekeyRegisterMainFragmentDirections.actionToSelectSimInfo(sessionViewModel.ticket);
            findNavController().navigate(action);
        }
    }

    /**
     * The remaining lifecycle overrides only report the hook to FragmentInjector under this page's
     * labels and then delegate to the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "OnekeyRegisterMainFragment");
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "OnekeyRegisterMainFragment");
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "OnekeyRegisterMainFragment");
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "OnekeyRegisterMainFragment");
        super.onPause();

    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "OnekeyRegisterMainFragment");
        super.onResume();

    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "OnekeyRegisterMainFragment");
        super.onStart();

    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "OnekeyRegisterMainFragment");
        super.onStop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "OnekeyRegisterMainFragment");
        super.onViewCreated(view, savedInstanceState);

    }

}

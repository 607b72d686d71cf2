/*
 * Hosts the third-party login entries at the bottom of the full-screen login page. onCreate
 * initializes ThirdPartyConfig, then builds a FullThirdEventListener from this fragment and the
 * inherited processProvider. onViewCreated fills the inflated layout with login entries through
 * populateThirdLogins. Login events passed to dispatchLoginEvent are forwarded to that listener.
 * Every lifecycle callback first calls the matching FragmentInjector hook with this page's name.
 */
package com.platform.usercenter.ui.third;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.co.ThirdPartyConfig;
import com.platform.usercenter.account.R;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.FullThirdEventListener;

/**
 * 登录帐号页面底部的第三方登录
 */
@Route(path = "/third_login/third_fragment", name = "底部三方登录的页面")
public class AccountThirdPartyFragment extends BaseThirdPartyFragment {
    /**
     * Created in onCreate; dispatchLoginEvent calls it directly, so events must not arrive before
     * onCreate has run.
     */
    private FullThirdEventListener eventListener;

    @Override
    public void dispatchLoginEvent(ThirdLoginObserver.EventData data) {
        eventListener.onEvent(data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountThirdPartyFragment", getArguments());

        super.onCreate(savedInstanceState);
        // Initialized before the listener is built and before populateThirdLogins runs in
        // onViewCreated.
        ThirdPartyConfig.init();
        eventListener = new FullThirdEventListener(this, processProvider);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountThirdPartyFragment");

        return inflater.inflate(R.layout.fragment_account_login_third_party, container, false);
    }

    @Override
    public boolean isHalfScreen() {
        // Marks this variant as full screen, matching the full-screen event listener it uses.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountThirdPartyFragment");

        super.onViewCreated(view, savedInstanceState);
        // The root of fragment_account_login_third_party is cast to ViewGroup, so that layout's
        // root must be a ViewGroup or this line throws a ClassCastException.
        populateThirdLogins((ViewGroup) view);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountThirdPartyFragment");

        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountThirdPartyFragment");

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountThirdPartyFragment");

        super.onDestroyView();
    }


    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountThirdPartyFragment");

        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountThirdPartyFragment");

        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountThirdPartyFragment");

        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountThirdPartyFragment");

        super.onStop();
    }
}

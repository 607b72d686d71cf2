package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.jalrovik.app.AppComponentManager;
import com.jalrovik.inject.UiInjector;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;

/**
 * Full-screen login page. It hosts the nav_logged graph, whose start page, the login container
 * fragment, gets the activity's extras as its arguments; the login and register fragments check for
 * this host to pick the full-screen mode. As the half-screen login does, it shows the session's
 * progress and hands a verified login on to the OpenNoticeFragment.
 */
public class AccountLoginActivity extends BaseAccountActivity {
    private static final String TAG = "AccountLoginActivity";

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", TAG, getIntent().getExtras());
        AppComponentManager.getInstance().getAppComponent().uiComponentFactory().create().inject(UiInjector.getInstance());
        UiInjector.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        observeSessionModel();
        if (savedInstanceState == null) {
            NavHostFragment host = NavHostFragment.create(R.navigation.nav_logged, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, host, TAG)
                    .setPrimaryNavigationFragment(host)
                    .commit();
        }
    }

    private void observeSessionModel() {
        SessionViewModel sessionViewModel = ViewModelProviders.of(this, viewModelFactory).get(SessionViewModel.class);
        sessionViewModel.progressLiveData.observe(this, this::showProgress);
        sessionViewModel.verifyStateLiveData.observe(this, aBoolean -> showOpenNotice(sessionViewModel));
    }

    private void showProgress(ProgressBean progressBean) {
        if (progressBean.isShow()) {
            showLoading(progressBean.getTip(), null);
        } else {
            hideLoading();
        }
    }

    private void showOpenNotice(SessionViewModel sessionViewModel) {
        ViewModelProviders.of(this, viewModelFactory).get(ComponentConfigViewModel.class)
                .saveLastLoginConfig(sessionViewModel.loginRegisterInfo.mType, true);
        // The tag lookup keeps repeated verify emissions from adding a second notice fragment.
        if (findFragment("OpenNoticeFragment") == null) {
            getSupportFragmentManager().beginTransaction().add(OpenNoticeFragment.newInstance(),
                    "OpenNoticeFragment").commitAllowingStateLoss();
        }
    }
}

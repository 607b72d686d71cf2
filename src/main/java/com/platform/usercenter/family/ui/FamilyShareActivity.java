/*
 * Hosts the family-sharing screens. It first builds the family-share component, injects the
 * injector and the activity, and sets the window background. On first creation it installs a
 * NavHostFragment for the navi_family_share graph and makes it the primary navigation fragment. It
 * then observes the progress LiveData of the activity-scoped FamilyShareSessionViewModel. Each
 * ProgressBean shows or dismisses one RotatingFragment kept under RotatingFragment.TAG.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.component.FamilyShareComponent;
import com.jalrovik.injection.FamilyShareInjector;
import dagger.Lazy;
import com.platform.usercenter.account.dialog.RotatingFragment;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.support.ui.BaseAccountActivity;

import javax.inject.Inject;

@Route(path = "/family/home", name = "家庭共享管理入口")
public class FamilyShareActivity extends BaseAccountActivity {

    protected FamilyShareComponent component;

    @Inject
    Lazy<ViewModelProvider.Factory> viewModelFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The component and injections are set up before super.onCreate and before
        // viewModelFactory.get() at the end of this method; without inject(this), viewModelFactory
        // would still be null there.
        component = FamilyShareInjector.getInstance().getAppComponent().familyComponent().create();
        component.inject(FamilyShareInjector.getInstance());

        FamilyShareInjector.getInstance().inject(this);

        getWindow().setBackgroundDrawable(ContextCompat.
                getDrawable(this, R.drawable.ac_color_global_bg));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_share_main);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // NavHostFragment, and adding another would put a second host in out_container.
        if (savedInstanceState == null) {
            NavHostFragment finalHost = (NavHostFragment) NavHostFragment.
                    create(R.navigation.navi_family_share);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.out_container, finalHost)
                    .commit();
            // A separate transaction on the same manager marks the host as primary navigation
            // fragment, so back presses reach its NavController before the activity itself.
            finalHost.getParentFragmentManager().
                    beginTransaction().
                    setPrimaryNavigationFragment(finalHost).
                    commit();
        }

        // The activity is the lifecycle owner, so progress beans are delivered only while it is
        // started and the observer is removed on destroy.
        observeSessionProgress(ViewModelProviders.of(this,
                viewModelFactory.get()).get(FamilyShareSessionViewModel.class));
    }

    private void observeSessionProgress(FamilyShareSessionViewModel viewModel) {
        viewModel.progress.observe(this, this::showProgress);
    }

    private void showProgress(ProgressBean progressBean) {
        Fragment fragment;
        String tag = RotatingFragment.TAG;
        fragment = findFragment(tag);
        if (fragment == null) {
            fragment = RotatingFragment.newInstance(progressBean.getTip(),
                    progressBean.isCancel());
        }
        if (progressBean.isShow()) {
            // An already added spinner is dismissed and replaced by a new instance built from this
            // bean, so the shown tip and cancel flag come from the latest bean and show() is never
            // called on an added instance.
            if (fragment.isAdded()) {
                ((RotatingFragment) fragment).dismissAllowingStateLoss();
                fragment = RotatingFragment.newInstance(progressBean.getTip(), progressBean.isCancel());
            }
            ((RotatingFragment) fragment).show(getSupportFragmentManager(), tag);
        } else {
            // A hide bean with no spinner added changes nothing; the instance created above is
            // simply dropped.
            if (fragment.isAdded()) {
                ((RotatingFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

}

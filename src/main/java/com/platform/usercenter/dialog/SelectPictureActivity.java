/*
 * Shows the avatar picker screen. On creation it builds and injects the user-info component, gets
 * the activity-scoped SettingGuildViewModel, and puts a SelectPictureFragment, carrying the
 * "origin" extra, into the fragment container. The fragment pushes ProgressBean values into that
 * same view model, and this activity turns each one into showing or dismissing a RotatingFragment.
 * Every lifecycle override reports to ActivityInjector before it calls super.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.userinfo.UserInfoComponent;
import com.jalrovik.core.ComponentHolder;
import com.jalrovik.track.PageTrack;
import com.platform.usercenter.account.dialog.RotatingFragment;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectActivity;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import javax.inject.Inject;

@Route(path = "/user_info/picture", name = SelectPictureActivity.ROUTE_NAME)
@PageTrack(pid = SelectPictureActivity.TAG, ignore = true)
public class SelectPictureActivity extends BaseUserInfoInjectActivity {

    static final String TAG = "SelectPictureActivity";
    static final String ROUTE_NAME = "上传头像";

    public UserInfoComponent mComponent;

    private SettingGuildViewModel mGuildViewModel;
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account","Info","SelectPictureActivity",getIntent().getExtras());
        // The component is created and used before super.onCreate, so it already exists when the
        // base class runs its own onCreate.
        mComponent = ComponentHolder.getInstance().getAppComponent().userInfoComponentFactory().create();
        mComponent.inject(ComponentHolder.getInstance());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        String origin = getIntent().getStringExtra("origin");
        // The view model is scoped to this activity. The fragment asks for it through
        // requireActivity() with the same class, so both get one instance, and progress values set
        // by the fragment reach updateProgressDialog.
        mGuildViewModel = ViewModelProviders.of(SelectPictureActivity.this, viewModelFactory)
                .get(SettingGuildViewModel.class);
        observeViewModel();
        // This replace runs on every onCreate, recreation included, so a restored fragment in the
        // container is swapped for a fresh one. Allowing state loss keeps the commit from throwing
        // if state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, SelectPictureFragment.newInstance(origin))
                .commitAllowingStateLoss();
    }

    private void observeViewModel() {
        mGuildViewModel.progressLiveData.observe(this, this::updateProgressDialog);
    }

    /**
     * An existing RotatingFragment is looked up by tag and reused. The bean's tip and cancel flag
     * are applied only when a new instance has to be made. On a show request an already-added
     * dialog is dismissed first, so it is not shown twice. On a hide request nothing happens
     * unless one is added.
     */
    private void updateProgressDialog(ProgressBean progressBean) {
        RotatingFragment rotatingFragment =
                (RotatingFragment) findFragment(RotatingFragment.TAG);
        if (rotatingFragment == null) {
            rotatingFragment = RotatingFragment.newInstance(progressBean.getTip(),
                    progressBean.isCancel());
        }

        if (progressBean.isShow()) {
            if (rotatingFragment.isAdded()) {
                rotatingFragment.dismissAllowingStateLoss();
            }
            rotatingFragment.show(getSupportFragmentManager(), RotatingFragment.TAG);
        } else {
            if (rotatingFragment.isAdded()) {
                rotatingFragment.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The tracking call comes before super in this and the other lifecycle overrides, so each
        // event is reported before the base class handles it.
        ActivityInjector.INSTANCE.injectOnDestroy("Account","Info", "SelectPictureActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account","Info", "SelectPictureActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account","Info", "SelectPictureActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account","Info", "SelectPictureActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account","Info", "SelectPictureActivity");
        super.onStop();
    }
}

/*
 * Starts the full account login page from a half-screen login flow, either straight away or after
 * a loading-state change. The constructor takes three view models from the host activity and adds
 * the observer to the fragment's lifecycle. onCreate records a start time and subscribes to
 * OneKeyViewModel.loadingState. interceptFullLogin then chooses between two paths. It can open the
 * full login page at once and report the elapsed time, or it can set checkingState. Each path ends
 * up in launchAccountLogin, which builds the intent, starts AccountLoginActivity and closes the
 * host activity.
 */
package com.platform.usercenter.observer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.ArrayList;

/**
 * 处理全量登录的观察者
 */
public class FullLoginObserver extends AbstractLoginObserver implements DefaultLifecycleObserver {

    private final SessionViewModel sessionViewModel;
    private final Fragment fragment;
    /**
     * Set in onCreate; interceptFullLogin subtracts it from the current time and reports
     * milliseconds, so a start of 1000 and a current time of 3500 are reported as "2500".
     */
    private long startTime;
    private final OneKeyViewModel oneKeyViewModel;
    private final ComponentConfigViewModel componentConfigViewModel;
    /**
     * 是否显示全量登录
     * <p>
     * true:直接调用全量登陆
     * false: 主动请求checking接口进入
     */
    private final boolean showFullLogin;

    /**
     * All three view models come from the host activity's store, so other fragments of the same
     * activity using the same factory share these instances; adding the observer to the fragment
     * lifecycle is what makes onCreate run.
     */
    protected FullLoginObserver(@NonNull Fragment fragment,
            @NonNull ViewModelProvider.Factory factory, boolean showFullLogin) {
        this.fragment = fragment;
        this.oneKeyViewModel = ViewModelProviders
                .of(fragment.requireActivity(), factory).get(OneKeyViewModel.class);
        this.componentConfigViewModel = ViewModelProviders
                .of(fragment.requireActivity(), factory).get(ComponentConfigViewModel.class);
        this.sessionViewModel = ViewModelProviders
                .of(fragment.requireActivity(), factory).get(SessionViewModel.class);

        this.showFullLogin = showFullLogin;
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * 处理OneKeyViewModel#loadingState 的变化
     */
    private void onLoginChanged(Boolean it) {
        // The emitted value is ignored, so every change of loadingState, true or false, opens the
        // full login page.
        launchAccountLogin();
    }

    /**
     * Copies the host intent's origin flag, the component configs and the session fields into a
     * new intent, starts the login page, then closes the host with a custom enter animation.
     */
    private void launchAccountLogin() {
        Bundle argument = new Bundle();
        argument.putBoolean("EXTRA_KEY_PARSE_PARAMS", false);
        argument.putString("fromMulChooseType", "1");
        Intent intent = fragment.requireActivity().getIntent();
        // Becomes false when the host activity has no intent or the intent lacks the extra.
        argument.putBoolean("is_from_userinfo",
                intent != null && intent
                        .getBooleanExtra("is_from_userinfo", false));
        Intent startIntent = new Intent(fragment.requireActivity(), AccountLoginActivity.class);
        // The cast needs getConfigMaps to return an ArrayList of Parcelable elements at run time,
        // otherwise a ClassCastException is thrown here.
        startIntent.putParcelableArrayListExtra("fullComponentConfig",
                (ArrayList<? extends Parcelable>) componentConfigViewModel.getConfigMaps());
        startIntent.putExtra("input_phone", sessionViewModel.accountName);
        startIntent.putExtra("input_country_code", sessionViewModel.userId);
        startIntent.putExtra("error_msg", sessionViewModel.avatarUrl);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the flags instead of adding to them, so in the magic-window case the
        // intent carries only FLAG_ACTIVITY_NEW_TASK.
        if (FoldScreenUtils.isMagicWindows(fragment.requireActivity())) {
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startIntent.putExtras(argument);
        IPCInjector.injectStartActivity(fragment, startIntent, "Account", "Login",
                "FullLoginObserver", "startActivity", false);
        // The host is finished only after the start call; the transition override that follows
        // sets the enter animation, and 0 means no exit animation.
        fragment.requireActivity().finish();
        fragment.requireActivity()
                .overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, 0);
    }

    @Override
    protected boolean interceptFullLogin() {
        TraceReporter.INSTANCE.report(TechnologyUiTrace
                .skipFull("is show full login" + showFullLogin, "FullLoginObserver"));
        // With showFullLogin true the page opens directly, and the elapsed time since onCreate is
        // reported under "login_full".
        if (showFullLogin) {
            launchAccountLogin();
            TraceReporter.INSTANCE.report(LoginHalfTrace
                    .processEnd((System.currentTimeMillis() - startTime) + "", "login_full"));
            fragment.requireActivity().finish();
        } else {
            // Otherwise nothing is launched here; checkingState is set to true for whatever
            // observes OneKeyViewModel.
            oneKeyViewModel.checkingState.setValue(true);
        }
        // Returns true in both branches.
        return true;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The time is taken before subscribing, so the reported duration covers the whole span
        // from creation to the full-login decision.
        startTime = System.currentTimeMillis();
        oneKeyViewModel.loadingState.observe(owner, FullLoginObserver.this::onLoginChanged);
    }
}

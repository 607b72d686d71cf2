/*
 * Hosts a refresh-token flow for a calling package. On attach it wires back-press to finish with a
 * cancel error, listens for "home_result" fragment results and adds a lifecycle observer. onCreate
 * builds an OverseaConfig, whose enabled flag is set when the caller's package differs from the
 * host's, and tries to resolve an oversea op provider through ARouter. It then schedules a
 * SourceInfoTask whose callback either finishes with a "set_password_failed" error or moves on.
 * Moving on means either requesting business authorisation through that provider or calling
 * refreshToken directly. finishWithResult broadcasts the outcome back to the source package,
 * records an exit trace and closes the activity.
 */
package com.jalrovik.refreshtoken;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.accountflow.LoginTaskRunnable;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.app.AppContext;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.login.clearnp.ClearNPAccountStrategy;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.executor.TaskExecutors;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.camera.control.MultiCallbackDispatcher;
import com.jalrovik.oversea.OverseaConfig;
import com.platform.account.sign.SdkInvokeTrace;
import com.jalrovik.refreshtoken.RefreshTokenViewModel;
import com.jalrovik.result.HomeResultListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.task.SourceInfoTask;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.refresh.observer.HomeDispatchObserver;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

public class RefreshTokenDispatchFragment extends BaseTraceFragment {
    /**
     * Scoped to the hosting activity in onCreate, so other users of the same activity-scoped
     * provider get this same instance.
     */
    public RefreshTokenViewModel viewModel;
    public ClearNPAccountStrategy authHelper;
    /**
     * Built in onCreate and read by the success callback, where its enabled flag and
     * diffOpProvider decide between business authorisation and a direct refresh.
     */
    public OverseaConfig authStrategy;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read once here and captured by both the back callback and the result listener, so both
        // report against the same source.
        AcSourceInfo sourceInfo = getSourceInfo();
        // Registering with this fragment as lifecycle owner means the callback only fires while
        // the fragment is started and is dropped when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger2.info("RefreshTokenDispatchFragment,", "back pressed. close");
                // Pressing back finishes with error code 30001004 and message "user cancel",
                // traced under "refresh_back_cancel".
                RefreshTokenDispatchFragment.this.finishWithResult(AcBroadcastResult.createError(30001004, "user cancel"), "refresh_back_cancel", sourceInfo);
            }
        });
        getParentFragmentManager().setFragmentResultListener("home_result", this, new HomeResultListener(2, this, sourceInfo));
        getLifecycle().addObserver(new HomeDispatchObserver(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null factory makes the provider fall back to its default factory.
        this.viewModel = ViewModelProviders.of(requireActivity(), null).get(RefreshTokenViewModel.class);
        AcSourceInfo sourceInfo = getSourceInfo();
        // For example, a source package equal to this app's own package gives equals true, so
        // enabled is false and the direct refresh path is taken.
        boolean equals = requireActivity().getPackageName().equals(sourceInfo.getPackageName());
        OverseaConfig overseaConfig = new OverseaConfig();
        overseaConfig.enabled = !equals;
        try {
            ARouter.getInstance();
            // Any failure here, including a ClassCastException from the navigation result, is
            // caught below, and diffOpProvider is then not assigned by this code.
            overseaConfig.diffOpProvider = (IDiffOverseaOpProvider) ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        } catch (Exception e) {
            Logger2.info("OverseaOPThirdAuthStrategy", "no support op");
        }
        this.authStrategy = overseaConfig;
        ClearNPAccountStrategy clearNPAccountStrategy = new ClearNPAccountStrategy();
        this.authHelper = clearNPAccountStrategy;
        // Runs before the task is scheduled, so the version rule has been applied when the
        // callback later reads this helper.
        clearNPAccountStrategy.checkVersionRule(getContext(), sourceInfo.getPackageName());
        ClearNPAccountStrategy.ResultCallback refreshCallback = new ClearNPAccountStrategy.ResultCallback() {
            @Override
            public final void onFailed() {
                finishWithResult(AcBroadcastResult.createError(30001002, "set_password_failed"), "set_password_failed", sourceInfo);
            }

            @Override
            public final void onSuccess() {
                RefreshTokenDispatchFragment refreshTokenDispatchFragment = RefreshTokenDispatchFragment.this;
                Logger2.info("RefreshTokenDispatchFragment,", "startRefresh start");
                OverseaConfig config = refreshTokenDispatchFragment.authStrategy;
                Context context = refreshTokenDispatchFragment.getContext();
                boolean enabled = config.enabled;
                AcSourceInfo acSourceInfo = sourceInfo;
                // All three conditions must hold; a null provider or a false isOwnPackage check
                // falls through to a plain refreshToken call.
                if (enabled && config.diffOpProvider != null && AppInfoUtil2.isOwnPackage(context)) {
                    String statTag = StatisticsTracker.TAG;
                    StatisticsTracker.TrackerHolder.INSTANCE.track(acSourceInfo, null, SdkInvokeTrace.process("op_biz_auth"));
                    OverseaConfig authConfig = refreshTokenDispatchFragment.authStrategy;
                    FragmentActivity activity = refreshTokenDispatchFragment.requireActivity();
                    // The listener is assigned before observe is called, so it is already set when
                    // the LiveData delivers its value to the CallbackDispatcher.
                    authConfig.listener = new MultiCallbackDispatcher(10, refreshTokenDispatchFragment, acSourceInfo);
                    authConfig.diffOpProvider.obtainBusinessAuthorisedResult(activity, acSourceInfo.getPackageName()).observe(activity, new CallbackDispatcher(23, authConfig));
                } else {
                    Logger2.info("RefreshTokenDispatchFragment,", "startRefresh isNeedBusinessAuth false");
                    refreshTokenDispatchFragment.refreshToken(acSourceInfo);
                }
            }
        };
        // The two-branch callback reaches the task only through this RefreshTokenCallback wrapper,
        // together with this fragment and the source info.
        RefreshTokenCallback refreshTokenCallback = new RefreshTokenCallback(this, sourceInfo, refreshCallback);
        TaskExecutors.Holder.INSTANCE.primaryExecutor.execute(new SourceInfoTask(19, sourceInfo, refreshTokenCallback));
    }

    /**
     * Records a "refresh" trace, then hands the activity-scoped view model, the source info and
     * the application context to a LoginTaskRunnable on the primary executor.
     */
    public final void refreshToken(AcSourceInfo acSourceInfo) {
        String statTag = StatisticsTracker.TAG;
        StatisticsTracker.TrackerHolder.INSTANCE.track(acSourceInfo, null, SdkInvokeTrace.process("refresh"));
        RefreshTokenViewModel refreshTokenViewModel = this.viewModel;
        Context context = AppContext.Holder.INSTANCE.context;
        MultiActionListener multiActionListener = new MultiActionListener(22, this);
        TaskExecutors.Holder.INSTANCE.primaryExecutor.execute(new LoginTaskRunnable(refreshTokenViewModel, acSourceInfo, context, multiActionListener));
    }

    /**
     * Order matters: the broadcast and exit trace are sent first, so the caller hears the result
     * even when the fragment is no longer added and the activity is left open.
     */
    public final void finishWithResult(AcBroadcastResult acBroadcastResult, String str, AcSourceInfo acSourceInfo) {
        Logger2.info("RefreshTokenDispatchFragment,", " send " + acBroadcastResult.message);
        AcBroadcastUtils.sendTokenRefreshResult(AppContext.Holder.INSTANCE.context, acSourceInfo.getPackageName(), null, acBroadcastResult);
        String str2 = StatisticsTracker.TAG;
        // The exit trace carries the tag, the result code passed through appendIntString, and the
        // message.
        StatisticsTracker.TrackerHolder.INSTANCE.track(acSourceInfo, null, SdkInvokeTrace.exit(str, CallbackHelper.appendIntString(new StringBuilder(), acBroadcastResult.code, ""), acBroadcastResult.message));
        // requireActivity throws IllegalStateException once the fragment is detached, so the
        // finish is skipped in that case.
        if (isAdded()) {
            requireActivity().finish();
        }
    }
}

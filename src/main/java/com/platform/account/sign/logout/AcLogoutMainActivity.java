/*
 * Runs the account logout flow as an activity that returns a result to whoever launched it.
 * onCreate fills a LogoutViewModel with this activity and its source info, then pushes one seed
 * result through a fixed chain of mapper stages on a shared executor. The last value is handled on
 * the main thread. handleVerifyStepResult ends the activity with success or failure. Any other
 * exit goes through the overridden finish, which reports a failure.
 */
package com.platform.account.sign.logout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.iy.AcWalletCardHelper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutCompleteMapper;
import com.jalrovik.logout3.LogoutFlowMapper;
import com.jalrovik.logout3.LogoutObservableMapper;
import com.jalrovik.logout3.LogoutStepHandler;
import com.jalrovik.logout3.LogoutStepMapper;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.jalrovik.push.AcPushRegistry;
import com.heytap.usercenter.R;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;

/**
 * Registered under this router path so other modules can open the screen by path rather than by
 * class.
 */
@Route(path = "/logout/main")
public class AcLogoutMainActivity extends AcBaseBizActivity {

    @Override
    public boolean isSupportToolbar() {
        // Reports to the base activity that this screen has no toolbar.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this activity, and its fields are set before the chain is
        // built because every mapper stage gets this same instance.
        LogoutViewModel viewModel = new ViewModelProvider(this).get(LogoutViewModel.class);
        viewModel.activity = this;
        viewModel.sourceInfo = getSourceInfo();
        StatisticsTracker.Holder.INSTANCE.trackStart(viewModel.activity.getSourceInfo(), "LO");
        viewModel.dialog = new AcWalletCardHelper(viewModel.sourceInfo);
        // Runs before viewModel.disposable is reassigned with the new observer at the end of
        // onCreate.
        viewModel.disposeObserver();

        // Seed value that starts the chain; nothing in this class reads its flags, code or
        // message.
        AcLogoutStepResult acLogoutStepResult = new AcLogoutStepResult(true,
                false, -322034, "step start");

        // each step runs on the shared executor, the final result is delivered on the main thread
        ExecutorService executor = AcPushRegistry.Holder.INSTANCE.executor;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // Fails fast before any stage is subscribed if no main-thread scheduler is available.
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        // Each observeOn hands the value to a new task on the shared executor, so the stages run
        // one after another but not always on the same thread. Map stages turn one value into
        // another, while flatMap stages may swap in a whole new Observable. The integer passed to
        // each mapper picks its behaviour, so reordering stages changes the flow.
        Observable observable = ((Observable) Observable.just(acLogoutStepResult))
                .observeOn(Schedulers.from(executor))
                .map(new LogoutStepMapper(viewModel, 0))
                .observeOn(Schedulers.from(executor))
                .map(new LogoutCompleteMapper(viewModel, 1))
                .observeOn(Schedulers.from(executor))
                .map(new LogoutStepMapper(viewModel, 1))
                .observeOn(Schedulers.from(executor))
                .flatMap(new LogoutFlowMapper(viewModel, 3))
                .observeOn(Schedulers.from(executor))
                .flatMap(new LogoutObservableMapper(viewModel, 2))
                .observeOn(Schedulers.from(executor))
                .map(new LogoutStepHandler(viewModel, 2))
                .observeOn(Schedulers.from(executor))
                .flatMap(new LogoutFlowMapper(viewModel, 0))
                .observeOn(Schedulers.from(executor))
                .flatMap(new LogoutObservableMapper(viewModel, 0))
                .observeOn(Schedulers.from(executor))
                .flatMap(new LogoutStepHandler(viewModel, 0))
                .observeOn(Schedulers.from(executor))
                .flatMap(new LogoutCompleteMapper(viewModel, 0))
                .observeOn(Schedulers.from(executor))
                .map(new LogoutFlowMapper(viewModel, 2))
                .observeOn(Schedulers.from(executor))
                .map(new LogoutFlowMapper(viewModel, 1))
                .observeOn(Schedulers.from(executor))
                .map(new LogoutObservableMapper(viewModel, 1))
                .observeOn(mainScheduler);
        // The terminal value goes to LogoutStepHandler with index 1 on the main thread. Errors are
        // not handled here and fall through to RxJava's global error handler.
        LambdaObserver observer = new LambdaObserver<>(new LogoutStepHandler(viewModel, 1),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer);
        // Kept so the view model can dispose the subscription later.
        viewModel.disposable = observer;
        overridePendingTransition(R.anim.coui_bottom_dialog_enter, R.anim.ac_anim_res_in_mask);
    }

    /**
     * Calls super.finish directly in both branches, so the overridden finish below, which would
     * log a -322011 failure, is skipped.
     */
    public void handleVerifyStepResult(AcLogoutVerifyStepResult result) {
        if (!result.isNeedNext()) {
            String msg = result.getMsg();
            // Code 5001 replaces the step's own message with a formatted server-error string.
            if (result.getCode() == 5001) {
                // 默认显示为服务器错误
                msg = getString(R.string.ac_string_cord_dialog_server_error,
                        getString(R.string.ac_string_cord_dialog_default_tip));
            }
            Logger2.info("AcLogoutMainActivity", msg);
            // A null message is reported as an empty string.
            StatisticsTracker.Holder.INSTANCE.trackResult(getSourceInfo(), null,
                    AccountUtils.buildExitCallbackParams("fail", String.valueOf(result.getCode()), msg == null ? "" : msg, "false"));
            setResult(Activity.RESULT_CANCELED);
            super.finish();
            overridePendingTransition(R.anim.ac_anim_res_in_mask, R.anim.coui_bottom_dialog_exit);
        } else {
            Intent intent = new Intent();
            // The ticket extra is added only when the ticket is non-empty. The same flag is
            // reported as the last tracking value, for example "false" when there is no ticket.
            boolean hasTicket = !TextUtils.isEmpty(result.getTicket());
            if (hasTicket) {
                intent.putExtra("logoutTicket", result.getTicket());
            }
            Logger2.info("AcLogoutMainActivity", "logout success");
            // -322000: logout success code
            StatisticsTracker.Holder.INSTANCE.trackResult(getSourceInfo(), null,
                    AccountUtils.buildExitCallbackParams("success", String.valueOf(-322000),
                            getString(R.string.ac_string_diff_dialog_logout_success), String.valueOf(hasTicket)));
            // Returns RESULT_OK even when the intent carries no ticket extra.
            setResult(Activity.RESULT_OK, intent);
            super.finish();
            overridePendingTransition(R.anim.ac_anim_res_in_mask, R.anim.coui_bottom_dialog_exit);
        }
    }

    /**
     * Covers every exit that does not pass through handleVerifyStepResult, such as a plain finish
     * call. It always cancels and tracks code -322011.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_CANCELED);
        Logger2.info("AcLogoutMainActivity", "resultData is null");
        // -322011: finished without result data
        StatisticsTracker.Holder.INSTANCE.trackResult(getSourceInfo(), null,
                AccountUtils.buildExitCallbackParams("fail", String.valueOf(-322011), "resultData is null", "false"));
        super.finish();
        // Uses the same exit animation as the two result paths.
        overridePendingTransition(R.anim.ac_anim_res_in_mask, R.anim.coui_bottom_dialog_exit);
    }
}

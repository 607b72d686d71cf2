/*
 * Routes one logout step result to the step that follows, choosing by the type fixed at
 * construction. Type 0 and the default branch expect a general step result and wrap it in a new
 * ObservableCreate source. Types 1 and 2 expect a verify-step result and hand it to ApiLogoutStep
 * or FindPhoneStep, returning that step's output unchanged.
 */
package com.jalrovik.logout3;

import com.jalrovik.callback.DialogCallback;
import com.jalrovik.camera.control.MultiCallbackDispatcher;
import io.reactivex.rxjava3.functions.Function;
import com.jalrovik.logout2.ApiLogoutStep;
import com.jalrovik.logout2.FindPhoneStep;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

public final class LogoutFlowMapper implements Function<Object, Object> {
    // Selects which step this mapper runs.
    public final int type;
    public final LogoutViewModel viewModel;

    public LogoutFlowMapper(LogoutViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        // Values other than 0, 1 and 2 fall to default, and an input of the wrong class fails at
        // the cast with ClassCastException.
        switch (this.type) {
            case 0:
                {
                    AcLogoutStepResult logoutStepResult = (AcLogoutStepResult) obj;
                    LogoutViewModel viewModel = this.viewModel;
                    // The code 6 passed here with the view model and result is the same code the
                    // default branch gives MultiCallbackDispatcher, so those two branches differ
                    // only in the callback class.
                    DialogCallback callback = new DialogCallback(6, viewModel, logoutStepResult);
                    return new ObservableCreate<>(callback);
                }
            case 1:
                {
                    AcLogoutVerifyStepResult verifyStepResult = (AcLogoutVerifyStepResult) obj;
                    LogoutViewModel viewModel = this.viewModel;
                    return new ApiLogoutStep().runStep(viewModel, verifyStepResult);
                }
            case 2:
                {
                    AcLogoutVerifyStepResult verifyStepResult = (AcLogoutVerifyStepResult) obj;
                    LogoutViewModel viewModel = this.viewModel;
                    return new FindPhoneStep().runStep(viewModel, verifyStepResult);
                }
            default:
                {
                    AcLogoutStepResult logoutStepResult = (AcLogoutStepResult) obj;
                    LogoutViewModel viewModel = this.viewModel;
                    MultiCallbackDispatcher dispatcher = new MultiCallbackDispatcher(6, viewModel, logoutStepResult);
                    return new ObservableCreate<>(dispatcher);
                }
        }
    }
}

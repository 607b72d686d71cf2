/*
 * Maps a logout step result onto the next piece of the logout chain, and the type given at
 * construction picks the branch. Type 0 wraps the completed-step result in a new ObservableCreate
 * around a DialogCallback. Any other type runs ClearDataStep on the general step result and
 * returns what it yields.
 */
package com.jalrovik.logout3;

import com.jalrovik.callback.DialogCallback;
import io.reactivex.rxjava3.functions.Function;
import com.jalrovik.logout2.ClearDataStep;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

public final class LogoutCompleteMapper implements Function<Object, Object> {
    // Selects which step this mapper runs.
    public final int type;
    public final LogoutViewModel viewModel;

    public LogoutCompleteMapper(LogoutViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        // Any type other than 0 takes the default branch, and each branch's cast throws
        // ClassCastException if the input is not the result class it expects.
        switch (this.type) {
            case 0:
                {
                    AcLogoutCompleteStepResult completeStepResult = (AcLogoutCompleteStepResult) obj;
                    LogoutViewModel viewModel = this.viewModel;
                    DialogCallback callback = new DialogCallback(5, viewModel, completeStepResult);
                    return new ObservableCreate<>(callback);
                }
            default:
                {
                    AcLogoutStepResult logoutStepResult = (AcLogoutStepResult) obj;
                    LogoutViewModel viewModel = this.viewModel;
                    return new ClearDataStep(1).runStep(viewModel, logoutStepResult);
                }
        }
    }
}

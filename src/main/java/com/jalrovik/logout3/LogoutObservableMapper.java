/*
 * Turns a general logout step result into the next source or step output of the chain, and the
 * branch is picked by the type set at construction. Type 0 and the default branch each build a new
 * ObservableCreate around a different callback, while type 1 runs ClearDataStep.
 */
package com.jalrovik.logout3;

import com.jalrovik.cloudsync.CallbackDispatcher;
import io.reactivex.rxjava3.functions.Function;
import com.jalrovik.logout2.ClearDataStep;
import com.jalrovik.usercenter2.UserCenterListener;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

public final class LogoutObservableMapper implements Function<Object, Object> {
    // Selects which step this mapper runs.
    public final int type;
    public final LogoutViewModel viewModel;

    public LogoutObservableMapper(LogoutViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        // The cast happens once before the switch, so every branch needs an AcLogoutStepResult,
        // and a wrong class fails even on the branches that only build a fresh source.
        AcLogoutStepResult logoutStepResult = (AcLogoutStepResult) obj;
        LogoutViewModel viewModel = this.viewModel;
        switch (type) {
            case 0:
                {
                    CallbackDispatcher dispatcher = new CallbackDispatcher(8, viewModel, logoutStepResult);
                    return new ObservableCreate<>(dispatcher);
                }
            case 1:
                // ClearDataStep is built with 0 here, whereas LogoutCompleteMapper builds it with
                // 1 in its default branch.
                return new ClearDataStep(0).runStep(viewModel, logoutStepResult);
            default:
                {
                    UserCenterListener listener = new UserCenterListener(7, viewModel, logoutStepResult);
                    return new ObservableCreate<>(listener);
                }
        }
    }
}

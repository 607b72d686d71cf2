/*
 * Serves both as a mapping function and as a value consumer for logout step results, sharing one
 * view model. accept ignores the type and runs EndStep. apply uses the type: 0 wraps the result in
 * a new ObservableCreate around a SubscribeAction, and any other value runs ProtectStep and
 * returns its output.
 */
package com.jalrovik.logout3;

import com.jalrovik.callback.SubscribeAction;
import com.jalrovik.functions.ValueConsumer;
import io.reactivex.rxjava3.functions.Function;
import com.jalrovik.logout2.EndStep;
import com.jalrovik.logout2.ProtectStep;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

public final class LogoutStepHandler implements Function<Object, Object>, ValueConsumer {
    // Selects which step apply() runs.
    public final int type;
    public final LogoutViewModel viewModel;

    public LogoutStepHandler(LogoutViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object obj) {
        AcLogoutStepResult logoutStepResult = (AcLogoutStepResult) obj;
        LogoutViewModel viewModel = this.viewModel;
        new EndStep().runStep(viewModel, logoutStepResult);
    }

    @Override
    public Object apply(Object obj) {
        int type = this.type;
        AcLogoutStepResult logoutStepResult = (AcLogoutStepResult) obj;
        LogoutViewModel viewModel = this.viewModel;
        switch (type) {
            case 0:
                {
                    SubscribeAction action = new SubscribeAction(1, viewModel, logoutStepResult);
                    return new ObservableCreate<>(action);
                }
            default:
                return new ProtectStep().runStep(viewModel, logoutStepResult);
        }
    }
}

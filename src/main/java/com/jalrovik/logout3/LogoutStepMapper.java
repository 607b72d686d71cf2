/*
 * Runs one of two logout steps on a step result and returns that step's output, using the view
 * model given at construction. Type 0 runs InitStep, and any other type runs UserInfoStep.
 */
package com.jalrovik.logout3;

import io.reactivex.rxjava3.functions.Function;
import com.jalrovik.logout2.InitStep;
import com.jalrovik.logout2.UserInfoStep;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

public final class LogoutStepMapper implements Function<Object, Object> {
    // Selects which step this mapper runs.
    public final int type;
    public final LogoutViewModel viewModel;

    public LogoutStepMapper(LogoutViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        // Casting before the switch means both branches need an AcLogoutStepResult.
        AcLogoutStepResult logoutStepResult = (AcLogoutStepResult) obj;
        LogoutViewModel viewModel = this.viewModel;
        switch (type) {
            case 0:
                return new InitStep().runStep(viewModel, logoutStepResult);
            default:
                return new UserInfoStep().runStep(viewModel, logoutStepResult);
        }
    }
}

/*
 * Drives a validation step of the login/register chain through LiveData. doHandle first subscribes
 * to the view model's valid-result LiveData, tied to the context fragment's lifecycle, and then
 * calls loginViewModel.valid(). resume only subscribes again and starts no new validation. Each
 * delivered result goes to the subclass's doValidResult along with the chain callback, which
 * decides how the step ends.
 */
package com.platform.account.sign.chain.valid;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;

public abstract class BaseValidProcessViewPresenter implements ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel> {

    /**
     * This runs during field initialization, before any subclass constructor body, so a subclass's
     * getTag must not depend on its own instance fields.
     */
    private final String TAG = getTag();

    protected abstract String getTag();

    @Override
    public String getPresenterTag() {
        return getTag();
    }

    @Override
    public void doHandle(@NonNull LoginRegisterContext context, @NonNull LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack loginProcessCallBack) {
        AcLGLogger.i(TAG, loginViewModel.getStartParam(), "doHandle");
        // The observer is bound before valid() runs, so the result that valid() produces reaches
        // this step's handler.
        bindValidLiveData(context.getFragment(), loginViewModel, loginProcessCallBack);
        loginViewModel.valid();
    }

    @Override
    public void resume(@NonNull LoginRegisterContext context, @NonNull LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack loginProcessCallBack) {
        ILoginRegisterStartParam startParam = loginViewModel.getStartParam();
        AcLGLogger.i(TAG, startParam, "resume ");
        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.validPresenterResume(startParam.getLoginRegisterTypeId(), startParam.validateType()));
        // No valid() call here; a value the LiveData already holds is delivered to the new
        // observer once the fragment is active.
        bindValidLiveData(context.getFragment(), loginViewModel, loginProcessCallBack);
    }

    private void bindValidLiveData(Fragment fragment, LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack loginProcessCallBack) {
        loginViewModel.getLoginValidResultLiveData().observe(fragment, loginValidResult ->
                doValidResult(fragment, loginViewModel, loginValidResult, loginProcessCallBack));
    }

    /**
     * Called for each value the LiveData delivers to the observer bound above, on the main thread.
     */
    protected abstract void doValidResult(Fragment fragment, LoginRegisterCommViewModel loginViewModel, LoginRegisterValidResult loginValidResult, ChainProcessCallBack loginProcessCallBack);
}

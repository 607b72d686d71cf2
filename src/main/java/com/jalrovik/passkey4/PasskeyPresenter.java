/*
 * Drives the passkey step of a login chain: it observes the view model's passkey auth result for
 * the fragment's lifecycle and relays it to the chain callback, then looks up a passkey provider
 * through ARouter and starts authentication. When the lookup throws or returns nothing, it posts a
 * passkeyProviderNull failure into that same result, so the chain still receives an outcome.
 * executeWithListener only reattaches the observer and does not start authentication again.
 */
package com.jalrovik.passkey4;

import com.jalrovik.shared.AuthPresenter;
import com.jalrovik.chainlog.LoginLogger;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.log.AcLog;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.platform.account.sign.login.passkey.viewmodel.AcPasskeyViewModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;

public final class PasskeyPresenter implements ProcessHandler<PasskeyContext, AcPasskeyViewModel> {

    @Override
    public void execute(PasskeyContext context, AcPasskeyViewModel viewModel, ChainCallback callback) {
        AcLog.info("AcPasskeyPresenter", "AcPasskeyPresenter onDoHandle");
        // The observer is attached before authentication starts, so a result posted by the
        // provider or by the failure path below reaches the callback.
        viewModel.getPasskeyAuthResult().observe(context.fragment, new PasskeyAuthCallback(callback, viewModel));
        ILoginRegisterStartParam startParam = viewModel.getStartParam();
        AcSourceInfo sourceInfo = startParam.getSourceInfo().getSourceInfo();

        IPasskeyProvider provider = null;
        //通过路由获取IPasskeyProvider
        try {
            ARouter.getInstance();
            // Any exception from the lookup is logged and reported, leaving provider null so that
            // execution falls through to the failure path.
            provider = (IPasskeyProvider) ARouter.getInstance().build("/passkey/passkey").navigation();
        } catch (Exception e) {
            LoginLogger.error("AcPasskeyViewModel", startParam, "Get IPasskeyProvider failed:" + e.getMessage());
            LoginRegisterTrace.reportChainException(startParam, e, AccountLogHelper.buildPkPresenterNullEvent());
        }
        if (provider != null) {
            //调用IPasskeyProvider的authenticate方法执行passKey认证
            provider.authenticate(sourceInfo, context.fragment, new AuthPresenter(3, viewModel, startParam));
            // Returning here keeps the provider-null failure from being posted after
            // authentication has started.
            return;
        }
        // The cast requires getPasskeyAuthResult to return a MutableLiveData; posting the
        // passkeyProviderNull result lets the observer attached above report the failure through
        // the chain callback.
        LoginLogger.error("AcPasskeyViewModel", startParam, "passkey provider == null.");
        ((androidx.lifecycle.MutableLiveData<AcPasskeyAuthResult>) viewModel.getPasskeyAuthResult()).postValue(new AcPasskeyAuthResult("", LoginRegisterErrors.passkeyProviderNull));
    }

    @Override
    public String getName() {
        return "AcPasskeyPresenter";
    }

    @Override
    public void executeWithListener(PasskeyContext context, AcPasskeyViewModel viewModel,
                         ChainCallback chainStepListener) {
        AcLog.info("AcPasskeyPresenter", "AcPasskeyPresenter onResume");
        // Reattaches an observer with the new listener; because LiveData hands its current value
        // to a newly active observer, a result already posted is also delivered, and no new
        // authentication is started.
        viewModel.getPasskeyAuthResult().observe(context.fragment, new PasskeyAuthCallback(chainStepListener, viewModel));
    }
}

/*
 * Runs the passkey sign-in step of a login chain. It watches the view model's passkey auth result
 * and hands it to the chain callback, then asks a credential provider, looked up by route, to
 * start passkey authentication. execute registers the observer before it makes the request, so any
 * result posted afterwards reaches the callback, including the provider-missing error.
 * executeWithListener only registers the observer again.
 */
package com.jalrovik.passkeylogin;

import androidx.fragment.app.Fragment;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.chainlog.LoginLogger;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.logging.AccountLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ChainStepListener;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.passkeyauth.PasskeyAuthCallback;
import com.jalrovik.passkeyauth.PasskeyViewModel;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.usercenter2.ResultDispatcher;
import com.platform.account.api.ICredentialProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.ggpasskey.bean.AcGGPasskeyAuthResult;

public final class GGPasskeyPresenter implements ProcessHandler<PasskeyContext, PasskeyViewModel> {
    // Forwards the passkey auth result of the view model to the chain callback while the fragment lives.
    public static void launchPasskeyAuth(PasskeyContext context, PasskeyViewModel viewModel, ChainCallback callback) {
        Fragment fragment;
        // fragment is assigned only when context is non-null. If either one is null, the step ends
        // at once with contextNull and no observer is registered.
        if (context == null || (fragment = context.fragment) == null) {
            AccountLogger.e("AcGGPasskeyPresenter", "AcGGPasskeyPresenter context or fragment is null");
            callback.onFinish(LoginRegisterErrors.contextNull);
            return;
        }
        viewModel.authResultData.observe(
                fragment,
                new ResultDispatcher(6, callback, viewModel));
    }

    @Override
    public final void execute(PasskeyContext obj, PasskeyViewModel obj2, ChainCallback processCallback) {
        PasskeyContext context = obj;
        PasskeyViewModel viewModel = obj2;
        AccountLogger.i("AcGGPasskeyPresenter", "AcGGPasskeyPresenter onDoHandle");
        launchPasskeyAuth(context, viewModel, processCallback);
        if (context == null || context.fragment == null) {
            return;
        }
        ILoginRegisterStartParam startParam = viewModel.startParam;
        AcSourceInfo sourceInfo = startParam.getSourceInfo().getSourceInfo();
        // The provider is looked up by the route string. If the lookup yields null, the failure is
        // logged and traced. It is then posted as an auth result with two empty strings and
        // passkeyProviderNull, so the observer set up by launchPasskeyAuth delivers it like any
        // other result.
        ICredentialProvider provider = (ICredentialProvider) FindPhoneCallbacks.navigateByPath("/credential/passkey");
        if (provider == null) {
            LoginLogger.e("AcGGPasskeyViewModel", startParam, "passkey provider == null.");
            LoginRegisterTrace.reportChainException(startParam, null, AccountLogHelper.buildPkPresenterNullEvent());
            viewModel.authResultData.postValue(new AcGGPasskeyAuthResult("", "", LoginRegisterErrors.passkeyProviderNull));
            return;
        }
        // context.fragment is non-null here; a null context or fragment was reported by
        // launchPasskeyAuth and this method returned above.
        provider.requestPasskeyAuth(sourceInfo, context.fragment.getActivity(), new PasskeyAuthCallback(0, viewModel, startParam));
    }

    /**
     * This is the chain-facing name of this handler, and it matches the log tag used throughout.
     */
    @Override // com.jalrovik.loginchain.ProcessHandler
    public final String getName() {
        return "AcGGPasskeyPresenter";
    }

    @Override // com.jalrovik.loginchain.ProcessHandler
    public final void executeWithListener(PasskeyContext obj, PasskeyViewModel obj2, ChainCallback chainStepListener) {
        PasskeyContext context = obj;
        PasskeyViewModel viewModel = obj2;
        AccountLogger.i("AcGGPasskeyPresenter", "AcGGPasskeyPresenter onResume");
        // This only re-attaches the result observer to the fragment. The provider is not asked
        // again, so no new passkey request starts on this path.
        launchPasskeyAuth(context, viewModel, chainStepListener);
    }
}

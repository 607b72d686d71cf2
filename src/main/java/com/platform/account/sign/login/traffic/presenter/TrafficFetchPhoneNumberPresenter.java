/*
 * A login-chain step that fetches a code through the view model's pre-token-and-fetch and reports
 * the outcome to the chain callback. doHandle binds an observer to the view model's result
 * LiveData and then starts the fetch. resume only rebinds and starts no new fetch. On success the
 * returned code is written into the start parameter before SUCCESS is reported, and on failure the
 * result's own error is passed on. The presenter keeps at most one observer bound at a time.
 */
package com.platform.account.sign.login.traffic.presenter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.login.traffic.bean.AcTrafficLoginContent;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;
import com.platform.account.sign.login.traffic.viewmodel.AcTrafficLoginViewModel;

public class TrafficFetchPhoneNumberPresenter
    implements ChainProcessViewPresenter<LoginRegisterContext, AcTrafficLoginViewModel> {

    private static final String TAG = "TrafficLoginPresenter";

    /**
     * Kept together with the observer so the next bind can detach the previous observer from the
     * LiveData it was attached to.
     */
    private LiveData<AcTrafficPreTokenAndFetchResult> fetchResultLiveData;

    private Observer<AcTrafficPreTokenAndFetchResult> fetchResultObserver;

    @Override
    public void doHandle(LoginRegisterContext loginRegisterContext, AcTrafficLoginViewModel viewModel,
        ChainProcessCallBack processCallBack) {
        AcLGLogger.i(TAG, viewModel.getStartParam(), "TrafficLoginPresenter onDoHandle");
        // The observer is bound before the fetch starts, so it is in place when the result is
        // posted.
        bindFetchResult(loginRegisterContext.getFragment(), (LoginRegisterStartParam) viewModel.getStartParam(),
            viewModel, processCallBack);
        startTrafficLogin(viewModel);
    }

    @Override
    public void resume(LoginRegisterContext loginRegisterContext, AcTrafficLoginViewModel viewModel,
        ChainProcessCallBack processCallBack) {
        AcLGLogger.i(TAG, viewModel.getStartParam(), "TrafficLoginPresenter onResume");
        // A LiveData delivers its latest value to a newly added observer, so a result that already
        // exists reaches the new callback once the fragment is active.
        bindFetchResult(loginRegisterContext.getFragment(), (LoginRegisterStartParam) viewModel.getStartParam(),
            viewModel, processCallBack);
    }

    private void bindFetchResult(Fragment fragment, LoginRegisterStartParam startParam,
        AcTrafficLoginViewModel viewModel, ChainProcessCallBack processCallBack) {
        // Observed with the fragment as lifecycle owner, so the result is delivered only while
        // that fragment is active.
        // The earlier observer is removed from the LiveData it was bound to, since each chain
        // start replaces the view model's LiveData.
        if (fetchResultObserver != null) {
            fetchResultLiveData.removeObserver(fetchResultObserver);
        }
        fetchResultLiveData = viewModel.getPreTokenAndFetchResultMutableLiveData();
        // The lambda captures this call's start parameter and callback, so after a rebind results
        // go only to the newest callback.
        fetchResultObserver = (acTrafficPreTokenAndFetchResult) -> fetchPhoneResult(acTrafficPreTokenAndFetchResult,
            startParam, processCallBack);
        fetchResultLiveData.observe(fragment, fetchResultObserver);
    }

    private void fetchPhoneResult(AcTrafficPreTokenAndFetchResult result, LoginRegisterStartParam startParam,
        ChainProcessCallBack processCallBack) {
        // On failure the start parameter is left unchanged and the result's own error ends the
        // step.
        if (!result.getResult().isSuccess()) {
            AcLGLogger.i(TAG, startParam, "fetchPhoneResult fail");
            processCallBack.onFinish(result.getResult());
            return;
        }
        // The same code is stored both as the validation content and as the account id.
        startParam.setValidContent(new AcTrafficLoginContent(result.getCode()));
        startParam.setAccountId(result.getCode());
        processCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
    }

    private void startTrafficLogin(AcTrafficLoginViewModel viewModel) {
        // The fetch uses the view model's own start parameter, the same one doHandle passed to
        // bindFetchResult.
        viewModel.startTrafficPreTokenAndFetch(viewModel.getStartParam());
    }

    @Override
    public String getPresenterTag() {
        // Returns the same tag used in this presenter's logs, which differs from the class name.
        return TAG;
    }
}

/*
 * Decides whether a login started from another app needs an extra business authorisation step, and
 * passes that step's result on to the caller. The constructor looks up an optional provider
 * through ARouter, and isNeedBusinessAuth is true only when the login came from outside and that
 * lookup produced a provider. Callers should check isNeedBusinessAuth before calling
 * obtainBusinessAuthorisedResult, because that method uses the provider directly. The outcome
 * reaches the handler and is also kept for later calls to getAuthorisedResult.
 */
package com.platform.usercenter.utils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class OPBusinessAuthoriseStrategy {

    private static final String TAG = "OverseaOPThirdAuthStrategy";
    private boolean mFromOutApp;
    private IDiffOverseaOpProvider mIDiffOverseaOpProvider;
    /**
     * Stays false until a success status arrives, and goes back to false on an error status.
     */
    private boolean businessAuthResult = false;
    private OPAuthoriseResultHandler mHandler;

    public OPBusinessAuthoriseStrategy(boolean mFromOutApp) {
        this.mFromOutApp = mFromOutApp;
        try {
            // A failure to resolve the route or cast the result ends in the catch block, which
            // leaves the provider null and turns off the business auth step.
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            Object invoke = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Login","OPBusinessAuthoriseStrategy",false);
            mIDiffOverseaOpProvider = (IDiffOverseaOpProvider) invoke;
        }catch (Exception e){
            Logger2.warn(TAG,"no support op");
        }
    }

    public boolean getAuthorisedResult() {
        return businessAuthResult;
    }

    public boolean isNeedBusinessAuth(){
        return mFromOutApp && mIDiffOverseaOpProvider != null;
    }

    public void obtainBusinessAuthorisedResult(FragmentActivity videoLoginActivity, OPAuthoriseResultHandler mHandler) {
        this.mHandler = mHandler;
        // Only error and success statuses reach the handler; any other status leaves the stored
        // result unchanged. Each call stores the new handler, and the observer reads that field,
        // so later results go to the most recent handler.
        mIDiffOverseaOpProvider.observeOverseaResult(videoLoginActivity).observe(videoLoginActivity, result -> {
            if (Resource.isError(result.status)) {
                businessAuthResult = false;
                this.mHandler.onResult(businessAuthResult);
            } else if (Resource.isSuccess(result.status)) {
                businessAuthResult = true;
                this.mHandler.onResult(businessAuthResult);
            }
        });
    }

    public interface OPAuthoriseResultHandler {
        void onResult(boolean result);
    }
}

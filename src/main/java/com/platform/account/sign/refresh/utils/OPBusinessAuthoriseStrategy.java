/*
 * Looks up an optional OP provider through ARouter when constructed, says whether a business
 * authorisation step applies, and passes the provider's result to a handler supplied by the
 * caller. The provider is null when the lookup throws, so isNeedBusinessAuth must return true
 * before obtainBusinessAuthorisedResult is called. The result is observed on the provider's
 * LiveData, bound to the activity's lifecycle.
 */
package com.platform.account.sign.refresh.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Decides whether an oversea OP business authorisation is needed and obtains its result.
 */
public class OPBusinessAuthoriseStrategy {
    private boolean mFromOutApp;

    private static final String TAG = "OverseaOPThirdAuthStrategy";

    private IDiffOverseaOpProvider mIDiffOverseaOpProvider;

    private boolean businessAuthResult = false;
    private OPAuthoriseResultHandler mHandler;



    public OPBusinessAuthoriseStrategy(boolean fromOutApp) {
        mFromOutApp = fromOutApp;
        try {
            // If the route lookup throws, the provider stays null and isNeedBusinessAuth returns
            // false from then on.
            mIDiffOverseaOpProvider = (IDiffOverseaOpProvider) ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        } catch (Exception e) {
            AccountLogUtil.i(TAG, "no support op");
        }
    }

    public boolean isNeedBusinessAuth(Context context) {
        // All three must hold: the call came from another app, the provider was found, and the
        // device is oversea OP.
        return mFromOutApp && null != mIDiffOverseaOpProvider && AppInfoUtil.isOverseaOp(context);
    }

    public void obtainBusinessAuthorisedResult(FragmentActivity context, String pkg, OPAuthoriseResultHandler handler) {
        // The handler is kept in a field, so observers from earlier calls still alive report to
        // the handler of the latest call.
        mHandler = handler;
        mIDiffOverseaOpProvider.obtainBusinessAuthorisedResult(context, pkg).observe(context,
                result -> {
                    // Only error and success statuses reach the handler; any other status emitted
                    // by the LiveData is ignored.
                    if (Resource.isError(result.status)) {
                        businessAuthResult = false;
                        mHandler.onResult(false);
                    } else if (Resource.isSuccessed(result.status)) {
                        businessAuthResult = true;
                        mHandler.onResult(true);
                    }
                });
    }



    public interface OPAuthoriseResultHandler {
        void onResult(boolean result);
    }
}

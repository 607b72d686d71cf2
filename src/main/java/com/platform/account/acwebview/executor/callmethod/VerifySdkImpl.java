/*
 * Routes a JS API verification request to a system verification provider that is found by route,
 * handing it the host activity and the request's JSON value. The provider reports back
 * asynchronously, and each outcome becomes a success or failure reply on the JS callback through
 * the base executor. Only a non-empty result that parses as a JSON object is passed on as a
 * success; every other path ends in invokeFailed.
 */
package com.platform.account.acwebview.executor.callmethod;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalrovik.jsapi.VerifyCallback;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.api.IVerifySystemProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.data.UserLoginVerityEvent;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

import com.alibaba.android.arouter.launcher.ARouter;

public class VerifySdkImpl implements IExecute {
    private static final String TAG = "VerifySdkImpl";
    private final BaseJsApiExecutor mBaseExecutor;
    private final JsonObjectWrapper mJsApiObject;
    private final JsonCallback mIJsApiCallback;
    private final JsApiFragment iJsApiFragmentInterface;

    /**
     * Holds the collaborators for a later execute call; none of these fields is reassigned
     * afterwards.
     */
    public VerifySdkImpl(@NonNull BaseJsApiExecutor baseExecutor,
                         @NonNull JsApiFragment jsApiFragmentInterface,
                         @NonNull JsonObjectWrapper jsApiObject,
                         @NonNull JsonCallback jsApiCallback) {
        mBaseExecutor = baseExecutor;
        mJsApiObject = jsApiObject;
        mIJsApiCallback = jsApiCallback;
        iJsApiFragmentInterface = jsApiFragmentInterface;
    }

    @Override
    public void execute() {
        // When no provider is found at this route the JS callback is invoked as a failure.
        IVerifySystemProvider provider = (IVerifySystemProvider) ARouter.getInstance().build("/verify_system/provider").navigation();
        if (provider != null) {
            // The request's value JSON is forwarded to the provider as is; the outcome arrives
            // later through the callback below.
            provider.verifyWithSystem(iJsApiFragmentInterface.getActivity(), mJsApiObject.getValueJson(), new VerifyCallback<UserLoginVerityEvent>() {
                @Override
                public void onSuccess(UserLoginVerityEvent userLoginVerityEvent) {
                    // TextUtils.isEmpty is true for both null and "", so a missing result is
                    // reported as a failure rather than as an empty success object.
                    if (TextUtils.isEmpty(userLoginVerityEvent.originResult)) {
                        AccountLogUtil.i(TAG, "has no ticket ex invokeFail");
                        mBaseExecutor.invokeFailed(mIJsApiCallback);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(userLoginVerityEvent.originResult);
                            mBaseExecutor.invokeSuccess(mIJsApiCallback, jsonObject);
                        } catch (Exception e) {
                            AccountLogUtil.e(TAG, e);
                            AccountLogUtil.i(TAG, "has no ticket ex invokeFail");
                            mBaseExecutor.invokeFailed(mIJsApiCallback);
                        }
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    // The provider's code and message are not passed on, so the JS side gets a
                    // bare failure.
                    AccountLogUtil.i(TAG, "has no ticket ex invokeFail");
                    mBaseExecutor.invokeFailed(mIJsApiCallback);
                }
            });
        } else {
            AccountLogUtil.i(TAG, "has no verify provider invokeFail");
            mBaseExecutor.invokeFailed(mIJsApiCallback);
        }
    }

}

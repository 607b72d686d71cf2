/*
 * Runs a third-party login for a web JS API call and reports the result through an IJsApiCallback.
 * onCreate looks up the login provider through ARouter. launch then records the authorize value,
 * starts the provider's login for the given ThirdType and observes the returned LiveData with the
 * shared thirdLogin observer. That observer turns success, error or cancel into callback
 * responses. While the provider is null, launch fails at once with a message. The callback and the
 * authorize value are read when a result arrives, not when launch is called.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.account.base.constant.AuthorizeConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 提供第三方账号登录
 */
public class ThirdPartyAuthObserver implements DefaultLifecycleObserver {
    private final String TAG = "ThirdPartyAuthObserver";
    /**
     * Holds an activity despite the name; it is both the login context and the LifecycleOwner used
     * for observing results.
     */
    private FragmentActivity mTargetFragment;
    private IJsApiCallback mCallback;
    private IThirdPartyLoginProvider mThirdPartyLoginProvider;

    public ThirdPartyAuthObserver(FragmentActivity mTargetFragment, IJsApiCallback mCallback) {
        this.mTargetFragment = mTargetFragment;
        this.mCallback = mCallback;
    }

    /**
     * Defaults to AUTHORIZE_GG and is replaced on each launch that has a provider; a second launch
     * before the first result arrives changes the type reported for both.
     */
    private String AUTHORIZE_CURRENT = AuthorizeConstants.AUTHORIZE_GG;

    public void launch(ThirdType thirdType, String authorize) {
        if (mThirdPartyLoginProvider != null) {
            AUTHORIZE_CURRENT = authorize;
            LiveData<Resource<ThirdPartyBean>> data = mThirdPartyLoginProvider.login(mTargetFragment, thirdType);
            // Observation is bound to the activity's lifecycle, and every launch adds the same
            // observer to the new LiveData returned by login.
            data.observe(mTargetFragment, thirdLogin);
        } else {
            JsApiResponse.invokeFailed(mCallback, "mThirdPartyLoginProvider is null");
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        try {
            // A thrown lookup is reported to the callback as a failure and leaves the provider
            // null, so later launches also fail.
            Object object = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
            mThirdPartyLoginProvider = (IThirdPartyLoginProvider) object;
        } catch (Exception e) {
            JsApiResponse.invokeFailed(mCallback, "ARouter error");
        }
    }

    private Observer<Resource<ThirdPartyBean>> thirdLogin = new Observer<Resource<ThirdPartyBean>>() {
        @Override
        public void onChanged(Resource<ThirdPartyBean> thirdPartyBeanResource) {
            // A success that lacks its bean or its authorized bean is reported as a plain failure
            // and logged.
            if (Resource.isSuccess(thirdPartyBeanResource.status)) {
                ThirdPartyBean tpb = thirdPartyBeanResource.data;
                if (tpb == null) {
                    JsApiResponse.invokeFailed(mCallback);
                    Logger2.error(TAG, "data is null");
                    return;
                }
                AuthorizedBean authorizedBean = tpb.getAuthorizedBean();
                if (authorizedBean == null) {
                    JsApiResponse.invokeFailed(mCallback);
                    Logger2.error(TAG, "authorizedBean is null");
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("thirdPartyToken", authorizedBean.getAccessToken());
                    json.put("thirdPartyType", AUTHORIZE_CURRENT);
                    json.put("thirdPartyId", authorizedBean.getId());
                    // code 0 marks a completed authorization, sent alongside the token, type and
                    // id.
                    json.put("code", 0);
                    JsApiResponse.invokeSuccess(mCallback, json);
                } catch (JSONException e) {
                    JsApiResponse.invokeFailed(mCallback);
                    Logger2.logException(TAG, e);
                }
            } else if (Resource.isError(thirdPartyBeanResource.status)) {
                // Errors use failure code 6002 with a fixed message.
                JsApiResponse.invokeFailed(mCallback, 6002, "error");
            } else if (Resource.isCancel(thirdPartyBeanResource.status)) {
                // Cancel is returned through invokeSuccess with code 6001, not as a failure;
                // statuses other than success, error and cancel produce no callback.
                try {
                    JSONObject json = new JSONObject();
                    json.put("code", 6001);
                    JsApiResponse.invokeSuccess(mCallback, json);
                } catch (JSONException e) {
                    JsApiResponse.invokeFailed(mCallback);
                    Logger2.logException(TAG, e);
                }
            }
        }
    };

    /**
     * Replaces the callback used by launch failures and by any result still pending, since the
     * observer reads the field on delivery.
     */
    public void setmCallback(IJsApiCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }
}

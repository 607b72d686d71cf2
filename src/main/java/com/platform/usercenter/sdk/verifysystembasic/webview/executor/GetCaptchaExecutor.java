/*
 * Runs a captcha requested by a web page and replies with its outcome. The request's processToken
 * is sent through VerifySysBasicViewModel to fetch captcha HTML. On success, a view-less
 * VerifyCaptchaFragment is added that starts the captcha and uploads a trace event. Its fragment
 * result "verify_captcha_result" is turned into a reply with code 0, -998 or -999, and the
 * fragment is then removed. A captcha "type" of "0" selects guardian-verification traces, and any
 * other value selects guardian-bind traces. VerifySystemAppInject must be initialised before the
 * executor is constructed, or every call fails at once.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import javax.inject.Provider;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.account.verify.GuarderBindTrace;
import com.platform.account.verify.GuarderVerificationTrace;
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml;
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject;
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver;
import com.platform.usercenter.sdk.verifysystembasic.trace.rumtime.VerifySysAutoTrace;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>验证码</p>
 */
@JsApi(
    method = "getCaptcha",
    product = "verify_sys"
)
@SecurityExecutor(score = 20, permissionType = 3)
public class GetCaptchaExecutor extends BaseJsApiExecutor {

    static final String GUARDER_BIND = "1";
    /**
     * Compared against the page's "type"; only this exact value picks the verification traces.
     */
    static final String GUARDER_VERIFICATION = "0";
    private static final String TAG = "GetCaptchaExecutor";
    /**
     * A single tag for the captcha fragment, so a new request can find and replace the previous
     * one.
     */
    private static final String VERIFY_CAPTCHA_FRAGMENT_TAG = "VERIFY_CAPTCHA_FRAGMENT_TAG";

    /**
     * Carries the captcha HTML and type in its arguments, so they survive the fragment being
     * recreated.
     */
    public static class VerifyCaptchaFragment extends Fragment {
        private static final String CAPTCHA_HTML = "CAPTCHA_HTML";
        private static final String CAPTCHA_TYPE = "CAPTCHA_TYPE";

        public static VerifyCaptchaFragment create(String captchaHtml, String type) {
            Bundle bundle = new Bundle();
            bundle.putString(CAPTCHA_HTML, captchaHtml);
            bundle.putString(CAPTCHA_TYPE, type);
            VerifyCaptchaFragment fragment = new VerifyCaptchaFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String captchaHtml = getArguments().getString(CAPTCHA_HTML);
            String type = getArguments().getString(CAPTCHA_TYPE);
            // The observer is registered with this fragment's lifecycle before the captcha is
            // started with the fetched HTML.
            VerifyCaptchaObserver verifyCaptchaObserver = new VerifyCaptchaObserver(this);
            getLifecycle().addObserver(verifyCaptchaObserver);
            verifyCaptchaObserver.startCaptcha(captchaHtml);
            if (requireActivity().getIntent() != null) {
                String mSceneType = requireActivity().getIntent().getStringExtra("KEY_SCENE_PARAM");
                // Missing extras become "", so the trace always gets non-null scene and package
                // values.
                mSceneType = TextUtils.isEmpty(mSceneType) ? "" : mSceneType;
                String mPackage = requireActivity().getIntent().getStringExtra("KEY_PACKAGE_PARAM");
                mPackage = TextUtils.isEmpty(mPackage) ? "" : mPackage;
                // Type "0" uploads the verification dialog trace; anything else, including "" for
                // an absent type, uploads the bind trace.
                VerifySysAutoTrace.Companion.get().upload(GUARDER_VERIFICATION.equals(type)
                    ? GuarderVerificationTrace.safetyVerifyDialog(mSceneType, mPackage)
                    : GuarderBindTrace.safetyVerifyDialog(mSceneType, mPackage));
            }
        }
    }

    /**
     * Filled by inject below, and left null when the component was not initialised, which
     * handleJsApi checks first.
     */
    Provider<ViewModelProvider.Factory> mFactoryProvider;
    VerifySystemBasicComponent mVerifySystemBasicComponent;

    public GetCaptchaExecutor() {
        if (VerifySystemAppInject.Companion.getMHasInit()) {
            Logger2.info("GetCaptchaExecutor", "mHastInit = false");
            mVerifySystemBasicComponent = VerifySystemAppInject.Companion.getInstance()
                .provideVerifySystemBasicComponentFactory().create();
            mVerifySystemBasicComponent.inject(this);
        }
    }

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject apiArguments,
        IJsApiCallback callback) throws IllegalArgumentException {
        // Without injection there is no view-model factory, so the page is told the call failed.
        if(!VerifySystemAppInject.Companion.getMHasInit() || mFactoryProvider == null){
            invokeFailed(callback);
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        JSONObject jsonObject = apiArguments.asObject();
        // optString returns "" for a missing key, so neither the token nor the type is ever null.
        String processToken = jsonObject.optString("processToken");
        // The view model is scoped to the activity, so repeated calls on the same activity share
        // one instance.
        VerifySysBasicViewModel viewModel = ViewModelProviders.of(activity, mFactoryProvider.get())
            .get(VerifySysBasicViewModel.class);
        final String captchaType = jsonObject.optString("type");
        viewModel.getCaptchaHtml(processToken).observe(activity, resource -> {
            // Statuses that are neither success nor error are ignored, so only a final outcome
            // produces a reply.
            if (Resource.isSuccess(resource.status)) {
                if (resource.data != null) {
                    startCaptcha(activity, resource.data, callback, captchaType);
                } else {
                    invokeFailed(callback);
                }
            } else if (Resource.isError(resource.status)) {
                // A server error is sent back through invokeSuccess with its code and message,
                // leaving the page to read the code.
                try {
                    final JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("code", resource.code);
                    jsonObject2.put("message", resource.message);
                    invokeSuccess(callback, jsonObject2);
                } catch (JSONException e) {
                    invokeFailed(callback);
                }
            }
        });
    }

    private void startCaptcha(FragmentActivity activity, GetCaptchaHtml.Result result,
        IJsApiCallback callback, String captchaType) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment oldFragment = fragmentManager.findFragmentByTag(VERIFY_CAPTCHA_FRAGMENT_TAG);
        // Removing the old fragment and adding the new one in one transaction keeps at most one
        // captcha fragment under the tag. commitAllowingStateLoss lets the commit go through even
        // after the activity has saved its state.
        FragmentTransaction transition = fragmentManager.beginTransaction();
        if (oldFragment != null) {
            transition.remove(oldFragment);
        }
        VerifyCaptchaFragment fragment = VerifyCaptchaFragment.create(result.getCaptchaHtml(), captchaType);
        transition.add(fragment, VERIFY_CAPTCHA_FRAGMENT_TAG);
        transition.commitAllowingStateLoss();
        // The listener is tied to the new fragment's lifecycle, so it stops when that fragment is
        // destroyed.
        fragmentManager.setFragmentResultListener("verify_captcha_result",
            fragment, (requestKey, bundle) -> {
                // An absent result defaults to "{}", which parses but has no "success" key, so
                // extracted ends in invokeFailed.
                final String verifyResult = bundle
                    .getString("verify_captcha_result", "{}");
                String mSceneType = "";
                String mPackage = "";
                if (activity.getIntent() != null) {
                    mSceneType = activity.getIntent().getStringExtra("KEY_SCENE_PARAM");
                    mSceneType = TextUtils.isEmpty(mSceneType) ? "" : mSceneType;
                    mPackage = activity.getIntent().getStringExtra("KEY_PACKAGE_PARAM");
                    mPackage = TextUtils.isEmpty(mPackage) ? "" : mPackage;
                }
                extracted(result, callback, captchaType, verifyResult, mSceneType, mPackage);
                // The fragment is removed only after the reply has been sent.
                activity.getSupportFragmentManager().beginTransaction()
                    .remove(fragment).commitAllowingStateLoss();
            });
    }

    /**
     * Maps the captcha result string to the reply. "captcha_fail" gives code -999, and
     * "CAPTCHA_VERIFY_FAIL_REASON_CANCLE" gives -998 plus a button trace. Any other string must be
     * a JSON object with a boolean "success"; that object is returned with code 0,
     * nextProcessToken, and the raw string as captchaCode. A string that is not JSON, or lacks a
     * boolean "success", throws, and the page gets invokeFailed instead.
     */
    private void extracted(GetCaptchaHtml.Result result, IJsApiCallback callback,
        String captchaType, String verifyResult, String mSceneType, String mPackage) {
        try {
            JSONObject resultObject;
            boolean captchaSuccess = false;
            if ("captcha_fail".equals(verifyResult)) {
                resultObject = new JSONObject();
                resultObject.put("code", -999);
            } else if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(verifyResult)) {
                resultObject = new JSONObject();
                resultObject.put("code", -998);
                VerifySysAutoTrace.Companion.get().upload(GUARDER_VERIFICATION.equals(captchaType)
                    ? GuarderVerificationTrace.safetyVerifyDialogBtn(mSceneType,mPackage)
                    : GuarderBindTrace.safetyVerifyDialogBtn(mSceneType,mPackage));
            } else {
                resultObject = new JSONObject(verifyResult);
                resultObject.put("code", 0);
                resultObject.put("nextProcessToken", result.getNextProcessToken());
                resultObject.put("captchaCode", verifyResult);
                captchaSuccess = resultObject.getBoolean("success");
            }
            // The trace records "success" when the captcha passed, and otherwise the raw result
            // string, e.g. "captcha_fail".
            VerifySysAutoTrace.Companion.get().upload(GUARDER_VERIFICATION.equals(captchaType)
                ? GuarderVerificationTrace.safetyVerifyResult(mSceneType,captchaSuccess?"success":verifyResult,mPackage)
                : GuarderBindTrace.safetyVerifyResult(mSceneType,captchaSuccess?"success":verifyResult, mPackage));
            invokeSuccess(callback, resultObject);
        } catch (Exception e) {
            invokeFailed(callback);
        }
    }

}

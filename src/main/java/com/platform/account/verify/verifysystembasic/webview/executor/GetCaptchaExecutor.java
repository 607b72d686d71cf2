/*
 * Serves the "getCaptcha" web page call: it loads captcha HTML for the page's process token, shows
 * it through a UI-less fragment, and returns the outcome to the page through the JSON callback.
 * Control runs from handleJsApi, which observes the loader's LiveData, to startCaptcha, which
 * swaps in a fresh CaptchaFragment and listens for its fragment result, then to onCaptchaResult
 * and extracted, which build the reply. The fragment tag and the scene and package intent extras
 * are shared by the executor and the fragment, and trace events are uploaded along the way.
 */
package com.platform.account.verify.verifysystembasic.webview.executor;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.loader.FamilyInviteRequestLoader;
import com.platform.account.verify.GuarderVerificationTrace;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import androidx.lifecycle.Observer;
import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.jalrovik.collection.MapUtils;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.verifysystembasic.data.bean.AcCaptchaHtmlResponse;
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver;
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = "getCaptcha", product = "verify_sys")
public class GetCaptchaExecutor extends BaseJsApiExecutor {
    private static final String TAG = "GetCaptchaExecutor";
    private static final String VERIFY_CAPTCHA_FRAGMENT_TAG = "VERIFY_CAPTCHA_FRAGMENT_TAG";
    static final String GUARDER_VERIFICATION = "0";
    static final String GUARDER_BIND = "1";

    @Override
    public void handleJsApi(JsApiFragment request, JsonObjectWrapper data, JsonCallback callback) {
        // The activity is used both as the ViewModel scope and as the lifecycle owner for the
        // LiveData observer below.
        FragmentActivity activity = request.getActivity();
        JSONObject json = data.getValueJson();
        // optString gives an empty string when the page omits processToken, so the request is
        // still sent.
        String processToken = json.optString("processToken");
        VerifySysBasicViewModel viewModel = ViewModelProviders.of(activity, null).get(VerifySysBasicViewModel.class);
        String type = json.optString("type");
        LiveData liveData = (new FamilyInviteRequestLoader(viewModel, processToken, AcSourceInfoHelper.getSourceInfo(request), 0)).getLiveData();
        // Because the activity is the lifecycle owner, the lambda runs only while the activity is
        // at least started, and it runs again for every value the LiveData emits.
        liveData.observe(activity, (Observer<AcNetResponse>) (response) -> {
            if (response.isSuccess()) {
                AcCaptchaHtmlResponse captchaHtmlResponse = (AcCaptchaHtmlResponse) response.getData();
                // A successful response with no body is reported as a failed call, not as a server
                // error.
                if (captchaHtmlResponse != null) {
                    this.startCaptcha(activity, captchaHtmlResponse, callback, type);
                } else {
                    this.invokeFailed(callback);
                }
            } else {
                // A failed network response still goes through invokeSuccess, so the page gets the
                // server's code and message and decides how to handle them itself.
                try {
                    JSONObject responseData = new JSONObject();
                    responseData.put("code", response.getCode());
                    responseData.put("message", response.getErrorMessage());
                    this.invokeSuccess(callback, responseData);
                } catch (JSONException e) {
                    this.invokeFailed(callback);
                }
            }

        });
    }

    private void startCaptcha(FragmentActivity activity, AcCaptchaHtmlResponse captchaHtmlResponse, JsonCallback callback, String type) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The lookup uses the same string as VERIFY_CAPTCHA_FRAGMENT_TAG. Removing the old
        // fragment in the same transaction leaves at most one captcha fragment under that tag.
        Fragment preFragment = fragmentManager.findFragmentByTag("VERIFY_CAPTCHA_FRAGMENT_TAG");
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (preFragment != null) {
            fragmentTransaction.remove(preFragment);
        }

        String captchaHtml = captchaHtmlResponse.captchaHtml;
        Bundle arguments = new Bundle();
        arguments.putString("CAPTCHA_HTML", captchaHtml);
        arguments.putString("CAPTCHA_TYPE", type);
        CaptchaFragment fragment = new CaptchaFragment();
        fragment.setArguments(arguments);
        // Container id 0 adds the fragment without placing it in any view, so it only hosts the
        // captcha dialog and the lifecycle work done in its onCreate.
        fragmentTransaction.add(0, fragment, "VERIFY_CAPTCHA_FRAGMENT_TAG");
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the transaction may be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
        // The listener is tied to the new fragment's lifecycle, so it is dropped together with
        // that fragment. The commit above runs asynchronously, so the listener is in place before
        // the fragment can post a result.
        fragmentManager.setFragmentResultListener("verify_captcha_result", fragment, (requestKey, bundle) -> this.onCaptchaResult(activity, captchaHtmlResponse, callback, type, fragment, requestKey, bundle));
    }

    public void onCaptchaResult(FragmentActivity activity, AcCaptchaHtmlResponse captchaHtmlResponse, JsonCallback callback, String type, Fragment fragment, String requestKey, Bundle bundle) {
        // When the result key is missing, the default "{}" parses in extracted but has no
        // "success" field, so getBoolean throws and the page receives invokeFailed.
        String captchaResult = bundle.getString("verify_captcha_result", "{}");
        String sceneParam = "";
        String packageParam = "";
        // Empty or missing extras are turned into "" so the trace maps never carry null for scene
        // or package.
        if (activity.getIntent() != null) {
            sceneParam = activity.getIntent().getStringExtra("KEY_SCENE_PARAM");
            if (TextUtils.isEmpty(sceneParam)) {
                sceneParam = "";
            }

            packageParam = activity.getIntent().getStringExtra("KEY_PACKAGE_PARAM");
            if (TextUtils.isEmpty(packageParam)) {
                packageParam = "";
            }
        }

        // The reply is sent before the fragment is removed, and the removal happens whatever the
        // outcome was.
        this.extracted(captchaHtmlResponse, callback, type, captchaResult, sceneParam, packageParam);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void extracted(AcCaptchaHtmlResponse captchaHtmlResponse, JsonCallback callback, String type, String captchaResult, String sceneParam, String packageParam) {
        try {
            JSONObject responseData;
            boolean verifyResult;
            // Each branch sets a code for the page: "captcha_fail" gives -999, the cancel marker
            // gives -998, and any other string is parsed as a JSON object and gets code 0.
            if ("captcha_fail".equals(captchaResult)) {
                responseData = new JSONObject();
                responseData.put("code", -999);
                verifyResult = false;
            } else {
                if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(captchaResult)) {
                    responseData = new JSONObject();
                    responseData.put("code", -998);
                    // type "0" is guarder verification, anything else guarder bind
                    if ("0".equals(type)) {
                        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(GuarderVerificationTrace.safetyVerifyDialogBtn(sceneParam, packageParam));
                    } else {
                        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildSafetyDialogClickMap(sceneParam, packageParam));
                    }
                    verifyResult = false;
                } else {
                    // For example, {"success":true} becomes
                    // {"success":true,"code":0,"nextProcessToken":...,"captchaCode":"{\"success\":true}"},
                    // and verifyResult is true.
                    responseData = new JSONObject(captchaResult);
                    responseData.put("code", 0);
                    responseData.put("nextProcessToken", captchaHtmlResponse.processToken);
                    responseData.put("captchaCode", captchaResult);
                    verifyResult = responseData.getBoolean("success");
                }
            }

            // The result trace records "success" when verification passed and otherwise the raw
            // result string, such as "captcha_fail".
            if ("0".equals(type)) {
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(GuarderVerificationTrace.safetyVerifyResult(sceneParam, verifyResult ? "success" : captchaResult, packageParam));
            } else {
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildSafetyVerifyViewMap(sceneParam, verifyResult ? "success" : captchaResult, packageParam));
            }

            this.invokeSuccess(callback, responseData);
        } catch (Exception e) {
            this.invokeFailed(callback);
        }

    }

    /**
     * Has no view of its own. It relies on the arguments set in startCaptcha, and getArguments is
     * read without a null check.
     */
    public static class CaptchaFragment extends Fragment {
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String captchaHtml = this.getArguments().getString("CAPTCHA_HTML");
            String captchaType = this.getArguments().getString("CAPTCHA_TYPE");
            VerifyCaptchaObserver captchaObserver = new VerifyCaptchaObserver(this);
            // The observer is registered on the lifecycle before the dialog is requested, so it is
            // already attached when the dialog is shown.
            this.getLifecycle().addObserver(captchaObserver);
            captchaObserver.showCaptchaDialog(captchaHtml);
            if (this.requireActivity().getIntent() != null) {
                String sceneParam = this.requireActivity().getIntent().getStringExtra("KEY_SCENE_PARAM");
                if (TextUtils.isEmpty(sceneParam)) {
                    sceneParam = "";
                }

                String packageParam = this.requireActivity().getIntent().getStringExtra("KEY_PACKAGE_PARAM");
                if (TextUtils.isEmpty(packageParam)) {
                    packageParam = "";
                }

                // The two branches build the same view event and differ only in log_tag, which is
                // "guarder_verification" for type "0" and "guarder_bind" otherwise.
                Map<String, String> m;
                if ("0".equals(captchaType)) {
                    HashMap eventMap = MapUtils.newHashMap("type", "view", 7, "event_result", "empty");
                    eventMap.put("page_mode", "native_dialog");
                    eventMap.put("event_id", "safety_verify_dialog");
                    eventMap.put("scene", sceneParam);
                    eventMap.put("apppkg", packageParam);
                    eventMap.put("log_tag", "guarder_verification");
                    m = Collections.unmodifiableMap(eventMap);
                } else {
                    HashMap eventMap = MapUtils.newHashMap("type", "view", 7, "event_result", "empty");
                    eventMap.put("page_mode", "native_dialog");
                    eventMap.put("event_id", "safety_verify_dialog");
                    eventMap.put("scene", sceneParam);
                    eventMap.put("apppkg", packageParam);
                    eventMap.put("log_tag", "guarder_bind");
                    m = Collections.unmodifiableMap(eventMap);
                }

                // This view trace is uploaded only when the host activity has an intent, while the
                // dialog above is shown in either case.
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(m);
            }

        }
    }
}

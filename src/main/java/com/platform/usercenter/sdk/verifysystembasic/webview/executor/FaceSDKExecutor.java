/*
 * Starts a face-verification SDK for a web page and returns the outcome as a JSON object with
 * string "code" and "msg". The supplier reported by AuthenticateUtil picks the path: "ALI_YUN"
 * needs a non-empty certifyId, and "TENCENT_YUN" needs seven non-empty fields. Each SDK's result
 * is observed on the activity and forwarded through invokeSuccess. Bad input is also reported
 * through invokeSuccess, with code "9999", so the page reads the outcome from the code rather than
 * from success or failure. Any other supplier value matches neither branch and sends nothing back.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import android.content.Context;
import android.content.res.Configuration;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil;
import com.usercenter.alifaceverify.AliFaceVerifyWrapper;
import com.platform.account.verify.verifysystembasic.tefaceverify.TeFaceVerifyWrapper;


import org.json.JSONObject;

/**
 * <p>人脸认证</p>
 */
@JsApi(method = "call_face_task", product = "verify_sys")
@SecurityExecutor(score = 60, permissionType = 3)
public final class FaceSDKExecutor extends BaseJsApiExecutor {
    /**
     * Builds the payload that every path returns; both values are stored as given, so SDK codes
     * reach the page as strings, e.g. "9999".
     */
    private final JSONObject faceResultData(String code, String msg) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", code);
            jSONObject.put("msg", msg);
            return jSONObject;
        } catch (Throwable th) {
            // JSONObject.put declares JSONException; sneakyThrow passes any throwable on unchanged
            // instead of wrapping it.
            throw sneakyThrow(th);
        }
    }

    @Override // com.heytap.webpro.jsapi.BaseJsApiExecutor
    protected void handleJsApi(final IJsApiFragment iJsApiFragment, JsApiObject jsApiObject,
        final IJsApiCallback iJsApiCallback) {
        String optString;
        String optString2;
        // This check runs before the try block, so a null fragment throws out of this method
        // instead of reaching the log at the end.
        Intrinsics.checkNotNullParameter(iJsApiFragment, "fragment");
        Logger2.info("FaceSDKExecutor", "FaceSDKExecutor done setResult");
        try {
            String certifyId = null;
            // A missing argument object leaves asObject null, and every read below checks for that
            // before use.
            JSONObject asObject = jsApiObject == null ? null : jsApiObject.asObject();
            Logger2.debug("FaceSDKExecutor", Intrinsics.stringPlus("argumentJsonObject:", asObject));
            String faceSupplier = AuthenticateUtil.INSTANCE.getFaceSupplier();
            // areEqual is null-safe, so a null supplier simply matches neither branch.
            if (Intrinsics.areEqual(faceSupplier, "ALI_YUN")) {
                if (asObject != null) {
                    // optString yields "" for an absent key, so a missing certifyId is caught by
                    // the length check below just like a null one.
                    certifyId = asObject.optString("certifyId");
                }
                if (certifyId != null && certifyId.length() != 0) {
                    // The observer is bound to the activity's lifecycle, and each result it
                    // receives is forwarded by onAliVerifyResult.
                    AliFaceVerifyWrapper.INSTANCE.startFaceVerify(iJsApiFragment.getActivity(), certifyId)
                        .observe(iJsApiFragment.getActivity(),
                            result -> onAliVerifyResult(FaceSDKExecutor.this, iJsApiCallback, result));
                    // Returning here keeps the CERTIFY_ID_ERROR reply below from also being sent.
                    return;
                }
                Logger2.info("FaceSDKExecutor", "certifyId is null");
                invokeSuccess(iJsApiCallback, faceResultData("9999", "CERTIFY_ID_ERROR"));
            } else if (Intrinsics.areEqual(faceSupplier, "TENCENT_YUN")) {
                // Every field starts at its default before the setters below run.
                TeFaceVerifyWrapper.TencentFaceVerifyParam tencentFaceVerifyParam = new TeFaceVerifyWrapper.TencentFaceVerifyParam();
                String str = null;
                if (asObject == null) {
                    optString = null;
                } else {
                    optString = asObject.optString("faceId");
                }
                tencentFaceVerifyParam.setFaceId(optString);
                if (asObject == null) {
                    optString2 = null;
                } else {
                    optString2 = asObject.optString("orderNo");
                }
                // The page's orderNo is stored as the agreement number.
                tencentFaceVerifyParam.setAgreementNo(optString2);
                tencentFaceVerifyParam.setOpenApiAppId(asObject == null ? null : asObject.optString("wbAppId"));
                tencentFaceVerifyParam.setOpenApiNonce(asObject == null ? null : asObject.optString("nonce"));
                tencentFaceVerifyParam.setOpenApiUserId(asObject == null ? null : asObject.optString("userId"));
                tencentFaceVerifyParam.setOpenApiSign(asObject == null ? null : asObject.optString("sdkSign"));
                if (asObject != null) {
                    str = asObject.optString("keyLicence");
                }
                tencentFaceVerifyParam.setKeyLicence(str);
                // Tells the SDK whether the activity is currently in landscape, as decided by
                // isCurOriLand.
                tencentFaceVerifyParam.setLandscape(isCurOriLand(iJsApiFragment.getActivity()));
                CharSequence faceId = tencentFaceVerifyParam.getFaceId();
                // Each check below runs only while every earlier field has passed, so z2 ends true
                // only if all seven are non-empty. For example, faceId "f1" with orderNo "" sets
                // z2 false at the second check and skips the rest.
                boolean z2 = !(faceId == null || faceId.length() == 0);
                if (z2) {
                    CharSequence agreementNo = tencentFaceVerifyParam.getAgreementNo();
                    z2 = !(agreementNo == null || agreementNo.length() == 0);
                }
                if (z2) {
                    CharSequence openApiAppId = tencentFaceVerifyParam.getOpenApiAppId();
                    z2 = !(openApiAppId == null || openApiAppId.length() == 0);
                }
                if (z2) {
                    CharSequence openApiNonce = tencentFaceVerifyParam.getOpenApiNonce();
                    z2 = !(openApiNonce == null || openApiNonce.length() == 0);
                }
                if (z2) {
                    CharSequence openApiUserId = tencentFaceVerifyParam.getOpenApiUserId();
                    z2 = !(openApiUserId == null || openApiUserId.length() == 0);
                }
                if (z2) {
                    CharSequence openApiSign = tencentFaceVerifyParam.getOpenApiSign();
                    z2 = !(openApiSign == null || openApiSign.length() == 0);
                }
                if (z2) {
                    CharSequence keyLicence = tencentFaceVerifyParam.getKeyLicence();
                    z2 = !(keyLicence == null || keyLicence.length() == 0);
                }
                if (!z2) {
                    // Nothing is started when any field is empty; the page gets code "9999" with
                    // INPUT_DATA_ERROR.
                    invokeSuccess(iJsApiCallback, faceResultData("9999", "INPUT_DATA_ERROR"));
                    return;
                }
                TeFaceVerifyWrapper.INSTANCE.startFaceVerify(iJsApiFragment.getActivity(), tencentFaceVerifyParam)
                    .observe(iJsApiFragment.getActivity(),
                        result -> onTencentVerifyResult(FaceSDKExecutor.this, iJsApiCallback, result));
            }
        } catch (Exception e) {
            // Exceptions are only logged here; the callback is not invoked for them.
            Logger2.error("FaceSDKExecutor", Intrinsics.stringPlus("FaceSDKExecutor:", e));
        }
    }

    /**
     * Forwards the Ali SDK result's code and msg unchanged; a null code or msg throws at the
     * checks instead of producing a reply.
     */
    private static final void onAliVerifyResult(FaceSDKExecutor faceSDKExecutor, IJsApiCallback iJsApiCallback,
        AliFaceVerifyWrapper.AliVerifyResult result) {
        Intrinsics.checkNotNullParameter(faceSDKExecutor, "this$0");
        String code = result.getCode();
        Intrinsics.checkNotNull(code);
        String msg = result.getMsg();
        Intrinsics.checkNotNull(msg);
        faceSDKExecutor.invokeSuccess(iJsApiCallback, faceSDKExecutor.faceResultData(code, msg));
    }

    /**
     * Does the same forwarding as onAliVerifyResult, for the Tencent SDK result.
     */
    private static final void onTencentVerifyResult(FaceSDKExecutor faceSDKExecutor, IJsApiCallback iJsApiCallback,
        TeFaceVerifyWrapper.TencentVerifyResult result) {
        Intrinsics.checkNotNullParameter(faceSDKExecutor, "this$0");
        String code = result.getCode();
        Intrinsics.checkNotNull(code);
        String msg = result.getMsg();
        Intrinsics.checkNotNull(msg);
        faceSDKExecutor.invokeSuccess(iJsApiCallback, faceSDKExecutor.faceResultData(code, msg));
    }

    /**
     * Returns true for every orientation other than portrait, so an undefined orientation counts
     * as landscape. If reading the configuration throws, the exception is logged and true is
     * returned.
     */
    public final boolean isCurOriLand(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean z = true;
        try {
            Configuration configuration = context.getResources().getConfiguration();
            Intrinsics.checkNotNullExpressionValue(configuration, "context.resources.configuration");
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                z = false;
            }
        } catch (Exception e) {
            Logger2.printException("FaceSDKExecutor", e);
        }
        return z;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // declared RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}

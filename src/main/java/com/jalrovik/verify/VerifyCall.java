/*
 * Turns a verification result carried in an Android Message into a callback outcome, and looks up
 * a device id through ARouter. handleResult reads a JSON string from the message bundle. A
 * non-empty ticket is reported as success along with the caller's process token. Otherwise it may
 * show a toast, works out a numeric code and a message, and reports failure. The callback and
 * activity fields are read by handleResult, so they should be assigned before it is called.
 */
package com.jalrovik.verify;

import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.log.Logger2;
import com.platform.account.verify.verifysystembasic.utils.ResponseHelper;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.UserLoginVerityEvent;
import com.platform.account.base.exception.ComponentException;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import org.json.JSONObject;

public final class VerifyCall {

    /**
     * Receives the outcome of handleResult; it is copied to a local at the start of each call, so
     * replacing it during a call does not affect that call.
     */
    public ResultCallback<UserLoginVerityEvent> callback;
    /**
     * Context used only for the failure toast.
     */
    public FragmentActivity activity;

    /**
     * Resolves the ICoreProvider service through ARouter; when no provider is returned, the thrown
     * ComponentException is caught here, so callers get an empty string instead of an exception.
     */
    public static String getDeviceId2() {
        try {
            ARouter.getInstance().getClass();
            IProvider d = ARouter.getInstance().navigation(ICoreProvider.class);
            if (d != null) {
                return ((ICoreProvider) d).getDeviceId();
            }
            throw new ComponentException("ICoreProvider" + "is not express");
        } catch (ComponentException e) {
            Logger2.error("VerifyCall", "deviceId is error");
            return "";
        }
    }

    public final void handleResult(Message message, String processToken) {
        ResultCallback<UserLoginVerityEvent> resultCallback = this.callback;
        Logger2.info("VerifyCall", "handleResult");
        try {
            String string = message.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
            // The same JSON text is parsed once per field; malformed text makes the JSONObject
            // constructor throw JSONException, which lands in the catch block.
            String ticket = JsonUtils.getStringOrEmpty("ticket", new JSONObject(string));
            String msg = JsonUtils.getStringOrEmpty("msg", new JSONObject(string));
            String code = JsonUtils.getStringOrEmpty("code", new JSONObject(string));
            String originalCode = JsonUtils.getStringOrEmpty("originalCode", new JSONObject(string));
            String str3 = "callback ticketNo success";
            Logger2.info("VerifyCall", "code = " + code);
            Logger2.info("VerifyCall", "originCode = " + originalCode);
            Logger2.info("VerifyCall", "message = " + msg);
            // A non-empty ticket means success whatever the code says, so on this path code and
            // msg are only logged.
            if (!TextUtils.isEmpty(ticket)) {
                UserLoginVerityEvent userLoginVerityEvent = new UserLoginVerityEvent();
                userLoginVerityEvent.processToken = processToken;
                userLoginVerityEvent.ticketNo = ticket;
                if (resultCallback != null) {
                    resultCallback.onSuccess(userLoginVerityEvent);
                }
                Logger2.info("VerifyCall", str3);
                return;
            }
            Logger2.info("VerifyCall", "ticketNo isEmpty");
            // Only these two codes show a toast, which falls back to the code itself when msg is
            // empty: code VERIFY_RESULT_CODE_FAILED with no msg shows "VERIFY_RESULT_CODE_FAILED".
            if (code.equals("VERIFY_RESULT_CODE_FAILED") || code.equals("COMPLETE_RESULT_CODE_FAILED")) {
                ToastUtils.showToast(this.activity, TextUtils.isEmpty(msg) ? code : msg);
                Logger2.info("VerifyCall", "Verify  faild:" + msg);
            }
            Logger2.info("VerifyCall", "has no ticket invokeFail");
            // The numeric failure code is worked out by ResponseHelper from both code and
            // originalCode.
            int responseCode = ResponseHelper.getRealCode(code, originalCode);
            // When no msg was sent, a default remark is taken from ResponseEnum for the three
            // exist and cancel codes; any other code leaves msg empty.
            if (TextUtils.isEmpty(msg)) {
                Logger2.info("ResponseHelper", "getRealMessage code: " + code);
                switch (code) {
                    case "COMPLETE_RESULT_CODE_EXIST":
                        msg = ResponseEnum.COMPLETE_RESULT_CODE_EXIST.getRemark();
                        break;
                    case "COMPLETE_RESULT_CODE_CANCEL":
                        msg = ResponseEnum.COMPLETE_RESULT_CODE_CANCEL.getRemark();
                        break;
                    case "VERIFY_RESULT_CODE_CANCEL":
                        msg = ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getRemark();
                        break;
                    default:
                        msg = "";
                        break;
                }
            }
            Logger2.info("VerifyCall", "mCallback verityEvent.code = " + responseCode + "--msg =" + msg);
            resultCallback.onFailure(responseCode, msg);
        } catch (Exception e) {
            Logger2.error("VerifyCall", "has no ticket ex invokeFail message = " + e.getMessage());
            UserLoginVerityEvent userLoginVerityEvent2 = new UserLoginVerityEvent();
            userLoginVerityEvent2.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
            userLoginVerityEvent2.msg = e.getMessage();
            if (resultCallback != null) {
                resultCallback.onSuccess(userLoginVerityEvent2);
            }
        }
    }

    // Not usable; instances are created through the int constructor.
    public VerifyCall() {
        throw null;
    }

    /**
     * The argument is ignored; callback and activity stay null until assigned.
     */
    public VerifyCall(int i) {
    }
}

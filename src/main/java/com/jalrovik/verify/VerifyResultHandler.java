/*
 * Receives a verification result message and routes it to the VerifyCall's callback. With no
 * callback set, the message is logged and dropped. When needOriginResult is set, the raw result
 * string is passed on unparsed in a success event. Otherwise the message is handed to handleResult
 * together with the stored process token. An exception thrown here becomes an onFailure call with
 * AUTH_VERIFY_ERROR.
 */
package com.jalrovik.verify;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.messaging.MessageCallback;
import com.jalrovik.log.Logger2;
import com.platform.account.base.data.UserLoginVerityEvent;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public final class VerifyResultHandler implements MessageCallback {

    public final VerifyCall verifyCall;
    public final boolean needOriginResult;
    public final String processToken;

    public VerifyResultHandler(VerifyCall verifyCall, boolean z, String str) {
        this.verifyCall = verifyCall;
        this.needOriginResult = z;
        this.processToken = str;
    }

    @Override
    public final void onMessage(Message message, Object obj) {
        String str = this.processToken;
        FragmentActivity fragmentActivity = (FragmentActivity) obj;
        VerifyCall verifyCall = this.verifyCall;
        // Read from the VerifyCall when the message arrives, so the callback must be assigned
        // before then.
        ResultCallback<UserLoginVerityEvent> resultCallback = verifyCall.callback;
        if (resultCallback == null) {
            Logger2.info("VerifyCall", "Verify  faild mCallback null");
            return;
        }
        boolean z = this.needOriginResult;
        Logger2.info("VerifyCall", "isNeedOriginResult = " + z);
        try {
            String string = message.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
            if (z) {
                UserLoginVerityEvent userLoginVerityEvent = new UserLoginVerityEvent();
                // The raw string is forwarded as is, even when the bundle had no value for the
                // key.
                userLoginVerityEvent.originResult = string;
                resultCallback.onSuccess(userLoginVerityEvent);
                return;
            }
            // handleResult catches exceptions itself, so errors inside it are reported by its own
            // catch rather than the one below.
            verifyCall.handleResult(message, str);
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorFromException(e, new StringBuilder("startVerifySdk Fail"), "VerifyCall");
            resultCallback.onFailure(ResponseEnum.AUTH_VERIFY_ERROR.getCode(), e.getMessage());
        }
    }
}

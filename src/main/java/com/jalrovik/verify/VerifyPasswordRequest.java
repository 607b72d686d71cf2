package com.jalrovik.verify;

import com.platform.account.userinfo.RetrievePasswordVerificationProtocol;
import com.platform.usercenter.old.net.toolbox.ApiCaller;
import com.platform.usercenter.old.net.toolbox.BusinessRequest;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.net.toolbox.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that checks the secondary password. The signed reply is parsed into the protocol's
 * verifyResult before the listener hears of it; an unreadable reply becomes the 5001 error
 * result.
 */
public final class VerifyPasswordRequest extends BusinessRequest {

    public VerifyPasswordRequest(final RetrievePasswordVerificationProtocol protocol, String url,
            Response.Listener listener, INetParam netParam, String packageName) {
        super(new ApiCaller<RetrievePasswordVerificationProtocol.VerifyPswResult>() {
            @Override
            public RetrievePasswordVerificationProtocol.VerifyPswResult createResult() {
                return protocol.verifyResult;
            }

            @Override
            public void onRawResult(String rawResult) {
                JSONObject json = null;
                try {
                    json = rawResult == null ? null : new JSONObject(rawResult);
                } catch (JSONException ignored) {
                }
                protocol.verifyResult = RetrievePasswordVerificationProtocol.VerifyPswResult.fromJson(json);
            }
        }, url, listener, packageName, netParam);
    }
}

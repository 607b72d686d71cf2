/*
 * Contract for one way of sending an authorization request; true means it handled the request,
 * false means it declined.
 */
package com.platform.oms.oauth.process;

import android.content.Context;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.usercenter.tools.handler.ResultHandler;

public interface OMSOAuthRequestProcess {
    public <RESULT> boolean sendAuthRequest(Context context, OMSOAuthRequest omsOAuthRequest, ResultHandler<RESULT> handler);
}

package com.platform.usercenter.account.support.net.toolbox;

import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.account.util.JsonUtils;

/**
 * Parameters of a request sent through SecurityProtocol. The whole object is serialized as the
 * JSON request body, so every field ends up in it; the operation id selects the url.
 */
public abstract class INetParam {

    public String getUrl() {
        return UCURLProvider.getServerUrl(getOpID());
    }

    /**
     * The operation id that selects the server url.
     */
    protected abstract int getOpID();

    public String toJSONString() {
        return JsonUtils.toJson(this);
    }
}

/*
 * Request parameter base: subclasses supply an operation ID that selects the URL, and the object
 * itself is serialized as the JSON body.
 */
package com.platform.usercenter.account.support.network.proto;

import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.account.util.JsonUtils;

public abstract class INetParam {
    public String getUrl() {
        return UCURLProvider.getServerUrl(getOpID());
    }

    protected abstract int getOpID();

    public String toJSONString() {
        return JsonUtils.toJson(this);
    }
}

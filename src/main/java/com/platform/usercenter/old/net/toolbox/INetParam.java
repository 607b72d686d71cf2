/*
 * Base for request parameters: each subclass supplies an operation id that selects a default URL,
 * and the object can be serialized to JSON.
 */
package com.platform.usercenter.old.net.toolbox;

import androidx.annotation.Keep;

import com.jalrovik.url.AccountUrls;
import com.jalrovik.util.JsonUtils;

@Keep
public abstract class INetParam {

    public abstract int getOpID();

    public String getUrl(){
        int opID = getOpID();
        // opID must be a valid index into AccountUrls.hosts, or the array access throws;
        // subclasses may override this, as LogoutVerifyPwdParam does.
        return AccountUrls.hosts[opID];
    }

    public String toJSONString() {
        return JsonUtils.toJson(this);
    }

}

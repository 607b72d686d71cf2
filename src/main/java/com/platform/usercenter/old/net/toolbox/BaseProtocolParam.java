package com.platform.usercenter.old.net.toolbox;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Parameters of a legacy user-center request: the operation id of the request and the URL built
 * from it. The public fields of a subclass form the request body.
 */
@Keep
public abstract class BaseProtocolParam {

    /** Operation id of the request. */
    protected abstract int getOpID();

    /** URL of the request, built from {@link #getOpID()}. */
    public abstract String getUrl();
}

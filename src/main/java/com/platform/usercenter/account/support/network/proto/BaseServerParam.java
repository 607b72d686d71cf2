/*
 * Parameter base whose URL is looked up from the subclass's operation ID through UCURLProvider.
 */
package com.platform.usercenter.account.support.network.proto;

import com.platform.usercenter.account.support.network.UCURLProvider;

public abstract class BaseServerParam extends INetParam {

    @Override
    public String getUrl() {
        return UCURLProvider.getServerUrl(getOpID());
    }
}

package com.platform.oms.net;

import com.platform.account.net.AppContext;
import com.platform.account.net.netrequest.header.UCDefaultBizHeader;

/**
 * Adds the account client headers to every authorization request, with this app as the requesting
 * app.
 */
class HeaderInterceptor extends com.platform.account.net.netrequest.uc.HeaderInterceptor {

    HeaderInterceptor() {
        super(AppContext.getContext(), new UCDefaultBizHeader());
    }
}

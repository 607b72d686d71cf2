/*
 * Gives callers the protocol returned by OKHttpProtocol.getInstance(); the private constructor
 * prevents instances.
 */
package com.platform.usercenter.account.support.net.toolbox;

import com.platform.usercenter.account.net.okhttp.OKHttpProtocol;

/**
 * Singleton to hold the Protocol
 *
 */
public class RequestManager {

    private RequestManager() {

    }

    public static AbstractProtocol getRequestProtocol() {
        return OKHttpProtocol.getInstance();
    }

}

package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

import java.io.Serializable;

/**
 * Base of the request bodies sent to the cloud security endpoints (for example the account ticket
 * upload); the subclass fields are serialised as the JSON body as they are.
 */
@Keep
public abstract class BaseEncodeRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;
}

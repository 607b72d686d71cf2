package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

import java.io.Serializable;

/**
 * Base of the response bodies of the cloud security endpoints; each subclass declares the code,
 * message and content fields that its endpoint returns.
 */
@Keep
public abstract class BaseEncodeResponseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}

/*
 * Contract for supplying header values: instant version and registration ID.
 */
package com.platform.usercenter.account.support.network.header;

import android.content.Context;

/**
 * <p>
 * 可以定制自己请求的HTTP Header Field!
 *
 */
public interface IHeader {

    String getInstantVersion(Context context);

    String getRegisterID();
}

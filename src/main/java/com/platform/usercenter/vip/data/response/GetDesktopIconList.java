/*
 * Response holder with a single string field, hideCountryList.
 */
package com.platform.usercenter.vip.data.response;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class GetDesktopIconList {
    public String hideCountryList;
}

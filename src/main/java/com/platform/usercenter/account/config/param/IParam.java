/*
 * Marker interface with no members, implemented by request parameter classes such as BaseParam.
 */
package com.platform.usercenter.account.config.param;

public interface IParam {

}

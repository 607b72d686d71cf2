/*
 * Response carrying the accountName returned for a queried ssoid.
 */
package com.platform.account.sign.login.findphone.bean;

import androidx.annotation.Keep;

/**
 * @Description 根据ssoid查询accountName返回
 */
@Keep
public class AcQueryAcNameByIdResponse {
    public String accountName;
}

/*
 * Request carrying the ssoid whose account name is queried.
 */
package com.platform.account.sign.login.findphone.bean;

import androidx.annotation.Keep;

/**
 * @Description 根据ssoid查询accountName请求
 */
@Keep
public class AcQueryAcNameByIdRequest {
    public String ssoid;

    public AcQueryAcNameByIdRequest(String ssoid) {
        this.ssoid = ssoid;
    }
}

/*
 * Request body carrying a single ticket, which signs itself once in the constructor.
 */
package com.platform.usercenter.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkPackageRequest;

@Keep
public class BlockStoreLoginBean extends BaseBizkPackageRequest<BlockStoreLoginBean> {
    public String ticket;


    public BlockStoreLoginBean(String ticket) {
        this.ticket = ticket;
        // The ticket is assigned before sign(this), so the signing step sees its value.
        sign(this);
    }
}

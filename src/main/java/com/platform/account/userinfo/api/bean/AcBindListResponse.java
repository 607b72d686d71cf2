/*
 * Holds the bound and unbound lists of third-party account records from a bind-list response.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * @Keep 防止被混淆
 *
 */
@Keep
public class AcBindListResponse {

    // 已绑定第三方账户
    private List<AcBindResponse> userBindList;
    // 未绑定第三方账户
    private List<AcBindResponse> userUnboundList;

    public List<AcBindResponse> getUserBindList() {
        // A missing list is replaced once by an empty list that is stored in the field, so callers
        // can iterate over it or add to it without a null check.
        if (userBindList == null) {
            userBindList = new ArrayList<>();
        }
        return userBindList;
    }

    public List<AcBindResponse> getUserUnboundList() {
        if (userUnboundList == null) {
            userUnboundList = new ArrayList<>();
        }
        return userUnboundList;
    }
}

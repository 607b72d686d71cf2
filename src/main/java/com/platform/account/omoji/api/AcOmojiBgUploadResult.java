/*
 * Callback that receives an AcOmojiBgUploadResultBean through its single onResult method.
 */
package com.platform.account.omoji.api;

import com.platform.account.omoji.api.bean.AcOmojiBgUploadResultBean;

public interface AcOmojiBgUploadResult {
    void onResult(AcOmojiBgUploadResultBean acOmojiBgUploadResultBean);
}

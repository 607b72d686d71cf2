package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

@Keep
public interface ProgressHandler {

    /**
     * 现在已读取长度
     *
     * @param currentLength  已读长度
     * @param totalLength 总共长度
     */
    void onProgress(long currentLength, long totalLength);

}

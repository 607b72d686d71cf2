/*
 * Lets a request body be told whether it is being written for the head, and how much the interface
 * has already written.
 */
package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

@Keep
public interface ICloudRequestBody {

    void setWriteForHead(boolean isWriteForHead);

    /**
     * @param currentLength 当前接口已经写入的大小
     */
    void setWriteLengthForHead(int currentLength);
}

/*
 * Immutable upload result holding a success flag and the omojiBgFilePath, both fixed by the
 * constructor and read only through getters.
 */
package com.platform.account.omoji.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcOmojiBgUploadResultBean {

    private boolean isSuccess;
    private String omojiBgFilePath;

    public AcOmojiBgUploadResultBean(boolean isSuccess, String omojiBgFilePath) {
        this.isSuccess = isSuccess;
        this.omojiBgFilePath = omojiBgFilePath;
    }

    public String getOmojiBgFilePath() {
        return omojiBgFilePath;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
